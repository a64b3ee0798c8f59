package com.qq.e.tg.nativ;

/**
 * Stand-in for the ad SDK's express ad size (outside SDK, not served): a width and a height, or
 * the full-width and automatic-height markers.
 */
public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
