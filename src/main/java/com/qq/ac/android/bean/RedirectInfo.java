/*
 * Holds a redirect's target, type, source position and tips title.
 */
package com.qq.ac.android.bean;

/**
 * 类功能：本类主要记录跳转数据
 */

public class RedirectInfo {

    public String targetId;
    public String targetName;
    public int targetType; // 目标类型
    public int posType;//跳转来源
    public String tipsName; //跳转提示标题
}
