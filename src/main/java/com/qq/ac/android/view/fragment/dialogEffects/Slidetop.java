package com.qq.ac.android.view.fragment.dialogEffects;

import android.animation.ObjectAnimator;
import android.view.View;

public class Slidetop extends BaseEffects {

	@Override
	protected void setupAnimation(View view) {
		// Comes down from one view height above its place while fading in.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "translationY", -view.getHeight(), 0).setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration * 3 / 2)
						);
	}

}
