/*
 * Lists the results of a search for the keyword from the SEARCH_KEY extra, one page at a time.
 * onNewCreate finishes at once on an empty keyword, otherwise builds the list and loads page 1
 * through SearchPresenter. showSearchResult fills or extends the adapter and uses endOfList to
 * decide whether scrolling to the bottom requests page + 1. hideLoading shows the error view,
 * whose tap retries the current page.
 */
package com.qq.ac.android.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.adapter.SearchCartoonAdapter;
import com.qq.ac.android.bean.httpresponse.SearchResultResponse;
import com.qq.ac.android.presenter.SearchPresenter;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import app.dialog2.JumpHelper;

import org.jetbrains.annotations.NotNull;

import ui.view.SearchView;

/**
 * <p>搜索漫画列表页<p>
 *
 */
public class SearchCartoonListActivity extends BaseActionBarActivity implements SearchView {
    private LinearLayout backButton;
    private LinearLayout loadingLayout;
    private ThemeTextView titleView;
    private TextView netDetectButton;
    private CustomListView listView;
    private RelativeLayout errorLayout;

    private SearchCartoonAdapter adapter;
    private SearchPresenter presenter;

    /**
     * Page last requested; onLoad raises it before asking, so a failed load leaves it pointing at
     * the failed page.
     */
    private int page = 1;
    /**
     * Updated from each result; when false, reaching the bottom requests nothing.
     */
    private boolean hasMore = true;

    private String keyword;

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        netDetectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.startActivityOfClass(getActivity(), NetDetectActivity.class);
            }
        });
        // Bottom-of-list loading fetches the next page only while hasMore is true.
        listView.setOnLoadListener(new CustomListView.OnLoadListener() {
            @Override
            public void onLoad() {
                if (hasMore) {
                    page++;
                    presenter.search(keyword, page);
                }
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // A new presenter is made on each call, including retries from the error view, and only
        // the latest one is unsubscribed in onDestroy.
        presenter = new SearchPresenter(this);
        // The full-screen loading view appears only for page 1 with an empty adapter; later pages
        // load under the list footer.
        if (page == 1) {//第一页时先显示加载动画
            if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
                onShowLoading();
            }
        }
        presenter.search(keyword, page);
    }

    private void initView() {
        backButton = (LinearLayout) findViewById(ViewIds.btn_actionbar_back);
        titleView = (ThemeTextView) findViewById(ViewIds.tv_actionbar_title);
        loadingLayout = (LinearLayout) findViewById(ViewIds.placeholder_loading);
        errorLayout = (RelativeLayout) findViewById(ViewIds.placeholder_error);
        netDetectButton = (TextView) findViewById(ViewIds.test_netdetect);
        netDetectButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        listView = (CustomListView) findViewById(ViewIds.list_view);
        titleView.setText(keyword);
        // The adapter is kept if it already exists and gets the keyword when it is created.
        if (adapter == null) {
            adapter = new SearchCartoonAdapter(this);
            adapter.setKeyword(keyword);
        }
        listView.setAdapter(adapter);
        listView.setCanLoadMore(true);
        listView.setCanRefresh(false);
    }

    public void showList() {
        listView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Hides list and loading and shows the error view, whose tap reloads the current value of
     * page.
     */
    @Override
    public void hideLoading() {
        listView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unSubscribe();
        }
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(LayoutRes2.activity_search_cartoon_list);
        Intent intent = getIntent();
        if (intent != null) {
            keyword = intent.getStringExtra("SEARCH_KEY");
            // An empty or null keyword closes the screen before any view is looked up.
            if (StringFormatUtils.isEmptyOrNull(keyword)) {
                finish();
                return;
            }
        }

        initView();
        bindListeners();
        loadData();
    }

    @Override
    public void onShowLoading() {
        listView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSearchResult(SearchResultResponse result) {
        // A non-empty adapter means a later page, so items are appended; otherwise they replace
        // the list.
        if (adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            adapter.addItems(result.cartoonList.data);
        } else {
            adapter.setItems(result.cartoonList.data);
        }
        // More pages are expected only when endOfList equals 1; any other value shows the no-more
        // footer.
        hasMore = result.cartoonList.endOfList == 1;
        if (!hasMore) {
            listView.showNoMoreFooter();
        } else {
            listView.setCanLoadMore(true);
        }
        // Ends the footer's loading state in both cases before the list is shown.
        listView.finishLoadMore();
        showList();
    }

    @NotNull
    @Override
    public String getReportPageId() {
        return "SearceMorePage";
    }

    @Override
    public void onUserInteraction() {
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
