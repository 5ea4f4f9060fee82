/*
 * Lets a subclass of the abstract VideoEventsStreamHandler be installed where Flutter expects an
 * EventChannel.StreamHandler. Arguments and the sink pass through untouched, and the wrapped
 * handler is fixed at construction.
 */
package io.flutter.plugins.videoplayer;

import io.flutter.plugin.common.EventChannel;

/**
 * Hands the event channel's listen and cancel on to a VideoEventsStreamHandler.
 */
public final class MessagesPigeonStreamHandler implements EventChannel.StreamHandler {

    /**
     * Set once in the constructor and used for every listen and cancel that follows.
     */
    private final VideoEventsStreamHandler wrapper;

    public MessagesPigeonStreamHandler(VideoEventsStreamHandler wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        wrapper.onListen(arguments, events);
    }

    @Override
    public void onCancel(Object arguments) {
        wrapper.onCancel(arguments);
    }
}
