/*
 * Shows the signed-in user's own comics as a list, fetched from the "User/getHostHomePage"
 * endpoint each time the activity resumes. startUserInfoRequest queues a Volley request whose
 * success listener passes the comic and strip lists to showAuthorPage, which rebuilds aList into
 * title rows, rows of three comics and one-per-row strip entries. adapter.type selects the
 * adapter's display state: 0 while loading with nothing shown, 1 for no works, 2 for a failed
 * first load and 3 for content. The error listener either switches to that failed state or, when
 * rows are already shown, offers a retry that reissues the same request.
 */
package com.qq.ac.android.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.AuthorComicsAdapter;
import com.qq.ac.android.bean.SimpleComic;
import com.qq.ac.android.bean.UserInfo;
import com.qq.ac.android.bean.VisitorGridComic;
import com.qq.ac.android.bean.httpresponse.UserInfoResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.view.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AuthorCenterActivity extends BaseActionBarActivity {
    /**
     * Row models for the list; filled only by showAuthorPage and shared with the adapter, so it
     * has to be rebuilt before notifyDataSetChanged.
     */
    public ArrayList<VisitorGridComic> aList = new ArrayList<VisitorGridComic>();

    private AuthorComicsAdapter adapter;
    private CustomListView list_view;
    private LinearLayout back;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_author_center);
        list_view = (CustomListView) findViewById(R.id.listView);
        back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        list_view = (CustomListView) findViewById(R.id.listView);
        list_view.setHeaderDividersEnabled(false);
        list_view.setFooterDividersEnabled(false);
        list_view.setOnRefreshListener(onRefreshListener);
        list_view.setDivider(null);
        list_view.setDividerHeight(0);
        // The adapter starts in type 0 with refresh and load-more off; refresh is only turned on
        // after a successful response.
        if (adapter == null) {
            adapter = new AuthorComicsAdapter(this, aList);
            adapter.type = 0;
            list_view.setCanLoadMore(false);
            list_view.setCanRefresh(false);
			list_view.setAdapter(adapter);
			adapter.notifyDataSetChanged();
        }
        bindEvent();
    }

    private void bindEvent() {
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is reissued on every resume, including the first one after onNewCreate, so
        // the list is refetched whenever the user comes back.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadData() {
        startUserInfoRequest();
    }

    private void showAuthorPage(List<SimpleComic> author_comic_list, List<SimpleComic> author_strip_comic_list) {
        // When both lists are null or empty, type 1 is shown and refresh is turned off; aList
        // itself is not cleared.
        if ((author_comic_list == null || author_comic_list.isEmpty())
                && (author_strip_comic_list == null || author_strip_comic_list.isEmpty())) {
            adapter.type = 1;
            list_view.setCanRefresh(false);
            adapter.notifyDataSetChanged();
        } else {
            // Cleared first so that a refresh replaces the rows instead of appending a second
            // copy.
            aList.clear();
            if (author_comic_list != null && !author_comic_list.isEmpty()) {
                int size = author_comic_list.size();
                VisitorGridComic titleObj = new VisitorGridComic();
                titleObj.setType(0);
                titleObj.setTitle("漫画 " + size);
                aList.add(titleObj);
                // Three comics per row, e.g. size 7 gives rows at i = 0, 3 and 6, and the last row
                // has only comic1 set.
                for (int i = 0; i < size; i += 3) {
                    VisitorGridComic obj = new VisitorGridComic();
                    obj.setType(1);
                    obj.setComic1(author_comic_list.get(i));
                    if ((size - 1) >= (i + 1)) {
                        obj.setComic2(author_comic_list.get(i + 1));
                    }
                    if ((size - 1) >= (i + 2)) {
                        obj.setComic3(author_comic_list.get(i + 2));
                    }
                    aList.add(obj);
                }
            }
            if (author_strip_comic_list != null && !author_strip_comic_list.isEmpty()) {
                int size = author_strip_comic_list.size();
                VisitorGridComic titleObj = new VisitorGridComic();
                titleObj.setType(0);
                titleObj.setTitle("条漫 " + size);
                aList.add(titleObj);
                // Strip comics get one row each, type 2, under their own title row.
                for (int i = 0; i < size; i++) {
                    VisitorGridComic obj = new VisitorGridComic();
                    obj.setType(2);
                    obj.setComicVtl(author_strip_comic_list.get(i));
                    aList.add(obj);
                }
            }
            adapter.type = 3;
            adapter.notifyDataSetChanged();
        }
    }

    private CustomListView.OnRefreshListener onRefreshListener = new CustomListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            startUserInfoRequest();
        }
    };

    // 关于用户信息接口的监听器
    private class UserInfoResponseListener implements Response.Listener<UserInfoResponse> {

        @Override
        public void onResponse(UserInfoResponse response) {
            // Both spinners are stopped whatever the outcome; a null response or user info leaves
            // the list as it was.
            list_view.onRefreshComplete();
            list_view.onLoadMoreComplete();
            if (response != null && response.getUserInfo() != null) {
                list_view.setCanRefresh(true);
                UserInfo uInfo = response.getUserInfo();
                showAuthorPage(uInfo.getComics(), uInfo.getStrip());
            }
        }
    }

    // 关于用户信息接口的监听器
    private class UserInfoErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            list_view.onRefreshComplete();
            list_view.onLoadMoreComplete();
            // With nothing shown yet, the whole page switches to the failed state; otherwise the
            // rows stay and a try-again control reissues the request.
            if (aList.size() == 0) {
                adapter.type = 2;
                adapter.notifyDataSetChanged();
            } else {
                list_view.showTryAgain(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startUserInfoRequest();
                    }
                });
            }
            // The toast is added only when the network check reports no connection, on top of the
            // state change above.
            if (!NetWorkManager.getInstance().isNetworkAvailable()) {
                ToastUtil.showToast(R.string.no_network_please_check);
            }

        }

    }

    public void startUserInfoRequest() {
        // The loading state is set only while the list is empty, so a refresh over existing rows
        // keeps them visible.
        if (aList.size() == 0) {
            adapter.type = 0;
            adapter.notifyDataSetChanged();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        String url = RequestHelper.getRequestUrl("User/getHostHomePage", params);
        GsonRequest<UserInfoResponse> request = new GsonRequest<UserInfoResponse>(url, UserInfoResponse.class,
                new UserInfoResponseListener(), new UserInfoErrorListener());

        // Caching is off, so each call goes to the server instead of returning a stored response.
        request.setShouldCache(false);

        ComicApplication.getRequestQueue().add(request);
    }


    @Override
    public String getReportPageId() {
        return "";
    }
}
