/*
 * A TextView that starts with the text_color_3 colour and retries measuring, gravity changes and
 * text setting whenever the framework throws ArrayIndexOutOfBoundsException. Each retry first
 * replaces the text with its plain String form, which drops any spans or styling, and then repeats
 * the failed call.
 */
package com.qq.ac.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.resources4.ColorResources;

/**
 * 修复自定义TextView
 *
 */
@SuppressLint("AppCompatCustomView")
public class PatchedTextView extends TextView {

    public PatchedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(getContext().getResources().getColor(ColorResources.text_color_3));
    }

    public PatchedTextView(Context context) {
        super(context);
        setTextColor(getContext().getResources().getColor(ColorResources.text_color_3));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (ArrayIndexOutOfBoundsException e) {

            // The text is reset as a plain String before measuring again, and the second attempt
            // is not wrapped in a try.
            setText(getText().toString());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        }
    }

    @Override
    public void setGravity(int gravity) {
        try {
            super.setGravity(gravity);
        } catch (ArrayIndexOutOfBoundsException e) {

            setText(getText().toString());
            super.setGravity(gravity);

        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        try {
            super.setText(text, type);
        } catch (ArrayIndexOutOfBoundsException e) {
            // The single-argument setText comes back into this overload with a String, so the
            // retry runs through this method once more without the original BufferType.
            setText(text.toString());
        }
    }

}
