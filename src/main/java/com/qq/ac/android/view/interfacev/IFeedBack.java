/*
 * Feedback callbacks: the feedback was sent, or the result was empty.
 */
package com.qq.ac.android.view.interfacev;

public interface IFeedBack extends IView {
    /**
     * 反馈发送成功
     */
    void onFeedBackSent();

    void onFeedBackEmpty();

}
