package com.qq.ac.android.view.fragment.dialogEffects;

import android.animation.ObjectAnimator;
import android.view.View;

public class CenterOut extends BaseEffects {

	@Override
	protected void setupAnimation(View view) {
		// Grows from its centre to full size while fading in.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "scaleX", 0, 1).setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "scaleY", 0, 1).setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration)
						);
	}

}
