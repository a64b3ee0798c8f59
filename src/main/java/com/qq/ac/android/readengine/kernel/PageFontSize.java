/*
 * Maps numeric level codes to font sizes with three independent switch lookups, plus one fixed
 * default value. getFontSize covers levels 101 to 105 and returns 8 for any other level.
 * getContentFontSize and getLineFontSize cover 100 to 105 and return 18 for any other level. No
 * state is kept, so the methods can be called in any order.
 */
package com.qq.ac.android.readengine.kernel;

/**
 * 类功能：字体大小
 */
public class PageFontSize {

    /**
     * Level 100 has no case here, unlike the other two lookups, so it falls to the default: 103
     * gives 13, but 100 gives 8.
     */
    public static int getFontSize(int level) {
        int fontSize;
        switch (level) {
            case 101:
                fontSize = 10;
                break;
            case 102:
                fontSize = 12;
                break;
            case 103:
                fontSize = 13;
                break;
            case 104:
                fontSize = 14;
                break;
            case 105:
                fontSize = 16;
                break;
            default:
                fontSize = 8;
                break;
        }
        return fontSize;
    }

    /**
     * This value is not tied to a level code, and no switch in this class returns 11.
     */
    public static int getDefaultFontSize() {
        return 11;
    }

    /**
     * Sizes grow by 2 per level, from 14 at level 100 to 24 at level 105. The default of 18 equals
     * level 102's size, so an unknown level looks the same as 102.
     */
    public static int getContentFontSize(int level) {
        int fontSizeSp;
        switch (level) {
            case 100:
                fontSizeSp = 14;
                break;
            case 101:
                fontSizeSp = 16;
                break;
            case 102:
                fontSizeSp = 18;
                break;
            case 103:
                fontSizeSp = 20;
                break;
            case 104:
                fontSizeSp = 22;
                break;
            case 105:
                fontSizeSp = 24;
                break;
            default:
                fontSizeSp = 18;
        }
        return fontSizeSp;
    }

    /**
     * The steps are uneven: level 102 gives 24, but 103 jumps to 30. The default of 18 is below
     * level 100's 20, so an unknown level gets a smaller size than any listed level.
     */
    public static int getLineFontSize(int level) {
        int fontSizeSp;
        switch (level) {
            case 100:
                fontSizeSp = 20;
                break;
            case 101:
                fontSizeSp = 22;
                break;
            case 102:
                fontSizeSp = 24;
                break;
            case 103:
                fontSizeSp = 30;
                break;
            case 104:
                fontSizeSp = 33;
                break;
            case 105:
                fontSizeSp = 36;
                break;
            default:
                fontSizeSp = 18;
        }
        return fontSizeSp;
    }
}
