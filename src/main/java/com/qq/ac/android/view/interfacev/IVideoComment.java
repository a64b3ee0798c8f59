/*
 * Video-comment callbacks: one for a sent comment and one for its result, both taking
 * SendCommentResponse.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.SendCommentResponse;

public interface IVideoComment {

    void showVideoCommentSent(SendCommentResponse commentResponse);
    void showVideoCommentResult(SendCommentResponse commentResponse);

}
