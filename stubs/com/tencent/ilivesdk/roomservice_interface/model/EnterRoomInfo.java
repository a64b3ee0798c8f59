package com.tencent.ilivesdk.roomservice_interface.model;

/**
 * Stand-in for the live SDK's enter-room request (outside SDK, not served), handed on whole by the
 * room sessions.
 */
public class EnterRoomInfo {
}
