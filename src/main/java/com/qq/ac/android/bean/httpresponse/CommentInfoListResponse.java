/*
 * Holds a paged comment reply and lets callers append more comments locally. getList merges the
 * server comments first and the appended ones after into a fresh list. Adding to or removing from
 * the result changes neither source, though the CommentInfo objects themselves are shared.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.CommentInfo;

import java.util.ArrayList;

public class CommentInfoListResponse extends TeltaNixPagingResponse<CommentInfoListResponse.CommentInfoListData> {
    private static final long SERIAL_VERSION_U_I_D = 1;

    /**
     * Appended comments live only here; they are never written into getData().
     */
    private ArrayList<CommentInfo> addList = new ArrayList<>();

    /**
     * Null or empty lists are ignored. The order of calls decides the order after the server
     * comments.
     */
    public void addCommentList(ArrayList<CommentInfo> list) {
        if (list != null && !list.isEmpty()) {
            addList.addAll(list);
        }
    }

    public ArrayList<CommentInfo> getList() {
        ArrayList<CommentInfo> list = new ArrayList<>();
        if (getData() != null && getData().getList() != null) {
            list.addAll(getData().getList());
        }

        if (!addList.isEmpty()) {
            list.addAll(addList);
        }
        return list;
    }

    /**
     * Returns null when either the data or its top topic info is absent.
     */
    public String getTopTopicInfo() {
        if (getData() != null && getData().topTopicInfo != null) {
            return getData().topTopicInfo;
        }
        return null;
    }

    /**
     * Single-item overload; a null info is skipped.
     */
    public void addCommentList(CommentInfo info) {
        if (info != null) {
            addList.add(info);
        }
    }

    /**
     * This is an inner, non-static class, so an instance is tied to an enclosing
     * CommentInfoListResponse.
     */
    public class CommentInfoListData extends PagingData {
        public ArrayList<CommentInfo> list;
        @SerializedName("top_topic_info")
        public String topTopicInfo;

        public ArrayList<CommentInfo> getList() {
            return list;
        }
    }
}
