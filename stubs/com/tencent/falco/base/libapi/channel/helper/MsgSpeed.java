package com.tencent.falco.base.libapi.channel.helper;

/** Stand-in for the live SDK's pace of a room push (outside SDK, not served): at a steady pace or not. */
public enum MsgSpeed {
    CONST, NON_CONST
}
