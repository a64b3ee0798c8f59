/*
 * A serializable record of a novel illustration: its width and height, a position value, its URL,
 * and float x and y coordinates. All are public mutable fields, and only the URL has a getter.
 */
package com.qq.ac.android.readengine.widget.page;

import java.io.Serializable;

/**
 * 小说插图实体
 */
public class NovelImage implements Serializable {
    public int height;                          // 高
    public int position;                        // 图片位置
    public String url;                          // 图片Url
    public int width;                           // 宽
    public float x;                             // X坐标
    public float y;                             // Y坐标
    public String getUrl() {
        return url;
    }
}
