package com.tencent.qcloud.tuicore.interfaces;

/**
 * Stand-in for the chat UI kit core's login options (outside code, not served): the SDK log level.
 */
public class TUILoginConfig {
    private int logLevel;

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
