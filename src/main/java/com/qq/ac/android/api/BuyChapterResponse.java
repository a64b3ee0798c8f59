/*
 * Chapter purchase result; it adds the server's buy_failed integer to the inherited error code.
 */
package com.qq.ac.android.api;

/**
 * 订阅章节返回结果
 * 
 */
public class BuyChapterResponse extends ApiResponse {
  private static final long serialVersionUID = 1L;
  private int buy_failed;

  public int getBuy_failed() {
    return buy_failed;
  }
}
