/*
 * Carries the chapter purchase reply, exposing only the buy_failed integer sent back by the
 * server.
 */
package com.qq.ac.android.http.api;

/**
 * 购买章节返回
 */
public class BuyChapterResponse extends ApiResponse{
    private static final long serialVersionUID = 1L;
    private int buy_failed;

    public int getBuy_failed() {
        return buy_failed;
    }
}
