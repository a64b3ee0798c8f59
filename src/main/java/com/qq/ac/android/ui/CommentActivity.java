/*
 * Shows the comments for one comic, whose id comes from the launching intent, and lets a logged-in
 * user post a new one. getApiRequest builds a request for page 1 and getMoreApiRequest one for the
 * next page. Their paired listeners either replace or append rows in mDataList, then settle the
 * list's header and footer. pageIndex is shared between them and holds the last page loaded.
 * Posting goes through sendResponseListener, which on success clears the box and requests page 1
 * again, so the list is rebuilt with the new comment.
 */
package com.qq.ac.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.CommentAdapter;
import com.qq.ac.android.bean.Account;
import com.qq.ac.android.api.data.ComicComment;
import com.qq.ac.android.core.ServiceManager;
import com.qq.ac.android.http.api.ApiRequest;
import com.qq.ac.android.http.api.CommentAddRequest;
import com.qq.ac.android.http.api.CommentListRequest;
import com.qq.ac.android.http.api.CommentListResponse;
import com.qq.ac.android.http.request.OnRequestResponseListener;
import com.qq.ac.android.http.request.Request;
import com.qq.ac.android.http.request.RequestCacheManager;
import com.qq.ac.android.http.request.RequestManager;
import com.qq.ac.android.http.request.RequestProgressConfig;
import com.qq.ac.android.http.request.result.ApiErrResult;
import com.qq.ac.android.http.request.result.NetErrResult;
import com.qq.ac.android.http.request.result.SuccessResult;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.CollectionUtil;
import com.qq.ac.android.library.util.ToastHelper;
import com.qq.ac.android.view.UpdatableListView;

import java.util.List;
import com.qq.ac.android.view.activity.LoginActivity;

/**
 * 留言
 */
public class CommentActivity extends BaseUpdatableListActivity<ComicComment> {

    /**
     * Comic whose comments are listed and posted to; read from the STR_MSG_COMIC_ID extra in
     * onNewCreate.
     */
    private String comicId;
    /**
     * Number of the last page merged into the list: set back to 1 by every refresh, and raised by
     * one only when a load-more succeeds.
     */
    private int pageIndex = 1;

    /**
     * Handles the result of posting a comment. On success it clears the box, hides the keyboard
     * and sends a page-1 request to onResponseListener, so the list is rebuilt from the top and
     * pageIndex returns to 1.
     */
    private OnRequestResponseListener sendResponseListener = new OnRequestResponseListener() {
        @Override
        public void onRequestSuccess(long tag, Request request, SuccessResult result) {
            et_comment_content.setText("");
            hideInputKeyBoard(et_comment_content);
            RequestManager.getInstance().startRequest(onResponseListener, new CommentListRequest(CommentActivity.this.comicId, 1));
        }

        // A network failure shows the publish-error toast. The typed text is cleared here too, so
        // the user has to type it again.
        @Override
        public void onRequestNetError(long tag, Request request, NetErrResult result) {
            ToastHelper.show(CommentActivity.this,getString(R.string.comment_publish_error), 0L);
            et_comment_content.setText("");
            hideInputKeyBoard(et_comment_content);
        }
    };

    /**
     * Refresh listener: replaces the whole list with the page it receives.
     */
    private OnRequestResponseListener onResponseListener = new OnRequestResponseListener() {
        @Override
        public void onRequestSuccess(long tag, Request request, SuccessResult result) {
            // A refresh always restarts paging, so the next load-more asks for page 2.
            pageIndex = 1;
            CommentListResponse response = (CommentListResponse) result.getResponse();
            List<ComicComment> comicComments = response.getComicComments();
            // Cleared before adding so refreshed rows do not land after old ones; a null or empty
            // page leaves the list empty.
            mDataList.clear();
            if (!CollectionUtil.isNullOrEmpty(comicComments)) {
                mDataList.addAll(comicComments);
            }
            mAdapter.notifyDataSetChanged();
            mListView.headerFinished(true);
            mListView.footerFinished();
            // The load-more footer stays visible only while the response reports more pages.
            mListView.showFooter(response.hasMore());
            hideLoadingIndicator();
        }

        @Override
        public void onRequestApiError(long tag, Request request, ApiErrResult result) {
            // On an API error the header is finished with a failed state and the footer is closed;
            // unlike a network error, no error indicator is shown.
            super.onRequestApiError(tag, request, result);
            mListView.headerFinished(false);
            mListView.footerFinished();
        }

        @Override
        public void onRequestNetError(long tag, Request request, NetErrResult result) {
            // A network error ends the header and footer the same way and also shows the error
            // indicator.
            super.onRequestNetError(tag, request, result);
            mListView.headerFinished(false);
            mListView.footerFinished();
            showErrorIndicator();
        }
    };

