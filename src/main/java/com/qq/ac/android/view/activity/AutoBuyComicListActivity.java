/*
 * Shows a paged list of comics that the presenter returns for the logged-in user, inside a screen
 * that switches between loading, error, empty and list placeholders. Creation and the retry button
 * both go through checkLoginAndLoad, which requires a login and then calls requestPage.
 * AutoBuyComicPresenter answers through showAutoBuyList or onAutoBuyDone. A successful answer
 * appends rows to AutoBuyAdapter and advances the shared page counter, so the next load-more
 * request asks for the following page. A failed answer leaves the counter unchanged and offers a
 * retry.
 */
package com.qq.ac.android.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog2.JumpHelper;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.adapter.AutoBuyAdapter;
import com.qq.ac.android.bean.httpresponse.AutoBuyComicListResponse;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.presenter.AutoBuyComicPresenter;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.LoadingCat;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import org.jetbrains.annotations.NotNull;

import ui.view.AutoBuyView;
import toast.ToastHelper;

public class AutoBuyComicListActivity extends BaseActionBarActivity implements AutoBuyView, View.OnClickListener {

    private LinearLayout backButton;
    private TextView titleView;
    private TextView netDetectButton;
    private View retryButton;

    private View emptyView;
    private View errorView;
    private LoadingCat loadingView;

    private CustomListView comicListView;
    private AutoBuyAdapter comicAdapter;
    private AutoBuyComicPresenter presenter;

    /**
     * One-based page number for the next request; it is incremented only after a successful
     * response, never when a request is sent.
     */
    private int page = 1;
    private int pageSize = 15;

    /**
     * Runs at creation and from the retry button. Without a login it shows a toast, opens the
     * login screen and closes this activity, so a later login does not bring the user back here.
     */
    private void checkLoginAndLoad() {
        if (LoginManager.instance.isLoggedIn()) {
            showLoading();
            requestPage();
        } else {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.please_login));
            JumpHelper.openLogin(this);
            finish();
        }
    }

    /**
     * With at least one row, pull-to-refresh is turned off and load-more is turned on, so the list
     * only grows through the load listener.
     */
    private void updateListState() {
        if (comicAdapter.isListEmpty()) {
            showEmpty();
        } else {
            showList();
            comicListView.setCanRefresh(false);
            comicListView.setCanLoadMore(true);
        }
    }

    private void showList() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        comicListView.setVisibility(View.VISIBLE);
    }

    /**
     * The presenter is created lazily on the first request and reused after that. It is called
     * with the current page, so a retry after a failure asks for the same page again.
     */
    private void requestPage() {
        if (presenter == null) {
            presenter = new AutoBuyComicPresenter(this);
        }
        presenter.loadAutoBuyComics(page, pageSize);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        comicListView.setVisibility(View.GONE);
    }

    private void initView() {
        loadingView = findViewById(ViewIds.placeholder_loading);
        errorView = findViewById(ViewIds.placeholder_error);
        emptyView = findViewById(ViewIds.placeholder_empty);

        retryButton = findViewById(ViewIds.retry_button);
        netDetectButton = findViewById(ViewIds.test_netdetect);
        backButton = findViewById(ViewIds.btn_actionbar_back);

        titleView = findViewById(ViewIds.tv_actionbar_title);

        comicListView = findViewById(ViewIds.comic_list);

        titleView.setText("已作出默认扣券选择的作品");
        comicListView.setOnLoadListener(loadMoreListener);
        comicAdapter = new AutoBuyAdapter(this);
        comicListView.setAdapter(comicAdapter);

        backButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        netDetectButton.setOnClickListener(this);
    }

    private void showError() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        comicListView.setVisibility(View.GONE);
    }

    public void showEmpty() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        comicListView.setVisibility(View.GONE);
    }

    @Override
    public void showAutoBuyList(AutoBuyComicListResponse response) {
        // Only a non-null response with error code 2 and a non-null list counts as success;
        // anything else falls through to the failure handling below.
        if (response != null && response.getErrorCode() == 2 && response.getComicAutoBuyList() != null) {
            int loadedCount = comicAdapter.getCount();
            // This is the number of visible rows minus one. For example, if rows 10 to 14 are
            // visible, it is 4. Together with the first child's pixel offset, it is used to put
            // the list back after appending.
            int childCount = comicListView.getLastVisiblePosition() - comicListView.getFirstVisiblePosition();
            int top = 0;
            if (comicListView.getChildAt(0) != null) {
                top = comicListView.getChildAt(0).getTop();
            }
            page++;
            // The footer is chosen from hasMore after updateListState, so an empty first page
            // shows the empty view while still getting a footer.
            comicAdapter.appendBuys(response.getComicAutoBuyList());
            updateListState();
            if (!response.hasMore()) {
                comicListView.showNoMoreFooter();
            } else {
                comicListView.showLoadingFooter();
            }

            // Keep the previous scroll position when a further page was appended
            if (comicAdapter.getCount() == response.getComicAutoBuyList().size()) {
                // When the adapter holds exactly the rows just received, this was the first batch,
                // so the list starts at the top.
                comicListView.setSelection(0);
            } else {
                // Worked example: with 15 rows loaded before and rows 10 to 14 visible, childCount
                // is 4. Position 15 - 4 + 1 = 12 is restored at the old top offset.
                comicListView.setSelectionFromTop(loadedCount - childCount + 1, top);
            }
            return;
        }
        // A failure with no rows replaces the whole screen with the error view. A failure with
        // rows only turns the footer into a retry button that re-requests the same page.
        if (comicAdapter.isListEmpty()) {
            showError();
            return;
        }
        comicListView.showRetryFooter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPage();
            }
        });
    }

    private CustomListView.OnLoadListener loadMoreListener = new CustomListView.OnLoadListener() {
        @Override
        public void onLoad() {
            requestPage();
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.btn_actionbar_back) {
            finish();
        } else if (id == ViewIds.retry_button) {
            checkLoginAndLoad();
        } else if (id == ViewIds.test_netdetect) {
            JumpHelper.startActivityOfClass(getActivity(), NetDetectActivity.class);
        }
    }

    @Override
    public void onNewCreate(final Bundle savedInstanceState) {
        setContentView(LayoutRes2.activity_autobuycomiclist);
        initView();
        checkLoginAndLoad();
    }

    @Override
    public void onAutoBuyDone() {
        if (comicAdapter.isListEmpty()) {
            showError();
            return;
        }
        comicListView.showRetryFooter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPage();
            }
        });
    }

    @NotNull
    @Override
    public String getReportPageId() {
        return "AutoBuyPage";
    }

    @Override
    public void onUserInteraction() {
        // Reports the interaction to the monitor before the normal activity handling.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
