package com.qq.ac.android.live.request.bean;

/**
 * What a live recharge pays for: the payment's offer id, the count and the platform string that
 * the payment SDK is given.
 */
public final class PayConf {
    private String offerId;
    private int count;
    private String pf;

    public final String getOfferId() {
        return offerId;
    }

    public final int getCount() {
        return count;
    }

    public final String getPf() {
        return pf;
    }
}
