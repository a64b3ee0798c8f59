package com.qq.ac.android.bean;

public class PrizesInfo {
    /**
     * type is a string code, not an int, even though its listed values are numbers.
     */
    public String type; // 异型红包类型 1 圈子, 2 VIP, 3 动漫豆, 4 阅读券
    public int count; // 奖品数量
    public String desc; // 奖品名称
}
