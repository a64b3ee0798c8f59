/*
 * Pairs the classification list with the ranking list; the getters return the fields themselves,
 * which stay null when absent from the response.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 进行请求排行榜list 接口返回的数据类型
 */
public class ComicRankClass implements Serializable {

    private static final long serialVersionUID = 1L;
    
    public ArrayList<ComicClass> classify;

    public ArrayList<ComicRank> rank;

    public ArrayList<ComicClass> getClassify() {
        return classify;
    }

    public ArrayList<ComicRank> getRank() {
        return rank;
    }

}
