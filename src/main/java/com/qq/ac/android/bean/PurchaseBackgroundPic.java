/*
 * Describes a purchase background image by its width, height and url.
 */
package com.qq.ac.android.bean;

public class PurchaseBackgroundPic {
    public int width;
    public int height;
    public String url;
}
