package com.tencent.falco.base.libapi.channel.helper;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.protobuf.getBalanceSvr.nano.GetBalanceRsp;

/**
 * Stand-in for the live SDK's request over its long connection (outside SDK, not served): a command
 * and sub-command, an answer callback and the request's bytes. No live server is here, so a sent
 * task is answered on the main thread with an error (not a time-out); only the balance query (command
 * 1537) is answered, as a billing service's stand-in answers: no balance.
 */
public class CsTask {
    public static final int NO_SERVER = -1;
    static final int BALANCE_CMD = 1537;

    private int cmd;
    private int subCmd;
    private ChannelCallback callback;

    public CsTask cmd(int cmd, int subCmd) {
        this.cmd = cmd;
        this.subCmd = subCmd;
        return this;
    }

    public CsTask callback(ChannelCallback callback) {
        this.callback = callback;
        return this;
    }

    public void send(byte[] data) {
        final ChannelCallback cb = callback;
        if (cb == null) {
            return;
        }
        if (cmd == BALANCE_CMD) {
            final byte[] noBalance = MessageNano.toByteArray(new GetBalanceRsp());
            new Handler(Looper.getMainLooper()).post(() -> cb.onRecv(noBalance));
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                cb.onError(false, NO_SERVER, "no live server for command " + cmd + "/" + subCmd));
    }
}
