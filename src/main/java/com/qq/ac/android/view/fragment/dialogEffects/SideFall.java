/*
 * Entrance effect that shrinks the view from double size while it untilts from 25 degrees, slides
 * in from 80 pixels right and fades in.
 */
package com.qq.ac.android.view.fragment.dialogEffects;

import android.animation.ObjectAnimator;
import android.view.View;

public class SideFall extends BaseEffects {

	@Override
	protected void setupAnimation(View view) {
		// Every part except the fade takes mDuration, and scale passes 1.5 halfway through. The
		// fade takes 1.5 times as long. For example, mDuration 200 gives a 300 fade.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "scaleX", 2, (float) 1.5, 1)
						.setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "scaleY", 2, (float) 1.5, 1)
						.setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "rotation", 25,0).setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "translationX", 80,0).setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration * 3 / 2)						
						);
	}

}
