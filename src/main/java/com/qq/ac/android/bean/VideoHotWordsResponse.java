/*
 * Response whose data is a plain list of hot-word strings.
 */
package com.qq.ac.android.bean;

import com.qq.ac.android.bean.httpresponse.BaseResponse;

import java.util.ArrayList;

public class VideoHotWordsResponse extends BaseResponse {

    public ArrayList<String> data;

}
