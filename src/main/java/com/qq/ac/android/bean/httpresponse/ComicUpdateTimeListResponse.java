/*
 * Response that holds comic details grouped into nested lists and a current index, both public and
 * also returned by getters.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.HomepageDetailV2;

import java.util.ArrayList;

public class ComicUpdateTimeListResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;
    
    /**
     * The outer list holds groups, and each inner list holds the ComicDetails of one group.
     */
    public ArrayList<ArrayList<HomepageDetailV2.ComicDetails>> data;
    
    /**
     * Returned by getCurrentIndex, and nothing here checks it against the size of data.
     */
    public int current_index;
    
    public ArrayList<ArrayList<HomepageDetailV2.ComicDetails>> getComicDetail() {
        return data;
    }
    
    public int getCurrentIndex() {
        return current_index;
    }
}
