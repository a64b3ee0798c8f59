package com.qq.ac.android.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A server answer: its error code, message and data. isCachedData marks an answer
 * read from the cache, isSameContent one whose content equals the cached copy.
 */
public class Response<T> implements Serializable {

    @SerializedName("error_code")
    private int errorCode;

    private String msg;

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
