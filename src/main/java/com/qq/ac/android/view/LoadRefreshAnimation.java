/*
 * Shows a frame-animated loading image with a tip text, inflated from a layout and added to fill
 * this view. The animation drawable is put on the image's background whenever the view is made
 * visible or startAnimation is called. Hiding the view with GONE stops the animation and clears
 * the background, while stopAnimation stops it and swaps in another drawable.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;

public class LoadRefreshAnimation extends LinearLayout{
	LinearLayout main;
	ImageView imageView;
	TextView tipTxt;
	public LoadRefreshAnimation(Context context) {
		super(context);
		init(context);
	}
	
	public LoadRefreshAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		// Inflated with no parent, so the root's own layout parameters are not applied;
		// MATCH_PARENT parameters are supplied through addView below.
		main = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.page_fresh_animation, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		imageView = (ImageView) main
				.findViewById(R.id.loading_refresh_img);
		tipTxt = (TextView) main
				.findViewById(R.id.tip_txt);
		addView(main, params);
	}

	@Override
	public void setVisibility(int visibility) {
	
		AnimationDrawable animation;
		// GONE stops any running animation and clears the background; any other value installs the
		// animation drawable without starting it.
		if (visibility == View.GONE) {
			if(imageView.getBackground() instanceof AnimationDrawable){
				animation = (AnimationDrawable)imageView.getBackground();
				animation.stop();
			}
			this.setBackground(imageView,null);
		} else{
			this.setBackground(imageView,this.getResources().getDrawable(R.drawable.animation_loading_fresh));
		}
		
		// super is called only on a real change, but the background work above runs on every call.
		if (this.getVisibility() != visibility) {
			super.setVisibility(visibility);
		}
	}

	public void startAnimation() {
		this.setBackground(imageView,this.getResources().getDrawable(R.drawable.animation_loading_fresh));
		// The cast relies on the resource set just above being an AnimationDrawable; start is
		// skipped if it is already running.
		AnimationDrawable animation = (AnimationDrawable) imageView
				.getBackground();
		if (animation != null && !animation.isRunning()) {
			animation.start();

		}
	}
	public void stopAnimation() {
		AnimationDrawable animation;
		if(imageView != null){
			if(imageView.getBackground() instanceof AnimationDrawable){
				animation = (AnimationDrawable)imageView.getBackground();
				if(animation != null){
					animation.stop();
				} else{
					return;
				}
			}
			// Also runs when the background was not an animation, so the image always ends on this
			// drawable.
			this.setBackground(imageView,this.getResources().getDrawable(R.drawable.ticker_12));
		}
	}
	
	private void setBackground(ImageView imgView, Drawable drawable) {
		// View.setBackground exists only from API 16 (JELLY_BEAN); older versions fall back to
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			imgView.setBackground(drawable);
		} else {
			imgView.setBackgroundDrawable(drawable);
		}
	}
	
	public void setTextTips(String tips) {
		tipTxt.setText(tips);
	}
}
