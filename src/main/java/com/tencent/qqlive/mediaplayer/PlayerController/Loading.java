/*
 * Shows a centered buffering indicator built once in the constructor: a small spinner followed by
 * a single-line white label, with spacing scaled by Utils.sDensity. A separate helper returns a
 * rotation animation for callers to apply.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class Loading extends FrameLayout {
	private Context mContext;

	public Loading(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}
	
	/**
	 * The row is centered horizontally and vertically, and fills the frame. The 4 dp right margin
	 * separates the spinner from the label, and the label ellipsizes at the end rather than
	 * wrapping.
	 */
	private void initView(){
		LinearLayout l = new LinearLayout(mContext);
		l.setGravity(Gravity.CENTER);
		l.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout.LayoutParams leftparm = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		ProgressBar progress = new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall);
		leftparm.gravity = Gravity.CENTER;
		leftparm.rightMargin = (int )(4*Utils.sDensity);
		
		l.addView(progress,leftparm);
		
		TextView tv = new TextView(mContext);
		TextView tv2 = new TextView(mContext);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv.setText("正在缓冲...");
		lp1.gravity = Gravity.CENTER;
		tv.setEllipsize(TruncateAt.END);
		// The 5 dp top padding shifts the text down to line up with the spinner.
		tv.setPadding(0, (int)(5*Utils.sDensity), 0, 0);
		tv.setSingleLine();
		tv.setTextSize(14);
		tv.setTextColor(Color.WHITE);
		
		l.addView(tv,lp1);

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv2.setText("正在缓冲...");
		lp2.gravity = Gravity.CENTER;
		lp2.topMargin = (int)(3 * Utils.sDensity);
		tv2.setEllipsize(TruncateAt.END);
		tv2.setPadding(0, (int)(5*Utils.sDensity), 0, 0);
		tv2.setShadowLayer(1, 2, 2,Color.rgb(255 ,0 , 0));
		tv2.setSingleLine();
		tv2.setTextSize(14);
	    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		addView(l, lp);
	}

	/**
	 * Returns a new, unstarted animation each call; the caller must attach it to a view and start
	 * it. The rotation slows toward the end.
	 */
	public RotateAnimation getRotateAnimation() {      

		 // 旋转动画效果从0形态到360形态,0.5,0.5是按照自身中心旋转     
		 RotateAnimation mRotateAnimation = new RotateAnimation(0, 360,      Animation.RELATIVE_TO_SELF,    0.5f, Animation.RELATIVE_TO_SELF,    0.5f);        
		 mRotateAnimation.setInterpolator(new DecelerateInterpolator());        
		 // 旋转动画持续时间        
		 mRotateAnimation.setDuration(1000);    
		 return mRotateAnimation;
	} 
}
