/*
 * Turns a page style code into Android color resource ids. Codes 101 to 103 each pick their own
 * background, and any other code gets background_grey. Only 103 changes the text color. The ids
 * still need resolving through Resources, as ReadConfigManager.getBackgroundColor does.
 */
package com.qq.ac.android.readengine.kernel;

import com.qq.ac.android.R;

/**
 * 类功能：皮肤样式
 */

public class PageStyle {

    public static int resolveBackgroundColor(int pageStyle) {
        int colorId;
        switch (pageStyle) {
            case 101:
                colorId = R.color.novel_background_1;
                break;
            case 102:
                colorId = R.color.novel_background_2;
                break;
            case 103:
                colorId = R.color.black;
                break;
            default:
                colorId = R.color.background_grey;
                break;
        }
        return colorId;
    }

    public static int resolveTextColor(int pageStyle) {
        int colorId;
        switch (pageStyle) {
            case 103:
                colorId = R.color.white_night;
                break;
            default:
                colorId = R.color.dark_grey;
                break;
        }
        return colorId;
    }
}
