package com.tencent.ilivesdk.roomservice_interface.model;

/** Stand-in for the live SDK's video states of a room (outside SDK, not served): the states the callers test. */
public enum LiveVideoStatus {
    Unknown, Stop, Pause
}
