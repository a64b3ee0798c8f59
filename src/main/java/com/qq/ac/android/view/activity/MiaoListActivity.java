/*
 * Lists users page by page from User/getUserLookList, 20 per page, with pull-to-refresh and
 * load-more on a CustomListView. onActivityCreate sets the layout, wires the views and the back
 * button, and then requests page 1 through loadMoreUsers. The loading flag is set while a request
 * is pending, and both gesture listeners ignore events until a listener clears it.
 * ResponseListener merges each page into userList through updateList and shows the reported total
 * in the title. It also stores that total under MIAO_COUNT and advances pageNo when more pages
 * remain.
 */
package com.qq.ac.android.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.k;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.UserListAdapter;
import com.qq.ac.android.bean.UserInfo;
import com.qq.ac.android.bean.httpresponse.UserListResponse;
import com.qq.ac.android.library.util.ApiUrlBuilder;
import com.qq.ac.android.view.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MiaoListActivity extends BaseActionBarActivity {
    private CustomListView listView;

    private TextView titleView;

    private LinearLayout backButton;

    private UserListAdapter adapter;

    /**
     * Next page to request, starting at 1. The response handler increments it only when hasMore is
     * true, and refresh resets it to 1.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /** 是否正在加载 */
    private boolean loading = false;

    /**
     * Passed to the adapter's constructor. It is replaced when a page is handled while pageNo is 1
     * and appended to otherwise.
     */
    private List<UserInfo> userList = new ArrayList<UserInfo>();

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_miao_list);

        initViews();
        initListeners();
        loadMoreUsers();

    }

    private void initViews() {
        listView = (CustomListView) findViewById(R.id.listView);
        backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        titleView = (TextView) findViewById(R.id.miao_title);

        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        listView.setOnLoadListener(loadMoreListener);
        listView.setOnRefreshListener(refreshListener);
        // Status 0 is set before any request, matching the state loadMoreUsers applies while the
        // list is empty.
        if (adapter == null) {
            adapter = new UserListAdapter(this, userList, listView);
            listView.setCanRefresh(true);
            listView.setCanLoadMore(true);
            listView.setAdapter(adapter);
            adapter.status = 0;
            adapter.notifyDataSetChanged();
        }

        // The title shows a count of "0" until a successful response supplies the total.
        titleView.setText(getString(R.string.miao_title, "0"));
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 更新列表数据
     */
    private void updateList(List<UserInfo> list) {
        // A null or empty page leaves userList unchanged; the status below depends only on whether
        // any rows exist at all.
        if (list != null && !list.isEmpty()) {
            // A response handled while pageNo is still 1 replaces userList; later pages append.
            if (pageNo == 1) {
                userList.clear();
            }
            userList.addAll(list);
        }
        if (!userList.isEmpty()) {
            adapter.status = 3;
            adapter.notifyDataSetChanged();
        } else {
            // Nothing to show: status 1 with an empty tip, and both gestures are turned off. This
            // overrides the re-enabling done earlier in handleResponse.
            adapter.status = 1;
            adapter.emptyTip = "喜欢我的人怎么还没出现~！";
            adapter.notifyDataSetChanged();
            listView.setCanRefresh(false);
            listView.setCanLoadMore(false);
        }
    }

    /**
     * 加载更多数据
     */
    private void loadMoreUsers() {
        // loading is set before sending, so further pull or scroll events are ignored until a
        // response or error clears it.
        loading = true;
        // Status 0 is applied only while nothing is listed, so loading a later page leaves the
        // existing rows on screen.
        if (userList.size() == 0) {
            adapter.status = 0;
            adapter.notifyDataSetChanged();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // Example: with pageNo 2 the query carries page=2 and listcnt=20.
        params.put("page", String.valueOf(pageNo));
        params.put("listcnt", String.valueOf(pageSize));
        String url = ApiUrlBuilder.buildUrl("User/getUserLookList", params);
        // Creates a k for the URL with UserListResponse and fresh listeners, then adds it to the
        // application's request queue.
        k<UserListResponse> gsonRequest = new k<UserListResponse>(
                url, UserListResponse.class, new ResponseListener(), new ErrorListener());

        gsonRequest.a(false);
        ComicApplication.getRequestQueue().add(gsonRequest);
    }



    private CustomListView.OnRefreshListener refreshListener = new CustomListView.OnRefreshListener() {
        @Override
        public void onRefresh() {

            // Ignored while a request is pending. Otherwise pageNo returns to 1, so the response
            // replaces userList instead of appending to it.
            if (!loading) {
                pageNo = 1;
                loadFirstPage();
            }
        }
    };

    private CustomListView.LoadMoreListener loadMoreListener = new CustomListView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (!loading) {
                loadMoreUsers();
            }
        }
    };

    /**
     * 下拉刷新时重新加载第一页
     */
    private void loadFirstPage() {
        // Always requests page 1, whatever pageNo holds, and leaves the adapter status untouched,
        // so the current rows stay visible during a refresh.
        loading = true;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", "1");
        params.put("listcnt", String.valueOf(pageSize));
        String url = ApiUrlBuilder.buildUrl("User/getUserLookList", params);
        k<UserListResponse> gsonRequest = new k<UserListResponse>(
                url, UserListResponse.class, new ResponseListener(), new ErrorListener());
        gsonRequest.a(false);
        ComicApplication.getRequestQueue().add(gsonRequest);
    }

    private class ErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // An error clears the flag and stops both indicators; rows already shown stay.
            loading = false;
            listView.onRefreshComplete();
            listView.onLoadMoreComplete();
            if (userList.isEmpty()) {
                // Status 2 marks a failure with nothing listed; load-more stays off until a later
                // response turns it back on, while refresh stays on so the request can be retried.
                adapter.status = 2;
                adapter.notifyDataSetChanged();
                listView.setCanRefresh(true);
                listView.setCanLoadMore(false);
            }
        }

    }

    private class ResponseListener implements Response.Listener<UserListResponse> {
        @Override
        public void onResponse(UserListResponse response) {
            handleResponse(response);
        }

        /**
         * Indicators stop and both gestures are re-enabled first. updateList or the failure branch
         * below may then turn them off again.
         */
        public void handleResponse(UserListResponse response) {
            loading = false;
            listView.onRefreshComplete();
            listView.onLoadMoreComplete();
            listView.setCanRefresh(true);
            listView.setCanLoadMore(true);
            if (response != null) {
                if(response.isSuccess()) {
                    updateList(response.getList());
                    // The total is formatted into the title and also stored as a string in
                    // CacheStore under MIAO_COUNT.
                    titleView.setText(getString(R.string.miao_title, response.getTotal() + ""));
                    com.qq.ac.android.library.storage.cache.CacheStore.put("MIAO_COUNT",String.valueOf(response.getTotal()));

                }else{
                    // A failure with nothing listed sets status 2 and disables both gestures. The
                    // error listener, by contrast, keeps refresh enabled.
                    if(userList.isEmpty()){
                        adapter.status = 2;
                        adapter.notifyDataSetChanged();
                        listView.setCanRefresh(false);
                        listView.setCanLoadMore(false);
                    }
                }
                // hasMore is read for failed responses as well as successful ones. Example: after
                // page 1 reports more pages, pageNo becomes 2 for the next load-more, and a
                // refresh sets it back to 1.
                if (response.hasMore()) {
                    pageNo++;
                } else {
                    listView.showNoMoreData();
                }
            }
        }
    }


}
