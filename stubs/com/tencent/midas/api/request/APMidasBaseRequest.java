package com.tencent.midas.api.request;

/**
 * Stand-in for the payment SDK's order request (outside SDK, not served): the account, session,
 * offer and amount of one payment.
 */
public class APMidasBaseRequest {

    /** The payment channel and product the app asks for. */
    public static class MpInfo {
        public String payChannel;
        public String productid;
    }

    public final MpInfo mpInfo = new MpInfo();
    public String reserv;

    private String offerId;
    private String openId;
    private String openKey;
    private String sessionId;
    private String sessionType;
    private String pf;
    private String pfKey;
    private String zoneId;
    private String acctType;
    private String saveValue;
    private boolean isCanChange;
    private int resId;

    public String getOfferId() {
        return offerId;
    }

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

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public void setPfKey(String pfKey) {
        this.pfKey = pfKey;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setAcctType(String acctType) {
        this.acctType = acctType;
    }

    public void setSaveValue(String saveValue) {
        this.saveValue = saveValue;
    }

    public void setIsCanChange(boolean canChange) {
        this.isCanChange = canChange;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setReserv(String reserv) {
        this.reserv = reserv;
    }
}
