/*
 * Shows a refreshable, pageable list of comic books for one classification, as a stacked page in
 * the comic activity. initView resolves the classification id and title from whichever of three
 * intent forms is present. It also sets up the list and the back button, and pre-fills books from
 * a cached classification response. initData then requests page 1 unless an unexpired cache entry
 * exists. Each request carries the classification id, a page number and the app version name. The
 * refresh and load-more listeners share comicBooks and pageIndex. A failure with no cache puts a
 * retry overlay over the container, and tapping it reruns both setup methods.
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
import com.qq.ac.android.api.ComicClassifyDetailRequest;
import com.qq.ac.android.api.ComicClassifyDetailResponse;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.api.data.ComicClass;
import com.qq.ac.android.api.data.ComicClassV2;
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

public class ClassDetailView extends ComicStackView {

    private ComicActivity activity;
    private Intent intent;
    
    private View view;
    private TextView tvTitle;
    private SimpleProgressBar progressBar;
    private FrameLayout container;
    private RetrySubView retrySubView;
    
    private UpdatableListView listView;
    private ComicBookAdapter bookAdapter;
    /**
     * Created once per view and shared by the list view, the adapter and both listeners.
     */
    private List<ComicBook> comicBooks = Lists.newArrayList();
    private ComicClass comicClass;
    private ComicClassV2 comicClassV2;
    /**
     * Used for every request and for the header title. Both are set in initView from the intent.
     */
    private String classify_id,classify_title;
    
    private RequestCacheManager.RequestCacheEntry cacheEntry;
    /**
     * Last page merged into the list. Load-more asks for pageIndex + 1, and the page is advanced
     * only on success.
     */
    private int pageIndex = 1;
    
    /**
     * Receives first-page results from the initial load and from pull-to-refresh.
     */
    private OnRequestResponseListener onResponseListener = new OnRequestResponseListener() {

        @Override
        public void onRequestSuccess(long requestSn, Request request, SuccessResult result) {
            // A first-page response restarts paging, so the next load-more asks for page 2.
            pageIndex = 1;
            ComicClassifyDetailResponse response = (ComicClassifyDetailResponse) result.getResponse();
            List<ComicBook> books = response.getComicBooks();

            // Clearing first makes a refresh replace the shown books. A null or empty result
            // leaves the list empty.
            comicBooks.clear();
            if (!CollectionUtil.isNullOrEmpty(books)) {
                comicBooks.addAll(books);
            }
            bookAdapter.notifyDataSetChanged();
            listView.headerFinished(true);
            listView.footerFinished();
            // The footer stays visible only while the server reports further pages.
            listView.showFooter(response.hasMore());
            hideLoading();
        }

        @Override
        public void onRequestApiError(long requestSn, Request request, ApiErrResult result) {
            // Here an API error decides on the retry page by cacheEntry rather than by the list
            // contents, so the overlay shows only when no cached response was found.
            super.onRequestApiError(requestSn, request, result);
            listView.headerFinished(false);
            listView.footerFinished();
            hideLoading();
            if (cacheEntry == null) {
                showErrorPage();
            }
        }

        @Override
        public void onRequestNetError(long requestSn, Request request, NetErrResult result) {
            super.onRequestNetError(requestSn, request, result);
            listView.headerFinished(false);
            listView.footerFinished();
            // The spinner is hidden before the overlay may be added, so it does not remain above
            // the error state.
            hideLoading();
            if (cacheEntry == null) {
                showErrorPage();
            }
        }
        
    };
    
    /**
     * Receives next-page results started from the list footer.
     */
    private OnRequestResponseListener onLoadMoreResponseListener = new OnRequestResponseListener() {

        @Override
        public void onRequestSuccess(long requestSn, Request request, SuccessResult result) {
            // For example, after page 1 a successful request for page 2 sets pageIndex to 2, so
            // the next footer trigger asks for page 3.
            pageIndex++;
            ComicClassifyDetailResponse response = (ComicClassifyDetailResponse) result.getResponse();
            List<ComicBook> books = response.getComicBooks();

            // Appends rather than replacing. An empty page still updates footer visibility from
            // hasMore.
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
        public void onRequestApiError(long requestSn, Request request, ApiErrResult result) {
            super.onRequestApiError(requestSn, request, result);
            listView.headerFinished(false);
            listView.footerFinished();
        }

        @Override
        public void onRequestNetError(long requestSn, Request request, NetErrResult result) {
            super.onRequestNetError(requestSn, request, result);
            listView.headerFinished(false);
            listView.footerFinished();
            // A failed next page covers the list with the overlay only when no cache entry was
            // found.
            if (cacheEntry == null) {
                showErrorPage();
            }
        }
    };
    
    /**
     * initView must run before initData, because initData requests with classify_id, which
     * initView resolves.
     */
    public ClassDetailView(ComicActivity activity, ViewGroup parent, int stackId, Intent intent) {
        super(activity, stackId);
        this.activity = activity;
        this.intent = intent;
        view = LayoutInflater.from(activity).inflate(R.layout.category_detail, parent, false);
        addView(view);
        initView();
        initData();
    }
    
    /**
     * Also called again from the retry overlay, so it first removes the current overlay before
     * setting up the views, the callbacks and the adapter.
     */
    private void initView() {
        container = (FrameLayout) view.findViewById(R.id.container); // FOR RETRY-VIEW
        if (retrySubView != null) { container.removeView(retrySubView); } // FOR RETRY-VIEW
        
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        
        listView = (UpdatableListView) view.findViewById(R.id.category_list);
        listView.setDivider(new ColorDrawable(0xffd4d5d6));
        listView.setDividerHeight(1);

        ImageButton back = (ImageButton) view.findViewById(R.id.btn_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup();
            }
        });
        
        // Resolution order is a ComicClassV2 extra, then a ComicClass extra, then the plain
        // NOTIFY_ string extras. If none is present, classify_id and classify_title are left null.
        comicClassV2 = (ComicClassV2)intent.getSerializableExtra("OBJ_MSG_COMIC_CLASS_V2");
        if(comicClassV2 != null){
        	classify_id = comicClassV2.getClassify_id();
        	classify_title = comicClassV2.getClassify_title();
        }else{
        	comicClass = (ComicClass)intent.getSerializableExtra("OBJ_MSG_COMIC_CLASS");
        	if(comicClass != null){
        		classify_id = comicClass.getClassify_id();
        		// The older class type supplies its title through getName.
        		classify_title = comicClass.getName();
        	}else{
        		classify_id = intent.getStringExtra("NOTIFY_CLASSIFY_ID");
        		classify_title = intent.getStringExtra("NOTIFY_CLASSIFY_TITLE");
        	}
        }
        

        // The title is formatted into the current_category string resource.
        tvTitle.setText(activity.getString(R.string.current_category, classify_title));
        
        listView.setList(comicBooks);
        listView.setCallback(new UpdatableListView.Callback() {
            @Override
            public void onHeaderTriggerd() {
                // Pull-to-refresh always asks for page 1 and routes the result to the replacing
                // listener.
                RequestManager.getInstance().startRequest(onResponseListener,
                        new ComicClassifyDetailRequest(classify_id, 1, DeviceManager.getInstance().getVersionName()));
            }

            @Override
            public void onFooterTriggerd() {
                // Load-more asks for the page after the last one loaded, together with the app
                // version name.
                RequestManager.getInstance().startRequest(onLoadMoreResponseListener,
                        new ComicClassifyDetailRequest(classify_id, pageIndex + 1, DeviceManager.getInstance().getVersionName()));
            }

        });
        bookAdapter = new ComicBookAdapter(activity, listView);
        
        // Cache lookup is by response class only. Any cached books are appended to the list as a
        // pre-fill.
        cacheEntry = RequestCacheManager.getInstance().getCachedResponse(ComicClassifyDetailResponse.class);
        if (cacheEntry != null) {
            ComicClassifyDetailResponse response = (ComicClassifyDetailResponse) cacheEntry.getResponse();
            if (response != null) {
                comicBooks.addAll(response.getComicBooks());
            }
        }
        listView.showHeader(true);
        // The footer is offered only when there are books to page past.
        if(comicBooks.size() > 0){
        	listView.showFooter(true);
        }else{
        	listView.showFooter(false);
        }
        
        bookAdapter.setList(comicBooks);
        listView.setAdapter(bookAdapter);
    }
    
    /**
     * Looks the cache up again and requests page 1 only when nothing is cached or the entry has
     * expired. Otherwise the cached books stay on screen and the spinner is hidden.
     */
    private void initData() {
        progressBar = (SimpleProgressBar) findViewById(R.id.progress_bar);
        showLoading();
        
        cacheEntry = RequestCacheManager.getInstance().getCachedResponse(ComicClassifyDetailResponse.class);
        if (cacheEntry == null || cacheEntry.isExpired()) {
            RequestManager.getInstance().startRequest(onResponseListener,
                    new ComicClassifyDetailRequest(classify_id, 1, DeviceManager.getInstance().getVersionName()));
        } else {
            hideLoading();
        }
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        // INVISIBLE hides the bar but keeps its layout space.
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Lays a full-size retry overlay over the container. A retry tap reruns initView, which
     * removes the overlay held in retrySubView, and then initData.
     */
    private void showErrorPage() {
        retrySubView = new RetrySubView(activity, container); // FOR RETRY-VIEW
        retrySubView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        hideLoading();
        container.addView(retrySubView); // FOR RETRY-VIEW
        retrySubView.setOnRetryClickListener(new RetrySubView.OnRetryClickListener() { // FOR RETRY-VIEW
            @Override
            public void onRetry() {
                initView();
                initData();
            }
        });
    }

    /**
     * Entering or leaving the stack needs no work here.
     */
    @Override
    public void onEnter() {
        
    }

    @Override
    public void onExit() {
        
    }

}
