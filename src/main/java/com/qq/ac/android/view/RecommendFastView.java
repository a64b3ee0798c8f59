/*
 * Recommendation card view. Both constructors inflate view_fast_layout into this RelativeLayout
 * and cache the cover image, the title, update, type and content texts, and a top icon in public
 * fields for callers to fill. It also implements OnTouchListener, but the listener never consumes
 * events.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;

public class RecommendFastView extends RelativeLayout implements View.OnTouchListener {
    /**
     * Fields start null and are set by the lookups in the constructors; an id missing from the
     * layout would leave its field null.
     */
    public ImageView coverView = null;
    public TextView titleView = null;
    public TextView updateView = null;
    public TextView typeView = null;
    public TextView contentView = null;
    public ImageView topIcon;

    public RecommendFastView(Context context) {
        super(context);
        // Inflating with attachToRoot true must come first so that the lookups below find the
        // child views.
        LayoutInflater.from(context).inflate(R.layout.view_fast_layout, this, true);
        coverView = (ImageView) findViewById(R.id.fast_cover);
        titleView = (TextView) findViewById(R.id.fast_title);
        updateView = (TextView) findViewById(R.id.fast_update);
        typeView = (TextView) findViewById(R.id.fast_type);
        contentView = (TextView) findViewById(R.id.fast_content);
        topIcon = (ImageView) findViewById(R.id.fast_top_icon);
    }

    /**
     * Constructor used when inflating from XML; it repeats the same lookups, so any change to the
     * view ids must be made in both constructors.
     */
    public RecommendFastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_fast_layout, this, true);
        coverView = (ImageView) findViewById(R.id.fast_cover);
        titleView = (TextView) findViewById(R.id.fast_title);
        updateView = (TextView) findViewById(R.id.fast_update);
        typeView = (TextView) findViewById(R.id.fast_type);
        contentView = (TextView) findViewById(R.id.fast_content);
        topIcon = (ImageView) findViewById(R.id.fast_top_icon);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the touched view handle the event as usual.
        return false;
    }
}
