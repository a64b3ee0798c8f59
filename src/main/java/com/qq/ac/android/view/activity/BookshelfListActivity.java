/*
 * Shows one of two bookshelf lists, either favorites or a wait list, chosen at start from the
 * intent. A txcomic data URI selects the wait-end list with source type 4; otherwise, intent
 * extras set searchType and sourceType. The activity serves as the BookshelfView for
 * BookshelfPresenter. requestList asks the presenter for favorites or wait-list data, and the
 * presenter calls back onFavoriteListLoaded or onWaitListLoaded. These fill BookshelfAdapter, set
 * the title count and choose between the content, empty, loading and error views. Paging state
 * (page, hasMore, waitEndCount, waitingCount) is shared by the load-more listener, the callbacks
 * and the scroll listener that fades the top bar.
 */
package com.qq.ac.android.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.BookshelfAdapter;
import com.qq.ac.android.bean.httpresponse.FavoriteListResponse;
import com.qq.ac.android.bean.httpresponse.WaitComicListResponse;
import com.qq.ac.android.library.common.ActivityJumper;
import com.qq.ac.android.library.manager.PlaybackStateManager;
import com.qq.ac.android.library.manager.UserManager;
import com.qq.ac.android.library.manager.login.LoginStateManager;
import com.qq.ac.android.library.util.StatisticsUtil;
import com.qq.ac.android.presenter.BookshelfPresenter;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.interfaces.BookshelfView;

import java.util.List;

public class BookshelfListActivity extends BaseActionBarActivity implements BookshelfView {

    /**
     * sourceType 1 loads favorites by page, and types 1 and 4 get load-more; any value other than
     * 1 loads the wait list. The default 1 is replaced in onCreateContent whenever an intent is
     * present.
     */
    private int sourceType = 1;
    private BookshelfAdapter adapter;
    /**
     * pageSize goes only to loadWaitList. page goes only to loadFavorites and is raised only by
     * the load-more listener.
     */
    private int pageSize = 5;
    /**
     * onWaitListLoaded adds each page's item counts to these, while onFavoriteListLoaded sets
     * waitEndCount directly. They drive the empty check, and waitEndCount also sets the scroll
     * listener's opaque threshold.
     */
    private int waitEndCount = 0;
    private int waitingCount = 0;
    private int searchType;
    private String searchTitle;
    private CustomListView comicList;
    private int page = 1;
    private boolean hasMore = true;
    private LinearLayout backButton;
    private TextView titleView;
    private LinearLayout loadingPlaceholder;
    private RelativeLayout errorPlaceholder;
    private TextView netDetectLink;
    private RelativeLayout topBar;
    private TextView titleText;
    private View titleLine;
    private View emptyView;
    private BookshelfPresenter presenter;


