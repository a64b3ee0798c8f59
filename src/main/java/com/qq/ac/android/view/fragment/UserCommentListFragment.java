/*
 * Shows a paged list of comments fetched from the User/getComment endpoint in a CustomListView,
 * with pull-to-refresh, load-more and long-press deletion. The first page is requested from
 * onActivityCreated. Load-more and retry go through startCommentRequest, which asks for page
 * comment_page_num + 1, while refresh always asks for page 1 and resets that counter on success.
 * The inner listener classes fill comment_list, which is shared with UserCommentAdapter, and set
 * the adapter's type to pick what it draws. Deletion remembers the long-pressed comment, asks for
 * confirmation in a DialogHelper dialog, posts to Community/delComment and removes the matching
 * row once the server reports success.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.UserCommentAdapter;
import com.qq.ac.android.bean.Comment;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.CommentListResponse;
import com.qq.ac.android.core.callback.ViewDialogListener;
import app.dialog.DialogHelper;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.view.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的话题页面
 */
public class UserCommentListFragment extends Fragment {

    /**
     * Its type field selects the display: 0 is set before data arrives, 1 with emptyString when
     * nothing came back, 2 after an error with no rows, and 3 once rows are shown; long-press
     * deletion works only in type 3.
     */
    public UserCommentAdapter comment_mAdapter;
    public CustomListView mList_Comment;

    private Activity activity;

    /**
     * Count of pages loaded so far; the next load requests one more, e.g. after two pages it is 2
     * and load-more asks for page 3.
     */
    public int comment_page_num = 0;
    private int listcnt = 10;
    /**
     * Cached root view, inflated once and returned again by later onCreateView calls.
     */
    private View mView_Main;

    /**
     * Backing list handed to the adapter, so every change here is followed by
     * notifyDataSetChanged.
     */
    public List<Comment> comment_list = new ArrayList<Comment>();
    public boolean isEmpty = false;
    /**
     * Set by the last long press and read again when the delete response arrives, to find the row
     * to remove.
     */
    private Comment commentInfo_Delete;

