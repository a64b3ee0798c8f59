/*
 * Shows a paged list of notices of one type, fetched newest first from the Notice/getNotices
 * endpoint, with loading, error and empty placeholders around the list. onNewCreate inflates the
 * layout, wires the views in initViews and starts the first request through loadData. Later pages
 * are requested from the list's load-more callback while canLoadMore is true. Paging uses a
 * cursor, lastId and lastTime, taken from the last item of each page and sent with the next
 * request. Results reach weakly held static listeners, which set the paging flags, footer and
 * placeholders and then append rows through showMessages.
 */
package com.qq.ac.android.view.activity;

import android.annotation.SuppressLint;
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

public class MessageAtmeListActivity extends BaseActionBarActivity {

    private String title;

    /**
     * Notice type sent as the "type" query parameter; read from the STR_MSG_LIST extra and
     * defaulting to 1 when the extra is absent.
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
     * Cursor id of the last notice received. It starts at "0" for the first request and is
     * replaced by the final item's id after each non-empty page.
     */
    private String lastId = "0";

    /**
     * Timestamp of the last notice received, sent as last_time. It stays 0 until the first
     * non-empty page is appended, so the response handler uses lastTime != 0 to tell a later page
     * from the first.
     */
    private int lastTime = 0;
    /**
     * Listeners for the most recent request; each call to requestMessages replaces both.
     */
    ResponseListener responseListener;
    ErrorListener errorListener;

    /**
     * Gate for loadMoreListener, set from hasMore on each usable response. It is kept alongside
     * the list view's own setCanLoadMore flag, and the two are updated together.
     */
    private boolean canLoadMore = true;

    /**
     * Every notice appended so far, in the order received. It is handed to the adapter after each
     * append, and its size decides between the empty view and the footer.
     */
    ArrayList<MsgListDetail> msgList = new ArrayList<>();

    /**
     * Runs when the list asks for more rows. A request is sent only while canLoadMore is true, and
     * it continues from the current lastId/lastTime cursor.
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
        // The layout must be set before initViews looks up views, and initViews must run before
        // loadData, because loadData toggles placeholders that initViews finds.
        setContentView(R.layout.activity_msg_list);
        initViews();
        loadData();
    }

    @SuppressLint("WrongViewCast")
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
        // setFlags replaces all of the text paint's flags with the underline flag alone; it does
        // not add to the existing flags.
        netDetectView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        netDetectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showActivity(MessageAtmeListActivity.this, NetDetectActivity.class);
            }
        });

        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        // Load-more starts enabled, and the response handler turns it off once the server reports
        // no more pages.
        listView.setCanLoadMore(true);
        listView.setOnLoadListener(loadMoreListener);

        // The adapter is created and attached only when none exists, so a repeated call keeps the
        // same adapter and its rows.
        if (adapter == null) {
            adapter = new MsgAdapter(MessageAtmeListActivity.this);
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
     * First-load path. It clears any error placeholder and shows the loading view in place of the
     * list, then requests with the initial cursor.
     */
    private void loadData () {
        hideError();
        showLoading();
        requestMessages();
    }

    // 请求消息历史记录
    private void requestMessages() {
        // Query built from the current cursor. On the first request it is type=msgType, sort=desc,
        // last_id=0, last_time=0.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(msgType));
        params.put("sort", "desc");
        params.put("last_id", String.valueOf(lastId));
        params.put("last_time", String.valueOf(lastTime));
        String url = ApiClient.buildUrl("Notice/getNotices", params);
        responseListener = new ResponseListener(MessageAtmeListActivity.this);
        errorListener = new ErrorListener(MessageAtmeListActivity.this);
        GsonRequest<MsgListResponse> gsonRequest = new GsonRequest<MsgListResponse>(
                url, MsgListResponse.class, responseListener, errorListener);

        // Turns off Volley caching for this request, so each page and each retry is fetched from
        // the network.
        gsonRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(gsonRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the list background on every resume.
        listView.setBackgroundResource(R.color.background_grey);
    }

    /**
     * Holds the activity weakly so a pending request does not keep a finished activity reachable.
     * Once the activity is collected, the callback returns without touching views.
     */
    private static class ErrorListener implements Response.ErrorListener {
        private WeakReference<MessageAtmeListActivity> activityRef;

        public ErrorListener(MessageAtmeListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            // Calling showContent and then showError leaves the loading view gone, the list
            // invisible and the error view visible with a retry handler. The list's refresh and
            // load-more indicators are then stopped.
            activityRef.get().showContent();
            activityRef.get().showError();
            if (activityRef.get().listView != null) {
                activityRef.get().listView.onRefreshComplete();
                activityRef.get().listView.onLoadMoreComplete();
            }
        }
    }

    /**
     * Also holds the activity weakly. It stops the list indicators, sets the paging flags and
     * footer from hasMore, and then passes usable data to showMessages.
     */
    private static class ResponseListener implements Response.Listener<MsgListResponse> {
        private WeakReference<MessageAtmeListActivity> activityRef;

        public ResponseListener(MessageAtmeListActivity activity) {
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
            // A response is usable only when it is non-null, reports success and carries a data
            // list. Otherwise the empty state applies, and only when no rows were loaded before.
            if (response != null && response.isSuccess() && response.data != null) {
                if (response.hasMore()) {
                    activityRef.get().canLoadMore = true;
                    activityRef.get().listView.setCanLoadMore(true);
                } else {
                    activityRef.get().canLoadMore = false;
                    activityRef.get().listView.setCanLoadMore(false);
                    // lastTime is still 0 while the first page is handled, because showMessages
                    // updates it afterwards, so the no-more marker appears only after a later
                    // page.
                    if (activityRef.get().lastTime != 0) {
                        activityRef.get().listView.showNoMoreData();
                    }

                    // msgList is checked before this page is appended. Example: a first page of 5
                    // items with no more pages finds msgList empty, so it hides the footer and
                    // skips showNoMoreData; showMessages then adds the 5 rows.
                    if (activityRef.get().msgList.size() == 0) {
                        activityRef.get().listView.footerView.setVisibility(View.GONE);
                    } else {
                        activityRef.get().listView.footerView.setVisibility(View.VISIBLE);
                    }
                }
                activityRef.get().showMessages(response);
            } else if (activityRef.get().msgList.size() == 0) {
                activityRef.get().canLoadMore = false;
                activityRef.get().listView.showNoMoreData();
                activityRef.get().listView.footerView.setVisibility(View.GONE);
                activityRef.get().emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * An empty page shows the empty view only when no rows exist yet. A non-empty page moves the
     * cursor to its last item and appends all of its items. Example: when the last item's id is
     * "38", lastId becomes "38".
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

    /**
     * The list is hidden with INVISIBLE, so it keeps its layout space while the loading view
     * shows. The null checks allow calls before the views are found.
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
     * Each call installs a new click handler. A click retries from the current cursor, so a failed
     * later page is requested again rather than the first page.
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
