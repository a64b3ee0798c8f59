/*
 * Outer interface of the anchor follow prompt. Callers set a listener for follow and close clicks,
 * then show the prompt with an anchor's name and logo or dismiss it.
 */
package com.qq.ac.android.live.followprompt;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * Description: 主播关注弹窗组件Outer接口。
 */
public interface FollowPromptComponent extends UIOuter {
    interface OnElementClickListener {
        void onFollowClick();

        void onCloseClick();
    }

    /**
     * Description: 设置事件监听。
     */
    void setElementClickListener(OnElementClickListener listener);

    void showPrompt(String anchorName, String anchorLogo);

    void dismissPrompt();
}
