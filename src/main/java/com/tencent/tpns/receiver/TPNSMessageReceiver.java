package com.tencent.tpns.receiver;

/**
 * The push message receiver's record of the last opened push message: its id, or -1 when there is
 * none. PushMessageActivity adds it to the deep-link report as msg_id and resets it to -1.
 */
public class TPNSMessageReceiver {
    public static volatile long msgID = -1L;
}
