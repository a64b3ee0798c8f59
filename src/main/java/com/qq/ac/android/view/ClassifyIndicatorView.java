/*
 * Plays a PAG animation loaded from the bundled asset pag/classify/indicator.pag, which every
 * constructor loads before anything can call play.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selvenor.common.pag.PAGAnimationView;

public class ClassifyIndicatorView extends PAGAnimationView  {
    public ClassifyIndicatorView(Context context) {
        super(context);
        loadIndicatorFile();
    }

    private void loadIndicatorFile() {
        setFile(getContext().getAssets(), "pag/classify/indicator.pag");
    }

    /**
     * Rewinds to progress 0 and sets a repeat count of 1 before playing, so each call restarts the
     * animation from the beginning.
     */
    public void playIndicator() {
        setRepeatCount(1);
        setProgress(0);
        play();
    }

    public ClassifyIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadIndicatorFile();
    }

    public ClassifyIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadIndicatorFile();
    }
}
