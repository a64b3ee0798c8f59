/*
 * A card view that inflates its own layout, keeps the cover, title, description and author child
 * views in public fields for callers to fill, and shortens the description once after it is first
 * laid out. Each constructor registers a one-shot global layout listener on the description view.
 * The listener trims the text only on the first layout pass after construction, so text set after
 * that pass is never shortened. onTouch never consumes events.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;

public class MyTiaomanView extends LinearLayout implements View.OnTouchListener {
    public ImageView coverImage = null;
    public TextView titleView = null;
    public TextView descView = null;
    public TextView authorView = null;

    public MyTiaomanView(Context context) {
        super(context);

        // Inflating with attachToRoot true adds the layout's views as children of this
        // LinearLayout, so the findViewById calls that follow can find them.
        LayoutInflater.from(context).inflate(R.layout.view_tiaoman_layout, this, true);
        coverImage = (ImageView) findViewById(R.id.tiaoman_cover);
        titleView = (TextView) findViewById(R.id.tiaoman_title);
        descView = (TextView) findViewById(R.id.tiaoman_desc);
        authorView = (TextView) findViewById(R.id.tiaoman_author);
        // Registered here because line counts and line ends are known only after layout.
        descView.getViewTreeObserver().addOnGlobalLayoutListener(new MyOnGlobalLayoutListener());
    }

    public MyTiaomanView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_tiaoman_layout, this, true);
        coverImage = (ImageView) findViewById(R.id.tiaoman_cover);
        titleView = (TextView) findViewById(R.id.tiaoman_title);
        descView = (TextView) findViewById(R.id.tiaoman_desc);
        authorView = (TextView) findViewById(R.id.tiaoman_author);
        descView.getViewTreeObserver().addOnGlobalLayoutListener(new MyOnGlobalLayoutListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so normal touch handling still runs.
        return false;
    }

    // Cuts the description to the first line plus five characters and an ellipsis.
    private class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Covers the deprecated removeGlobalOnLayoutListener call at the end of onGlobalLayout.
         */
        @SuppressWarnings("deprecation")
        @Override
        public void onGlobalLayout() {
            // The observer is read up front so the listener can unregister itself from it after
            // trimming.
            ViewTreeObserver obs = descView.getViewTreeObserver();
            // Text that fits on one line is left untouched. If at most 5 characters follow the
            // first line, the whole text is kept and "..." is appended. For example, a first line
            // ending at 20 in a 30-character text keeps 25 characters.
            if (descView.getLineCount() > 1) {
                String desc = "";
                // Offset just past the last character shown on the first line.
                int endPostion = descView.getLayout().getLineEnd(0);
                if (descView.getText().length() - endPostion <= 5) {
                    // For example, a 24-character text whose first line ends at 20 leaves 4
                    // characters, so all 24 are kept and 27 characters are shown.
                    desc = descView.getText() + "...";
                } else {
                    desc = descView.getText().subSequence(0, endPostion + 5) + "...";
                }
                // setText causes another layout, but the listener is removed before that pass
                // runs, so the text is not trimmed twice.
                descView.setText(desc);
            }
            obs.removeGlobalOnLayoutListener(this);
        }
    }
}
