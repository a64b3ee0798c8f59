/*
 * ApiResponse carrying a top-level count and a conf list of MTInfo entries, each with a count,
 * price, productId and subTitle.
 */
package com.qq.ac.android.bean.httpresponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取android端月票充值列表
 */
public class GetMTInfoResponse extends ApiResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public int mtNum; // 用户当前月票数量
    public ArrayList<MTInfo> conf;

    public class MTInfo implements Serializable {
        /**
         * Per-entry count, separate from the outer mtNum field of the same name.
         */
        public int mtNum;
        public int price;
        public String productId;
        public String subTitle;
    }
}
