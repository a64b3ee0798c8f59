/*
 * Shows a paged list of the followers of the user whose id arrives in the V_HOST_QQ intent extra,
 * with a loading, error or empty placeholder over the list. onNewCreate builds the views and
 * presenters in init, then asks FansListPresenter for page 1. The presenter answers through
 * showFans or onFansCountChanged, and the page field advances after each delivered page.
 * Pull-to-refresh resets page to 1, while load-more and an automatic bottom check request the
 * current page. Follow actions go through FollowPresenter, whose NoticeView callbacks redraw the
 * adapter and post a FollowRefreshEvent on EventBus; this activity receives that event as well and
 * redraws its visible rows.
 */
package com.qq.ac.android.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.adapter.FansListAdapter;
import com.qq.ac.android.bean.FansInfo;
import com.qq.ac.android.library.manager.PublishPermissionManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.presenter.FansListPresenter;
import com.qq.ac.android.presenter.FollowPresenter;
import com.qq.ac.android.utils.RelationshipUtil;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import app.event3.FollowRefreshEvent;

import java.util.List;

import toast.ToastHelper;

import app.dialog2.DialogHelper;
import app.dialog2.JumpHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ui.view.FansView;
import ui.view.NoticeView;

/**
 * 粉丝列表
 *
 */

