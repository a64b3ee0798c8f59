/*
 * Gson-mapped placement info: a numeric style and the ad position id read from module_adpos.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 一些展位基本信息
 */
public class Basic {
    public int style;

    /**
     * 如果是广点通广告返回的广告位id
     */
    @SerializedName("module_adpos")
    public String moduleAdpos;
}
