/*
 * Paged response wrapping a WaitComicInfo whose two History lists the getters return directly.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.WaitComicInfo;

import java.util.ArrayList;

public class WaitComicListResponse extends BasePageApiResponse {
    private static final long serialVersionUID = 1L;

    public WaitComicInfo data;
    public int wait_end_count;

    /**
     * Requires data to be set, since it is read without a null check. This getter returns
     * wait_end_comic.
     */
    public ArrayList<History> getWaitList() {
        return data.wait_end_comic;
    }

    public ArrayList<History> getWaitingList() {
        return data.waiting_comic;
    }
}
