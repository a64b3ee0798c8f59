package com.qq.ac.android.live.lorderio.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qq.ac.android.live.chat.span.LordeRioSpan;

/**
 * The fan-club badge as a view: the chat's club badge (LordeRioSpan: the club name on the club
 * colour, with the grade's icon carrying the member's level).
 */
public class LordeRioIcon extends TextView {
    public LordeRioIcon(Context context) {
        super(context);
    }

    public LordeRioIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LordeRioIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** color: the club colour as "#RRGGBB" (white when it cannot be read). */
    public void setData(String name, String color, int grade, int level) {
        int clubColor;
        try {
            clubColor = Color.parseColor(color);
        } catch (RuntimeException e) {
            clubColor = Color.WHITE;
        }
        SpannableString badge = new SpannableString(" ");
        badge.setSpan(new LordeRioSpan(getContext(), name == null ? "" : name, clubColor, grade, level), 0, 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(badge);
    }
}
