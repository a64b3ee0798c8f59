package com.tencent.midas.oversea.api;

/**
 * Stand-in for the overseas payment SDK's response, which no registry serves: the result of one
 * payment as the app's callbacks read it (resultCode 0 is success).
 */
public class APMidasResponse {
    public int resultCode;
    public String resultMsg;
}