    private CustomListView.OnRefreshListener onRefreshListener = new CustomListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh always reloads from page 1.
            refreshCommentRequest();
        }
    };

    private CustomListView.OnLoadMoreListener onLoadMoreListener = new CustomListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Load-more appends the next page after comment_page_num.
            startCommentRequest();
        }
    };

    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // The id is cast to an index into comment_list, so it must match the row's position;
            // negative ids are skipped.
            if (comment_mAdapter.type == 3 && id >= 0) {
                commentInfo_Delete = comment_list.get((int) id);
                // Identifier 25 ties this dialog to the branch in onDialogClickListener that wires
                // the OK button.
                DialogHelper.getNormalTwoBtnDialog(activity, "提示", "确认删除该条话题？", onDialogClickListener, 25);
            }
            // The long press is consumed in every case, even when no dialog opens.
            return true;
        }

    };

    public ViewDialogListener onDialogClickListener = new ViewDialogListener() {

        @Override
        public void getView(final int identifier, View view, final Dialog dialog) {
            // Cancel dismisses the dialog for any identifier.
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Only identifier 25 gets an OK action here; other identifiers leave OK without a
            // listener.
            if (25 == identifier) {
                view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete is sent before dismissing; its result arrives later in
                        // DeleteCommentResponseListener.
                        startDeleteCommentRequest();
                        dialog.dismiss();
                    }
                });
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Used for the adapter and getString; cleared on detach, so late responses must check
        // isAdded before touching it.
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built once, so its listeners are attached only on the first call.
        if (mView_Main == null) {
            mView_Main = inflater.inflate(R.layout.comic_detail_topic_listview, null);
            mList_Comment = (CustomListView) mView_Main.findViewById(R.id.listView);
            mList_Comment.setHeaderDividersEnabled(false);
            mList_Comment.setFooterDividersEnabled(false);
            mList_Comment.setOnLoadListener(onLoadMoreListener);
            mList_Comment.setOnRefreshListener(onRefreshListener);
            mList_Comment.setOnItemLongClickListener(itemLongClickListener);
            mList_Comment.setHeaderTextWhite();
        }
        return mView_Main;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created once; refresh and load-more stay off until
        // CommentResponseListener enables them after the first response.
        if (comment_mAdapter == null) {
            comment_mAdapter = new UserCommentAdapter(activity, comment_list,
                    mList_Comment);
            mList_Comment.setCanRefresh(false);
            mList_Comment.setCanLoadMore(true);
            mList_Comment.setFooterGone();
            mList_Comment.setCanLoadMore(false);
            mList_Comment.setAdapter(comment_mAdapter);
            comment_mAdapter.type = 0;
            comment_mAdapter.notifyDataSetChanged();
        }
        // Runs on every call, even when the adapter already exists, and then fetches the page
        // after comment_page_num.
        startCommentRequest();
    }

    private void startCommentRequest() {
        // The adapter switches to type 0 only when the list is empty; existing rows stay visible
        // while a further page loads.
        if (comment_list.size() == 0) {
            comment_mAdapter.type = 0;
            comment_mAdapter.notifyDataSetChanged();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // With comment_page_num at 0 this sends page "1".
        params.put("page", String.valueOf(comment_page_num + 1));
        params.put("listcnt", "" + listcnt);
        String url = RequestHelper.getRequestUrl("User/getComment", params);
        GsonRequest<CommentListResponse> request = new GsonRequest<CommentListResponse>(url,
                CommentListResponse.class, new CommentResponseListener(),
                new CommentResponseErrorListener());
        // Caching is off so each page is fetched fresh.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    public void refreshCommentRequest() {

        HashMap<String, String> params = new HashMap<String, String>();
        // Page 1 is sent regardless of the counter, which the listener resets only when the
        // refresh succeeds.
        params.put("page", "1");
        params.put("listcnt", "" + listcnt);

        String url = RequestHelper.getRequestUrl("User/getComment", params);
        GsonRequest<CommentListResponse> request = new GsonRequest<CommentListResponse>(
                url, CommentListResponse.class,
                new refreshCommentListResponseListener(),
                new refreshCommentListResponseErrorListener());
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);

    }

    private void startDeleteCommentRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        // All four ids come from the long-pressed comment and are sent as POST form parameters.
        params.put("reply_id", commentInfo_Delete.getReplyId());
        params.put("comic_id", commentInfo_Delete.getComicId());
        params.put("topic_id", commentInfo_Delete.getTopicId());
        params.put("comment_id", commentInfo_Delete.getCommentId());
        String url = RequestHelper.getRequestUrl("Community/delComment");
        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(
                Request.Method.POST, url, BaseResponse.class,
                new DeleteCommentResponseListener(),
                new DeleteCommentResponseErrorListener());
        request.setParams(params);
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    private class DeleteCommentResponseErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // On failure the list is left unchanged.
            ToastUtil.showToast("删除失败，请稍后再试！");
        }

    }

    private class DeleteCommentResponseListener implements Response.Listener<BaseResponse> {

        @Override
        public void onResponse(BaseResponse response) {
            // The toast and the removal happen only when the server reports success; a null
            // response does nothing.
            if (response != null && response.isSuccess()) {
                ToastUtil.showToast("删除成功！");
                if (comment_mAdapter != null && comment_list != null
                        && comment_list.size() > 0) {
                    // Removes the first row whose comment, topic and comic ids all match; the
                    // reply id is not compared, and the break stops iteration right after removal.
                    for (int i = 0; i < comment_list.size(); i++) {
                        Comment cInfo = comment_list.get(i);
                        if (cInfo.getCommentId().equals(
                                commentInfo_Delete.getCommentId())
                                && cInfo.getTopicId().equals(
                                commentInfo_Delete.getTopicId())
                                && cInfo.getComicId().equals(
                                commentInfo_Delete.getComicId())) {
                            comment_list.remove(cInfo);
                            break;
                        }
                    }
                    comment_mAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    private class refreshCommentListResponseErrorListener implements
            Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {

            // Guards against a response arriving after the fragment is detached, when activity is
            // null.
            if (isAdded()) {
                mList_Comment.onRefreshComplete();
                // Only a missing network gets a toast; other failures just end the refresh
                // indicator.
                if (!NetWorkManager.getInstance().isNetworkAvailable()) {
                    ToastUtil.showToast(R.string.no_network_please_check);
                }
            }
        }
    }

    private class refreshCommentListResponseListener implements
            Response.Listener<CommentListResponse> {

        @Override
        public void onResponse(CommentListResponse response) {
            if (isAdded()) {
                mList_Comment.onRefreshComplete();
                // Load-more is re-enabled after any refresh response.
                mList_Comment.setCanLoadMore(true);
                // A failed refresh keeps the old rows and page counter.
                if (response == null || response.getComicComments() == null
                        || !response.isSuccess()) {
                    mList_Comment.onRefreshComplete();
                    ToastUtil.showToast(R.string.connect_fail);
                } else {
                    // Reset then increment leaves 1, so the next load-more asks for page 2.
                    comment_page_num = 0;
                    comment_list.clear();
                    comment_page_num++;

                    List<Comment> list = response.getComicComments();
                    // comment_list was just cleared, so this depends only on whether the new page
                    // is empty.
                    if ((list == null || list.size() == 0)
                            && comment_list.size() == 0) {
                        isEmpty = true;
                        comment_mAdapter.type = 1;
                        comment_mAdapter.emptyString = activity.getString(R.string.comment_empty1);
                        comment_mAdapter.notifyDataSetChanged();
                    } else {
                        // list is non-null here because a null list was rejected above.
                        comment_list.addAll(list);
                        comment_mAdapter.type = 3;
                        comment_mAdapter.notifyDataSetChanged();
                        // Pad the footer so a short list still fills the screen
                        int itemHeight = mList_Comment
                                .getTotalHeightofListView();
                        // Only a list shorter than the screen gets padded, e.g. screen 1920, list
                        // 1200, action bar 144 gives a footer of 576 px.
                        if (itemHeight < DeviceManager.getInstance()
                                .getScreenHeight()) {
                            mList_Comment
                                    .setFootViewHeight(DeviceManager
                                            .getInstance().getScreenHeight()
                                            - itemHeight
                                            - getResources()
                                            .getDimensionPixelSize(
                                                    R.dimen.actionbar_height));
                        }
                    }
                }

            }
        }
    }

    private class CommentResponseErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (isAdded()) {
                // With no rows, type 2 is shown; otherwise the rows stay and the list offers a
                // retry.
                if (comment_list.size() == 0) {
                    comment_mAdapter.type = 2;
                    comment_mAdapter.notifyDataSetChanged();
                } else {
                    mList_Comment.showTryAgain(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Retry requests the same page, since the counter is not advanced on
                            // failure.
                            startCommentRequest();
                        }
                    });
                }

                if (!NetWorkManager.getInstance().isNetworkAvailable()) {
                    ToastUtil.showToast(R.string.no_network_please_check);
                }
            }
        }
    }

    private class CommentResponseListener implements
            Response.Listener<CommentListResponse> {

        @Override
        public void onResponse(CommentListResponse response) {

            if (isAdded()) {
                // Both indicators are ended because this listener serves the first load, load-more
                // and retry.
                mList_Comment.onRefreshComplete();
                mList_Comment.onLoadMoreComplete();
                mList_Comment.setCanRefresh(true);
                mList_Comment.setCanLoadMore(true);

                if (response != null) {
                    // A counter of 0 means this is the first page, so any earlier rows are
                    // dropped.
                    if (comment_page_num == 0) {
                        comment_list.clear();
                    }
                    // Advanced even when the page is empty, so later loads ask for the following
                    // page.
                    comment_page_num++;

                    List<Comment> list = response.getComicComments();
                    // The empty state appears only when nothing is loaded at all; an empty later
                    // page falls to the else branch and shows no more data.
                    if ((list == null || list.size() == 0)
                            && comment_list.size() == 0) {
                        isEmpty = true;
                        comment_mAdapter.type = 1;
                        comment_mAdapter.emptyString = activity.getString(R.string.comment_empty1);
                        comment_mAdapter.notifyDataSetChanged();
                    } else {
                        if (list != null) {
                            comment_list.addAll(list);
                        }
                        comment_mAdapter.type = 3;
                        comment_mAdapter.notifyDataSetChanged();
                        // Loading ends when the server says there is no more or the page came back
                        // empty.
                        if (!response.hasMore() || list == null || list.size() == 0) {
                            mList_Comment.showNoMoreData();
                        }
                    }
                }
            }
        }
    }
}
