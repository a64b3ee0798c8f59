/*
 * Serializable wrapper whose getList and setList read and replace the picture list field named
 * data, which stays null until set.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.List;

public class PictureList implements Serializable {
    private static final long serialVersionUID = 1L;    // 代表序列化类的修改版本号,用于保持序列化版本的兼容性
    private List<Picture> data;

    public List<Picture> getList() {
        return data;
    }

    public void setList(List<Picture> data) {
        this.data = data;
    }
}