    /**
     * Load-more listener: appends the next page. Example: after a refresh pageIndex is 1,
     * getMoreApiRequest asks for page 2, and this success sets pageIndex to 2, so the following
     * request asks for page 3.
     */
    private OnRequestResponseListener onLoadMoreResponseListener = new OnRequestResponseListener() {
        @Override
        public void onRequestSuccess(long tag, Request request, SuccessResult result) {
            // Incremented before the rows are checked, so an empty page still advances the count.
            pageIndex++;
            CommentListResponse response = (CommentListResponse) result.getResponse();
            List<ComicComment> comicComments = response.getComicComments();
            if (!CollectionUtil.isNullOrEmpty(comicComments)) {
                mDataList.addAll(comicComments);
                mAdapter.notifyDataSetChanged();
            }
            mListView.headerFinished(true);
            mListView.footerFinished();
            mListView.showFooter(response.hasMore());
            hideLoadingIndicator();
        }

        // A failure leaves pageIndex unchanged, so a retry asks for the same page again.
        @Override
        public void onRequestApiError(long tag, Request request, ApiErrResult result) {
            super.onRequestApiError(tag, request, result);
            mListView.headerFinished(false);
            mListView.footerFinished();
        }

        @Override
        public void onRequestNetError(long tag, Request request, NetErrResult result) {
            super.onRequestNetError(tag, request, result);
            mListView.headerFinished(false);
            mListView.footerFinished();
            showErrorIndicator();
        }
    };

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        this.comicId = intent.getStringExtra("STR_MSG_COMIC_ID");
        // Without a comic id the parent's onNewCreate is not run.
        if (comicId != null) {
            super.onNewCreate(savedInstanceState);
        }
    }

    @Override
    public boolean showBottom() {
        //编辑框点击监听
        et_comment_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = false;
                // A guest pressing the box is sent to the login screen, and the event is consumed
                // so the box does not handle that touch. Logged-in users type normally.
                if (event.getAction() == MotionEvent.ACTION_DOWN && !ServiceManager.getLoginManager().isLogin()) {
                    UIHelper.showActivity(CommentActivity.this, LoginActivity.class);
                    consumed = true;
                }
                return consumed;
            }
        });

        Button btnSubmit = (Button) findViewById(R.id.btn_comment_send);
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimmed so that input made only of whitespace counts as empty and shows the hint
                // instead of being sent.
                String commentContent = et_comment_content.getText().toString().trim();
                if (0 < commentContent.length()) {
                    Account account = ServiceManager.getLoginManager().getAccount();
                    // The current account's ticket and nickname are sent along with the comic id
                    // and the text.
                    CommentAddRequest commentAddRequest = new CommentAddRequest(account.ticket, account.nickName, comicId, commentContent);
                    // Shows a waiting indicator while the post is in flight.
                    RequestManager.getInstance().startRequest(sendResponseListener, commentAddRequest, RequestProgressConfig.requestWaiting(CommentActivity.this, true));
                } else {
                    ToastHelper.show(CommentActivity.this, getString(R.string.comment_publish_hint), 0L);
                }
            }
        });
        return true;
    }

    @Override
    public BaseAdapter getAdapter(UpdatableListView mListView) {
        return new CommentAdapter(getActivity(), mListView);
    }

    @Override
    public RequestCacheManager.RequestCacheEntry getCacheEntry() {
        return null;
    }

    @Override
    public OnRequestResponseListener getOnRequestResponseListener() {
        return onResponseListener;
    }

    @Override
    public OnRequestResponseListener getOnMoreRequestResponseListener() {
        return onLoadMoreResponseListener;
    }

    @Override
    public ApiRequest getApiRequest() {
        // A refresh always asks for page 1.
        return new CommentListRequest(comicId, 1);
    }

    @Override
    public ApiRequest getMoreApiRequest() {
        // Asks for the page after the last one loaded.
        return new CommentListRequest(comicId, pageIndex + 1);
    }

    @Override
    public void initAdapter(List<ComicComment> mDataList) {
        ((CommentAdapter) mAdapter).setList(mDataList);
    }

    @Override
    public void DrawerOpened() {

    }

    @Override
    public void DrawerClosed() {

    }

    @Override
    public void initCacheEntry() {
        // Seeds the list from a cached comment response, when both the entry and its response
        // exist.
        if (cacheEntry != null) {
            CommentListResponse response = (CommentListResponse) cacheEntry.getResponse();
            if (response != null) {
                mDataList.addAll(response.getComicComments());
            }
        }
    }
}
