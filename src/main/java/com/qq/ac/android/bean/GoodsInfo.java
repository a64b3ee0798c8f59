package com.qq.ac.android.bean;

import java.io.Serializable;

/**
 * One item of an order (goods_info in FillOrderResponse): its picture, title, price text and
 * count, read by the fill-order list.
 */
public class GoodsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String entity_img;
    public String title;
    public String price;
    public int count;
}
