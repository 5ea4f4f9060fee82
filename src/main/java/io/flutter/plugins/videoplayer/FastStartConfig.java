/*
 * Builds an ExoPlayer DefaultLoadControl with fixed buffer durations: at least 15 s buffered, at
 * most 50 s, playback starts once 750 ms is buffered, or 3 s after a rebuffer, and time limits
 * take priority over byte-size limits.
 */
package io.flutter.plugins.videoplayer;

import androidx.media3.exoplayer.DefaultLoadControl;

public final class FastStartConfig {

    public static final int MIN_BUFFER_MS = 15_000;

    public static final int MAX_BUFFER_MS = 50_000;

    public static final int BUFFER_FOR_PLAYBACK_MS = 750;

    public static final int BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 3_000;

    public static final FastStartConfig INSTANCE = new FastStartConfig();

    private FastStartConfig() { }

    public final DefaultLoadControl loadControl(Integer backBufferMs) {
        DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                        MIN_BUFFER_MS, MAX_BUFFER_MS,
                        BUFFER_FOR_PLAYBACK_MS, BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS)
                .setPrioritizeTimeOverSizeThresholds(true);
        // A null, zero or negative backBufferMs leaves the builder's default back buffer. For
        // example, 10000 keeps 10 s behind the playhead, retained from a keyframe.
        if (backBufferMs != null) {
            if (backBufferMs > 0) {
                builder.setBackBuffer(backBufferMs, true);
            }
        }
        return builder.build();
    }
}
