/*
 * Shows a paged list of comic books for the ComicShow that is passed in the intent. initView
 * builds the list, fills it from any cached response and wires pull-to-refresh to request page 1
 * and load-more to request page pageIndex + 1. initData shows the progress bar and starts a page 1
 * request unless the cache entry is fresh. onResponseListener replaces the list contents and
 * resets pageIndex, while onLoadMoreResponseListener appends and advances it. Both listeners
 * mutate the single comicBooks list that the list view and adapter share. When a request fails and
 * there is no cache entry, a RetrySubView covers the container, and tapping it reruns initView and
 * initData.
 */
package com.qq.ac.android.activity;

import android.content.Intent;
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
import com.qq.ac.android.api.HomeComicTopicDetailRequest;
import com.qq.ac.android.api.HomeComicTopicDetailResponse;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.api.data.ComicShow;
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
import com.qq.ac.android.view.UpdatableListView;

import java.util.List;

public class TopicDetailView extends ComicStackView {
    private ComicActivity           activity;
    private View                    view;
    private TextView                tvTitle;
    private UpdatableListView       listView;
    /**
     * One list instance for the lifetime of the view; it is handed to both listView.setList and
     * bookAdapter.setList and is only changed in place, so both see each update after
     * notifyDataSetChanged.
     */
    private List<ComicBook>         comicBooks = Lists.newArrayList();
    private FrameLayout             container;
    private RetrySubView            retrySubView;
    private SimpleProgressBar       progressBar;
    /**
     * Reassigned by initView and initData; the error callbacks show the retry page only when it is
     * null.
     */
    private RequestCacheManager.RequestCacheEntry cacheEntry;
    /**
     * Last page that loaded. Load-more asks for pageIndex + 1 and only increments on success, so a
     * failed load-more requests the same page again next time.
     */
    private int                     pageIndex = 1;
    /**
     * First argument of every topic request: 1 by default, 2 for show type FIRST4, 3 for SECOND4.
     */
    private int					    index     = 1;
    private ComicShow               comicShow;
    private ComicBookAdapter        bookAdapter;
    private Intent                  intent;

    public TopicDetailView(final ComicActivity activity, ViewGroup parent, int id, Intent intent) {
        super(activity, id);
        this.activity = activity;
        this.intent = intent;
        view = LayoutInflater.from(activity).inflate(
                R.layout.category_detail, parent, false);
        addView(view);
        initView();
        initData();
    }
    
