/*
 * Shows the paged list of updated comics behind a fixed title and a back button. initView creates
 * a new book list, fills it from the cached UpdateComicResponse, and wires pull-to-refresh to page
 * 1 and load-more to page pageIndex + 1. initData shows the progress bar and requests page 1
 * unless the cache entry is fresh. The refresh listener replaces the list and resets pageIndex,
 * and the load-more listener appends and advances it. On failure with no cache entry, a
 * RetrySubView covers the container, and retrying reruns initView and initData.
 */
package com.qq.ac.android.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ComicBookAdapter;
import com.qq.ac.android.api.UpdateComicRequest;
import com.qq.ac.android.api.UpdateComicResponse;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestCacheManager;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.result.ApiErrResult;
import com.qq.ac.android.request.result.NetErrResult;
import com.qq.ac.android.request.result.SuccessResult;
import com.qq.ac.android.util.CollectionUtil;
import com.qq.ac.android.view.SimpleProgressBar;
import com.qq.ac.android.view.UpdatableListView;

import java.util.List;

/**
 * The lint warning is suppressed because the only constructor takes an activity, a parent and an
 * id rather than the standard view constructor arguments.
 */
@SuppressLint("ViewConstructor")
public class UpdateSubView extends ComicStackView {
    private BaseActivity            activity;
    private View                    view;
    private UpdatableListView       listView;
    /**
     * Replaced by a new list on every initView. The listeners read this field at callback time, so
     * they always work on the list that is currently bound.
     */
    private List<ComicBook>         comicBooks;
    private FrameLayout             container;
    private RetrySubView            retrySubView;
    private SimpleProgressBar       progressBar;
    private RequestCacheManager.RequestCacheEntry cacheEntry;
    /**
     * Last page that loaded. Load-more requests pageIndex + 1 and increments only on success.
     */
    private int                     pageIndex = 1;
    private ComicBookAdapter        bookAdapter;
    
    public UpdateSubView(ComicActivity activity, ViewGroup parent, int id) {
        super(activity, id);
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(
                R.layout.update_sub, parent, false);
        addView(view);
        initView();
        initData();
    }
    
