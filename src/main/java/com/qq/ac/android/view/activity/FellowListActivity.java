/*
 * Shows the users that the host in the V_HOST_QQ extra follows, paged by a string cursor instead
 * of a page number. onNewCreate runs initViews and continues only when it returns true: it loads
 * from cursor "0", registers on EventBus and loads relationships. FellowListPresenter answers
 * through showFellows or onFellowCountChanged. showFellows replaces the list when the reply's
 * cursor is "0" and appends otherwise, then takes the next cursor from the adapter's last row.
 * Follow actions go through FollowPresenter, and each FollowRefreshEvent both rebinds the visible
 * rows and marks the list for a full reload on the next onResume.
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
import com.qq.ac.android.adapter.FellowListAdapter;
import com.qq.ac.android.bean.FellowInfo;
import com.qq.ac.android.library.manager.PublishPermissionManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.presenter.FellowListPresenter;
import com.qq.ac.android.presenter.FollowPresenter;
import com.qq.ac.android.utils.RelationshipUtil;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.view.CustomLinearLayoutManager;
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

import ui.view.NoticeView;
import ui.view.FellowView;

/**
 * 关注列表
 *
 */

public class FellowListActivity extends BaseActionBarActivity implements FellowView, NoticeView, View.OnClickListener {
    private RefreshRecyclerview recyclerView;
    private LinearLayoutManager layoutManager;
    private FellowListAdapter adapter;
    private TextView titleView;
    private FellowListPresenter fellowPresenter;
    private FollowPresenter relationPresenter;
    /**
     * Cursor sent with the next request, where "0" means the first page. refreshFromStart resets
     * it, and showFellows sets it from the adapter's last host id.
     */
    private String cursor = "0";
    private String hostQq;
    /**
     * True for the viewer's own list. It comes from IS_HOST and is forced true when the logged-in
     * check matches hostQq. It chooses the title, the empty text and whether the go_ground button
     * shows.
     */
    private boolean isHost;
    private View backButton;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private TextView emptyMessage;
    private TextView goGroundButton;
    private View retryButton;
    /**
     * Set by refreshAfterChange and by the FollowRefreshEvent handler, and consumed by onResume
     * with a reload from the start.
     */
    private boolean needRefresh = false;
    private View netDetectButton;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        this.setContentView(LayoutRes2.layout_fellow_list_activity);

