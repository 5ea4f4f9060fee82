/*
 * Serves a Flutter method channel that lists a player's audio and text tracks and changes which
 * one plays. Each call names a player by playerId, which the exoPlayerFor function resolves.
 * getTracks returns group and track indices that selectAudio and selectText accept back. Both
 * sides index player.getCurrentTracks().getGroups() as it stands at call time, so a track list
 * that changed between calls can shift the indices. Calls are handled only after startListening
 * attaches this object as the channel's handler, and stop once stopListening detaches it.
 */
package io.flutter.plugins.videoplayer;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.common.collect.ImmutableList;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TrackSelectionChannel implements MethodChannel.MethodCallHandler {

    /**
     * Maps a player id to its ExoPlayer, or to null when the id is unknown.
     */
    private final Function1<Long, ExoPlayer> exoPlayerFor;

    private final MethodChannel channel;

    public static final String CHANNEL_NAME = "player365/tracks";

    public static final Companion Companion = new Companion(null);

    public TrackSelectionChannel(BinaryMessenger messenger, Function1<Long, ExoPlayer> exoPlayerFor) {
        this.exoPlayerFor = exoPlayerFor;
        this.channel = new MethodChannel(messenger, CHANNEL_NAME);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // The id is read as a Number so that Integer and Long values both work. A missing id gives
        // a null player and the same no_player error, with "null" in the message.
        Number playerIdNumber = call.argument("playerId");
        Long playerId = playerIdNumber != null ? Long.valueOf(playerIdNumber.longValue()) : null;
        ExoPlayer player = playerId != null ? exoPlayerFor.invoke(playerId) : null;
        if (player == null) {
            result.error("no_player", "No player found for id " + playerId, null);
            return;
        }
        String method = call.method;
        if (method != null) {
            switch (method) {
                case "getTracks":
                    result.success(readTracks(player));
                    return;
                case "selectAudio": {
                    Integer groupArg = call.argument("groupIndex");
                    // A missing index becomes -1, which selectTrack treats as a request to clear
                    // the selection.
                    int groupIndex = groupArg != null ? groupArg.intValue() : -1;
                    Integer trackArg = call.argument("trackIndex");
                    int trackIndex = trackArg != null ? trackArg.intValue() : -1;
                    // The call reports success even when selectTrack ignores indices that fail its
                    // checks.
                    selectTrack(player, 1, groupIndex, trackIndex);
                    result.success(null);
                    return;
                }
                case "selectText": {
                    Integer groupArg = call.argument("groupIndex");
                    int groupIndex = groupArg != null ? groupArg.intValue() : -1;
                    Integer trackArg = call.argument("trackIndex");
                    int trackIndex = trackArg != null ? trackArg.intValue() : -1;
                    selectTrack(player, 3, groupIndex, trackIndex);
                    result.success(null);
                    return;
                }
            }
        }
        // Also reached when the method name is null or unknown.
        result.notImplemented();
    }

    /**
     * Returns {"audio": [...], "text": [...]}. Each entry carries its group and track position,
     * label, language and selected flag. A missing label or language becomes an empty string.
     * Groups of other types are skipped, but they still count toward groupIndex, so the indices
     * match getGroups().
     */
    private final Map<String, Object> readTracks(ExoPlayer player) {
        List<Map<String, Object>> audioTracks = new ArrayList<>();
        List<Map<String, Object>> textTracks = new ArrayList<>();
        ImmutableList<Tracks.Group> groups = player.getCurrentTracks().getGroups();
        int groupCount = groups.size();
        for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
            Tracks.Group group = groups.get(groupIndex);
            int trackType = group.getType();
            // Type 1 goes to the audio list and type 3 to the text list, the same types
            // selectAudio and selectText pass.
            if (trackType == 1 || trackType == 3) {
                List<Map<String, Object>> target = trackType == 1 ? audioTracks : textTracks;
                int n = group.length;
                for (int t = 0; t < n; t++) {
                    Format format = group.getTrackFormat(t);
                    target.add(MapsKt.mapOf(new Pair("groupIndex", Integer.valueOf(groupIndex)),
                            new Pair("trackIndex", Integer.valueOf(t)),
                            new Pair("label", format.label != null ? format.label : ""),
                            new Pair("language", format.language != null ? format.language : ""),
                            new Pair("selected", Boolean.valueOf(group.isTrackSelected(t)))));
                }
            }
        }
        return MapsKt.mapOf(new Pair("audio", audioTracks), new Pair("text", textTracks));
    }

    /**
     * Edits a copy of the current parameters and applies it only at the end, so an early return
     * leaves the player unchanged.
     */
    private final void selectTrack(ExoPlayer player, int trackType, int groupIndex, int trackIndex) {
        TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
        // A negative index on either argument clears any override of this type, which lets the
        // selector choose. For text, it also disables the type, so subtitles turn off.
        if (groupIndex < 0 || trackIndex < 0) {
            builder.clearOverridesOfType(trackType);
            if (trackType == 3) {
                builder.setTrackTypeDisabled(3, true);
            }
        } else {
            ImmutableList<Tracks.Group> groupList = player.getCurrentTracks().getGroups();
            // An out-of-range group, a group of another type, or a trackIndex at or past
            // group.length is ignored without error. For example, selectText(groupIndex 2,
            // trackIndex 0) applies only if group 2 is a text group with at least one track.
            if (groupIndex >= groupList.size()) {
                return;
            }
            Tracks.Group group = groupList.get(groupIndex);
            if (group.getType() == trackType && trackIndex < group.length) {
                // Re-enables text, which an earlier clear may have disabled. Without this, the
                // override would have no effect.
                if (trackType == 3) {
                    builder.setTrackTypeDisabled(3, false);
                }
                TrackGroup trackGroup = group.getMediaTrackGroup();
                // setOverrideForType replaces any existing override for this track type, so only
                // one audio or text choice stands at a time.
                builder.setOverrideForType(new TrackSelectionOverride(trackGroup, trackIndex));
            } else {
                return;
            }
        }
        player.setTrackSelectionParameters(builder.build());
    }

    public final void startListening() {
        channel.setMethodCallHandler(this);
    }

    public final void stopListening() {
        channel.setMethodCallHandler(null);
    }

    /**
     * Holds no state; only the constant and the static field refer to it.
     */
    public static final class Companion {

        private Companion() { }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
