package com.tencent.falco.base.libapi.channel.helper;

/** Stand-in for the live SDK's details of a room push (outside SDK, not served); the callers only hand it on. */
public class MsgExtInfo {
}