    private void initView() {
        container = (FrameLayout) view.findViewById(R.id.container);
        // On a retry, the overlay added by showErrorPage is removed before the list is rebuilt.
        if (retrySubView != null) {
        	container.removeView(retrySubView);
        }
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        listView = (UpdatableListView) view.findViewById(R.id.category_list);
        listView.setDivider(new ColorDrawable(0xffd4d5d6));
        listView.setDividerHeight(1);

        ImageButton back = (ImageButton) view.findViewById(R.id.btn_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popup();
            }
        });
        // The ComicShow under this extra key is dereferenced right away, so the intent must carry
        // it or construction throws a NullPointerException.
        comicShow = (ComicShow)intent.getSerializableExtra("OBJ_MSG_COMIC_CLASS");
        tvTitle.setText(activity.getString(R.string.current_category, comicShow.getShow_title()));
        // Comparing from the constant side keeps a null show type safe; any type other than the
        // two listed keeps index 1.
        if("FIRST4".equals(comicShow.getShow_type())) {
        	index = 2;
        } else if("SECOND4".equals(comicShow.getShow_type())) {
        	index = 3;
        }
        
        //裹挟数据
        listView.setList(comicBooks);
        listView.setCallback(new UpdatableListView.Callback() {
            
            @Override
            public void onHeaderTriggerd() {
                // Pull-to-refresh always asks for page 1 with page size 10, the current time as a
                // string and the app version name.
                RequestManager.getInstance().startRequest(onResponseListener,
                        new HomeComicTopicDetailRequest(index, comicShow.getShow_id(), 10, 1,
                                String.valueOf(System.currentTimeMillis()), DeviceManager.getInstance().getVersionName()));
            }
            
            @Override
            public void onFooterTriggerd() {
            	// Load-more asks for the page after the last loaded one; for example, with
            	// pageIndex 3 it requests page 4.
            	RequestManager.getInstance().startRequest(onLoadMoreResponseListener,
            	        new HomeComicTopicDetailRequest(index, comicShow.getShow_id(), 10, pageIndex + 1,
            	                String.valueOf(System.currentTimeMillis()), DeviceManager.getInstance().getVersionName()));
            }
        });
        
        bookAdapter = new ComicBookAdapter(activity, listView);
        // The cache is looked up by response class alone, with no show id or index in the key.
        cacheEntry = RequestCacheManager.getInstance().getCachedResponse(HomeComicTopicDetailResponse.class);
        if (cacheEntry != null) {
        	HomeComicTopicDetailResponse response = (HomeComicTopicDetailResponse) cacheEntry.getResponse();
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
    	// Looked up from this view's own hierarchy, which holds the inflated layout after the
    	// constructor's addView.
    	progressBar = (SimpleProgressBar) findViewById(R.id.progress_bar);
        showLoading();

        cacheEntry = RequestCacheManager.getInstance().getCachedResponse(HomeComicTopicDetailResponse.class);
        // A fresh cache hides the spinner at once. An expired or missing entry triggers a page 1
        // request, and any stale cached books stay visible until it answers.
        if (cacheEntry == null || cacheEntry.isExpired()) {
        	RequestManager.getInstance().startRequest(onResponseListener,
        	        new HomeComicTopicDetailRequest(index, comicShow.getShow_id(), 10, 1,
        	                String.valueOf(System.currentTimeMillis()), DeviceManager.getInstance().getVersionName()));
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
                // Rebuilds the list and re-requests; initView removes this overlay first because
                // retrySubView still points to it.
                initView();
                initData();
            }
        });

    }

    private OnRequestResponseListener onResponseListener = new OnRequestResponseListener() {
        @Override
        public void onRequestSuccess(long requestId, Request request,
                SuccessResult successResult) {
        	// A refresh always lands on page 1, so the next load-more asks for page 2.
        	pageIndex = 1;
        	HomeComicTopicDetailResponse response = (HomeComicTopicDetailResponse) successResult.getResponse();
            List<ComicBook> books = response.getComicBooks();
            // Clearing and refilling keeps the shared list instance. A null or empty result leaves
            // the list empty.
            comicBooks.clear();
            if (!CollectionUtil
                    .isNullOrEmpty(books)) {
            	comicBooks.addAll(books);
            }
            bookAdapter.notifyDataSetChanged();
            listView.headerFinished(true);
            listView.footerFinished();
            // The load-more footer stays visible only while the response reports more pages.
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
            // When cached data is on screen, an API error only ends the header and footer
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
            // The page counter advances before the response is read, so a page that returns no
            // books still counts as loaded.
            pageIndex = pageIndex + 1;
 
            HomeComicTopicDetailResponse response = (HomeComicTopicDetailResponse) successResult.getResponse();
            List<ComicBook> books = response.getComicBooks();
            // The adapter is only notified when books were actually appended.
            if (!CollectionUtil.isNullOrEmpty(books)) {
                comicBooks.addAll(books);
                bookAdapter.notifyDataSetChanged();
            }
            listView.headerFinished(true);
            listView.footerFinished();
            listView.showFooter(response.hasMore());

            hideLoading();
        }

        @Override
        public void onRequestApiError(long requestId, Request request,
                ApiErrResult apiErrResult) {
            // pageIndex is unchanged here, so the next footer trigger requests the same page.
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
            // With no cache entry, the retry overlay is laid over the container even though
            // earlier pages may be on screen.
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
