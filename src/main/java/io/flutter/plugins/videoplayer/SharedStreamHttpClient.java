package io.flutter.plugins.videoplayer;

import java.util.concurrent.TimeUnit;

import unnamed.an1;
import unnamed.gs0;
import unnamed.h71;
import unnamed.i71;
import unnamed.kk0;
import unnamed.w22;
import unnamed.yt1;

public final class SharedStreamHttpClient {

    public static final SharedStreamHttpClient INSTANCE = new SharedStreamHttpClient();

    // Shared client, created lazily on first access.
    private static final gs0 instanceDelegate = new yt1(new an1(2));

    private SharedStreamHttpClient() { }

    /**
     * Every caller gets the same client object.
     */
    public final i71 getInstance() {
        return (i71) instanceDelegate.getValue();
    }

    /**
     * Builds a separate client on every call, unlike getInstance, which always returns the one
     * shared client.
     */
    public static i71 createHttpClient() {
        return buildHttpClient();
    }

    private static final i71 buildHttpClient() {
        h71 builder = new h71();
        builder.b = new kk0(8);
        // Two 8-second timeouts.
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.v = w22.b(8L, timeUnit);
        builder.w = w22.b(8L, timeUnit);
        return new i71(builder);
    }
}
