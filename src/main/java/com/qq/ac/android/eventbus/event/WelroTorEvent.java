package com.qq.ac.android.eventbus.event;

/**
 * Posted when a WelroTor purchase flow reports back. source tells where it came from (the page or
 * request that started it, or the payment result); extra is the second value the poster gives
 * with it. Either may be null. Without an equals override, two instances are never equal.
 */
public final class WelroTorEvent {
    private final Integer source;
    private final Integer extra;

    public WelroTorEvent(Integer source, Integer extra) {
        this.source = source;
        this.extra = extra;
    }

    public Integer getSource() {
        return source;
    }

    public String info() {
        return "source=" + source + ", extra=" + extra;
    }
}
