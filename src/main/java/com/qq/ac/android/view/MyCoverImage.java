/*
 * A compound cover view. Each constructor inflates view_cover_layout into this LinearLayout. It
 * keeps the cover image, first-publish image, title and description views in public fields for
 * callers to fill.
 */
package com.qq.ac.android.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;

public class MyCoverImage extends LinearLayout {

    public ImageView cover;
    public TextView title = null;
    public TextView description = null;
    public ImageView first_publish = null;

    public MyCoverImage(Context context) {
        super(context);
        // attachToRoot true makes the inflated views children of this layout, so the findViewById
        // calls below can find them. All three constructors repeat this same setup.
        LayoutInflater.from(context).inflate(R.layout.view_cover_layout, this,true);
        cover = (ImageView) findViewById(R.id.cover_img);
        first_publish = (ImageView) findViewById(R.id.first_publish);
        title = (TextView) findViewById(R.id.cover_title);
        description = (TextView) findViewById(R.id.cover_description);
    }

    /**
     * LayoutInflater uses this two-argument constructor when the view is declared in XML.
     */
    public MyCoverImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_cover_layout, this,true);
        cover = (ImageView) findViewById(R.id.cover_img);
        first_publish = (ImageView) findViewById(R.id.first_publish);
        title = (TextView) findViewById(R.id.cover_title);
        description = (TextView) findViewById(R.id.cover_description);
    }

    /**
     * TargetApi only tells lint the three-argument super constructor is acceptable. It adds no
     * runtime version check.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MyCoverImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_cover_layout, this,true);
        cover = (ImageView) findViewById(R.id.cover_img);
        first_publish = (ImageView) findViewById(R.id.first_publish);
        title = (TextView) findViewById(R.id.cover_title);
        description = (TextView) findViewById(R.id.cover_description);
    }
}
