/*
 * Fades the view in from fully transparent to opaque over mDuration.
 */
package com.qq.ac.android.view.fragment.dialogEffects;

import android.animation.ObjectAnimator;
import android.view.View;

public class Fadein extends BaseEffects {

	@Override
	protected void setupAnimation(View view) {
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration)
						);
	}

}
