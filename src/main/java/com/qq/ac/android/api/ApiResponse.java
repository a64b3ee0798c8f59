/*
 * Common base for API results: it holds the server error_code and counts a response as successful
 * only when that code equals the code of ApiErrorCode.NO_ERROR.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.request.Response;

import java.io.Serializable;

/**
 * 接口返回数据基类
 * 
 */
public abstract class ApiResponse implements Response, Serializable {
  private static final long serialVersionUID = 1L;
  private int error_code;

  public int getErrorCode() {
    return error_code;
  }

  public boolean isSuccess() {
    return error_code == ApiErrorCode.NO_ERROR.getErrorCode();
  }
}
