/*
 * Exit effect that slides the view right by its own full width over mDuration.
 */
package com.qq.ac.android.view.fragment.dialogEffects;

import android.animation.ObjectAnimator;
import android.view.View;

public class GuideOutToRight extends BaseEffects {

	@Override
	protected void setupAnimation(View view) {
		// The width is read at setup time, so a view with width 0 stays in place.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "translationX",0, view.getWidth())
						.setDuration(mDuration)

		);
	}

}
