/*
 * Callback that receives the notification count and the comment count together in one call.
 */
package com.qq.ac.android.view.interfacev;

public interface IMessageCount {

    void onShowMessageCount(int notifyCount, int commentCount);
}
