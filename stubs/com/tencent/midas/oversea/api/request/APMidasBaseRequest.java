package com.tencent.midas.oversea.api.request;

/**
 * Stand-in for the overseas payment SDK's order request (outside SDK, not served): the account,
 * session, offer, currency and country of one payment.
 */
public class APMidasBaseRequest {

    /** The payment channel and product the app asks for. */
    public static class MpInfo {
        public String payChannel;
        public String productid;
    }

    public final MpInfo mpInfo = new MpInfo();
    public String currency_type;
    public String country;

    private String offerId;
    private String openId;
    private String openKey;
    private String sessionId;
    private String sessionType;
    private String zoneId;
    private String pf;
    private String pfKey;
    private int resId;

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOpenKey(String openKey) {
        this.openKey = openKey;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public void setPfKey(String pfKey) {
        this.pfKey = pfKey;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
