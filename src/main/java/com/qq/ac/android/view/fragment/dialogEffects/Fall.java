/*
 * Entrance effect that shrinks the view from double size, through 1.5, to normal while fading it
 * in.
 */
package com.qq.ac.android.view.fragment.dialogEffects;

import android.animation.ObjectAnimator;
import android.view.View;

public class Fall extends BaseEffects {

	@Override
	protected void setupAnimation(View view) {
		// The fade lasts 1.5 times mDuration, so it ends after the scaling. For example, mDuration
		// 300 gives a 450 fade.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "scaleX", 2, (float) 1.5, 1)
						.setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "scaleY", 2, (float) 1.5, 1)
						.setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration * 3 / 2)						
						);
	}

}
