/*
 * Shows a comic update timetable as an expandable list whose groups each hold a list of comic
 * details. onCreateActivity binds the views, starts a page-load trace and sends one network
 * request. The success listener fills a new adapter, expands every group and scrolls to the group
 * index the server marks as current. The error listener shows the error placeholder only while
 * nothing has been loaded. Tapping the error placeholder reruns loadData. startTime is shared with
 * onWindowFocusChanged so that the trace is closed only once.
 */
package com.qq.ac.android.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.k;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ComicUpdateAdapter;
import com.qq.ac.android.bean.HomepageDetailV2;
import com.qq.ac.android.bean.httpresponse.ComicUpdateTimeListResponse;
import com.qq.ac.android.library.common.ApiUrlBuilder;
import com.qq.ac.android.library.util.PageLoadTracker;

import java.util.ArrayList;

public class ComicUpdateTimeActivity extends BaseActionBarActivity {
    private TextView titleView;
    private LinearLayout backButton;
    private ExpandableListView listView;
    private LinearLayout loadingView;
    private RelativeLayout errorView;
    /**
     * Non-zero only from onCreateActivity until the first window focus, which resets it to 0.
     */
    private long startTime=0;
    /**
     * One inner list per group. It stays empty until a successful response replaces it, and
     * ErrorListener uses that emptiness to decide whether to show the error view.
     */
    private ArrayList<ArrayList<HomepageDetailV2.ComicDetails>> groups = new ArrayList<ArrayList<HomepageDetailV2.ComicDetails>>();
    /**
     * Group position sent by the server and selected after the list is filled.
     */
    private int currentIndex=0;
    private ComicUpdateAdapter adapter;
    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        // 记录页面加载开始时间
        startTime = System.currentTimeMillis();
        PageLoadTracker.startTrace("追更页加载");
        setContentView(R.layout.activity_comic_updatettime);
        titleView = (TextView) findViewById(R.id.tv_actionbar_title);
        backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        titleView.setText(getString(R.string.frame_title_bookstore_comic_update));
        listView = (ExpandableListView) findViewById(R.id.list_view);
        loadingView = (LinearLayout) findViewById(R.id.placeholder_loading);
        errorView = (RelativeLayout) findViewById(R.id.placeholder_error);
        initBackClick();
        loadData();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first focus after creation ends the trace and clears startTime, so later focus
        // changes skip this block.
        if (hasFocus && startTime > 0) {
            PageLoadTracker.endTrace("追更页加载");
            startTime = 0;
        }
    }

    private void initBackClick() {
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }
    
    private void loadData() {
        // Shows the loading placeholder and hides an error view left by an earlier attempt before
        // the request is sent; the error view's click listener retries through this same path.
        showLoading();
        hideError();
        requestUpdateTime();
    }
    private void requestUpdateTime() {
        String url = ApiUrlBuilder.getRequestUrl("Comic/updateTimeLine");
        k request = new k<ComicUpdateTimeListResponse>(url,
                ComicUpdateTimeListResponse.class, new ResponseListener<ComicUpdateTimeListResponse>(),
                new ErrorListener());
        request.a(true);
        request.b(true);
        ComicApplication.getRequestQueue().add(request);
    }
    private class ResponseListener<T> implements Response.Listener<T> {
        @Override
        public void onResponse(final T response) {
            handleResponse((ComicUpdateTimeListResponse) response);
        }
        public void handleResponse(ComicUpdateTimeListResponse response) {
            // The list is made visible before the response is checked, so the loading placeholder
            // is gone even when handleApiError takes over; a null response then hides the list
            // again through showError.
            ComicUpdateTimeActivity.this.showContent();
            if(response != null && response.getComicDetail() != null) {
                // When handleApiError returns true, the list is not filled.
                if (!ComicUpdateTimeActivity.this.handleApiError(response)) {
                    showData(response);
                }
            } else {
                showError();
            }
        }
    }
    private void showData(ComicUpdateTimeListResponse response) {
        if(listView == null) {
            return;
        }
        // Replaces the groups and builds a new adapter, so a repeat response never mixes with
        // earlier data.
        groups = response.getComicDetail();
        currentIndex = response.getCurrentIndex();
        adapter = new ComicUpdateAdapter(this, groups);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(groupClickListener);
        // Expands every group, so all items start out visible; with 7 groups, expandGroup runs for
        // positions 0 to 6.
        for (int i=0;i<adapter.getGroupCount();i++) {
            listView.expandGroup(i);
        }
        listView.setSelectedGroup(currentIndex);
    }	
    /**
     * Returning false leaves the click unconsumed, so ExpandableListView still toggles the group
     * after the adapter is told about the click.
     */
    private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v,
                int groupPosition, long id) {
            adapter.onGroupClicked(groupPosition);
            return false;
        }
    };	
    private class ErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Failures are ignored once groups holds data, which keeps the loaded timetable on
            // screen.
            if(groups == null || groups.size() == 0) {
                ComicUpdateTimeActivity.this.showContent();
                showError();
            }
        }
    }
    public void showLoading() {
        if (listView != null)
            listView.setVisibility(View.INVISIBLE);
        if (loadingView != null)
            loadingView.setVisibility(View.VISIBLE);
    }
    public void showContent() {
        if (listView != null)
            listView.setVisibility(View.VISIBLE);
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
    }
    /**
     * The list is made INVISIBLE rather than GONE, so its layout space is kept. Each call sets a
     * new click listener that replaces the previous one.
     */
    public void showError() {
        if (listView != null)
            listView.setVisibility(View.INVISIBLE);
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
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
