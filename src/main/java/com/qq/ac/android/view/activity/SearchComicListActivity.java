/*
 * Shows the comic search results for one keyword as a paged list and reports which result rows the
 * user has seen. The keyword comes from the launching intent. The presenter is asked for a page
 * and answers through showSearchResults or showError, which switch between the list, loading and
 * error layouts. When the list reaches its end and more results exist, the page number is raised
 * and the next page is requested, with new rows appended to the adapter. Exposure reports run
 * after data is bound, on resume and whenever scrolling stops.
 */
package com.qq.ac.android.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.adapter.SearchComicAdapter;
import com.qq.ac.android.bean.httpresponse.SearchResultResponse;
import com.qq.ac.android.presenter.SearchResultPresenter;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import app.dialog2.JumpHelper;

import org.jetbrains.annotations.NotNull;

import app.crash.CrashReportManager;

import ui.view.SearchResultView;

public class SearchComicListActivity extends BaseActionBarActivity implements SearchResultView, CustomListView.OnCustomScrollListener {

    /**
     * Search term from the SEARCH_KEY extra; it is the title, it goes to the adapter and to every
     * request, and it is the report extension.
     */
    protected String keyword;
    protected SearchResultPresenter presenter;
    protected SearchComicAdapter adapter;
    protected CustomListView listView;
    /**
     * 1-based number of the last page requested; it is raised before each load-more request and
     * never reset, so an error retry asks for the same page again.
     */
    protected int page = 1;
    /**
     * Starts true so the first load-more can run; after each response it is true only when
     * endOfList equals 1.
     */
    protected boolean hasMore = true;

    private LinearLayout backButton;
    private ThemeTextView titleView;
    private LinearLayout loadingLayout;
    private RelativeLayout errorLayout;
    private TextView netDetectView;
    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        netDetectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.startActivityOfClass(getActivity(), NetDetectActivity.class);
            }
        });

        // Load-more advances the page only while hasMore holds; otherwise the list's load request
        // is ignored and page keeps its value.
        listView.setOnLoadListener(new CustomListView.OnLoadListener() {
            @Override
            public void onLoad() {
                if (hasMore) {
                    page++;
                    loadPage();
                }
            }
        });
    }

    /**
     * Builds a fresh presenter and requests the current page. The full-screen loading view appears
     * only for page 1 with no rows yet, so a retry during paging keeps the current layout until
     * the response arrives. adapter must already exist, which initView guarantees.
     */
    private void initData() {
        presenter = new SearchResultPresenter(this);
        if (page == 1 && (adapter.getComicList() == null || adapter.getComicList().isEmpty())) {
            onShowLoading();
        }
        loadPage();
    }

    /**
     * Posting defers the report to the list's message queue, so visible positions are read after
     * the list has laid out the rows just bound.
     */
    private void postReportVisibleItems() {
        if (listView != null) {
            listView.post(() -> reportVisibleItems());
        }
    }

    private void reportVisibleItems() {
        if (listView == null || adapter == null || TextUtils.isEmpty(keyword)) {
            return;
        }
        try {
            // Adapter index is list position minus header count; e.g. one header and visible
            // positions 0 to 5 give indexes 0 to 4, with max clamping the header's -1 to 0.
            int firstIndex = Math.max(0, listView.getFirstVisiblePosition() - listView.getHeaderViewsCount());
            int lastIndex = listView.getLastVisiblePosition() - listView.getHeaderViewsCount();
            // The getCount bound drops footer positions past the data, and rows that are not
            // SearchComic items are skipped.
            for (int i = firstIndex; i <= lastIndex && i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                if (item instanceof SearchResultResponse.SearchComic) {
                    reportComic((SearchResultResponse.SearchComic) item, i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportManager.INSTANCE.reportCaughtException(e, "SearchComicListActivity$report");
        }
    }

    /**
     * Sends one view event for a row only if it has a comic id and checkIsNeedReport allows it,
     * then records the id with addAlreadyReportId.
     */
    private void reportComic(@NonNull SearchResultResponse.SearchComic comic, int position) {
        String comicId = comic.comicId;
        if (TextUtils.isEmpty(comicId)) {
            return;
        }
        if (checkIsNeedReport(comicId)) {
            BeaconReportUtil.INSTANCE.reportView(new ReportBuilder()
                    .withPageInfo(this)
                    .withEventType("result")
                    .withViewAction(comic.action)
                    .withCount(position + 1) // 从1开始
                    .withExts(keyword));
            addAlreadyReportId(comicId);
        }
    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        backButton = (LinearLayout) findViewById(ViewIds.btn_actionbar_back);
        titleView = (ThemeTextView) findViewById(ViewIds.tv_actionbar_title);
        loadingLayout = (LinearLayout) findViewById(ViewIds.placeholder_loading);
        errorLayout = (RelativeLayout) findViewById(ViewIds.placeholder_error);
        netDetectView = (TextView) findViewById(ViewIds.test_netdetect);
        netDetectView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        listView = (CustomListView) findViewById(ViewIds.list_view);
        listView.setOnCusTomListViewScrollListener(this);
        titleView.setText(keyword);

        // setAdapter needs a built adapter; initAdapter creates one only when none is set.
        initAdapter();
        listView.setAdapter(adapter);

        listView.setCanLoadMore(true);
        listView.setCanRefresh(false);
    }

    protected void loadPage() {
        int mode = 2;
        presenter.searchResults(keyword, page, mode);
    }

    protected void initAdapter() {
        if (adapter == null) {
            adapter = new SearchComicAdapter(this);
            adapter.setKeyword(keyword);
        }
    }

    public void showContent() {
        listView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * The first response fills an empty adapter and later ones are appended to it.
     */
    protected void bindResponse(SearchResultResponse searchResultResponse) {
        if (adapter.getComicList() == null || adapter.getComicList().isEmpty()) {
            adapter.setComics(searchResultResponse.comicList.data);
        } else {
            adapter.appendComics(searchResultResponse.comicList.data);
        }
        postReportVisibleItems();
        hasMore = searchResultResponse.comicList.endOfList == 1;
    }

    /**
     * Tapping the error layout reruns initData with the unchanged page number.
     */
    @Override
    public void showError() {
        listView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    /**
     * presenter is still null when onNewCreate finished early for an empty keyword.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null) {
            presenter.unSubscribe();
        }
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(LayoutRes2.activity_search_comic_list);
        Intent i = getIntent();
        if(i != null) {
            keyword = i.getStringExtra("SEARCH_KEY");
            // A missing or empty keyword closes the screen and returns before any view or
            // presenter is set up.
            if (StringFormatUtils.isEmptyOrNull(keyword)) {
                finish();
                return;
            }
        }

        // Order matters: initView creates the adapter that initData reads and the views that
        // bindListeners wires.
        initView();
        bindListeners();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        postReportVisibleItems();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Reports only when scrolling settles, not on every scroll frame.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            reportVisibleItems();
        }
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onShowLoading() {
        listView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSearchResults(SearchResultResponse searchResultResponse) {
        bindResponse(searchResultResponse);
        if (!hasMore) {
            listView.showNoMoreFooter();
        } else {
            listView.setCanLoadMore(true);
        }
        listView.finishLoadMore();
        showContent();
    }

    @Override
    public boolean allowInitSystemBarConfig() {
        return true;
    }

    @NotNull
    @Override
    public String getReportPageId() {
        return "SearchMorePage";
    }

    @Override
    public void onUserInteraction() {
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
