package com.tencent.falco.base.libapi.channel.helper;

import com.tencent.falco.base.libapi.channel.PushCallback;

/**
 * Stand-in for the live SDK's room push receiver (outside SDK, not served): it listens to one push
 * command until it is let go. No live server pushes anything here; the
 * room push service hands on the pushes made for debugging.
 */
public class PushReceiver {
    private int cmd;
    private PushCallback callback;

    public PushReceiver init(int cmd, PushCallback callback) {
        this.cmd = cmd;
        this.callback = callback;
        return this;
    }

    public void unInit() {
        callback = null;
    }

    public int getPushCmd() {
        return cmd;
    }

    public PushCallback getPushCallback() {
        return callback;
    }
}
