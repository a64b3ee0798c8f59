/*
 * Shakes the view horizontally over mDuration and ends at its original position.
 */
package com.qq.ac.android.view.fragment.dialogEffects;

import android.animation.ObjectAnimator;
import android.view.View;

public class Shake extends BaseEffects {

	@Override
	protected void setupAnimation(View view) {
		// Each number is a translationX value in pixels, reached at equal time steps. The view
		// swings between about 0 and ±25 pixels, then ends at 0.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "translationX", 0, 0.1F, -25, 0.26F, 25, 0.42F, -25, 0.58F, 25, 0.74F, -25, 0.9F, 1, 0).setDuration(mDuration)
		);
	}

}
