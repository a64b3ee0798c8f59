/*
 * Shows a paged list of comics for the category key passed in the launching intent. onNewCreate
 * reads the extras, builds the views, wires listeners and starts the first request through a
 * presenter, which answers through showMoreComics on success or hideLoading on failure. A response
 * either fills the still-empty adapter, choosing banner or plain header mode, or appends to it,
 * and advances the page while more remain. With a banner, scrolling fades the top bar and title
 * in; scrolling and the first page also record visible comic ids.
 */
package com.qq.ac.android.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ComicListAdapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.httpresponse.MoreComicListResponse;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.presenter.MoreComicPresenter;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.utils.ScreenNotchUtils;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.CustomListView;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import java.util.HashSet;
import java.util.Set;

import app.dialog2.JumpHelper;

import org.jetbrains.annotations.NotNull;

import ui.view.MoreComicView;

public class ComicMoreListActivity extends BaseActionBarActivity implements MoreComicView {
    private RelativeLayout topBar;
    private LinearLayout backButton;
    private TextView titleView;
    private LinearLayout contentLayout;
    private LinearLayout loadingLayout;
    private RelativeLayout errorLayout;
    private TextView netDetectView;
    private CustomListView comicListView;
    private ComicListAdapter comicListAdapter;
    private int statusBarHeight;
    private String categoryKey;
    private String categoryTitle;
    /**
     * One-based page sent with each request; it advances only after a response that reports more
     * data, so a failed load-more retries the same page.
     */
    private int page = 1;
    private int pageSize = 20;
    private MoreComicPresenter presenter;
    private boolean hasBanner = false;
    /**
     * Ids of comics that have been within the visible range; it only grows here.
     */
    private Set reportedComicIds = new HashSet();

    @Override
    public void onUserInteraction() {
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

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
        // Asks for the page counter's current value, which showMoreComics has already moved past
        // the last received page.
        comicListView.setOnLoadListener(new CustomListView.OnLoadListener() {
            @Override
            public void onLoad() {
                presenter.loadMoreComics(categoryKey, page, pageSize);
            }
        });
    }

    private CustomListView.OnScrollYListener scrollListener = new CustomListView.OnScrollYListener() {
        @Override
        public void onScroll(int firstVisibleItem, int scrollY) {
            // Only positions 0 and 1 can still show the banner, so the fade stops updating once
            // the list scrolls past them.
            if (firstVisibleItem <= 1) {
                // Fade the top bar in as the banner scrolls out of view
                int alpha;
                int bannerBackAlphaHeight = 0;
                if (comicListAdapter != null && topBar != null) {
                    // Fade distance is the banner height minus the bar. Example: banner 600, bar
                    // 150 gives 450; scrollY -225 gives 225*255/450 = 127, about half opaque.
                    bannerBackAlphaHeight = comicListAdapter.getBannerHeight() - topBar.getMeasuredHeight();
                }
                // Clamped to 1 so a banner no taller than the bar cannot divide by zero.
                bannerBackAlphaHeight = bannerBackAlphaHeight < 1 ? 1 : bannerBackAlphaHeight;
                alpha = (-scrollY) * 255 / bannerBackAlphaHeight;
                alpha = alpha > 255 ? 255 : alpha;
                alpha = alpha > 0 ? alpha : 0;
                // mutate gives this view its own drawable state, so the alpha change is not shared
                // with other users of the same background drawable.
                topBar.getBackground().mutate().setAlpha(alpha);
                titleView.setAlpha(alpha / 255F);
            }

            reportVisibleComics();
        }
    };

