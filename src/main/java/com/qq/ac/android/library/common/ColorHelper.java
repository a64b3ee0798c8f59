/*
 * Picks one of four fixed tag background drawables at random, leaving out the one passed in.
 */
package com.qq.ac.android.library.common;

import com.qq.ac.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ColorHelper {
    public static int getRandomColorForTag(int last_color) {
        List<Integer> mColorList = new ArrayList<>();
        if (last_color != R.drawable.comic_type_red) {
            mColorList.add(R.drawable.comic_type_red);
        }
        if (last_color != R.drawable.comic_type_orange) {
            mColorList.add(R.drawable.comic_type_orange);
        }
        if (last_color != R.drawable.comic_type_green) {
            mColorList.add(R.drawable.comic_type_green);
        }
        if (last_color != R.drawable.comic_type_yellow) {
            mColorList.add(R.drawable.comic_type_yellow);
        }
        // With last_color red, orange, green and yellow remain and the first after shuffling is
        // returned; an unmatched value keeps all four, so get(0) always has an element.
        Collections.shuffle(mColorList);
        return mColorList.get(0);
    }
}
