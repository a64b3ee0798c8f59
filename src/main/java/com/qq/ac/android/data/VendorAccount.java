/*
 * Holds one third-party account binding: the vendor, the tokens with their bind time and expiry,
 * an open id/key pair, and an optional vendor id and name. The constructor is private, so
 * instances come only from the sina() and qq() factories, and tokens are attached afterwards
 * through setAuthToken. Equality and hashing use the vendor, both tokens, bindTime and
 * expiredInSecond; openId, openKey, vendorId and name are ignored.
 */
package com.qq.ac.android.data;

import com.google.common.base.Objects;

import java.io.Serializable;

public class VendorAccount implements Serializable {

    private static final long serialVersionUID = 1L;

    public static enum Vendor {
        SINA
        , QQ
    }

    private Vendor vendor;
    private String authToken;
    private String refreshToken;
    /**
     * Milliseconds since the epoch, taken from System.currentTimeMillis in setAuthToken.
     */
    private long bindTime;
    /**
     * Stored as the caller passes it; no code here combines it with bindTime, which is in
     * milliseconds.
     */
    private long expiredInSecond;

    private VendorAccount(Vendor vendor) {
        this.vendor = vendor;
    }

    /**
     * sina() leaves openId and openKey null; only qq() sets them.
     */
    public static VendorAccount sina() {
        return new VendorAccount(Vendor.SINA);
    }

    public static VendorAccount qq(String openId, String openKey) {
        VendorAccount vendorAccount = new VendorAccount(Vendor.QQ);
        vendorAccount.openId = openId;
        vendorAccount.openKey = openKey;
        return vendorAccount;
    }

    /**
     * Replaces all three token fields together and resets bindTime to now, so calling it again
     * changes the results of equals and hashCode even with identical tokens.
     */
    public void setAuthToken(String authToken, String refreshToken, long expiredInSecond) {
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.expiredInSecond = expiredInSecond;
        bindTime = System.currentTimeMillis();
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a VendorAccount.
     * Fields are compared null-safely through Guava, with the primitives boxed first.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null && getClass().equals(obj.getClass())) {
            VendorAccount that = (VendorAccount) obj;
            result = Objects.equal(this.vendor, that.vendor) &&
                    Objects.equal(this.authToken, that.authToken) &&
                    Objects.equal(this.bindTime, that.bindTime) &&
                    Objects.equal(this.expiredInSecond, that.expiredInSecond) &&
                    Objects.equal(this.refreshToken, that.refreshToken);
        }
        return result;
    }

    /**
     * Hashes the same five fields that equals compares, so equal accounts hash equally.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(vendor, authToken, bindTime, expiredInSecond, refreshToken);
    }

    public String getAuthToken() {
        return authToken;
    }

    public long getBindTime() {
        return bindTime;
    }

    public long getExpiredInSecond() {
        return expiredInSecond;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Vendor getVendor() {
        return vendor;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOpenKey() {
        return openKey;
    }

    private String openId;
    private String openKey;

    /**
     * Prints vendor, both tokens and bindTime; expiry, openId, openKey, vendorId and name are left
     * out.
     */
    @Override
    public String toString() {
        return com.google.common.base.MoreObjects.toStringHelper(this)
                .add("vendor", vendor)
                .add("authToken", authToken)
                .add("refreshToken", refreshToken)
                .add("bindTime", bindTime)
                .toString();
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    private String vendorId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;
}
