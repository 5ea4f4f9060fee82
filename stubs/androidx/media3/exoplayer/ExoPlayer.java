// Stand-in for media3's ExoPlayer: it loads no media. The host's side puts in MEDIA_TRACKS the tracks
// that the media at a URI holds; prepare() takes them, and the track selection parameters re-select
// within them.
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ExoPlayer implements Player {
    public static final Map<String, Tracks> MEDIA_TRACKS = new HashMap<>();

    public final DefaultLoadControl loadControl;
    public final DefaultMediaSourceFactory mediaSourceFactory;
    public boolean handleAudioFocus;
    private final List<Listener> listeners = new ArrayList<>();
    private MediaItem mediaItem;
    private Tracks mediaTracks = Tracks.EMPTY;
    private TrackSelectionParameters parameters = new TrackSelectionParameters.Builder().build();
    private int playbackState = STATE_IDLE;

    private ExoPlayer(Builder builder) {
        this.loadControl = builder.loadControl;
        this.mediaSourceFactory = builder.mediaSourceFactory;
    }

    /**
     * Only the focus flag is kept; the attributes themselves are dropped.
     */
    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        this.handleAudioFocus = handleAudioFocus;
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    /**
     * Media3's prepare starts loading and moves to STATE_BUFFERING, reaching STATE_READY only
     * later. This stub goes straight to STATE_READY and tells its listeners at once.
     */
    public void prepare() {
        mediaTracks = MEDIA_TRACKS.getOrDefault(mediaItem.uri, Tracks.EMPTY);
        playbackState = STATE_READY;
        for (Listener listener : listeners) {
            listener.onPlaybackStateChanged(playbackState);
        }
    }

    public void release() {
        listeners.clear();
        playbackState = STATE_IDLE;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public TrackSelectionParameters getTrackSelectionParameters() {
        return parameters;
    }

    public void setTrackSelectionParameters(TrackSelectionParameters parameters) {
        this.parameters = parameters;
    }

    // A disabled type has none selected, an override its one track, else the media's own selection.
    public Tracks getCurrentTracks() {
        List<Tracks.Group> groups = new ArrayList<>();
        for (Tracks.Group group : mediaTracks.getGroups()) {
            TrackSelectionOverride override = parameters.overrides.get(group.getType());
            boolean[] selected = new boolean[group.length];
            for (int t = 0; t < group.length; t++) {
                selected[t] = !parameters.disabledTrackTypes.contains(group.getType()) && (override == null
                        ? group.isTrackSelected(t)
                        : override.mediaTrackGroup == group.getMediaTrackGroup() && override.trackIndex == t);
            }
            groups.add(new Tracks.Group(group.getMediaTrackGroup(), selected));
        }
        return new Tracks(groups);
    }

    public static final class Builder {
        private DefaultLoadControl loadControl;
        private DefaultMediaSourceFactory mediaSourceFactory;

        /**
         * The context is ignored here, whereas media3's builder keeps it to create the player's
         * components.
         */
        public Builder(Context context) { }

        public Builder setLoadControl(DefaultLoadControl loadControl) {
            this.loadControl = loadControl;
            return this;
        }

        public Builder setMediaSourceFactory(DefaultMediaSourceFactory mediaSourceFactory) {
            this.mediaSourceFactory = mediaSourceFactory;
            return this;
        }

        public ExoPlayer build() {
            return new ExoPlayer(this);
        }
    }
}
