package io.flutter.plugins.videoplayer;

import io.flutter.plugin.common.MethodCodec;
import io.flutter.plugin.common.StandardMethodCodec;

public final class MessagesKt {

    private MessagesKt() { }

    /**
     * The video events' codec. They carry no custom type, so the standard codec serves.
     */
    public static MethodCodec getMessagesPigeonMethodCodec() {
        return StandardMethodCodec.INSTANCE;
    }
}
