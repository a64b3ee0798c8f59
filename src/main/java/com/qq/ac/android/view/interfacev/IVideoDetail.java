/*
 * Video-detail callbacks over IBaseView: the detail, the user's record, playable urls, paged
 * comments, progress and completion, plus loading, empty and error states.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.VideoDetailResponse;
import com.qq.ac.android.bean.VideoUrlsResponse;
import com.qq.ac.android.readengine.bean.response.VideoCommentListResponse;
import com.qq.ac.android.readengine.bean.response.VideoUserRecordResponse;

public interface IVideoDetail extends IBaseView {

    void onVideoRefresh();

    void showVideoDetail(VideoDetailResponse videoDetailResponse);

    void showUserRecord(VideoUserRecordResponse videoUserRecordReponse);

    void showVideoUrls(VideoUrlsResponse videoUrlsResponse);

    /**
     * The page argument tells which page of comments the response holds.
     */
    void showVideoComments(VideoCommentListResponse videoCommentListResponse, int page);

    /**
     * Progress arrives as an int percent.
     */
    void showVideoProgress(int percent);

    void onVideoComplete();

    void showVideoLoading();

    void hideVideoLoading();

    void showVideoEmpty();

    void showVideoError(int errorCode);

}
