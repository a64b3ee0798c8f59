package com.qq.ac.android.live.eventbus;

/**
 * Activity业务事件
 */
public final class CloseWebDialogEvent {

}
