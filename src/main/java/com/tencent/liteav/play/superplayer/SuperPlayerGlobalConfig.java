package com.tencent.liteav.play.superplayer;

/**
 * The super player's settings, one instance for the process: read by the player views when they
 * set up a player (cache size, render mode, hardware decoding) and before they offer the floating
 * window; the more-settings panel turns hardware acceleration on.
 */
public class SuperPlayerGlobalConfig {

    private static final SuperPlayerGlobalConfig INSTANCE = new SuperPlayerGlobalConfig();

    public boolean enableFloatWindow;

    public boolean enableHWAcceleration;

    public int maxCacheItem;

    public int renderMode;

    public static SuperPlayerGlobalConfig getInstance() {
        return INSTANCE;
    }

    /** Where the floating window opens and its size, in pixels. */
    public FloatRect floatViewRect = new FloatRect();

    public static class FloatRect {
        public int x;
        public int y;
        public int width;
        public int height;
    }
}
