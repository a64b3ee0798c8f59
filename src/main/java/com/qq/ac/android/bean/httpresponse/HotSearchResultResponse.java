/*
 * Models a hot-search reply as one module with its own view data and a list of children, each
 * child pairing a SubViewData with a ViewAction.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.view.dynamicview.bean.SubViewData;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.io.Serializable;
import java.util.ArrayList;

public class HotSearchResultResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;
    public HotSearchItem data;

    public static class HotSearchItem implements Serializable {

        /**
         * The JSON key module_id fills moduleId, while view and children bind by their field
         * names.
         */
        @SerializedName("module_id")
        public String moduleId;
        public SubViewData view;
        public ArrayList<HotSearchData> children;
    }

    public static class HotSearchData {

        public SubViewData view;
        public ViewAction action;
    }
}
