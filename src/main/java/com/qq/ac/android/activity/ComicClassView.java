/*
 * Shows the full list of comic categories on a stack page and opens any one of them when its row
 * is tapped. The list is filled first from a cached response, and it is refreshed from the network
 * when no cache entry exists or the entry has expired. The constructor runs initView, which binds
 * the adapter to the comicClasses list and wires the header buttons, and then initData, which
 * decides whether to request. The response listener empties and refills that same list and then
 * notifies the adapter. On an API or network failure the retry page appears only when there was no
 * cache entry, and pressing retry runs both init steps again.
 */
package com.qq.ac.android.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.common.collect.Lists;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ComicClassAdapter;
import com.qq.ac.android.api.ComicClassRequest;
import com.qq.ac.android.api.ComicClassResponse;
import com.qq.ac.android.api.data.ComicClass;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestCacheManager;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.result.ApiErrResult;
import com.qq.ac.android.request.result.NetErrResult;
import com.qq.ac.android.request.result.SuccessResult;
import com.qq.ac.android.util.CollectionUtil;
import com.qq.ac.android.view.SimpleProgressBar;

import java.io.Serializable;
import java.util.List;

/**
 * 漫画分类：展示漫画的所有分类列表；查看任意分类的漫画列表；
 */

public class ComicClassView extends ComicStackView {
    private ComicActivity activity;
    private View view;

    private FrameLayout container;

    private SimpleProgressBar progressBar;
    private RetrySubView retrySubView;

    /**
     * Set in both initView and initData. The error handlers check it only for null, so an expired
     * but present entry keeps the cached rows on screen instead of the retry page.
     */
    private RequestCacheManager.RequestCacheEntry cacheEntry;
    /**
     * The success handler edits this list in place with clear and addAll rather than replacing it.
     * That keeps the list given to the adapter in initView as the one that changes. The click
     * listener also reads it by position.
     */
    private List<ComicClass> comicClasses = Lists.newArrayList();

    private ComicClassAdapter classAdapter;

    public ComicClassView(ComicActivity activity, ViewGroup viewGroup, int stackId) {
        super(activity, stackId);
        this.activity = activity;
        this.view = LayoutInflater.from(activity).inflate(R.layout.comic_class, viewGroup, false);
        addView(view);

        // initView must run first because it creates classAdapter, which onResponseListener uses
        // once the request that initData starts comes back.
        initView();
        initData();
    }

    private void initView() {
        container = (FrameLayout) view.findViewById(R.id.container);
        // On the first call retrySubView is still null. When retry runs initView again, this
        // removes the error page that showErrorPage added, so the list becomes visible again.
        if (retrySubView != null) {
            container.removeView(retrySubView);
        }
        ImageButton back = (ImageButton) findViewById(R.id.btn_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup();
                activity.onBackPressed();
            }
        });

        Button search = (Button) findViewById(R.id.btn_search);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("com.qq.ac.intent.action.ACTION_SWITCH_TO_SEARCH_VIEW");
                activity.sendBroadcast(intent);
            }
        });

        ListView listView = (ListView) view.findViewById(R.id.class_list);
        classAdapter = new ComicClassAdapter(activity, listView);

        cacheEntry = RequestCacheManager.getInstance().getCachedResponse(ComicClassResponse.class);
        // The rows are filled from the cache at once, even when the entry has expired, so there is
        // something to show while the fresh request is running.
        if (cacheEntry != null && cacheEntry.getResponse() != null) {
            ComicClassResponse response = (ComicClassResponse) cacheEntry.getResponse();
            comicClasses = response.getComicClass();
        }
        // getComicClass may give null, so the adapter is always handed a non-null list.
        if (comicClasses == null) {
            comicClasses = Lists.newArrayList();
        }
        classAdapter.setList(comicClasses);
        listView.setAdapter(classAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Intent intent = new Intent();
                intent.setAction("com.qq.ac.intent.action.ACTION_BOOK_CLASS");
                // The tapped position is used directly as the index into comicClasses: a tap on
                // the third row sends comicClasses.get(2) as the extra.
                intent.putExtra("OBJ_MSG_COMIC_CLASS",
                        (Serializable) comicClasses.get(pos));
                // Android delivers this broadcast only to receivers that hold the named
                // permission. The search broadcast above has no such restriction.
                activity.sendBroadcast(intent, "myapp.permission.CALL");
            }
        });
    }

    private void initData() {
        progressBar = (SimpleProgressBar) findViewById(R.id.progress_bar);
        showLoading();

        cacheEntry = RequestCacheManager.getInstance()
                .getCachedResponse(ComicClassResponse.class);
        // With no cache entry or an expired one, a request is sent. Otherwise the cached rows from
        // initView stay as they are and the spinner is hidden.
        if (cacheEntry == null || cacheEntry.isExpired()) {
            RequestManager.getInstance().startRequest(onResponseListener, new ComicClassRequest(
                    DeviceManager.getInstance().getVersionName()));
        } else {
            hideLoading();
        }
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        // INVISIBLE hides the bar but keeps its space in the layout.
        progressBar.setVisibility(View.INVISIBLE);
    }

    private void showErrorPage() {
        // A new retry view is built on each failure, and the next initView removes the most recent
        // one.
        retrySubView = new RetrySubView(activity, container);
        retrySubView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        hideLoading();
        container.addView(retrySubView);
        retrySubView.setOnRetryClickListener(new RetrySubView.OnRetryClickListener() {
            @Override
            public void onRetry() {
                // Rerunning both steps removes the retry view, rebinds the list from the cache and
                // fetches again.
                initView();
                initData();
            }
        });
    }

    private OnRequestResponseListener onResponseListener = new OnRequestResponseListener() {
        @Override
        public void onRequestSuccess(long requestId, Request request, SuccessResult successResult) {
            ComicClassResponse respone = (ComicClassResponse) successResult.getResponse();
            List<ComicClass> classes = respone.getComicClass();
            // A null or empty result leaves the list empty, so the adapter then shows no rows.
            comicClasses.clear();
            if (!CollectionUtil.isNullOrEmpty(classes)) {
                comicClasses.addAll(classes);
            }
            classAdapter.notifyDataSetChanged();
            hideLoading();
        }

        @Override
        public void onRequestApiError(long requestId, Request request, ApiErrResult apiErrResult) {
            // The error page replaces the list only when nothing was cached. With a cached entry,
            // its rows remain.
            super.onRequestApiError(requestId, request, apiErrResult);
            hideLoading();
            if (cacheEntry == null) {
                showErrorPage();
            }
        }

        @Override
        public void onRequestNetError(long requestId, Request request, NetErrResult netErrResult) {
            super.onRequestNetError(requestId, request, netErrResult);
            // Same rule as for API errors: the page is swapped for the retry view only when no
            // cache entry was found.
            if (cacheEntry == null) {
                showErrorPage();
            }
        }
    };

    /**
     * The stack page hooks are required by ComicStackView, and this page does no work on entering
     * or leaving.
     */
    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {
    }
}
