/*
 * One layout line with its words, image, pay info and position.
 */
package com.qq.ac.android.readengine.widget.page;

import java.util.List;

public class PageLine {
    public List<Word> words;
    public NovelImage image;
    public PayInfo payInfo;
    public int position;
}
