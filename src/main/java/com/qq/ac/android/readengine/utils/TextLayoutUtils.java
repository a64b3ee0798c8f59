/*
 * Static helpers for a text reader's layout: they classify characters, measure and cache glyph
 * widths, pick density-dependent font sizes, justify a line by spreading leftover width, center a
 * row of equal cells and format reading progress. The only shared state is sizeWidthCache, which
 * initFontWidthCache fills for size levels 100 to 105 and getCachedCharWidth reads, so the init
 * call must come first. The font size getters query the default display's density on every call.
 */
package com.qq.ac.android.readengine.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.utils.ScreenUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.qq.ac.android.readengine.kernel.PageFontSize;
import layout.TextChar;
import layout.TextLayout;

public class TextLayoutUtils {

    /**
     * Maps a size level (100 to 105, as passed to PageFontSize.getFontSize) to the pixel width of
     * one Han character drawn at that size.
     */
    private static Map<Integer, Float> sizeWidthCache = new HashMap<Integer, Float>();

    public static float measureCharWidth(Paint paint, char ch) {
        String chStr = String.valueOf(ch);
        return paint.measureText(chStr);
    }

    /**
     * Reads the width stored by initFontWidthCache; for a level never stored, get returns null and
     * unboxing it to float throws NullPointerException, so the cache must be filled first.
     */
    public static float getCachedCharWidth(int fontSize) {
        return sizeWidthCache.get(fontSize);
    }

    /**
     * Looked up through the application's WindowManager on each call; when getDefaultDisplay
     * returns null the metrics are never filled in.
     */
    private static float getScreenDensity() {
        WindowManager windowManager = (WindowManager) FrameworkApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        ScreenUtils.getScreenWidth();
        ScreenUtils.getScreenHeight();
        DisplayMetrics dm = new DisplayMetrics();
        if (display != null) {
            display.getMetrics(dm);
        }
        return dm.density;
    }

    /**
     * For each level from 100 to 105, converts the level's sp size to pixels with this context,
     * sets it on one reused Paint and stores the measured width of one character (U+4E2D, inside
     * the range isHanCharacter accepts).
     */
    public static void initFontWidthCache(Context context) {
        Paint paint = new Paint();
        float textSize = ScreenUtils.spToPxWithContext(context, PageFontSize.getFontSize(100));
        paint.setTextSize(textSize);
        float charWidth = paint.measureText("\u4E2D");
        sizeWidthCache.put(100, charWidth);

        textSize = ScreenUtils.spToPxWithContext(context, PageFontSize.getFontSize(101));
        paint.setTextSize(textSize);
        charWidth = paint.measureText("\u4E2D");
        sizeWidthCache.put(101, charWidth);

        textSize = ScreenUtils.spToPxWithContext(context, PageFontSize.getFontSize(102));
        paint.setTextSize(textSize);
        charWidth = paint.measureText("\u4E2D");
        sizeWidthCache.put(102, charWidth);

        textSize = ScreenUtils.spToPxWithContext(context, PageFontSize.getFontSize(103));
        paint.setTextSize(textSize);
        charWidth = paint.measureText("\u4E2D");
        sizeWidthCache.put(103, charWidth);

        textSize = ScreenUtils.spToPxWithContext(context, PageFontSize.getFontSize(104));
        paint.setTextSize(textSize);
        charWidth = paint.measureText("\u4E2D");
        sizeWidthCache.put(104, charWidth);

        textSize = ScreenUtils.spToPxWithContext(context, PageFontSize.getFontSize(105));
        paint.setTextSize(textSize);
        charWidth = paint.measureText("\u4E2D");
        sizeWidthCache.put(105, charWidth);
    }

    /**
     * Each size getter below returns one point less when density is 3 or under, e.g. a density of
     * 2.75 gives 9 here and 3.5 gives 10.
     */
    public static float getSmallFontSize() {
        if (getScreenDensity() <= 3) {
            return 9;
        }
        return 10;

    }

    public static float getNormalFontSize() {
        if (getScreenDensity() <= 3) {
            return 11;
        }
        return 12;
    }

    public static float getMediumFontSize() {
        if (getScreenDensity() <= 3) {
            return 12;
        }
        return 13;
    }

    public static float getLargeFontSize() {
        if (getScreenDensity() <= 3) {
            return 13;
        }
        return 14;
    }

    public static float getXLargeFontSize() {
        if (getScreenDensity() <= 3) {
            return 14;
        }
        return 15;
    }

    public static float getXXLargeFontSize() {
        if (getScreenDensity() <= 3) {
            return 15;
        }
        return 16;
    }

    public static float getHugeFontSize() {
        if (getScreenDensity() <= 3) {
            return 16;
        }
        return 17;
    }

    public static float getGiantFontSize() {
        if (getScreenDensity() <= 3) {
            return 17;
        }
        return 18;
    }

    public static float getMaxFontSize() {
        if (getScreenDensity() <= 3) {
            return 19;
        }

        return 20;
    }

    /**
     * Unlike the getters above, this value does not depend on density.
     */
    public static float getDefaultFontSize() {
        return 11;
    }

    public static int CHAR_TYPE_LATIN = 1;
    public static int CHAR_TYPE_HAN = 2;
    public static int CHAR_TYPE_OTHER = 3;

