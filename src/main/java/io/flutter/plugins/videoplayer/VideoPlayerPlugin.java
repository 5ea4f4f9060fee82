/*
 * Manages media3 ExoPlayer instances for Flutter. Attaching registers a MethodChannel for create
 * and dispose, plus a TrackSelectionChannel that looks players up in the shared players map. Each
 * create builds a player with FastStartConfig's load control and the shared OkHttp client,
 * prepares it, files it under the next id and opens an event channel named after that id, which
 * streams playback state while a listener is attached. Dispose, whether called over the channel or
 * run for every player on detach, clears that channel's handler and releases the player. The two
 * maps are kept in step: an id is in both or in neither.
 */
package io.flutter.plugins.videoplayer;

import android.content.Context;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Creates and disposes players on the "players" channel, and serves their tracks and video events.
 */
public final class VideoPlayerPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Package-visible so tests can reach a player by id; the track channel reads it on each call
     * through players::get, so a disposed id is gone there at once.
     */
    final Map<Long, ExoPlayer> players = new HashMap<>();

    /**
     * Holds each player's event channel so dispose can clear its stream handler.
     */
    private final Map<Long, VideoEventsEventChannel> eventChannels = new HashMap<>();

    /**
     * Starts at 0 and only grows, so an id is never reused within one plugin instance, even after
     * dispose.
     */
    private long nextId;

    private Context context;

    private BinaryMessenger messenger;

    private TrackSelectionChannel trackSelectionChannel;

    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        messenger = binding.getBinaryMessenger();
        trackSelectionChannel = new TrackSelectionChannel(messenger, players::get);
        trackSelectionChannel.startListening();
        channel = new MethodChannel(messenger, "player365/players");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        trackSelectionChannel.stopListening();
        channel.setMethodCallHandler(null);
        // The keys are copied first because dispose removes entries from players, which would
        // break iteration over the live key set.
        for (Long playerId : new ArrayList<>(players.keySet())) {
            dispose(playerId);
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("create".equals(call.method)) {
            // Read as Number because the standard codec sends a small integer as Integer and a
            // large one as Long; a missing key stays null.
            Number backBuffer = call.argument("backBufferDurationMs");
            // Boolean.TRUE.equals treats a missing or null mixWithOthers as false.
            VideoPlayerOptions options = new VideoPlayerOptions(
                    Boolean.TRUE.equals(call.argument("mixWithOthers")),
                    backBuffer != null ? backBuffer.longValue() : null);
            result.success(create(call.argument("uri"), options));
        } else if ("dispose".equals(call.method)) {
            Number playerId = call.argument("playerId");
            // A missing id and an unknown id both give no_player; for example, dispose with
            // playerId 5 before any create replies "No player found for id 5".
            if (playerId == null || !players.containsKey(playerId.longValue())) {
                result.error("no_player", "No player found for id " + playerId, null);
                return;
            }
            dispose(playerId.longValue());
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    private long create(String uri, VideoPlayerOptions options) {
        // Narrowed to int for the load control; a null option is passed on to FastStartConfig as
        // null.
        Integer backBufferMs = options.backBufferDurationMs != null ? options.backBufferDurationMs.intValue() : null;
        ExoPlayer player = new ExoPlayer.Builder(context)
                .setLoadControl(FastStartConfig.INSTANCE.loadControl(backBufferMs))
                .setMediaSourceFactory(new DefaultMediaSourceFactory(
                        new OkHttpDataSource.Factory(SharedStreamHttpClient.INSTANCE.getInstance())))
                .build();
        // Audio focus is requested only when the player is not mixing with other audio.
        player.setAudioAttributes(AudioAttributes.DEFAULT, !options.mixWithOthers);
        player.setMediaItem(MediaItem.fromUri(uri));
        player.prepare();
        // Post-increment, so the first player gets id 0 and the next gets 1.
        long playerId = nextId++;
        players.put(playerId, player);
        // The id's text becomes the channel suffix, so player 0 streams on the videoEvents name
        // ending ".0".
        VideoEventsEventChannel events = new VideoEventsEventChannel(messenger, String.valueOf(playerId));
        events.setStreamHandler(new VideoEventsStreamHandler() {
            // Holds the current subscription's listener so onCancel removes that same object from
            // the player.
            private Player.Listener listener;

            @Override
            public void onListen(Object arguments, EventChannel.EventSink sink) {
                // The current state first, then each change.
                listener = new Player.Listener() {
                    @Override
                    public void onPlaybackStateChanged(int playbackState) {
                        // Each event is a map such as {event=playbackStateChanged, state=3}.
                        sink.success(MapsKt.mapOf(new Pair("event", "playbackStateChanged"), new Pair("state", playbackState)));
                    }
                };
                // A player that was prepared on create sends its present state right away, for
                // example 3 (ready), before any change.
                listener.onPlaybackStateChanged(player.getPlaybackState());
                player.addListener(listener);
            }

            @Override
            public void onCancel(Object arguments) {
                player.removeListener(listener);
            }
        });
        eventChannels.put(playerId, events);
        return playerId;
    }

    private void dispose(long playerId) {
        // The handler is cleared before release, so nothing streams from a released player; both
        // removes expect the id to be present, which each caller has already checked.
        eventChannels.remove(playerId).setStreamHandler(null);
        players.remove(playerId).release();
    }
}
