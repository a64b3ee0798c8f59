/*
 * Comic purchase result; it carries only the inherited error code.
 */
package com.qq.ac.android.api;

/**
 * 漫画订阅返回结果
 * 
 */
public class BuyComicResponse extends ApiResponse {
  private static final long serialVersionUID = 1L;
}
