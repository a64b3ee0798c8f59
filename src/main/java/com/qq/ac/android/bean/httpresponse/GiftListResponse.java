/*
 * Unwraps a gift list reply whose inherited getData() payload is a GiftInfo. Each getter returns
 * null, not an empty list, when that payload is missing, so callers must null-check all three
 * results.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.VCardGift;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;

import java.util.ArrayList;
import java.util.List;

public class GiftListResponse extends TeltaNixResponse<GiftListResponse.GiftInfo> {

    private static final long serialVersionUID = 1L;

    public List<Gift> getList() {
        if (getData() != null) {
            return getData().comicList;
        }
        return null;
    }

    public List<VCardGift> getVList() {
        if (getData() != null) {
            return getData().welroTorList;
        }
        return null;
    }

    public DySubViewActionBase getADs() {
        if (getData() != null) {
            return getData().ads;
        } else {
            return null;
        }
    }

    class GiftInfo {

        /**
         * Gson fills comicList from the JSON key comic_list and welroTorList from v_club_list; ads
         * has no annotation, so it binds to the key ads.
         */
        @SerializedName("comic_list")
        public ArrayList<Gift> comicList;
        @SerializedName("v_club_list")
        public ArrayList<VCardGift> welroTorList;
        public DySubViewActionBase ads;
    }
}