public class FansListActivity extends BaseActionBarActivity implements FansView, NoticeView, View.OnClickListener {
    private RefreshRecyclerview recyclerView;
    private LinearLayoutManager layoutManager;
    private FansListAdapter adapter;
    private TextView titleView;
    private FansListPresenter fansPresenter;
    private FollowPresenter relationPresenter;
    /**
     * Next page number to request. It starts at 1 and is reset to 1 by pull-to-refresh and
     * onResume. It goes up by one after every showFans call, so an empty first page also leaves it
     * at 2.
     */
    private int page = 1;
    private String hostQq;
    /**
     * True when the list belongs to the viewer. It comes from the IS_HOST extra and is forced true
     * in init when the logged-in check matches hostQq. It chooses the title wording, the
     * empty-state text and the flag passed to the adapter.
     */
    private boolean isHost;
    private View backButton;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private TextView emptyMessage;
    private View retryButton;
    private boolean needRefresh = false;
    private View netDetectButton;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        this.setContentView(LayoutRes2.layout_fans_list_activity);
        init();
        // init() finishes the activity without creating presenters when no host is given
        if (fansPresenter == null) {
            return;
        }
        // The presenter exists at this point because of the return above. The loading placeholder
        // stays up until showFans hides it.
        showLoading();
        loadFans();
        // Registration happens only after a successful init, so an activity finished for a missing
        // host id never subscribes.
        registerEventBus();
        RelationshipUtil.loadRelationshipIfLoggedIn();
    }

    private void init() {
        isHost = getIntent().getBooleanExtra("IS_HOST", false);
        hostQq = getIntent().getStringExtra("V_HOST_QQ");

        // Without a host id there is nothing to load, so the activity finishes and both presenters
        // stay null, which onNewCreate and release check for.
        if (StringFormatUtils.isBlank(hostQq)) {
            this.finish();
            return;
        }

        if (LoginManager.INSTANCE.isLoggedIn() && isSelf()) {
            // 登录用户qq与hostqq相同时按自己的页面处理
            isHost = true;
        }

        fansPresenter = new FansListPresenter(this);
        relationPresenter = new FollowPresenter(this);

        recyclerView = findViewById(ViewIds.fans_list);
        backButton = findViewById(ViewIds.btn_actionbar_back);
        titleView = (TextView)findViewById(ViewIds.tv_actionbar_title);
        titleView.setText((isHost() ? "我的" : "TA的") + "粉丝");

        loadingView = findViewById(ViewIds.placeholder_loading);
        errorView = findViewById(ViewIds.placeholder_error);
        emptyView = findViewById(ViewIds.placeholder_empty);
        ImageView emptyImage = (ImageView)findViewById(ViewIds.empty_pic);
        emptyMessage = (TextView)findViewById(ViewIds.empty_msg);
        retryButton = findViewById(ViewIds.retry_button);
        netDetectButton = findViewById(ViewIds.test_netdetect);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FansListAdapter(this, this, isHost());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnRefreshListener(refreshListener);
        recyclerView.setOnLoadListener(loadListener);

        backButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        netDetectButton.setOnClickListener(this);
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Called from onDestroy. Both presenters are created together in init, so the null check on
     * one covers the early-finish case for both.
     */
    private void release() {
        EventBus.getDefault().unregister(this);
        if (fansPresenter != null) {
            fansPresenter.unSubscribe();
            relationPresenter.unSubscribe();
        }
    }

    private boolean isHost() {
        return isHost;
    }

    private boolean isSelf() {
        // Compares hostQq with the value LoginManager returns from getRefreshToken. hostQq is
        // non-blank here, because init returns before this call when it is blank.
        return hostQq.equals(LoginManager.INSTANCE.getRefreshToken());
    }

    /**
     * 初始刷新或者刷新
     */
    private RefreshRecyclerview.RefreshListener refreshListener = new RefreshRecyclerview.RefreshListener() {
        @Override
        public void onRefresh() {
            // Restarting at page 1 makes showFans clear the adapter when the reply arrives.
            page = 1;
            loadFans();
        }
    };

    private RefreshRecyclerview.LoadMoreListener loadListener = new RefreshRecyclerview.LoadMoreListener() {
        @Override
        public void onLoadMore(int itemCount) {
            // Requests the current page value, which showFans has already moved past the last
            // delivered page.
            loadFans();
        }
    };

    private void loadFans() {
        // Every load path ends here, and the presenter answers through showFans or
        // onFansCountChanged.
        fansPresenter.loadFansList(isHost, hostQq, page);
    }

    @Override
    public void showFans(int page, List<FansInfo> fansList, boolean hasMore) {
        hideLoading();
        hideEmpty();
        hideError();

        if (adapter != null) {
            if (page == 1) {
                adapter.clearFans();
                recyclerView.finishRefreshing();
                if (fansList.size() == 0) {
                    showEmpty();
                } else {
                    adapter.addFans(fansList);
                }
            } else {
                adapter.addFans(fansList);
                recyclerView.notifyItemsInserted(fansList.size());
            }
        }

        // 没有更多数据时停止加载更多
        recyclerView.setNoMore(!hasMore);
        // Posting delays the bottom check until the new rows are laid out. If the list still does
        // not fill the screen, the next page is requested at once, and this repeats until the
        // screen is filled or hasMore is false.
        if (hasMore) {
            // 自动加载
            recyclerView.post(() -> loadMoreIfAtBottom());
        }
        // For example, after the reply for page 1 the field becomes 2, and the next load-more asks
        // for page 2.
        this.page++;
    }

    @Override
    public void onFansCountChanged(int page, int totalCount) {
        // Failure callback. The recycler is put into its error state for any page, but the
        // full-screen error placeholder appears only when page 1 failed, so a failed load-more
        // keeps the rows visible.
        recyclerView.setError();
        if (page == 1) {
            showError();
        }
    }

    private void loadMoreIfAtBottom() {
        // Uses >= against the last adapter index. For example, with 8 items and position 7 fully
        // visible, the next page loads. When nothing is fully visible the position is -1, so an
        // empty adapter (0 - 1 = -1) also triggers a load.
        if (layoutManager.findLastCompletelyVisibleItemPosition() >= adapter.getItemCount() - 1) {
            loadFans();
        }
    }

    private void showLoading() {
        // Only the loading helpers check for null; the other placeholder helpers rely on init
        // having found their views.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void showError() {
        errorView.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        errorView.setVisibility(View.GONE);
    }

    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        if (isHost()) {
            emptyMessage.setText(StringResourceIds.my_fans_empty);
        } else {
            emptyMessage.setText(StringResourceIds.ta_fans_empty);
        }
    }

    private void hideEmpty() {
        emptyView.setVisibility(View.GONE);
    }

    public void refreshAfterChange() {
        // An item count of 1 is treated as an empty list and shows the placeholder. Otherwise only
        // the visible rows are rebound, passing the payload 100 to the adapter.
        if (adapter != null && adapter.getItemCount() == 1) {
            showEmpty();
        } else if (adapter != null) {
            int startIndex = layoutManager.findFirstVisibleItemPosition();
            int endIndex = layoutManager.findLastVisibleItemPosition();
            // The range is inclusive: for example, first visible 3 and last visible 9 gives 9 - 3
            // + 1 = 7 rows.
            adapter.notifyItemRangeChanged(startIndex, endIndex - startIndex + 1, 100);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.btn_actionbar_back) {
            // 返回按钮
            this.finish();
        } else if (id == ViewIds.tv_actionbar_title) {
            // Tapping the title scrolls back to the top.
            recyclerView.scrollToPosition(0);
        } else if (id == ViewIds.retry_button) {
            // Retry reuses the current page value, so a failed first page is requested again as
            // page 1.
            showLoading();
            loadFans();

        } else if (id == ViewIds.test_netdetect) {
            JumpHelper.startActivityOfClass(this, NetDetectActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the reload so that one set causes only one reload from page
        // 1.
        if (needRefresh) {
            needRefresh = false;
            page = 1;
            loadFans();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRelationShipSuccessEvent(FollowRefreshEvent refreshEvent) {
        // Every FollowRefreshEvent is handled on the main thread, including the ones this activity
        // posts in onSent and showNotice.
        refreshAfterChange();
    }

    @Override
    public void onFanFollowed(FansInfo fansInfo) {
        // Opens the user card of the tapped fan.
        JumpHelper.openUserCard(this, fansInfo.hostQq);
    }

    @Override
    public void onFanUnfollowed(FansInfo fansInfo) {
        // If RelationshipUtil reports a relationship with this fan, a confirmation dialog runs
        // followFan, which calls unfollow. Otherwise a follow request is sent, unless
        // PublishPermissionManager denies following; in that case its permission dialog is shown
        // and nothing is sent.
        if (RelationshipUtil.isRelationship(fansInfo.hostQq)) {
            DialogHelper.showCancelFollowDialog(this, () -> followFan(fansInfo));
        } else {
            if (!PublishPermissionManager.canFollow()) {
                PublishPermissionManager.showPermissionDialog();
                return;
            }
            relationPresenter.follow(fansInfo.hostQq, 0, 1);
        }
    }

    @Override
    public void onSent(@NotNull String hostQq) {
        // Success callback from FollowPresenter. It redraws all rows and posts a
        // FollowRefreshEvent carrying false, the host id and 0.
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new FollowRefreshEvent(false, hostQq, 0));
    }

    @Override
    public void showNotice(@NotNull String hostQq, @Nullable Integer clickBtnHashCode) {
        // Same as onSent, but the event carries true and the clicked button's hash code, which may
        // be null.
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new FollowRefreshEvent(true, hostQq, clickBtnHashCode));
    }

    @Override
    public void onPicked(@NotNull String error) {
        // Both error callbacks ignore their argument and show the same setting_fail toast.
        ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.setting_fail));
    }

    @Override
    public void onCopied(@NotNull String cache) {
        ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.setting_fail));
    }

    private void followFan(FansInfo fansInfo) {
        relationPresenter.unfollow(fansInfo.hostQq);
    }

    @NotNull
    @Override
    public String getReportPageId() {
        // Page id returned for reporting.
        return "FansListPage";
    }

    @Override
    public void onUserInteraction() {
        // Forwards every user interaction to SilentCallMonitor before the normal handling.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

}
