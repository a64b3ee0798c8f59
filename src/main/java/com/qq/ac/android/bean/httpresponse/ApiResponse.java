/*
 * Abstract base for Gson-read JSON replies. It carries the error_code and msg values shared by its
 * subclasses, and its predicates compare the code with values that NetworkHelper supplies.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;

import app.network.NetworkHelper;

import java.io.Serializable;

@Deprecated
public abstract class ApiResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("error_code")
    private int errorCode;

    public String msg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * True when the error code is in the set NetworkHelper returns for expired logins; any code
     * outside that set gives false.
     */
    public boolean isLoginStateExpired() {
        return NetworkHelper.getLoginExpireCodes().contains(errorCode);
    }

    public boolean isSuccess() {
        return errorCode == NetworkHelper.getRequestTimeout();
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

}
