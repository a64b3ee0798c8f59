package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.FeedbackBean;
import com.qq.ac.android.bean.FeedbackReply;

import java.util.HashSet;
import java.util.List;

/**
 * 我的反馈Response: the user's feedback with the replies to it (Support/getFeedBackByImei). The
 * answer is kept as JSON between runs, so the read marks of the replies live in it.
 */
public class MyFeedbackResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    private List<MyFeedbackBeen> data;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<FeedbackBean> getData() {
        return (List) data;
    }

    /**
     * True if any feedback has a new reply (FeedbackBean.hasNewReply); a null list gives false.
     */
    public boolean hasNewReply() {
        if (data == null) {
            return false;
        }
        for (MyFeedbackBeen bean : data) {
            if (bean != null && bean.hasNewReply()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks read each reply that the older answer (the cache) had read: the same feedback id and
     * reply time. Nothing happens when either list is missing.
     */
    public void mergeData(MyFeedbackResponse old) {
        if (old == null || old.data == null || data == null) {
            return;
        }
        HashSet<String> readKeys = new HashSet<>();
        for (MyFeedbackBeen bean : old.data) {
            if (bean == null || bean.getReply_list() == null) {
                continue;
            }
            for (FeedbackReply reply : bean.getReply_list()) {
                if (reply.isReaded) {
                    readKeys.add(bean.getId() + "_" + reply.getReply_time());
                }
            }
        }
        for (MyFeedbackBeen bean : data) {
            if (bean == null || bean.getReply_list() == null) {
                continue;
            }
            for (FeedbackReply reply : bean.getReply_list()) {
                if (readKeys.contains(bean.getId() + "_" + reply.getReply_time())) {
                    reply.setReaded(true);
                }
            }
        }
    }

    /**
     * One feedback of the list.
     */
    public static class MyFeedbackBeen extends FeedbackBean {
    }
}
