/*
 * Entrance effect that flips the view about its horizontal axis from edge-on while it rises 300
 * pixels into place and fades in.
 */
package com.qq.ac.android.view.fragment.dialogEffects;

import android.animation.ObjectAnimator;
import android.view.View;

public class RotateBottom extends BaseEffects {

	@Override
	protected void setupAnimation(View view) {
		// rotationX starts at 90, so the view begins edge-on. The fade lasts 1.5 times mDuration,
		// so it ends after the motion.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "rotationX", 90,0).setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "translationY", 300,0).setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration*3/2)						
						);
	}

}
