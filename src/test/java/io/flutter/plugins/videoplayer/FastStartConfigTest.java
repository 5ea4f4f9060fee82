/*
 * Checks FastStartConfig's load control. With no back buffer it uses fixed thresholds: 15 s
 * minimum, 50 s maximum, 0.75 s to start and 3 s after a rebuffer, with time prioritised over
 * size. A zero or absent back buffer leaves keyframe retention off, while 5000 ms turns it on with
 * that duration.
 */
package io.flutter.plugins.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.media3.exoplayer.DefaultLoadControl;

import java.util.List;

import org.junit.Test;

public class FastStartConfigTest {

    @Test
    public void buildsTheFastStartThresholds() {
        DefaultLoadControl control = FastStartConfig.INSTANCE.loadControl(null);
        assertEquals(List.of(15_000, 50_000, 750, 3_000), List.of(control.minBufferMs, control.maxBufferMs,
                control.bufferForPlaybackMs, control.bufferForPlaybackAfterRebufferMs));
        assertTrue(control.prioritizeTimeOverSizeThresholds);
        assertFalse(control.retainBackBufferFromKeyframe);
    }

    @Test
    public void keepsABackBufferOnlyAboveZero() {
        assertFalse(FastStartConfig.INSTANCE.loadControl(0).retainBackBufferFromKeyframe);
        DefaultLoadControl control = FastStartConfig.INSTANCE.loadControl(5_000);
        assertEquals(5_000, control.backBufferDurationMs);
        assertTrue(control.retainBackBufferFromKeyframe);
    }
}
