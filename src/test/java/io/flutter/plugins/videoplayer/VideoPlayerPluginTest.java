/*
 * Drives VideoPlayerPlugin end to end through a test BinaryMessenger under Robolectric. The stub
 * ExoPlayer takes its tracks from MEDIA_TRACKS, which is filled before each test. example walks
 * through create with and without options, the event stream, listing and selecting tracks, dispose
 * and detach. trackSelectionRules covers turning subtitles off, selections that are ignored, and
 * the error and notImplemented replies. call turns each reply into a value or a string so the
 * assertions can compare them directly.
 */
package io.flutter.plugins.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerPluginTest {
    private static final String PLAYERS = "player365/players";
    private static final String TRACKS = TrackSelectionChannel.CHANNEL_NAME;
    /**
     * Ends with a dot; a player's id is appended to it to form that player's event channel name.
     */
    private static final String EVENTS = "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents.";
    /**
     * Only this URI has tracks in MEDIA_TRACKS; any other URI prepares with none.
     */
    private static final String FIRST = "https://media.example/first.mp4";

    private final BinaryMessenger messenger = new BinaryMessenger();
    /**
     * Its players map is package-visible, so the tests read the ExoPlayer behind an id directly.
     */
    private final VideoPlayerPlugin plugin = new VideoPlayerPlugin();
    private FlutterPlugin.FlutterPluginBinding binding;

    /**
     * Runs before each test and must fill the table before any create, because the stub's prepare
     * reads it once. In list order the groups are 0 (video), 1 (audio) and 2 (text), and the
     * selection calls use these as groupIndex. English is the selected audio track, and no text
     * track is selected.
     */
    @Before
    public void attach() {
        // The first media holds a video group, two audio tracks and two text tracks.
        ExoPlayer.MEDIA_TRACKS.put(FIRST, new Tracks(List.of(
                new Tracks.Group(new TrackGroup(2, new Format("720p", null)), true),
                new Tracks.Group(new TrackGroup(1, new Format("English", "en"), new Format("Deutsch", "de")), true, false),
                new Tracks.Group(new TrackGroup(3, new Format(null, "en"), new Format("French", null)), false, false))));
        // The binding gives the plugin the test messenger, so every channel the plugin opens is
        // reachable through messenger.send and listen.
        binding = new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger);
        plugin.onAttachedToEngine(binding);
    }

    /** The README's example: prints each reply. */
    @Test
    public void example() {
        // Ids count from 0, so first is 0 and second is 1. The replies are boxed Longs, the map's
        // key type, which is why players.get accepts them.
        Object first = call(PLAYERS, "create", "uri", FIRST);
        Object second = call(PLAYERS, "create", "uri", "https://media.example/second.mp4", "mixWithOthers", true,
                "backBufferDurationMs", 10_000);
        ExoPlayer plain = plugin.players.get(first);
        ExoPlayer mixed = plugin.players.get(second);
        // Without mixWithOthers the player handles audio focus, and without backBufferDurationMs
        // it keeps no keyframe back buffer.
        assertTrue(plain.handleAudioFocus);
        assertFalse(plain.loadControl.retainBackBufferFromKeyframe);
        assertFalse(mixed.handleAudioFocus);
        assertEquals(10_000, mixed.loadControl.backBufferDurationMs);
        // The data source reads through the one shared OkHttp client.
        assertSame(SharedStreamHttpClient.INSTANCE.getInstance(), mixed.mediaSourceFactory.dataSourceFactory.callFactory);
        List<Object> events = new ArrayList<>();
        // The player was prepared on create, so listening at once replays state 3 (ready) before
        // any change.
        messenger.listen(EVENTS + first, null, event -> {
            System.out.println("event " + event);
            events.add(event);
        });
        assertEquals("[{event=playbackStateChanged, state=3}]", events.toString());
        // getTracks lists only audio and text and skips the video group. A null label or language
        // comes back as an empty string, as the two text tracks show.
        assertEquals("{audio=[{groupIndex=1, trackIndex=0, label=English, language=en, selected=true}, "
                + "{groupIndex=1, trackIndex=1, label=Deutsch, language=de, selected=false}], "
                + "text=[{groupIndex=2, trackIndex=0, label=, language=en, selected=false}, "
                + "{groupIndex=2, trackIndex=1, label=French, language=, selected=false}]}",
                call(TRACKS, "getTracks", "playerId", first).toString());
        // Choosing Deutsch, track 1 of group 1, overrides the audio type, so only that track stays
        // selected.
        call(TRACKS, "selectAudio", "playerId", first, "groupIndex", 1, "trackIndex", 1);
        assertEquals(List.of(false, true), selected(first, "audio"));
        call(TRACKS, "selectText", "playerId", first, "groupIndex", 2, "trackIndex", 0);
        assertEquals(List.of(true, false), selected(first, "text"));
        // trackIndex -1 turns text off entirely instead of choosing a track.
        call(TRACKS, "selectText", "playerId", first, "groupIndex", 2, "trackIndex", -1);
        assertEquals(List.of(false, false), selected(first, "text"));
        // Id 7 was never created, so the track channel replies no_player.
        assertEquals("error no_player: No player found for id 7", call(TRACKS, "getTracks", "playerId", 7));
        assertNull(call(PLAYERS, "dispose", "playerId", first));
        // Dispose cleared the event channel's handler, so listening on it now fails.
        assertFalse(messenger.listen(EVENTS + first, null, events::add));
        plugin.onDetachedFromEngine(binding);
        System.out.println("detached");
        // Detach disposed the remaining player, and the stub's release puts it back to idle.
        assertEquals(Player.STATE_IDLE, mixed.getPlaybackState());
        // Both channels dropped their handlers on detach, so call's default reply "no handler" is
        // left in place.
        assertEquals("no handler", call(TRACKS, "getTracks", "playerId", second));
        assertEquals("no handler", call(PLAYERS, "create", "uri", FIRST));
    }

    @Test
    public void trackSelectionRules() {
        long id = (Long) call(PLAYERS, "create", "uri", FIRST);
        ExoPlayer player = plugin.players.get(id);
        // Missing indices turn subtitles off; an override turns them on again.
        call(TRACKS, "selectText", "playerId", id);
        assertEquals(List.of(false, false), selected(id, "text"));
        call(TRACKS, "selectText", "playerId", id, "groupIndex", 2, "trackIndex", 1);
        assertEquals(List.of(false, true), selected(id, "text"));
        // A type that does not match, or an index past the end, changes nothing and succeeds.
        TrackSelectionParameters parameters = player.getTrackSelectionParameters();
        // Group 1 is audio, not text; audio has no track 2; group 3 does not exist. Each of these
        // calls still replies success with null.
        assertNull(call(TRACKS, "selectText", "playerId", id, "groupIndex", 1, "trackIndex", 0));
        assertNull(call(TRACKS, "selectAudio", "playerId", id, "groupIndex", 1, "trackIndex", 2));
        assertNull(call(TRACKS, "selectAudio", "playerId", id, "groupIndex", 3, "trackIndex", 0));
        // assertSame shows that none of the three calls set new parameters on the player.
        assertSame(parameters, player.getTrackSelectionParameters());
        // With no playerId the id is null, and the message prints it as such.
        assertEquals("error no_player: No player found for id null", call(TRACKS, "getTracks"));
        assertEquals("error no_player: No player found for id 5", call(PLAYERS, "dispose", "playerId", 5));
        // An unknown method replies notImplemented on either channel.
        assertEquals("notImplemented", call(TRACKS, "seekTo", "playerId", id));
        assertEquals("notImplemented", call(PLAYERS, "seekTo"));
    }

    /** Sends a call with the given keys and values, prints it and returns the reply. */
    private Object call(String channel, String method, Object... keysAndValues) {
        Map<String, Object> arguments = new LinkedHashMap<>();
        // Expects an even number of arguments, alternating key and value; the LinkedHashMap keeps
        // their order in the printed line.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // The reply is read straight after send, so this relies on the messenger answering
        // synchronously; the default stays only when no handler answers.
        Object[] reply = {"no handler"};
        messenger.send(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                // Errors are flattened to "error code: message" so the tests can compare one
                // string; the details are dropped.
                reply[0] = "error " + errorCode + ": " + errorMessage;
            }

            @Override
            public void notImplemented() {
                reply[0] = "notImplemented";
            }
        });
        System.out.println(method + " " + arguments + " -> " + reply[0]);
        return reply[0];
    }

    /**
     * Returns the selected flags of one track type in track order, for example [false, true] after
     * Deutsch is chosen.
     */
    @SuppressWarnings("unchecked")
    private List<Object> selected(Object playerId, String type) {
        List<Object> flags = new ArrayList<>();
        Map<String, List<Map<String, Object>>> tracks = (Map<String, List<Map<String, Object>>>) call(TRACKS,
                "getTracks", "playerId", playerId);
        for (Map<String, Object> track : tracks.get(type)) {
            flags.add(track.get("selected"));
        }
        return flags;
    }
}
