/*
 * Consumption-record reply that adds no fields to BasePageApiResponse.
 */
package com.qq.ac.android.http.api;

/**
 * 消费记录
 */
public class BuyComicBookResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;
}
