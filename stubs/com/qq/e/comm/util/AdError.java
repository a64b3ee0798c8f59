package com.qq.e.comm.util;

/**
 * Stand-in for the ad SDK's error (outside SDK, not served): a code and a message.
 */
public class AdError {
    /** The code the stand-ins give: no ad network runs here, so there is never an ad. */
    public static final int NO_AD = 5004;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public static AdError noAd() {
        return new AdError(NO_AD, "no ad network");
    }
}
