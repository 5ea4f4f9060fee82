/*
 * Supplies one process-wide OkHttpClient, built on the first getInstance call through a Kotlin
 * lazy delegate. In its default synchronized mode, concurrent first calls get the same instance.
 * createHttpClient builds a new, separate client with the same settings on every call.
 */
package io.flutter.plugins.videoplayer;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public final class SharedStreamHttpClient {

    public static final SharedStreamHttpClient INSTANCE = new SharedStreamHttpClient();

    // Shared client, created lazily on first access.
    private static final Lazy<OkHttpClient> instanceDelegate = LazyKt.lazy(SharedStreamHttpClient::createHttpClient);

    private SharedStreamHttpClient() { }

    public final OkHttpClient getInstance() {
        return instanceDelegate.getValue();
    }

    public static OkHttpClient createHttpClient() {
        return buildHttpClient();
    }

    private static final OkHttpClient buildHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Keeps up to 8 idle connections, and closes each one after 5 idle minutes.
        builder.connectionPool(new ConnectionPool(8, 5, TimeUnit.MINUTES));
        // Two 8-second timeouts.
        builder.connectTimeout(8L, TimeUnit.SECONDS);
        builder.readTimeout(8L, TimeUnit.SECONDS);
        return builder.build();
    }
}
