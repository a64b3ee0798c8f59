/*
 * Reply whose data is a single CommentInfo, with nothing added.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.CommentInfo;

public class CommentInfoResponse extends TeltaNixResponse<CommentInfo> {

    private static final long serialVersionUID = 1L;



}
