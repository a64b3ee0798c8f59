package com.qq.ac.android.eventbus.event;

/**
 * 进入福利页面的Event
 */


public final class WelfareEnterEvent {
}
