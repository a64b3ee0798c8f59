package com.tencent.qimei.sdk;

/**
 * Stand-in for the Qimei device-id SDK's id pair (outside SDK, no registry serves it): the 16- and
 * 36-character forms of the device id.
 */
public final class Qimei {
    private final String qimei16;
    private final String qimei36;

    public Qimei(String qimei16, String qimei36) {
        this.qimei16 = qimei16 == null ? "" : qimei16;
        this.qimei36 = qimei36 == null ? "" : qimei36;
    }

    public String getQimei16() {
        return qimei16;
    }

    public String getQimei36() {
        return qimei36;
    }

    public boolean isEmpty() {
        return qimei16.isEmpty() && qimei36.isEmpty();
    }
}
