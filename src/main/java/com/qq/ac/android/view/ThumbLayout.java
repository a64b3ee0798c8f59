/*
 * A RelativeLayout that inflates thumb_item_layout into itself and exposes its root, thumbnail and
 * border views as public fields for callers to change directly.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qq.ac.android.R;

public class ThumbLayout extends RelativeLayout {
	public RelativeLayout rootLayout;
	public ImageView thumbImage;
	public ImageView borderImage;
	public ThumbLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Inflating with attachToRoot true makes the layout's views children of this view, so the
		// findViewById lookups below can find them; every constructor repeats the same steps.
		LayoutInflater.from(context).inflate(R.layout.thumb_item_layout, this,
				true);
		rootLayout = (RelativeLayout) findViewById(R.id.rl);
		thumbImage = (ImageView) findViewById(R.id.thumb_img);
		borderImage = (ImageView) findViewById(R.id.thumb_border);
	}

	public ThumbLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.thumb_item_layout, this,
				true);
		rootLayout = (RelativeLayout) findViewById(R.id.rl);
		thumbImage = (ImageView) findViewById(R.id.thumb_img);
		borderImage = (ImageView) findViewById(R.id.thumb_border);
	}

	public ThumbLayout(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.thumb_item_layout, this,
				true);
		rootLayout = (RelativeLayout) findViewById(R.id.rl);
		thumbImage = (ImageView) findViewById(R.id.thumb_img);
		borderImage = (ImageView) findViewById(R.id.thumb_border);
	}

}
