/*
 * Event announcing a room exit, with an error code and whether the exit should be followed by
 * re-entering. The no-argument form leaves isExitAndEnter false and errorCode 0.
 */
package com.tencent.event;

public class MediaExitRoomEvent {

    public boolean isExitAndEnter = false;// 是否要退出并重新进入
    public long errorCode; // 错误码

    public MediaExitRoomEvent() {
    }

    public MediaExitRoomEvent(boolean isExitAndEnter, long errorCode) {
	this.isExitAndEnter = isExitAndEnter;
	this.errorCode = errorCode;
    }

    @Override
    public String toString() {
	return "MediaExitRoomEvent{" +
		"isExitAndEnter=" + isExitAndEnter +
		", errorCode=" + errorCode +
		'}';
    }
}
