package com.qq.ac.android.view.fragment.dialogEffects;

import android.animation.ObjectAnimator;
import android.view.View;

public class SlideBottom extends BaseEffects {

	@Override
	protected void setupAnimation(View view) {
		// Comes up from one view height below its place while fading in.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0).setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration * 3 / 2)
						);
	}

}
