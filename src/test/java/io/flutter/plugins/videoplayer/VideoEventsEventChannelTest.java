/*
 * Checks how VideoEventsEventChannel names its channel and wires a handler to it through the test
 * messenger. That messenger's listen and cancel report whether the call reached a handler, and
 * listen passes whatever the sink sends to the given callback.
 */
package io.flutter.plugins.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class VideoEventsEventChannelTest {
    private static final String BASE = "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents";

    private final List<Object> seen = new ArrayList<>();

    /**
     * onListen answers through the sink, so its text reaches the callback given to listen.
     * onCancel has no sink, so it records into seen directly.
     */
    private final VideoEventsStreamHandler handler = new VideoEventsStreamHandler() {
        @Override
        public void onListen(Object arguments, EventChannel.EventSink sink) {
            sink.success("listen " + arguments);
        }

        @Override
        public void onCancel(Object arguments) {
            seen.add("cancel " + arguments);
        }
    };

    @Test
    public void namesItsChannelAndServesTheStream() {
        BinaryMessenger messenger = new BinaryMessenger();
        VideoEventsEventChannel suffixed = new VideoEventsEventChannel(messenger, "2");
        suffixed.setStreamHandler(handler);
        // An empty suffix registers under the bare base name, which the cancel below reaches.
        new VideoEventsEventChannel(messenger, "").setStreamHandler(handler);
        assertTrue(messenger.listen(BASE + ".2", "a", seen::add));
        assertTrue(messenger.cancel(BASE, "b"));
        assertEquals(List.of("listen a", "cancel b"), seen);
        // Clearing the handler unregisters the suffixed name, so the next listen finds nothing.
        suffixed.setStreamHandler(null);
        assertFalse(messenger.listen(BASE + ".2", "c", seen::add));
    }

    @Test
    public void maskTwoIgnoresTheSuffix() {
        BinaryMessenger messenger = new BinaryMessenger();
        // Mask 0b10 registers under the base name even though the suffix is "3".
        new VideoEventsEventChannel(messenger, "3", 0b10, null).setStreamHandler(handler);
        assertFalse(messenger.cancel(BASE + ".3", null));
        assertTrue(messenger.cancel(BASE, null));
    }
}
