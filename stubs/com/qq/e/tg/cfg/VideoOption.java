package com.qq.e.tg.cfg;

/**
 * Stand-in for the ad SDK's video play options (outside SDK, not served). No ad video plays here,
 * so the options are taken and not kept.
 */
public class VideoOption {
    private VideoOption() {
    }

    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
