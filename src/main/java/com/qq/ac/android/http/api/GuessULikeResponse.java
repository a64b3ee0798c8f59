/*
 * Response holding a HomepageDetail.GuessULike in data, returned by getGuessULike as stored, so it
 * may be null.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.HomepageDetail;

/**
 * 猜你喜欢返回
 *
 */
public class GuessULikeResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;
    private HomepageDetail.GuessULike data;
    
    public HomepageDetail.GuessULike getGuessULike(){
    	return data;
    }
}