    private void initView() {
    	container = (FrameLayout) view.findViewById(R.id.container);
    	if (retrySubView != null) {
    		container.removeView(retrySubView);
    	}
    	ImageButton back = (ImageButton) view.findViewById(R.id.btn_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Pops this view from the stack first, then lets the activity handle back as well.
				popup();
				activity.onBackPressed();
			}
		});
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(R.string.update);
        
        // A new list on each call means a retry starts empty and is refilled from the cache,
        // instead of appending the cached books again to the old list.
        comicBooks = Lists.newArrayList();
        listView = (UpdatableListView) view.findViewById(R.id.update_list);
        listView.setDivider(new ColorDrawable(0xffd4d5d6));
        listView.setDividerHeight(1);
        //裹挟数据
        listView.setList(comicBooks);
        listView.setCallback(new UpdatableListView.Callback() {
            
            @Override
            public void onHeaderTriggerd() {
                // Pull-to-refresh always requests page 1.
                RequestManager.getInstance().startRequest(onResponseListener, new UpdateComicRequest(1));
            }
            
            @Override
            public void onFooterTriggerd() {
                // Requests the next page; for example, with pageIndex 2 it asks for page 3.
                RequestManager.getInstance().startRequest(onLoadMoreResponseListener,
                        new UpdateComicRequest(pageIndex + 1));
            }
        });
        
        bookAdapter = new ComicBookAdapter(activity, listView);
        // The cache is looked up by response class, so any stored UpdateComicResponse fills the
        // list before the network answers.
        cacheEntry = RequestCacheManager.getInstance().getCachedResponse(UpdateComicResponse.class);
        if (cacheEntry != null) {
            UpdateComicResponse response = (UpdateComicResponse) cacheEntry.getResponse();
            if (response != null) {
                comicBooks.addAll(response.getComicBooks());
            }
        }
        listView.showHeader(true);
        // The load-more footer is offered only when cached books are already shown.
        if(comicBooks.size() > 0) {
            listView.showFooter(true);
        } else {
            listView.showFooter(false);
        }
        bookAdapter.setList(comicBooks);
        listView.setAdapter(bookAdapter);	
    }
    
    private void initData() {
    	progressBar = (SimpleProgressBar) findViewById(R.id.progress_bar);
        showLoading();

        cacheEntry = RequestCacheManager.getInstance().getCachedResponse(UpdateComicResponse.class);
        // A fresh cache hides the spinner at once. A missing or expired entry requests page 1, and
        // stale cached books stay visible until the reply arrives.
        if (cacheEntry == null || cacheEntry.isExpired()) {
            RequestManager.getInstance().startRequest(onResponseListener, new UpdateComicRequest(1));
        } else {
            hideLoading();
        }
    }
    
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
    }
    
    private void showErrorPage() {
        // A new overlay is created on each failure and sized to fill the container.
        retrySubView = new RetrySubView(activity, container);
        retrySubView.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hideLoading();
        container.addView(retrySubView);
        retrySubView.setOnRetryClickListener(new RetrySubView.OnRetryClickListener() {
            @Override
            public void onRetry() {
                // initView removes this overlay and rebinds a new list, then initData requests
                // page 1 again.
                initView();
                initData();
            }
        });

    }

    private OnRequestResponseListener onResponseListener = new OnRequestResponseListener() {
        @Override
        public void onRequestSuccess(long requestId, Request request,
                SuccessResult successResult) {
            // A refresh resets paging so the next load-more asks for page 2.
            pageIndex = 1;
            
            UpdateComicResponse response = (UpdateComicResponse) successResult.getResponse();
            List<ComicBook> books = response.getComicBooks();
            // Cleared in place so the adapter keeps its list. A null or empty result leaves it
            // empty.
            comicBooks.clear();
            if (!CollectionUtil
                    .isNullOrEmpty(books)) {
                comicBooks.addAll(books);
            }
            bookAdapter.notifyDataSetChanged();
            listView.headerFinished(true);
            listView.footerFinished();
            // The footer stays visible only while the response reports more pages.
            listView.showFooter(response.hasMore());
            hideLoading();
        }
        @Override
        public void onRequestApiError(long requestId, Request request,
                ApiErrResult apiErrResult) {
            super.onRequestApiError(requestId, request, apiErrResult);
            listView.headerFinished(false);
            listView.footerFinished();
            hideLoading();
            // When cached data is present, an API error only ends the header and footer
            // animations.
            if (cacheEntry == null) {
                showErrorPage();
            }
        }
        @Override
        public void onRequestNetError(long requestId, Request request,
                NetErrResult netErrResult) {
            super.onRequestNetError(requestId, request, netErrResult);
            listView.headerFinished(false);
            listView.footerFinished();
            if (cacheEntry == null) {
                showErrorPage();
            }
        }
    };
    
    private OnRequestResponseListener onLoadMoreResponseListener = new OnRequestResponseListener() {
        @Override
        public void onRequestSuccess(long requestId, Request request,
                SuccessResult successResult) {
            // The counter advances before the response is read, so an empty page still counts as
            // loaded.
            pageIndex = pageIndex + 1;
 
            UpdateComicResponse response = (UpdateComicResponse) successResult.getResponse();
            List<ComicBook> books = response.getComicBooks();
            if (!CollectionUtil.isNullOrEmpty(books)) {
                comicBooks.addAll(books);
            }
            // Unlike the topic view, the adapter is notified even when no books were appended.
            bookAdapter.notifyDataSetChanged();
            listView.headerFinished(true);
            listView.footerFinished();
            listView.showFooter(response.hasMore());

            hideLoading();
        }

        @Override
        public void onRequestApiError(long requestId, Request request,
                ApiErrResult apiErrResult) {
            // pageIndex is unchanged, so the next footer trigger retries the same page.
            super.onRequestApiError(requestId, request, apiErrResult);
            listView.headerFinished(false);
            listView.footerFinished();
        }

        @Override
        public void onRequestNetError(long requestId, Request request,
                NetErrResult netErrResult) {
            super.onRequestNetError(requestId, request, netErrResult);
            listView.headerFinished(false);
            listView.footerFinished();
            // With no cache entry, the retry overlay covers the list even after earlier pages have
            // loaded.
            if (cacheEntry == null) {
                showErrorPage();
            }
        }
    };
    
    @Override
    public void onEnter() {
    }

    @Override
    public void onExit() {
    }

}
