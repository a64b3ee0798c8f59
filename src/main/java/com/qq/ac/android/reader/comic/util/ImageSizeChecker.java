/*
 * Flags images that exceed fixed pixel limits.
 */
package com.qq.ac.android.reader.comic.util;

public final class ImageSizeChecker {


    /**
     * For example, 4000x2600 is oversized because of its height, while 4200x2500 is not.
     */
    public static final boolean isOversized(int width, int height) {
        return height > 2500 || width > 4200;
    }
}
