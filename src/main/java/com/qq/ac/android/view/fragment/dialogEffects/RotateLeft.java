/*
 * Entrance effect that swings the view about its vertical axis from edge-on while it slides in
 * from 300 pixels left and fades in.
 */
package com.qq.ac.android.view.fragment.dialogEffects;

import android.animation.ObjectAnimator;
import android.view.View;

public class RotateLeft extends BaseEffects {

	@Override
	protected void setupAnimation(View view) {
		// rotationY starts at 90, so the view begins edge-on. The fade lasts 1.5 times mDuration.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "rotationY", 90,0).setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "translationX", -300,0).setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration*3/2)						
						);
	}

}
