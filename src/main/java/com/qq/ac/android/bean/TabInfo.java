/*
 * Serializable tab descriptor holding a type, a title and an icon.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class TabInfo implements Serializable {
    public String type;	// 类型
    public String title;	// 标题
    public String pic;	// 图标
}
