// Stand-in for the Flutter embedding's BinaryMessenger: it keeps each channel's handler by name, and
// the host's side delivers calls and listens through it. No message is encoded to bytes.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, Object> handlers = new HashMap<>();

    void setMessageHandler(String channel, Object handler) {
        handlers.put(channel, handler);
    }

    // Each of these hands a call to the channel's handler, and answers false when it has none.
    public boolean send(String channel, MethodCall call, MethodChannel.Result result) {
        Object handler = handlers.get(channel);
        if (handler != null) {
            ((MethodChannel.MethodCallHandler) handler).onMethodCall(call, result);
        }
        return handler != null;
    }

    public boolean listen(String channel, Object arguments, EventChannel.EventSink sink) {
        Object handler = handlers.get(channel);
        if (handler != null) {
            ((EventChannel.StreamHandler) handler).onListen(arguments, sink);
        }
        return handler != null;
    }

    public boolean cancel(String channel, Object arguments) {
        Object handler = handlers.get(channel);
        if (handler != null) {
            ((EventChannel.StreamHandler) handler).onCancel(arguments);
        }
        return handler != null;
    }
}
