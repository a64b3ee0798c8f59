/*
 * Holds the keyword list from the reply; the getter returns it as it is, or null when the reply
 * had none.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.KeyWord;

import java.util.ArrayList;

/**
 * 关键字信息返回体
 */
public class KeyWordResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;
    private ArrayList<KeyWord> data;

    public ArrayList<KeyWord> getList() {
        return data;
    }
}
