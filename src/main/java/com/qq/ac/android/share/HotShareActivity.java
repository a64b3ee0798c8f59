/*
 * Shows a paged list of shareable collections fetched by HotShareRequest, with pull-to-refresh and
 * load-more on an UpdatableListView. Two response listeners share the data list and
 * queryPageIndex: the refresh listener replaces the list and resets the page to 1, while the
 * load-more listener appends and advances the page. Tapping a row opens PoiPackListActivity with
 * that item's id, title and ip, and a header button opens LocalCartoonActivity. A network failure
 * overlays a RetrySubView, whose retry rebuilds the views and reloads page one.
 */
package com.qq.ac.android.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.collect.Lists;
import com.qq.ac.android.R;
import com.qq.ac.android.activity.BaseActivity;
import com.qq.ac.android.activity.RetrySubView;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.result.ApiErrResult;
import com.qq.ac.android.request.result.NetErrResult;
import com.qq.ac.android.request.result.SuccessResult;
import com.qq.ac.android.util.CollectionUtil;
import com.qq.ac.android.view.SimpleProgressBar;
import com.qq.ac.android.view.UpdatableListView;

import java.util.List;

/**
 * 显示可分享的合辑信息即 热门
 **/
public class HotShareActivity extends BaseActivity {

    // 分页大小
    private static final int PAGE_SIZE = 20;

    /**
     * Hosts the list and, after a network failure, the RetrySubView overlay.
     */
    private FrameLayout container;

    private SimpleProgressBar progressBar;
    private UpdatableListView listView;
    /**
     * Built in initView on the same list object given to listView, so refilling data and calling
     * notifyDataSetChanged redraws the rows.
     */
    private HotShareAdapter adapter;
    private List<PoiInfo> data; // 数据集合

    private int queryPageIndex = 1; // 请求的页

