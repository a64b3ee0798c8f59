package com.qq.ac.android.live.followprompt;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * The room's bottom prompt bar: shows the follow or fan-club prompt for the anchor and tells its
 * listener of a tap on the anchor or on the button.
 */
public interface BottomPromptComponent extends UIOuter {
    void setOnElementClickListener(OnElementClickListener listener);

    void showPrompt(PromptType promptType, String anchorIcon, String anchorName);

    void hidePrompt();

    interface OnElementClickListener {
        void onAnchorClick();

        void onButtonClick(PromptType promptType);
    }
}
