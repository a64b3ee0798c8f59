/*
 * Shows the user's own topics in a paged list loaded from "User/getTopic" (type 2, ten rows a
 * page), and lets a long-press delete one through "Community/delTopic". Load-more runs
 * startTopicRequest, which asks for page topic_page_num + 1 and appends the rows it gets.
 * Pull-to-refresh runs refreshTopicInfoRequest, which always asks for page 1 and, on success,
 * replaces the rows and sets the counter back to 1. Both paths and the delete path share
 * topic_list, topic_page_num and the adapter's type field, which the callbacks set to 0, 1, 2 or 3
 * depending on whether rows, no rows or an error came back. A long-press must store its row in
 * topicInfo_Delete before the dialog's OK button sends the delete, because the delete request and
 * its success handler both read that field.
 */
package com.qq.ac.android.fragment;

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
import com.qq.ac.android.adapter.UserTopicAdapter;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.bean.httpresponse.TopicInfoListResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.view.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserTopicListFragment extends Fragment{

    private Activity activity;
    private View mView_Main;
    public CustomListView mList_Topic;
    public UserTopicAdapter topic_mAdapter;
    /**
     * Count of pages loaded so far; the next load-more asks for one past it. After two good pages
     * it is 2, so the next request asks for page 3.
     */
    public int topic_page_num = 0;
    /**
     * Page size, sent as the "listcnt" parameter on both the paged request and the refresh
     * request.
     */
    private int listcnt = 10;
    public List<TopicInfo> topic_list = new ArrayList<TopicInfo>();
    /**
     * Row picked by the last long-press. startDeleteTopicRequest reads it to build the request,
     * and DeleteTopicResponseListener reads it to find the row to remove.
     */
    private TopicInfo topicInfo_Delete;
    /**
     * Set to true whenever a response leaves the list with no rows; nothing in this class sets it
     * back to false.
     */
    public boolean isEmpty = false;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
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
        // The view is inflated once and kept, so the list and its listeners are wired a single
        // time; later calls return the same view with the rows it already holds.
        if (mView_Main == null) {
            mView_Main = inflater.inflate(R.layout.comic_detail_topic_listview,(ViewGroup) null);
            mList_Topic = (CustomListView) mView_Main
                    .findViewById(R.id.listView);
            mList_Topic.setHeaderDividersEnabled(false);
            mList_Topic.setFooterDividersEnabled(false);
            mList_Topic.setOnLoadListener(onLoadMoreListener);
            mList_Topic.setOnRefreshListener(onRefreshListener);
            mList_Topic.setOnItemLongClickListener(itemLongClickListener);
            mList_Topic.setHeaderTextWhite();
        }
        return mView_Main;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built only once, but startTopicRequest below runs on every call, so each
        // later call asks for the page after the last one loaded.
        if (topic_mAdapter == null) {
            topic_mAdapter = new UserTopicAdapter(
                    activity,topic_list,mList_Topic);
            // The net effect of these calls is that refresh and load-more stay off with the footer
            // hidden until TopicResponseListener turns both gestures back on.
            mList_Topic.setCanRefresh(false);
            mList_Topic.setCanLoadMore(true);
            mList_Topic.setFooterGone();
            mList_Topic.setCanLoadMore(false);
            mList_Topic.setAdapter(topic_mAdapter);
            topic_mAdapter.type = 0;
            topic_mAdapter.notifyDataSetChanged();
        }
        startTopicRequest();
    }
    
    private void startTopicRequest() {
        // With no rows yet, type goes back to 0 so the adapter shows its initial state while the
        // request is in flight; when rows exist they stay on screen.
        if(topic_list.size()==0){
            topic_mAdapter.type = 0;
            topic_mAdapter.notifyDataSetChanged();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "2");
        // Pages are 1-based on the server: with topic_page_num at 0 this asks for page 1.
        params.put("page", String.valueOf(topic_page_num + 1));
        params.put("listcnt", listcnt + "");
        String url = RequestHelper.getRequestUrl("User/getTopic", params);
        GsonRequest<TopicInfoListResponse> request = new GsonRequest<TopicInfoListResponse>(
                url, TopicInfoListResponse.class, new TopicResponseListener(), new TopicResponseErrorListener());
        // Caching is off, so each load and each retry goes to the network.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }
    
    private class TopicResponseListener implements
            Response.Listener<TopicInfoListResponse> {

        @Override
        public void onResponse(TopicInfoListResponse response) {
            // The callback can arrive after the fragment is gone; activity is null after onDetach,
            // so activity.getString below must not run then.
            if (isAdded()) {
                mList_Topic.onRefreshComplete();
                mList_Topic.onLoadMoreComplete();
                mList_Topic.setCanRefresh(true);
                mList_Topic.setCanLoadMore(true);
                // A null response, or a failed one while rows are listed, leaves the page count
                // and rows untouched, but the list is still re-enabled above.
                if (response != null && (response.isSuccess() || topic_list.size() == 0)) {
                    // While the list is empty, a response is accepted even when isSuccess is
                    // false, and the counter still advances.
                    topic_page_num++;
                    List<TopicInfo> list = response.getData();
                    // The filled branch runs if this page brought rows or earlier rows exist. For
                    // example, if page 3 returns nothing while 20 rows are shown, those 20 stay
                    // and the no-more footer appears.
                    if ((list != null && list.size() != 0)
                            || topic_list.size() != 0) {
                        if (list != null) {
                            topic_list.addAll(list);
                        }
                        topic_mAdapter.type = 3;
                        topic_mAdapter.notifyDataSetChanged();
                        // The end of the list is shown when the server says there is nothing more
                        // or the page came back empty.
                        if (!response.hasMore() || list == null || list.size() == 0) {
                            mList_Topic.showNoMore();
                        }
                    } else {
                        // With no rows at all, the empty text is shown, both gestures are turned
                        // off and the footer is hidden.
                        isEmpty = true;
                        topic_mAdapter.type = 1;
                        topic_mAdapter.emptyString = activity.getString(R.string.topic_empty);
                        mList_Topic.setCanLoadMore(false);
                        mList_Topic.setCanRefresh(false);
                        mList_Topic.setFooterGone();
                        topic_mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
    
    private class TopicResponseErrorListener implements
    Response.ErrorListener {
       
        @Override
        public void onErrorResponse(VolleyError error) {
           if (isAdded()) {
               // With nothing listed, type 2 lets the adapter show the error state. Otherwise the
               // rows stay, and the retry footer asks for the same page again, since the counter
               // did not advance.
               if (topic_list.size() == 0) {
                   topic_mAdapter.type = 2;
                   topic_mAdapter.notifyDataSetChanged();
               } else {

                   mList_Topic.showTryAgain(new View.OnClickListener() {

                       @Override
                       public void onClick(View v) {
                           startTopicRequest();
                       }
                   });
               }
               // The no-network toast is added only when the device reports no connection; other
               // failures show only the state set above.
               if (!NetWorkManager.getInstance().isNetworkAvailable()) {
                   ToastUtil.showToast(R.string.no_network_please_check);
               }
           }
        }
    }
    
    
    /**
     * Always asks for page 1, whatever topic_page_num holds; the counter changes only when a
     * successful response arrives.
     */
    private void refreshTopicInfoRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "2");
        params.put("page", "1");
        params.put("listcnt", listcnt + "");
        String url = RequestHelper.getRequestUrl("User/getTopic", params);
        GsonRequest<TopicInfoListResponse> request = new GsonRequest<TopicInfoListResponse>(
                url, TopicInfoListResponse.class,
                new refreshTopicInfoListResponseListener(), new refreshTopicInfoListResponseErrorListener());
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    private class refreshTopicInfoListResponseListener implements
            Response.Listener<TopicInfoListResponse> {

        @Override
        public void onResponse(TopicInfoListResponse response) {
            if (isAdded()) {
                mList_Topic.onRefreshComplete();
                mList_Topic.setCanLoadMore(true);
                // Rows are replaced only on a successful response with non-null data; otherwise
                // the current rows stay and a connection-failure toast is shown.
                if (response != null && response.getData() != null && response.isSuccess()) {
                    // Setting the counter to 0 and then adding one leaves it at 1, so the next
                    // load-more asks for page 2.
                    topic_page_num = 0;
                    topic_list.clear();
                    topic_page_num++;
                    List<TopicInfo> list = response.getData();
                    // topic_list was just cleared, so this branch depends only on whether the new
                    // page has rows.
                    if ((list != null && list.size() != 0)
                            || topic_list.size() != 0) {
                        topic_list.addAll(list);
                        topic_mAdapter.type = 3;
                        topic_mAdapter.notifyDataSetChanged();
                        // When the rows are shorter than the screen, the footer is stretched to
                        // fill the rest, minus the action bar. For example, a 1920 px screen with
                        // 800 px of rows and a 150 px bar gives a 970 px footer.
                        int itemHeight = mList_Topic
                                .getTotalHeightofListView();
                        if (itemHeight < DeviceManager.getInstance()
                                .getScreenHeight()) {
                            mList_Topic.setFootViewHeight(DeviceManager
                                    .getInstance().getScreenHeight()
                                    - itemHeight
                                    - getResources().getDimensionPixelSize(
                                            R.dimen.actionbar_height));
                        }
                    } else {
                        // Unlike the paged path, an empty refresh leaves the gestures and footer
                        // as they are.
                        isEmpty = true;
                        topic_mAdapter.type = 1;
                        topic_mAdapter.emptyString = activity.getString(R.string.topic_empty);
                        topic_mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mList_Topic.onRefreshComplete();
                    ToastUtil.showToast(R.string.connect_fail);
                }
            }
        }
    }
    
    
    private class refreshTopicInfoListResponseErrorListener implements
    Response.ErrorListener {
        
        @Override
        public void onErrorResponse(VolleyError error) {
            if (isAdded()) {
                mList_Topic.onRefreshComplete();
                if (!NetWorkManager.getInstance().isNetworkAvailable()) {
                    ToastUtil.showToast(R.string.no_network_please_check);
                }
            }
        }
    }
    
    /**
     * Needs topicInfo_Delete already set by a long-press. Sends a POST with both ids as form
     * parameters.
     */
    private void startDeleteTopicRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", topicInfo_Delete.getComic_id());
        params.put("topic_id", topicInfo_Delete.getTopic_id());
        String url = RequestHelper.getRequestUrl("Community/delTopic");
        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(
                Request.Method.POST, url, BaseResponse.class,
                new DeleteTopicResponseListener(), new DeleteTopicResponseErrorListener());
        request.setParams(params);
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }
    
    private class DeleteTopicResponseListener implements
            Response.Listener<BaseResponse> {

        @Override
        public void onResponse(BaseResponse response) {
            // This handler has no isAdded check. On success it removes the first row whose topic
            // id and comic id both match the stored row. If that was the last row, the adapter
            // moves to type 1.
            if (response != null && response.isSuccess()) {
                ToastUtil.showToast("删除成功！");
                if (topic_mAdapter != null && topic_list != null
                        && topic_list.size() > 0) {
                    // The loop stops at the first match, so any duplicate copies of that topic
                    // stay in the list.
                    for (int i = 0; i < topic_list.size(); i++) {
                        TopicInfo tInfo = topic_list.get(i);
                        if (tInfo.getTopic_id().equals(
                                topicInfo_Delete.getTopic_id())
                                && tInfo.getComic_id().equals(
                                        topicInfo_Delete.getComic_id())) {
                            topic_list.remove(tInfo);
                            break;
                        }
                    }
                    if (topic_list.size() == 0) {
                        topic_mAdapter.type = 1;
                    }
                    topic_mAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    
    private class DeleteTopicResponseErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // On failure only a toast is shown; the list and topicInfo_Delete are left unchanged.
            ToastUtil.showToast("删除失败，请稍后再试！");
        }
    }

    
    private CustomListView.OnRefreshListener onRefreshListener = new CustomListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            refreshTopicInfoRequest();
        }
    };

    private CustomListView.OnLoadMoreListener onLoadMoreListener = new CustomListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            startTopicRequest();
        }
    };
    
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener(){
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                int index, long position) {
            // Long-press acts only while rows are shown (type 3). The long argument named position
            // is cast and used as the index into topic_list. Returning true consumes the gesture
            // in every case.
            if (topic_mAdapter.type == 3 && position >= 0) {
                topicInfo_Delete = topic_list.get((int) position);
                // The identifier 24 passed here must match the case in onDialogClickListener,
                // which wires the dialog's OK button.
                DialogHelper.getNormalTwoBtnDialog(activity, "提示",
                        "确认删除该条话题？", onDialogClickListener, 24);
                }
            return true;
        }
        
    };
    
    public ViewDialogListener onDialogClickListener = new ViewDialogListener() {

        @Override
        public void getView(int identifier, View view, final Dialog dialog) {
            // Only identifier 24 is handled. Its OK button sends the delete for topicInfo_Delete
            // and then dismisses the dialog.
            switch (identifier) {
                case 24:
                    view.findViewById(R.id.btn_ok).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startDeleteTopicRequest();
                                    dialog.dismiss();
                                }
                            });
                    break;
            }

        }
    };

    
}
