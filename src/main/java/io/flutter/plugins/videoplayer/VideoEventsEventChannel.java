/*
 * Wraps a Flutter EventChannel for video events that uses the Pigeon method codec. Its name is a
 * fixed prefix, plus "." and the suffix when the suffix is non-empty. setStreamHandler wraps a
 * handler in MessagesPigeonStreamHandler, and passing null detaches it.
 */
package io.flutter.plugins.videoplayer;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VideoEventsEventChannel {

    private final EventChannel channel;

    public VideoEventsEventChannel(BinaryMessenger binaryMessenger, String suffix) {
        String channelName = suffix.length() > 0 ? "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents." + suffix : "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents";
        this.channel = new EventChannel(binaryMessenger, channelName, MessagesKt.getMessagesPigeonMethodCodec());
    }

    public final void setStreamHandler(VideoEventsStreamHandler handler) {
        channel.setStreamHandler(handler != null ? new MessagesPigeonStreamHandler(handler) : null);
    }

    public VideoEventsEventChannel(BinaryMessenger binaryMessenger, String suffix, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 0b10 of defaultsMask means the caller left out the suffix, so the unsuffixed channel
        // name is used.
        this(binaryMessenger, (defaultsMask & 0b10) != 0 ? "" : suffix);
    }
}
