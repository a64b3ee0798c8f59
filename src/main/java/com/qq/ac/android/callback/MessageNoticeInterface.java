/*
 * Callback that delivers an unread message count through getUnReadFlag.
 */
package com.qq.ac.android.callback;

public interface MessageNoticeInterface {
    public void getUnReadFlag(int count);
}
