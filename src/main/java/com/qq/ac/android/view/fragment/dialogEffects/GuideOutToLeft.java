/*
 * Exit effect that slides the view left by its own full width over mDuration.
 */
package com.qq.ac.android.view.fragment.dialogEffects;

import android.animation.ObjectAnimator;
import android.view.View;

public class GuideOutToLeft extends BaseEffects {

	@Override
	protected void setupAnimation(View view) {
		// The width is read when setup runs, so a view with width 0 does not move.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "translationX", 0,
						-view.getWidth()).setDuration(mDuration)

		);
	}

}
