// Stand-in for media3's DefaultLoadControl: keeps the values its builder was given.
package androidx.media3.exoplayer;

public final class DefaultLoadControl {
    public int minBufferMs;
    public int maxBufferMs;
    public int bufferForPlaybackMs;
    public int bufferForPlaybackAfterRebufferMs;
    public boolean prioritizeTimeOverSizeThresholds;
    public int backBufferDurationMs;
    public boolean retainBackBufferFromKeyframe;

    public static final class Builder {
        private final DefaultLoadControl control = new DefaultLoadControl();

        /**
         * Media3 throws IllegalArgumentException for negative or disordered values (a minimum
         * below either playback buffer, or a maximum below the minimum); this stub stores whatever
         * it is given.
         */
        public Builder setBufferDurationsMs(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
                int bufferForPlaybackAfterRebufferMs) {
            control.minBufferMs = minBufferMs;
            control.maxBufferMs = maxBufferMs;
            control.bufferForPlaybackMs = bufferForPlaybackMs;
            control.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
            return this;
        }

        public Builder setPrioritizeTimeOverSizeThresholds(boolean prioritizeTimeOverSizeThresholds) {
            control.prioritizeTimeOverSizeThresholds = prioritizeTimeOverSizeThresholds;
            return this;
        }

        public Builder setBackBuffer(int backBufferDurationMs, boolean retainBackBufferFromKeyframe) {
            control.backBufferDurationMs = backBufferDurationMs;
            control.retainBackBufferFromKeyframe = retainBackBufferFromKeyframe;
            return this;
        }

        public DefaultLoadControl build() {
            return control;
        }
    }
}
