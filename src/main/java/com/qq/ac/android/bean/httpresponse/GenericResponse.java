package com.qq.ac.android.bean.httpresponse;

/**
 * A server answer whose "data" is one value of the type that the caller's TypeToken names.
 */
public class GenericResponse<T> extends ApiResponse {
    private static final long serialVersionUID = 1L;

    private T data;

    public T getData() {
        return data;
    }
}
