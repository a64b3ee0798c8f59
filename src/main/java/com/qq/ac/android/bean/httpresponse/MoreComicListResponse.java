/*
 * Declares the paged payload of a more-comics reply, with a comic list, a count and a banner URL
 * but no getters, so callers read these fields through the inherited getData().
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.Comic;

import java.util.ArrayList;

public class MoreComicListResponse extends TeltaNixPagingResponse<MoreComicListResponse.MoreComicData> {

    private static final long serialVersionUID = 1L;

    public class MoreComicData extends PagingData {

        public ArrayList<Comic> list;
        public int count;
        @SerializedName("banner_url")
        public String bannerUrl;
    }
}
