/*
 * Paged response whose data is a list of ComicTopic, returned directly by getComicTopic.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.api.data.ComicTopic;

import java.util.List;

/**
 * 首页推荐返回
 *
 */
public class HomeTopicListResponse extends BasePageApiResponse {
    private static final long serialVersionUID = 1L;
    private List<ComicTopic> data;
    
    public List<ComicTopic> getComicTopic(){
        return data;
    }
}
