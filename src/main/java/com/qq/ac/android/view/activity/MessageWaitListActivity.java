/*
 * Shows a paged list of notices of one type, fetched from Notice/getNotices in descending order,
 * and uses the same layout as the other notice list. onNewCreate reads the type and title from the
 * intent, sets up the views and sends the first request. Each later request is triggered by the
 * list's load-more callback and carries a last_id/last_time cursor taken from the last notice
 * received. Two static listeners hold the activity weakly. They switch between the loading, error
 * and empty placeholders, update canLoadMore from hasMore and append new rows to msgList through
 * showMessages.
 */
package com.qq.ac.android.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.MsgAdapter;
import com.qq.ac.android.bean.MsgListDetail;
import com.qq.ac.android.bean.httpresponse.MsgListResponse;
import com.qq.ac.android.library.common.UIHelper;
import app.dialog2.ApiClient;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class MessageWaitListActivity extends BaseActionBarActivity {

    private String title;

    /**
     * Value of the "type" query parameter; comes from the STR_MSG_LIST extra, or 1 when that extra
     * is missing.
     */
    private int msgType;

    LinearLayout backButton;

    ThemeTextView titleView;

    private LinearLayout loadingView;

    private RelativeLayout errorView;

    private RelativeLayout emptyView;

    private TextView netDetectView;

    private CustomListView listView;

    private MsgAdapter adapter;

    /**
     * Id half of the paging cursor. It is "0" until a non-empty page arrives and then holds the
     * last item's id.
     */
    private String lastId = "0";

    /**
     * Time half of the paging cursor, 0 by default. It is nonzero only after at least one
     * non-empty page, and the response handler relies on that to tell later pages from the first.
     */
    private int lastTime;

    /**
     * Replaced on every requestMessages call, so these always refer to the latest request's
     * listeners.
     */
    ResponseListener responseListener;
    ErrorListener errorListener;

    /**
     * Read by loadMoreListener before requesting. It is changed only on a usable response, so a
     * failed response leaves its previous value in place.
     */
    private boolean canLoadMore = true;

    /**
     * All rows appended so far; its size is what decides whether the empty view or the footer is
     * shown.
     */
    ArrayList<MsgListDetail> msgList = new ArrayList<MsgListDetail>();

    /**
     * The list view's load-more callback. It sends a request only while canLoadMore is true,
     * continuing from the stored cursor.
     */
    private CustomListView.LoadMoreListener loadMoreListener = new CustomListView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (canLoadMore) {
                requestMessages();
            }
        }
    };

    @Override
    public String getReportPageId() {
        return "";
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // Order matters: views exist only after the layout is set, and loadData uses the views
        // found in initViews.
        setContentView(R.layout.activity_msg_list);
        initViews();
        loadData();
    }

    private void initViews() {
        Intent intent = getIntent();
        msgType = intent.getIntExtra("STR_MSG_LIST", 1);
        title = intent.getStringExtra("STR_MSG_LIST_TITLE");

        backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);

        emptyView = (RelativeLayout) findViewById(R.id.empty_layout);
        titleView = (ThemeTextView) findViewById(R.id.tv_actionbar_title);
        titleView.setText(title);
        listView = (CustomListView) findViewById(R.id.lv_msg);
        loadingView = (LinearLayout) findViewById(R.id.placeholder_loading);
        errorView = (RelativeLayout) findViewById(R.id.placeholder_error);
        netDetectView = (TextView) findViewById(R.id.test_netdetect);
        // setFlags overwrites all paint flags with the underline flag rather than combining it
        // with them.
        netDetectView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        netDetectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showActivity(MessageWaitListActivity.this, NetDetectActivity.class);
            }
        });

        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setCanLoadMore(true);
        listView.setOnLoadListener(loadMoreListener);

        // The adapter is created and attached only once; later calls keep the existing adapter.
        if (adapter == null) {
            adapter = new MsgAdapter(MessageWaitListActivity.this);
            listView.setAdapter(adapter);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Initial load: any error view is hidden and the loading view replaces the list before the
     * first request is sent.
     */
    private void loadData () {
        hideError();
        showLoading();
        requestMessages();
    }


    /**
     * 请求消息历史记录
     */
    private void requestMessages() {
        // With the default cursor, the first query is type=msgType, sort=desc, last_id=0,
        // last_time=0; later queries carry the last item's id and timestamp.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(msgType));
        params.put("sort", "desc");
        params.put("last_id", String.valueOf(lastId));
        params.put("last_time", String.valueOf(lastTime));
        String url = ApiClient.buildUrl("Notice/getNotices", params);
        responseListener = new ResponseListener(MessageWaitListActivity.this);
        errorListener = new ErrorListener(MessageWaitListActivity.this);
        GsonRequest<MsgListResponse> gsonRequest = new GsonRequest<MsgListResponse>(
                url, MsgListResponse.class, responseListener, errorListener);

        // Volley's cache is turned off for this request, so every page and retry is fetched from
        // the network.
        gsonRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(gsonRequest);
    }

    /**
     * Weak reference to the activity: if the activity has been collected before the error arrives,
     * nothing is done.
     */
    private static class ErrorListener implements Response.ErrorListener {
        private WeakReference<MessageWaitListActivity> activityRef;

        public ErrorListener(MessageWaitListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onErrorResponse(VolleyError error) {

            if (activityRef == null || activityRef.get() == null) {

                return;

            }

            // The result is the error state: loading view gone, list invisible and error view
            // shown with a retry handler. Both list indicators are then stopped.
            activityRef.get().showContent();
            activityRef.get().showError();

            if (activityRef.get().listView != null) {
                activityRef.get().listView.onRefreshComplete();
                activityRef.get().listView.onLoadMoreComplete();
            }
        }
    }

    /**
     * Handles a response without keeping the activity strongly reachable. It stops the indicators,
     * sets the paging flags from hasMore and then appends data through showMessages.
     */
    private static class ResponseListener implements Response.Listener<MsgListResponse> {
        private WeakReference<MessageWaitListActivity> activityRef;

        public ResponseListener(MessageWaitListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void onResponse(MsgListResponse response) {
            handleResponse(response);
        }

        public void handleResponse(MsgListResponse response) {

            if (activityRef == null || activityRef.get() == null) {

                return;

            }

            activityRef.get().showContent();
            if (activityRef.get().listView != null) {
                activityRef.get().listView.onRefreshComplete();
                activityRef.get().listView.onLoadMoreComplete();
            }
            // Usable only when non-null, successful and with a data list. Otherwise only the empty
            // view may change, and canLoadMore keeps its previous value.
            if (response != null && response.isSuccess() && response.data != null) {
                if (response.hasMore()) {

                    activityRef.get().canLoadMore = true;
                    activityRef.get().listView.setCanLoadMore(true);

                } else {

                    activityRef.get().canLoadMore = false;
                    activityRef.get().listView.setCanLoadMore(false);
                    // On the first page lastTime is still 0, since showMessages sets it
                    // afterwards, so the no-more marker is skipped for a single-page result.
                    if (activityRef.get().lastTime != 0) {
                        activityRef.get().listView.showNoMoreData();
                    }
                    // Checked before the page is appended. Example: a first page of 3 items with
                    // no more pages hides the footer, then showMessages adds the 3 rows. The
                    // footer is never made visible again here.
                    if (activityRef.get().msgList.size() == 0) {
                        activityRef.get().listView.footerView.setVisibility(View.GONE);
                    }
                }
                activityRef.get().showMessages(response);
            } else {
                // Unusable response: the empty view appears only if no rows were loaded, and
                // existing rows stay as they are.
                if (activityRef.get().msgList.size() == 0) {
                    activityRef.get().emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * An empty page shows the empty view only while msgList is empty. A non-empty page moves
     * lastId and lastTime to its final item, appends all items and refreshes the adapter.
     */
    private void showMessages(MsgListResponse response) {
        ArrayList<MsgListDetail> listDetails = response.data;
        if (listDetails.size() == 0 && msgList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (listDetails.size() != 0){
            lastId = listDetails.get(listDetails.size() - 1).id;
            lastTime = listDetails.get(listDetails.size() - 1).create_time_timestamp;
            msgList.addAll(listDetails);
            adapter.setList(msgList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the list background each time the activity resumes.
        listView.setBackgroundResource(R.color.background_grey);
    }

    /**
     * INVISIBLE keeps the list's layout space while the loading view covers it. The null checks
     * make early calls harmless.
     */
    public void showLoading() {
        if (listView != null) {
            listView.setVisibility(View.INVISIBLE);
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void showContent() {
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * A new retry handler is set on every call. Retrying reuses the current cursor, so a failed
     * later page is requested again instead of starting over.
     */
    public void showError() {
        if (listView != null) {
            listView.setVisibility(View.INVISIBLE);
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideError();
                    showLoading();
                    requestMessages();
                }
            });
        }
    }


    public void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