    private CustomListView.OnRefreshListener refreshListener = new CustomListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            requestList();
        }
    };
    private CustomListView.LoadMoreListener loadMoreListener = new CustomListView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Paging requires both login checks to pass and hasMore to be true. In every other
            // case the footer is just marked complete.
            if (UserManager.getInstance().isLogin() && LoginStateManager.getInstance().isLoggedIn()) {
                if (hasMore) {
                    page++;
                    requestList();
                } else {
                    comicList.loadMoreComplete();
                }
            } else {
               comicList.loadMoreComplete();
            }
        }
    };
    private CustomListView.ScrollYListener scrollListener = new CustomListView.ScrollYListener() {
        @Override
        public void onScrollY(int index, int scrollY) {
            int maxScrollY = -scrollY;
            int dividerHeight = getResources().getDimensionPixelOffset(R.dimen.waiting_list_title_height);

            // For the row right after the first section, alpha grows with -scrollY over
            // dividerHeight pixels. With dividerHeight 100 and scrollY -48, (48 + 2) * 255 / 100 =
            // 127 by integer division, and results outside 0..255 are clamped.
            if (index == adapter.getFirstSectionCount() + 1) {
                int alpha = (maxScrollY + 2) * 255 / dividerHeight;
                alpha = alpha > 255 ? 255 : alpha;
                alpha = alpha > 0 ? alpha : 0;
                setHeaderAlpha(alpha);
                topBar.setVisibility(View.VISIBLE);
            } else if (index > waitEndCount + 1) {
                setHeaderAlpha(255);
            } else {
                topBar.setVisibility(View.GONE);
            }
        }
        private void setHeaderAlpha(int alpha) {
            // mutate() gives these views their own drawable state, so changing alpha does not
            // reach other views sharing the same background resource.
            topBar.getBackground().mutate().setAlpha(alpha);
            titleText.setAlpha(alpha / 255f);
            titleLine.getBackground().mutate().setAlpha(alpha);
        }
    };

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bookshelf_list);
        // The intent is read before initViews because the adapter's search type and whether
        // load-more is attached depend on it. An exception while reading leaves whatever values
        // were set before it.
        try {
            Intent intent = getIntent();
            if(intent!=null){
                String uriStr = intent.getDataString();
                if (uriStr != null && uriStr.startsWith("txcomic")) {
                    searchType = 2;
                    searchTitle = "等待结束";
                    sourceType = 4;
                } else {
                    searchType = getIntent().getIntExtra("BOOKSHELF_SEARCH_TYPE", 0);
                    searchTitle = getIntent().getStringExtra("BOOKSHELF_SEARCH_TITLE");
                    sourceType = getIntent().getIntExtra("BOOKSHELF_SEARCH_SOURCE_TYPE", 2);
                }

            }
        }catch (Exception e){

        }

        initViews();
        bindListeners();
        loadData();
    }

    private void initViews() {
        backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        loadingPlaceholder = (LinearLayout) findViewById(R.id.placeholder_loading);
        errorPlaceholder = (RelativeLayout) findViewById(R.id.placeholder_error);
        netDetectLink = (TextView) findViewById(R.id.test_netdetect);
        netDetectLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        comicList = (CustomListView) findViewById(R.id.comic_list);
        topBar = (RelativeLayout) findViewById(R.id.top_bar);
        titleText = (TextView) findViewById(R.id.tv_actionbar_title);
        titleLine = findViewById(R.id.title_line);
        emptyView = findViewById(R.id.wait_list_empty);
        adapter = new BookshelfAdapter(this);
        adapter.setSearchType(searchType);
        comicList.setAdapter(adapter);
        // Load-more and pull-to-refresh start off; onWaitListLoaded turns load-more on when the
        // server reports more pages.
        comicList.setCanLoadMore(false);
        comicList.setCanRefresh(false);
        comicList.setOnScrollYListener(scrollListener);
        comicList.setOnRefreshListener(refreshListener);
        // Only source types 1 and 4 get the load-more listener.
        if(sourceType == 1 || sourceType == 4)
            comicList.setOnLoadListener(loadMoreListener);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When PlaybackStateManager reports state 1, MainActivity is brought forward with
                // REORDER_TO_FRONT, which reuses a running instance in the task, before this
                // screen closes. Otherwise the screen just closes.
                if(PlaybackStateManager.getState() == 1){
                    Intent intent = new Intent();
                    intent.setClass(BookshelfListActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    BookshelfListActivity.this.finish();
                }else{
                    BookshelfListActivity.this.finish();
                }
            }
        });
        netDetectLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.jumpTo(getActivity(), NetDetectActivity.class);
            }
        });
    }

    private void loadData() {
        showLoading();
        requestList();
    }

    private void requestList() {
        // The presenter is created on the first request. onCreateContent always makes that
        // request, which gives onDestroy a presenter to detach.
        if (presenter == null) {
            presenter = new BookshelfPresenter(this);
        }
        if(sourceType == 1)
            presenter.loadFavorites(page);
        else
            presenter.loadWaitList(sourceType, searchType, pageSize);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    public void showContent() {
        comicList.setVisibility(View.VISIBLE);
        loadingPlaceholder.setVisibility(View.GONE);
        errorPlaceholder.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        comicList.setVisibility(View.GONE);
        loadingPlaceholder.setVisibility(View.VISIBLE);
        errorPlaceholder.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        comicList.setVisibility(View.GONE);
        loadingPlaceholder.setVisibility(View.GONE);
        errorPlaceholder.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The retry handler reruns loadData, which shows loading and requests again with the
        // current page value.
        errorPlaceholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        comicList.setVisibility(View.GONE);
        loadingPlaceholder.setVisibility(View.GONE);
        errorPlaceholder.setVisibility(View.GONE);
    }

    @Override
    public void onFavoriteListLoaded(FavoriteListResponse response) {
        // searchType 1 shows the presenter's sorted favorites with their count in the title.
        // searchType 2 shows the list as received, and waitEndCount is set only from a non-empty
        // list, so an empty response keeps the earlier count. Any other searchType changes no
        // views but still ends the refresh and load indicators.
        List comics = null;
        if (searchType == 1) {
            comics = presenter.sortFavoriteList(response.getFavoriteList());
            adapter.setItems(comics);
            titleView.setText(searchTitle + "（" + comics.size() + "）");
            showContent();
        } else if(searchType == 2) {
            comics = response.getFavoriteList();
            adapter.setItems(comics);
            if (comics != null && !comics.isEmpty()) {
                waitEndCount = comics.size();
            }
            titleView.setText(searchTitle + "（" + waitEndCount + "）");
            if (waitEndCount == 0) {
                showEmpty();
            } else {
               showContent();
            }
        }
        comicList.onRefreshComplete();
        comicList.onLoadComplete();
        // Sends two statistics events per load: the item count (0 for a null wait-end list) and an
        // exposure marker.
        if(searchType == 1){
            StatisticsUtil.onEvent("OnShelfCleV2", "updatelist", String.valueOf(comics.size()));
            StatisticsUtil.onEvent("OnShelfCleV2", "updatelist", "曝光");
        }else if(searchType == 2){
            StatisticsUtil.onEvent("OnShelfCleV2", "waitendlist", String.valueOf(comics == null ? 0 : comics.size()));
            StatisticsUtil.onEvent("OnShelfCleV2", "waitendlist", "曝光");
        }
    }

    @Override
    public void onWaitListLoaded(WaitComicListResponse response) {
        // Only searchType 2 updates the lists; other types just end the indicators below.
        if(searchType == 2) {
            hasMore = response.hasMore();
            List waitList = response.getWaitList();
            List waitingList = response.getWaitingList();
            // Page 1 replaces both lists and takes the title count from the server's
            // wait_end_count; later pages append. On every page, load-more follows hasMore.
            if(page == 1) {
                adapter.setWaitLists(waitList, waitingList);
                comicList.setCanLoadMore(hasMore);
                titleView.setText(searchTitle + "（" + response.wait_end_count + "）");
            } else {
                adapter.appendWaitLists(waitList, waitingList);
                if(hasMore)
                    comicList.setCanLoadMore(true);
                else
                    comicList.setCanLoadMore(false);
            }
            // With no further pages, the footer is marked complete.
            if(!hasMore) {
                comicList.loadMoreComplete();
            }
            // Counts add up across pages, so the empty view appears only when every page so far
            // had no items of either kind. For example, a first page with 3 wait-end items and an
            // empty waiting list leaves waitEndCount at 3 and shows content.
            if (waitList != null && !waitList.isEmpty()) {
                waitEndCount += waitList.size();
            }
            if (waitingList != null && !waitingList.isEmpty()) {
                waitingCount += waitingList.size();
            }
            if (waitEndCount == 0 && waitingCount == 0) {
               showEmpty();
            } else {
                showContent();
            }
        }
        comicList.onRefreshComplete();
        comicList.onLoadComplete();
    }
}
