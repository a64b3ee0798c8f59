package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common;

import android.os.IBinder;
import android.os.Message;

import java.util.Objects;

/**
 * Stand-in for the stability guard's record of a message found in the main queue at startup (part
 * of the SDK kept in the tree): the message and, for service messages, the service's token. Two
 * records with a token are equal when their tokens are (one service's messages); without a token,
 * when they hold the same message.
 */
public class StartupMessage {
    private final IBinder token;
    private final Message msg;

    public StartupMessage(Message msg) {
        this(null, msg);
    }

    public StartupMessage(IBinder token, Message msg) {
        this.token = token;
        this.msg = msg;
    }

    public IBinder getToken() {
        return token;
    }

    public Message getMsg() {
        return msg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StartupMessage)) {
            return false;
        }
        StartupMessage other = (StartupMessage) o;
        return token != null ? token.equals(other.token) : other.token == null && msg == other.msg;
    }

    @Override
    public int hashCode() {
        return token != null ? token.hashCode() : Objects.hashCode(msg);
    }
}
