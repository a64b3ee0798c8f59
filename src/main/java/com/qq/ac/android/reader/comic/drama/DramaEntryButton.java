package com.qq.ac.android.reader.comic.drama;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The button on comic detail, chapter and speed-reading pages that leads to the comic's
 * animated version; screens show or hide it and set its click.
 */
public class DramaEntryButton extends TextView {
    public DramaEntryButton(Context context) {
        super(context);
        setClickable(true);
    }

    public DramaEntryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public DramaEntryButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }
}
