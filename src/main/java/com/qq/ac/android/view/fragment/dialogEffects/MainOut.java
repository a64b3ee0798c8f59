/*
 * Exit effect that fades the view from fully opaque to fully transparent over mDuration.
 */
package com.qq.ac.android.view.fragment.dialogEffects;

import android.animation.ObjectAnimator;
import android.view.View;

public class MainOut extends BaseEffects {

	@Override
	protected void setupAnimation(View view) {
		// With a single animator, playing it sequentially is the same as playing it alone.
		getAnimatorSet().playSequentially(
				ObjectAnimator.ofFloat(view, "alpha", 1, 0)
						.setDuration(mDuration)						
						);
	}

}