        // initViews returns false only after finishing the activity for a blank host id. In that
        // case there is no load and no EventBus registration.
        boolean success = initViews();
        if (success) {
            refreshFromStart();
            registerEventBus();
            RelationshipUtil.loadRelationshipIfLoggedIn();
        }
    }

    private boolean initViews() {
        isHost = getIntent().getBooleanExtra("IS_HOST", false);
        hostQq = getIntent().getStringExtra("V_HOST_QQ");

        // The presenters stay null on this path, which release checks for.
        if (StringFormatUtils.isBlank(hostQq)) {
            this.finish();
            return false;
        }

        if (LoginManager.INSTANCE.isLoggedIn() && isSelf()) {
            // 登录用户qq与hostqq相同时按自己的页面处理
            isHost = true;
        }

        fellowPresenter = new FellowListPresenter(this);
        relationPresenter = new FollowPresenter(this);

        recyclerView = findViewById(ViewIds.fellow_list);
        backButton = findViewById(ViewIds.btn_actionbar_back);
        titleView = (TextView)findViewById(ViewIds.tv_actionbar_title);
        titleView.setText((isHost() ? "我" : "TA") + "的关注");

        loadingView = findViewById(ViewIds.placeholder_loading);
        errorView = findViewById(ViewIds.placeholder_error);
        emptyView = findViewById(ViewIds.placeholder_empty);
        ImageView emptyImage = (ImageView)findViewById(ViewIds.empty_pic);
        emptyMessage = (TextView)findViewById(ViewIds.empty_msg);
        goGroundButton = (TextView)findViewById(ViewIds.go_ground);
        retryButton = findViewById(ViewIds.retry_button);
        netDetectButton = findViewById(ViewIds.test_netdetect);

        layoutManager = new CustomLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FellowListAdapter(this, this, isHost());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnRefreshListener(refreshListener);
        recyclerView.setOnLoadListener(loadListener);

        backButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        netDetectButton.setOnClickListener(this);
        goGroundButton.setOnClickListener(this);

        return true;
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void release() {
        EventBus.getDefault().unregister(this);
        // Both presenters are created together in initViews, so checking one covers the
        // early-finish path where neither exists.
        if (fellowPresenter != null) {
            fellowPresenter.unSubscribe();
            relationPresenter.unSubscribe();
        }
    }

    private boolean isHost() {
        return isHost;
    }

    private boolean isSelf() {
        return hostQq.equals(LoginManager.INSTANCE.getRefreshToken());
    }

    /**
     * 初始刷新或者刷新
     */
    private RefreshRecyclerview.RefreshListener refreshListener = new RefreshRecyclerview.RefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh restarts from cursor "0".
            refreshFromStart();
        }
    };

    private void refreshFromStart() {
        // Resetting the cursor makes showFellows treat the reply as a first page and clear the
        // adapter.
        cursor = "0";
        loadFellows();
    }

    private RefreshRecyclerview.LoadMoreListener loadListener = new RefreshRecyclerview.LoadMoreListener() {
        @Override
        public void onLoadMore(int itemCount) {
            // Load-more sends the cursor saved by the previous showFellows.
            loadFellows();
        }
    };

    private void loadFellows() {
        // Returns when initViews has not set up the adapter.
        if (adapter == null) {
            return;
        }
        // The full-screen loading placeholder is shown only when the adapter's last host id is
        // "0". Any other value loads behind the existing rows.
        if ("0".equals(adapter.getLastHostQq())) {
            showLoading();
        }
        // isHost and hostQq go with every request, and the reply comes back through showFellows or
        // onFellowCountChanged.
        fellowPresenter.loadFellowList(isHost, hostQq, cursor);
    }

    @Override
    public void showFellows(List<FellowInfo> fellowList, boolean hasMore, String cursor) {
        hideLoading();
        hideEmpty();
        hideError();

        if (adapter != null) {
            if ("0".equals(cursor)) {
                adapter.clear();
                recyclerView.finishRefreshing();
                if (fellowList.size() == 0) {
                    showEmpty();
                } else {
                    adapter.append(fellowList);
                    recyclerView.loadMoreComplete();
                }
            } else {
                adapter.append(fellowList);
                recyclerView.notifyItemsInserted(fellowList.size());
            }
            // The next cursor comes from the adapter, not from the reply. For example, a list
            // ending with hostQq "123" makes the next request use "123". After an empty first page
            // it is "0" again.
            this.cursor = adapter.getLastHostQq();
        }

        // 没有更多数据时停止加载更多
        recyclerView.setNoMore(!hasMore);
        // Posted so the check runs after layout. A short list keeps requesting pages until it
        // fills the screen or hasMore is false.
        if (hasMore) {
            // 自动加载
            recyclerView.post(() -> loadMoreIfAtBottom());
        }
    }

    @Override
    public void onFellowCountChanged(int totalCount) {
        // The recycler always enters its error state. The full-screen placeholder appears only
        // while the field cursor is "0", as it is right after refreshFromStart, so a failed later
        // page keeps its rows.
        recyclerView.setError();
        if ("0".equals(cursor)) {
            showError();
        }
    }

    private void loadMoreIfAtBottom() {
        // Uses == rather than the >= in FansListActivity. For example, with 10 items it loads only
        // when position 9 is the last fully visible one.
        if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
            loadFellows();
        }
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    private void showError() {
        errorView.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        errorView.setVisibility(View.GONE);
    }

    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        // Only the viewer's own empty list shows the go_ground button. Tapping it opens the home
        // ground with GO_GROUND_INDOORSY and closes this list.
        if (isHost()) {
            emptyMessage.setText(StringResourceIds.my_fellow_empty);
            goGroundButton.setVisibility(View.VISIBLE);
        } else {
            emptyMessage.setText(StringResourceIds.ta_fellow_empty);
            goGroundButton.setVisibility(View.GONE);
        }
    }

    private void hideEmpty() {
        emptyView.setVisibility(View.GONE);
    }

    public void refreshAfterChange() {
        // Always marks a full reload for the next onResume, then rebinds just the visible rows
        // with payload 100. The range is inclusive: first 2 and last 6 gives 5 rows.
        this.needRefresh = true;
        int startIndex = layoutManager.findFirstVisibleItemPosition();
        int endIndex = layoutManager.findLastVisibleItemPosition();
        adapter.notifyItemRangeChanged(startIndex, endIndex - startIndex + 1, 100);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.btn_actionbar_back) {
            this.finish();
        } else if (id == ViewIds.tv_actionbar_title) {
            recyclerView.scrollToPosition(0);
        } else if (id == ViewIds.retry_button) {
            // Retry restarts from cursor "0", so a first-page failure is reloaded from the
            // beginning.
            refreshFromStart();
        } else if (id == ViewIds.test_netdetect) {
            JumpHelper.startActivityOfClass(this, NetDetectActivity.class);
        } else if (id == ViewIds.go_ground) {
            JumpHelper.openHomeGround(this, "GO_GROUND_INDOORSY");
            this.finish();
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
        // The flag is cleared before the reload, so one set causes only one reload from cursor
        // "0".
        if (needRefresh) {
            needRefresh = false;
            refreshFromStart();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRelationShipSuccessEvent(FollowRefreshEvent refreshEvent) {
        // Runs on the main thread for every FollowRefreshEvent, including those posted by onSent
        // and showNotice here. Both this line and the next set needRefresh.
        refreshAfterChange();
        needRefresh = true;
    }

    @Override
    public void onFellowFollowed(FellowInfo fellowInfo) {
        // If RelationshipUtil reports a relationship with this user, a confirmation dialog runs
        // followFellow, which calls unfollow. Otherwise a follow is sent when
        // PublishPermissionManager allows it; if not, its permission dialog is shown and nothing
        // is sent.
        if (RelationshipUtil.isRelationship(fellowInfo.hostQq)) {
            DialogHelper.showCancelFollowDialog(this, () -> followFellow(fellowInfo));
        } else {
            if (!PublishPermissionManager.canFollow()) {
                PublishPermissionManager.showPermissionDialog();
                return;
            }
            relationPresenter.follow(fellowInfo.hostQq, 0, 1);
        }
    }

    @Override
    public void onFellowUnfollowed(FellowInfo fellowInfo) {
        // Opens the user card of the tapped entry.
        JumpHelper.openUserCard(this, fellowInfo.hostQq);
    }

    @Override
    public void onSent(@NotNull String hostQq) {
        // Success callback from FollowPresenter. It redraws all rows and posts a
        // FollowRefreshEvent carrying false, the host id and 0, which this activity also receives.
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

    private void followFellow(FellowInfo fellowInfo) {
        relationPresenter.unfollow(fellowInfo.hostQq);
    }

    @NotNull
    @Override
    public String getReportPageId() {
        // Page id returned for reporting.
        return "FollowListPage";
    }

    @Override
    public void onUserInteraction() {
        // Forwards every user interaction to SilentCallMonitor before the normal handling.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

}
