/*
 * Checks that SharedStreamHttpClient.INSTANCE.getInstance returns one client on every call.
 * createHttpClient builds a fresh client each time, distinct from the shared one, with 8-second
 * connect and read timeouts.
 */
package io.flutter.plugins.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import okhttp3.OkHttpClient;

import org.junit.Test;

public class SharedStreamHttpClientTest {

    @Test
    public void sharesOneClientAndCreatesNewOnes() {
        OkHttpClient shared = SharedStreamHttpClient.INSTANCE.getInstance();
        assertSame(shared, SharedStreamHttpClient.INSTANCE.getInstance());
        OkHttpClient created = SharedStreamHttpClient.createHttpClient();
        assertNotSame(created, SharedStreamHttpClient.createHttpClient());
        assertNotSame(shared, created);
        assertEquals(8_000, created.connectTimeoutMillis());
        assertEquals(8_000, created.readTimeoutMillis());
    }
}
