package com.qq.ac.android.bean.httpresponse;

/**
 * An API answer whose data is one object of the type the caller's TypeToken names.
 */
public class GenericResponse<T> extends ApiResponse {
    private static final long serialVersionUID = 1L;

    private T data;

    public T getData() {
        return data;
    }
}
