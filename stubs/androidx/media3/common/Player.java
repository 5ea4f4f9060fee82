// Stand-in for media3's Player: its playback states and listener.
package androidx.media3.common;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_READY = 3;

    interface Listener {
        default void onPlaybackStateChanged(int playbackState) { }
    }
}
