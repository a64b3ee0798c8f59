package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.CommentInfo;

import java.util.List;

/**
 * One page of a picture topic's comments (Prpr/commentList): the comments and, through the page
 * answer, whether more pages follow.
 */
public class PrprCommentListResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;

    private List<CommentInfo> data;

    /**
     * Returns the backing list, not a copy; may be null.
     */
    public List<CommentInfo> getData() {
        return data;
    }
}
