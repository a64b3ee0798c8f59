package com.tencent.midas.api;

/**
 * Stand-in for the payment SDK's response, which no registry serves: the result of one payment
 * as the app's callbacks read it (resultCode 0 is success).
 */
public class APMidasResponse {
    public int resultCode;
    public String resultMsg;
    public int payState;
}
