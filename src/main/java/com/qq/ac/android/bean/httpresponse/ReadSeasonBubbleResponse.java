/*
 * API response that carries bubble data; getBubbleList reads through data with no null check, so
 * data must be set before it is called.
 */
package com.qq.ac.android.bean.httpresponse;

import java.util.ArrayList;

public class ReadSeasonBubbleResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    public BubbleData data;

    public static class BubbleData {
        private ArrayList<String> bubble_info;
        private int is_receive;

    }
    public ArrayList<String> getBubbleList(){
        return data.bubble_info;
    }
}