    /**
     * Kept so that a retry's initView can remove the previous overlay.
     */
    private RetrySubView retrySubView;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setContentView(R.layout.hot_share);
        initView();
        initData();
    }

    /**
     * Also runs on every retry, so each call creates a new data list and adapter, and any items
     * loaded before are dropped.
     */
    private void initView() {
        container = (FrameLayout) findViewById(R.id.container);
        // Removes the overlay left by showErrorPage; on first launch retrySubView is still null,
        // so nothing is removed.
        if (retrySubView != null)
            container.removeView(retrySubView);
        progressBar = (SimpleProgressBar) findViewById(R.id.progress_bar);
        listView = (UpdatableListView) findViewById(R.id.listView);
        data = Lists.newArrayList();
        listView.setList(data);
        listView.setCallback(new UpdatableListView.Callback() {
            @Override
            public void onHeaderTriggerd() {
                // A refresh always asks for page 1 and goes through the replacing listener.
                RequestManager.getInstance().startRequest(onResponseListener, new HotShareRequest(PAGE_SIZE, 1));
            }

            @Override
            public void onFooterTriggerd() {
                // Asks for the page after the last one loaded. queryPageIndex moves only when that
                // request succeeds, so a failed load-more asks for the same page again.
                RequestManager.getInstance().startRequest(onLoadMoreResponseListener,
                        new HotShareRequest(PAGE_SIZE, queryPageIndex + 1));
            }
        });

        adapter = new HotShareAdapter(getApplicationContext(), data);
        // data was created empty just above, so the footer starts hidden until a response reports
        // more pages.
        if (data.size() > 0) {
            listView.showFooter(true);
        } else {
            listView.showFooter(false);
        }
        listView.setList(data);
        listView.setAdapter(adapter);
        findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.hot_share);
        ImageButton back = (ImageButton) findViewById(R.id.btn_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        Button localCartoon = (Button) findViewById(R.id.btn_hot_share_local_cartoon);
        localCartoon.setVisibility(View.VISIBLE);
        localCartoon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent _intent = new Intent(HotShareActivity.this, LocalCartoonActivity.class);
                startActivity(_intent);
            }
        });
        showLoading();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // 点击合辑条目进入合辑详细页面
                Intent _intent = new Intent(HotShareActivity.this, PoiPackListActivity.class);
                // position indexes data directly, and the tapped item's id, title and ip are sent
                // under these string keys.
                _intent.putExtra("STR_MSG_POI_ID", data.get(position).getId());
                _intent.putExtra("STR_MSG_POI_NAME", data.get(position).getTitle());
                _intent.putExtra("STR_MSG_POI_IP", data.get(position).getIp());
                startActivity(_intent);
            }
        });

    }

    /**
     * Starts the first load of page 1 with the progress bar shown; the result arrives at
     * onResponseListener.
     */
    private void initData() {
        showLoading();
        RequestManager.getInstance().startRequest(onResponseListener, new HotShareRequest(PAGE_SIZE, 1));
    }

    private OnRequestResponseListener onResponseListener = new OnRequestResponseListener() {
        @Override
        public void onRequestSuccess(long requestId, Request request, SuccessResult successResult) {
            // A successful refresh restarts paging, so the next load-more asks for page 2.
            queryPageIndex = 1;
            HotShareResponse response = (HotShareResponse) successResult.getResponse();
            List<PoiInfo> items = response.getData();
            data.clear();
            // A null or empty page leaves the list cleared rather than failing.
            if (!CollectionUtil.isNullOrEmpty(items)) {
                data.addAll(items);
            }
            adapter.notifyDataSetChanged();
            listView.headerFinished(true);
            listView.footerFinished();
            // The footer stays visible only while the response reports more pages.
            listView.showFooter(response.hasMore());
            hideLoading();
        }

        @Override
        public void onRequestApiError(long requestId, Request request, ApiErrResult apiErrResult) {
            // An API error keeps the current rows and shows no error page; headerFinished gets
            // false here and true on success.
            super.onRequestApiError(requestId, request, apiErrResult);
            listView.headerFinished(false);
            listView.footerFinished();
            hideLoading();
        }

        @Override
        public void onRequestNetError(long requestId, Request request, NetErrResult netErrResult) {
            // Unlike the API-error path, a network error on refresh covers the screen with the
            // retry overlay.
            super.onRequestNetError(requestId, request, netErrResult);
            listView.headerFinished(true);
            listView.footerFinished();
            hideLoading();
            showErrorPage();
        }
    };

    private OnRequestResponseListener onLoadMoreResponseListener = new OnRequestResponseListener() {
        @Override
        public void onRequestSuccess(long requestId, Request request, SuccessResult successResult) {
            // The page advances only on success, so queryPageIndex always names the last page
            // appended, e.g. 1, then 2 after the first load-more.
            queryPageIndex++;
            HotShareResponse response = (HotShareResponse) successResult.getResponse();
            List<PoiInfo> items = response.getData();
            // An empty page adds nothing and skips the redraw, but the footer still follows
            // hasMore.
            if (!CollectionUtil.isNullOrEmpty(items)) {
                data.addAll(items);
                adapter.notifyDataSetChanged();
            }
            listView.headerFinished(true);
            listView.footerFinished();
            listView.showFooter(response.hasMore());
            hideLoading();
        }

        @Override
        public void onRequestApiError(long requestId, Request request, ApiErrResult apiErrResult) {
            // A failed load-more keeps the loaded rows and the page index and leaves the progress
            // bar as it is.
            super.onRequestApiError(requestId, request, apiErrResult);
            listView.headerFinished(false);
            listView.footerFinished();
        }

        @Override
        public void onRequestNetError(long requestId, Request request, NetErrResult netErrResult) {
            super.onRequestNetError(requestId, request, netErrResult);
            listView.headerFinished(false);
            listView.footerFinished();
            // A network error during load-more shows a toast and also the full retry overlay.
            Toast.makeText(getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
            showErrorPage();
        }
    };

    // 错误提示界面
    private void showErrorPage() {
        // The overlay fills the container, and the instance is kept in retrySubView so initView
        // can remove it on retry.
        retrySubView = new RetrySubView(this, container);
        retrySubView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        hideLoading();
        container.addView(retrySubView);
        retrySubView.setOnRetryClickListener(new RetrySubView.OnRetryClickListener() {

            @Override
            public void onRetry() {
                // Rebuilding the views removes the overlay and resets the list before page 1 is
                // requested again.
                initView();
                initData();
            }
        });
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        // INVISIBLE hides the bar but keeps its layout space.
        progressBar.setVisibility(View.INVISIBLE);
    }
}
