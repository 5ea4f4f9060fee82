/*
 * Mutable holder for a mixWithOthers flag and an optional back-buffer length in milliseconds,
 * where null means none was given.
 */
package io.flutter.plugins.videoplayer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VideoPlayerOptions {
    public boolean mixWithOthers;

    public Long backBufferDurationMs;

    public VideoPlayerOptions(boolean mixWithOthers, Long backBufferDurationMs) {
        this.mixWithOthers = mixWithOthers;
        this.backBufferDurationMs = backBufferDurationMs;
    }

    public VideoPlayerOptions(boolean mixWithOthers, Long backBufferDurationMs, int defaultsMask,
            DefaultConstructorMarker marker) {
        // Bit 0b1 replaces mixWithOthers with false, and bit 0b10 replaces backBufferDurationMs
        // with null. The no-argument constructor passes 3, so both defaults apply.
        this((defaultsMask & 0b1) != 0 ? false : mixWithOthers,
                (defaultsMask & 0b10) != 0 ? null : backBufferDurationMs);
    }

    public VideoPlayerOptions() {
        this(false, null, 3, null);
    }

    /**
     * Copies both fields; later changes to either object leave the other unchanged.
     */
    public VideoPlayerOptions(VideoPlayerOptions other) {
        this(other.mixWithOthers, other.backBufferDurationMs);
    }
}
