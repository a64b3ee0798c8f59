/*
 * Entrance effect that spins the view three full turns back to upright while it grows from a tenth
 * of its size and fades in.
 */
package com.qq.ac.android.view.fragment.dialogEffects;

import android.animation.ObjectAnimator;
import android.view.View;

public class NewsPaper extends BaseEffects {

	@Override
	protected void setupAnimation(View view) {
		// The rotation keyframes are evenly spaced in time, so each 360-degree turn takes a third
		// of mDuration. The fade lasts 1.5 times as long.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "rotation", 1080, 720, 360, 0)
						.setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration * 3 / 2),
				ObjectAnimator.ofFloat(view, "scaleX", 0.1f, 0.5f, 1).setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "scaleY", 0.1f, 0.5f, 1).setDuration(mDuration)						
						);
	}

}
