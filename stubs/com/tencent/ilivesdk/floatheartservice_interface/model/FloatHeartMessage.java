package com.tencent.ilivesdk.floatheartservice_interface.model;

/** Stand-in for the live SDK's float heart message (outside SDK, not served): a heart's kind and count. */
public class FloatHeartMessage {
    public int floatHeartType;
    public int floatHeartCount;
}
