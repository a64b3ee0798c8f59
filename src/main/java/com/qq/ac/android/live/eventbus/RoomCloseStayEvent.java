package com.qq.ac.android.live.eventbus;

/**
 * 主播关播
 */
public final class RoomCloseStayEvent {

}
