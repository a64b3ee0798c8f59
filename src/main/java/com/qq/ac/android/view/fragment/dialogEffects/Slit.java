/*
 * Entrance effect that turns the view about its vertical axis from edge-on while it grows from
 * nothing and fades in.
 */
package com.qq.ac.android.view.fragment.dialogEffects;

import android.animation.ObjectAnimator;
import android.view.View;

public class Slit extends BaseEffects {

	@Override
	protected void setupAnimation(View view) {
		// The five keyframes fall at quarter steps. Rotation holds near 88 degrees until halfway,
		// then turns to face forward. Scale reaches 0.9 by halfway, holds there, then ends at 1.
		// Alpha uses four keyframes at thirds of 1.5 times mDuration.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "rotationY", 90, 88,88,45,0)
						.setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "alpha", 0,(float)0.4,(float)0.8,1).setDuration(mDuration * 3 / 2),
				ObjectAnimator.ofFloat(view, "scaleX", 0, (float) 0.5, (float) 0.9,(float) 0.9, 1)
				.setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "scaleY", 0, (float) 0.5, (float) 0.9,(float) 0.9, 1)
				.setDuration(mDuration)					
						);
	}

}
