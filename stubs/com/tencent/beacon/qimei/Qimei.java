package com.tencent.beacon.qimei;

/**
 * Stand-in for the Beacon analytics SDK's device id pair (outside SDK, not served).
 */
public final class Qimei {
    private final String qimeiOld;
    private final String qimeiNew;

    public Qimei(String qimeiOld, String qimeiNew) {
        this.qimeiOld = qimeiOld;
        this.qimeiNew = qimeiNew;
    }

    public String getQimeiOld() {
        return qimeiOld;
    }

    public String getQimeiNew() {
        return qimeiNew;
    }
}