    /**
     * Walks the visible positions, checks each against the adapter count and skips items that are
     * not Comic, adding each id to the set at most once.
     */
    private void reportVisibleComics() {
        if (comicListAdapter != null){
            int firstVisible = comicListView.getFirstVisiblePosition();
            int lastVisible = comicListView.getLastVisiblePosition();
            for (int i = firstVisible; i <= lastVisible; i++){
                if (comicListAdapter.getCount() > i && (comicListAdapter.getItem(i) instanceof Comic)){
                    Comic comic = (Comic) comicListAdapter.getItem(i);
                    if (!reportedComicIds.contains(comic.getId())){
                        reportedComicIds.add(comic.getId());
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh presenter on every call, including retries from the error view; the loading
     * placeholder appears only for an empty first page, so a retry with rows already shown leaves
     * them visible. Offline goes straight to the error view.
     */
    private void loadData() {
        if (NetworkStateManager.getInstance().isConnected()) {
            presenter = new MoreComicPresenter(this);
            if (page == 1 && (comicListAdapter.getComics() == null || comicListAdapter.getComics().isEmpty())) {
                onShowLoading();
            }
            presenter.loadMoreComics(categoryKey, page, pageSize);
        } else {
            hideLoading();
        }
    }

    /**
     * Banner mode lets the scroll listener drive the fade over the banner; otherwise the content
     * is pushed below the action bar and the bar is made solid white at once.
     */
    private void setupHeaderMode() {
        comicListAdapter.setShowTop(hasBanner);
        if (hasBanner) {
            comicListView.setOnScrollYListener(scrollListener);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.new_actionbar_height);
            contentLayout.setLayoutParams(layoutParams);
            topBar.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Despite the name, this shows the error placeholder and makes it tappable to run loadData
     * again.
     */
    @Override
    public void hideLoading() {
        contentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    @Override
    public void showMoreComics(MoreComicListResponse response) {
        showContent();
        comicListView.finishLoadMore();
        // An empty adapter means this is the first data, so the banner and header mode are settled
        // before rows are set.
        if (comicListAdapter.getComics() == null || comicListAdapter.getComics().isEmpty()) {
            if (response.getData() != null && !StringFormatUtils.isEmptyOrNull(response.getData().bannerUrl)) {
                comicListAdapter.setBannerUrl(response.getData().bannerUrl);
                hasBanner = true;
            }
            setupHeaderMode();
            if (response.getData() != null) {
                comicListAdapter.setComics(response.getData().list);
            }
        } else if (response.getData() != null) {
            comicListAdapter.addComics(response.getData().list);
        }
        // No scroll event has fired yet for the first page, so visible items are recorded here;
        // page is still 1 because the increment comes later.
        if (page == 1){
            reportVisibleComics();
        }
        // Without more data the footer ends paging; otherwise loading is re-enabled and the page
        // moves forward for the next request.
        if (!response.hasMore()) {
            comicListView.showNoMoreFooter();
        } else {
            comicListView.setCanLoadMore(true);
            page++;
        }
    }

    @NotNull
    @Override
    public String getReportPageId() {
        return "ComicListPage";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter stays null when the device was offline for every load.
        if (presenter != null) {
            presenter.unSubscribe();
        }
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comic_more_list);
        Intent intent = getIntent();
        if (intent != null) {
            categoryKey = intent.getStringExtra("COMIC_LIST_CATEGORY_KEY");
            categoryTitle = intent.getStringExtra("COMIC_LIST_CATEGORY_TITLE");
            // A missing key stops setup before initView, so no view fields are bound and no data
            // is loaded.
            if (StringFormatUtils.isEmptyOrNull(categoryKey)) return;
        }
        setReportContextId(categoryKey);
        initView();
        bindListeners();
        loadData();
    }

    @Override
    public void onShowLoading() {
        contentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // topBar is null when onNewCreate returned early, so there is nothing to lay out.
        if (topBar == null) return;
        int topBarHeight = topBar.getMeasuredHeight();
        int tvHeight = titleView.getMeasuredHeight();
        // Top padding of half the spare height centres the title. Example: bar 204, title 60 gives
        // 72.
        titleView.setPadding(0, (topBarHeight - tvHeight) / 2, 0, 0);
    }

    private void initView() {
        topBar = (RelativeLayout) findViewById(R.id.top_bar);
        backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        loadingLayout = (LinearLayout) findViewById(R.id.placeholder_loading);
        errorLayout = (RelativeLayout) findViewById(R.id.placeholder_error);
        netDetectView = (TextView) findViewById(R.id.test_netdetect);
        netDetectView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        comicListView = (CustomListView) findViewById(R.id.comic_list);

        comicListAdapter = new ComicListAdapter(this);
        comicListView.setAdapter(comicListAdapter);
        comicListView.setCanLoadMore(true);

        titleView.setText(categoryTitle);
        comicListAdapter.setSearchKey(categoryKey);

        // Below KitKat the status bar height is taken as 0, so the bar gets no extra height or top
        // padding for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = ScreenNotchUtils.getStatusBarHeightWithNotch(ComicMoreListActivity.this);
        } else {
            statusBarHeight = 0;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)topBar.getLayoutParams();
        // The bar is 44dp plus the status bar, and the top padding keeps its content below the
        // status bar. Example: 44dp at density 3 is 132, plus 72 gives 204.
        params.height = ScreenUtils.dpToPxWithContext(this, 44) + statusBarHeight;
        topBar.setLayoutParams(params);
        topBar.setPadding(0, statusBarHeight, 0, 0);
    }

    public void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }
}
