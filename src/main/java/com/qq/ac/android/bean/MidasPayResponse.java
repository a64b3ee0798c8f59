/*
 * Holds a payment result code and message; build sets both and returns this same object for
 * chaining.
 */
package com.qq.ac.android.bean;

public class MidasPayResponse {

    public int resultCode;
    public String resultMsg;

    public MidasPayResponse build(int resultCode, String resultMsg) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        return this;
    }
}
