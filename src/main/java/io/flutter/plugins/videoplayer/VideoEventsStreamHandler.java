package io.flutter.plugins.videoplayer;

import io.flutter.plugin.common.EventChannel;

/**
 * Serves one player's video events stream.
 */
public abstract class VideoEventsStreamHandler {

    public abstract void onListen(Object arguments, EventChannel.EventSink sink);

    public abstract void onCancel(Object arguments);
}
