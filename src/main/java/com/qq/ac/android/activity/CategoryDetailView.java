/*
 * Shows a pull-to-refresh, load-more list of comic books for one category, as a stacked page
 * inside the comic activity. The constructor inflates the layout. initView then sets up the title,
 * the back button and the list from the category carried in the intent, and pre-fills the list
 * from any cached category response. initData decides whether a first-page request is needed. Two
 * listeners share comicBooks and pageIndex: the refresh listener replaces the list and resets to
 * page 1, while the load-more listener appends and advances the page. When a failure leaves
 * nothing to show, a retry overlay covers the container, and tapping it reruns initView and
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
import com.qq.ac.android.api.ComicCategoryRequest;
import com.qq.ac.android.api.ComicCategoryResponse;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.api.data.ComicCategory;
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

public class CategoryDetailView extends ComicStackView {

    /**
     * Used for inflating, formatting the title string and building the retry overlay.
     */
    private ComicActivity activity;
    private Intent intent;
    
    private View view;
    private TextView tvTitle;
    private SimpleProgressBar progressBar;
    private FrameLayout container;
    private RetrySubView retrySubView;
    
    private UpdatableListView listView;
    private ComicBookAdapter bookAdapter;
    private List<ComicBook> comicBooks;
    private ComicCategory category;
    
    /**
     * Cached category response, looked up by response class alone rather than by category id.
     * Whether it is null decides if a network error brings up the retry overlay.
     */
    private RequestCacheManager.RequestCacheEntry cacheEntry;
    /**
     * Last page merged into comicBooks. Load-more asks for pageIndex + 1, and the page is advanced
     * only on success, so a failed load-more asks for the same page again next time.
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
            ComicCategoryResponse response = (ComicCategoryResponse) result.getResponse();
            List<ComicBook> books = response.getComicBooks();

            // Clearing first makes a refresh replace the shown books instead of adding duplicates.
            // A null or empty result leaves the list empty.
            comicBooks.clear();
            if (!CollectionUtil.isNullOrEmpty(books)) {
                comicBooks.addAll(books);
            }
            bookAdapter.notifyDataSetChanged();
            listView.headerFinished(true);
            listView.footerFinished();
            // The load-more footer stays visible only while the server reports further pages.
            listView.showFooter(response.hasMore());
            hideLoading();
        }

        @Override
        public void onRequestApiError(long requestSn, Request request, ApiErrResult result) {
            // The base listener's handling runs first. The retry page appears only when no books
            // are on screen, so cached or earlier results stay visible.
            super.onRequestApiError(requestSn, request, result);
            listView.headerFinished(false);
            listView.footerFinished();
            hideLoading();
            if (comicBooks.isEmpty()) {
                showErrorPage();
            }
        }

        @Override
        public void onRequestNetError(long requestSn, Request request, NetErrResult result) {
            super.onRequestNetError(requestSn, request, result);
            listView.headerFinished(false);
            listView.footerFinished();
            // This check uses cacheEntry rather than the list, so the overlay appears only when no
            // cached response was found at the last lookup.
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
            ComicCategoryResponse response = (ComicCategoryResponse) result.getResponse();
            List<ComicBook> books = response.getComicBooks();

            // Appends rather than replacing. An empty page adds nothing, but footer visibility is
            // still updated from hasMore.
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
            // A failed next page shows the overlay only when there is neither a cache entry nor
            // any loaded book.
            if (cacheEntry == null && comicBooks.isEmpty()) {
                showErrorPage();
            }
        }
    };
    
    /**
     * initView must run before initData, because initData reads category, which initView takes
     * from the intent.
     */
    public CategoryDetailView(ComicActivity activity, ViewGroup parent, int stackId, Intent intent) {
        super(activity, stackId);
        this.activity = activity;
        this.intent = intent;
        view = LayoutInflater.from(activity).inflate(R.layout.category_detail, parent, false);
        addView(view);
        initView();
        initData();
    }
    
    /**
     * Also called again from the retry overlay. For that reason it first removes the current
     * overlay, then recreates the list, the adapter and the callbacks.
     */
    private void initView() {
        container = (FrameLayout) view.findViewById(R.id.container); // FOR RETRY-VIEW
        if (retrySubView != null) { container.removeView(retrySubView); } // FOR RETRY-VIEW
        
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        
        ImageButton back = (ImageButton) view.findViewById(R.id.btn_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup();
            }
        });
        
        // Category arrives as a serializable extra under this key, the same key CategorySubView
        // puts into its broadcast.
        category = (ComicCategory)intent.getSerializableExtra("OBJ_MSG_COMIC_CATEGORY");
        
        tvTitle.setText(activity.getString(R.string.current_category, category.getTitle()));

        // A new list on each call, so a retry starts from empty. The list view and the adapter are
        // both pointed at this same instance.
        comicBooks = Lists.newArrayList();
        
        listView = (UpdatableListView) view.findViewById(R.id.category_list);
        listView.setDivider(new ColorDrawable(0xffd4d5d6));
        listView.setDividerHeight(1);
        listView.setList(comicBooks);
        listView.setCallback(new UpdatableListView.Callback() {
            @Override
            public void onHeaderTriggerd() {
                // Pull-to-refresh always asks for page 1 and routes the result to the replacing
                // listener.
                RequestManager.getInstance().startRequest(onResponseListener,
                        new ComicCategoryRequest(category.getCategoryId(), 1));
            }

            @Override
            public void onFooterTriggerd() {
                // Load-more asks for the page after the last one loaded and routes the result to
                // the appending listener.
                RequestManager.getInstance().startRequest(onLoadMoreResponseListener,
                        new ComicCategoryRequest(category.getCategoryId(), pageIndex + 1));
            }
        });
        bookAdapter = new ComicBookAdapter(activity, listView);
        
        // Pre-fills from the cache so books appear before the network answers. Only a non-empty
        // cached book list is copied.
        cacheEntry = RequestCacheManager.getInstance().getCachedResponse(ComicCategoryResponse.class);
        if (cacheEntry != null) {
            ComicCategoryResponse response = (ComicCategoryResponse) cacheEntry.getResponse();
            if (response != null && !CollectionUtil.isNullOrEmpty(response.getComicBooks())) {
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
     * expired. An unexpired entry is shown as it is, with the spinner hidden.
     */
    private void initData() {
        progressBar = (SimpleProgressBar) findViewById(R.id.progress_bar);
        showLoading();
        
        cacheEntry = RequestCacheManager.getInstance().getCachedResponse(ComicCategoryResponse.class);
        if (cacheEntry == null || cacheEntry.isExpired()) {
            RequestManager.getInstance().startRequest(onResponseListener,
                    new ComicCategoryRequest(category.getCategoryId(), 1));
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
     * Lays a full-size retry overlay over the container. A retry tap rebuilds the page through
     * initView, which removes the overlay held in retrySubView, followed by initData.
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
