/*
 * Places one character with its index, a style code, and x and y offsets.
 */
package com.qq.ac.android.readengine.widget.page;

public class Word {
    public int charIndex;
    public int style;
    public float offsetX;
    public float offsetY;
}
