package com.qq.ac.android.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The server's answer to a request: its error code, its message and the data of type T.
 * isCachedData marks an answer read back from the cache; isSameContent one whose content equals
 * the one last stored under the same request.
 */
public class Response<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private T data;

    private transient boolean isCachedData;

    private transient boolean isSameContent;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isCachedData() {
        return isCachedData;
    }

    public void setCachedData(boolean cachedData) {
        isCachedData = cachedData;
    }

    public boolean isSameContent() {
        return isSameContent;
    }

    public void setSameContent(boolean sameContent) {
        isSameContent = sameContent;
    }
}
