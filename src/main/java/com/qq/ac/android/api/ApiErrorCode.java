package com.qq.ac.android.api;

/**
 * Error codes of the API: NO_ERROR is the server's code for a successful answer, GSON_ERROR the
 * client's code for an answer that does not parse.
 */
public enum ApiErrorCode {
  NO_ERROR(2),
  GSON_ERROR(-1);

  private final int errorCode;

  ApiErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