    /**
     * Only ASCII digits and letters count; full-width forms fall through to CHAR_TYPE_OTHER.
     */
    public static boolean isLatinOrDigit(char ch) {
        return (ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z');
    }

    public static boolean isHanCharacter(char ch) {
        // Inclusive range 0x4E00 to 0x9FA5 within the CJK Unified Ideographs block; ideographs
        // outside it are classed as other.
        return ch >= 0x4e00 && ch <= 0x9fa5;
    }

    /**
     * Latin is tested first, so digits become CHAR_TYPE_LATIN; spaces and punctuation end up as
     * CHAR_TYPE_OTHER.
     */
    public static int getCharType(char ch) {
        if (isLatinOrDigit(ch)) {
            return CHAR_TYPE_LATIN;
        } else if (isHanCharacter(ch)) {
            return CHAR_TYPE_HAN;
        } else {
            return CHAR_TYPE_OTHER;
        }
    }

    public static boolean isEscapeChar(char ch) {
        if (ch == 16) {
            return true;
        } else {
            return false;
        }
    }

    // spreads extraSpace over the "other" chars, or over latin chars when there are none
    public static void distributeExtraSpace(TextLayout textLayout, float extraSpace) {
        // One pass collects the indices of other and Latin chars; the other group wins whenever it
        // is non-empty, so Latin chars get space only on lines with no other chars, and a line of
        // Han chars only is left unchanged.
        List<Integer> otherCharIndex = new ArrayList<Integer>();
        List<Integer> latinCharIndex = new ArrayList<Integer>();
        int otherCharCount = 0;
        int latinCharCount = 0;
        for (int i = 0; i < textLayout.chars.size(); i++) {
            TextChar ch = textLayout.chars.get(i);
            if (ch.charType == TextLayoutUtils.CHAR_TYPE_OTHER) {
                otherCharCount += 1;
                otherCharIndex.add(i);
            }
            if (ch.charType == TextLayoutUtils.CHAR_TYPE_LATIN) {
                latinCharCount += 1;
                latinCharIndex.add(i);
            }
        }
        if (otherCharCount > 0) {
            float offset = extraSpace / otherCharCount;
            int insertIndex = 0;
            int offsetCount = 0;
            insertIndex = otherCharIndex.get(offsetCount);
            // Each char moves by offset times the number of target chars at or before it, so a gap
            // opens just before every target. Example: targets at 2 and 5 among 7 chars,
            // extraSpace 10: chars 0-1 move 0, chars 2-4 move 5, chars 5-6 move 10.
            for (int i = 0; i < textLayout.chars.size(); i++) {
                if (i >= insertIndex) {
                    if (otherCharIndex.size() > ++offsetCount) {
                        insertIndex = otherCharIndex.get(offsetCount);
                    } else {
                        // Past the last target, insertIndex is set beyond the list so offsetCount
                        // stops growing.
                        insertIndex = textLayout.chars.size();
                    }
                }
                TextChar textChar = textLayout.chars.get(i);
                textChar.offsetX += (offsetCount * offset);
            }
        } else if (latinCharCount > 0) {
            float offset = extraSpace / latinCharCount;
            int insertIndex = 0;
            int offsetCount = 0;
            insertIndex = latinCharIndex.get(offsetCount);
            for (int i = 0; i < textLayout.chars.size(); i++) {
                if (i >= insertIndex) {
                    if (latinCharIndex.size() > ++offsetCount) {
                        insertIndex = latinCharIndex.get(offsetCount);
                    } else {
                        insertIndex = textLayout.chars.size();
                    }
                }
                TextChar textChar = textLayout.chars.get(i);
                textChar.offsetX += (offsetCount * offset);
            }
        }
    }

    public static boolean isSpaceChar(char ch) {
        boolean isSpace = false;
        switch (ch) {
            case '\u3000':
            case ' ':
            case '\u00a0':
                isSpace = true;
                break;
            default:
                isSpace = false;
                break;
        }
        return isSpace;
    }

    public static int getCenterOffset(Paint paint, int layoutWidth, int letterSpace, int lePadding) {
        // The width of one Han character, truncated to int, is the cell width.
        int charWidth = (int) paint.measureText("中");
        // Remainder of the usable width after whole cells of char width plus letterSpace; half of
        // it goes into the padding to center the cells. Example: width 1000, padding 20, cell 40
        // plus spacing 4: 960 % 44 = 36, so padding becomes 38.
        int interval = (layoutWidth - 2 * lePadding) % (charWidth + letterSpace);
        if (interval == 0) {
            lePadding += letterSpace / 2;
        } else {
            // A remainder above the char width means the last glyph fits but its trailing spacing
            // does not; only the part past the glyph is split, e.g. remainder 42 with width 40
            // adds 1.
            if (interval > charWidth) {
                interval -= charWidth;
            }
            lePadding += interval / 2;
        }
        return lePadding;
    }

    /**
     * Gives charIndex as a percentage of totalCount with two decimals, e.g. 1 of 3 gives 33.33%;
     * results are capped at 100, and a zero index or a non-positive total gives 0.00%.
     */
    public static String formatProgress(int charIndex, int totalCount) {
        if (charIndex == 0) {
            return "0.00%";
        }
        if (totalCount <= 0) {
            return "0.00%";
        }
        float percent = ((float) charIndex) / totalCount * 100;
        if (percent > 100) {
            percent = 100;
        }
        // A DecimalFormat built from a pattern uses the default locale's symbols, so the decimal
        // separator can differ from a dot.
        DecimalFormat df = new DecimalFormat("0.00");
        String progress = df.format(percent);
        progress += "%";
        return progress;
    }

}
