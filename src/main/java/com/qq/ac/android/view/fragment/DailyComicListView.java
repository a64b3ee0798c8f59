/*
 * A list page for one daily update source. It inflates its layout, builds a pull-to-refresh list
 * driven by a DailyDetailPresenter, and switches loading, empty and error overlays as the
 * presenter calls onListReset, onLoadSuccess or onLoadFailed. Exposures come from the list's
 * report listener and are filtered through the owning fragment, so each picture is reported once
 * per source. Autoplay is bound to a page id derived from sourceId. isVisibleToUser, set by onShow
 * and onHide, gates reporting and tab-click scrolling. The view registers with EventBus on
 * construction and on attach, and unregisters on detach.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.FixedPreloadSizeProvider;
import com.qq.ac.android.DimenRes;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.LayoutRes;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.adapter.DailyComicListAdapter;
import com.qq.ac.android.bean.DailyDetailInfo;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.ViewJumpAction;
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenNotchUtils;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.ViewVisibilityUtils;
import com.qq.ac.android.view.PreloadLinearLayoutManager;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.ReportRecyclerView;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.android.view.fragment.channel.DailyUpdateFragment;

import app.dialog2.JumpHelper;
import app.dynamicview.DynamicChildView;
import app.event3.RecommendClickEvent;
import app.event3.RecommendLottieStateEvent;

import dailydetail.DailyDetailContract;
import dailydetail.DailyDetailPresenter;
import dailydetail.DailyDetailView;

import java.util.List;

import toast.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DailyComicListView extends RelativeLayout implements View.OnClickListener, DailyDetailView {

    private RefreshRecyclerview recyclerView;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private View retryButton;
    private View netDetectButton;
    private DailyComicListAdapter adapter;
    private DailyDetailContract presenter;
    private LinearLayoutManager layoutManager;
    private Activity activity;
    private int pageType;
    /**
     * Set only by onShow and onHide; it starts false, so nothing is reported or scrolled before
     * the first onShow.
     */
    private boolean isVisibleToUser = false;
    private DailyUpdateFragment fragment;
    public String sourceId;
    private ScrollCallback scrollCallback;
    /**
     * Distance replayed with scrollBy in onShow when non-zero.
     */
    private float scrollOffset;

    private RefreshRecyclerview.RefreshListener refreshListener = new RefreshRecyclerview.RefreshListener(){
        @Override
        public void onRefresh() {
            // Pull to refresh resets this page's autoplay scene, then reloads through the
            // presenter, which answers through onLoadSuccess or onLoadFailed.
            AutoPlayManager.Companion.getInstance().clearScene(getPageId());
            presenter.refresh();
        }
    };

    private RefreshRecyclerview.LoadMoreListener loadMoreListener = new RefreshRecyclerview.LoadMoreListener() {
        @Override
        public void onLoadMore(int pos) {
            // The position argument is not used; loadMore is called without it.
            presenter.loadMore();
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Does nothing until the layout manager and adapter exist, and the callback below is
            // forwarded only after this check passes.
            if(recyclerView == null || layoutManager == null || adapter == null){
                return;
            }
            if(newState == RecyclerView.SCROLL_STATE_IDLE){
                // Example: a first visible position of 6 posts state 2, while positions 0 to 5
                // post state 1. The event is sent only when scrolling settles.
                int lottieState = layoutManager.findFirstVisibleItemPosition() > 5 ? 2 : 1;
                EventBus.getDefault().post(new RecommendLottieStateEvent(lottieState));
            }
            if(scrollCallback != null){
                // Forwarded only when a callback has been set through setOnScrollListener.
                scrollCallback.onScrollStateChanged2(recyclerView, newState);
            }

        }
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if(scrollCallback != null){
                scrollCallback.onScrolled2(recyclerView, dy);
            }
        }
    };

    private DailyComicListAdapter.OnDailyItemListener itemListener = new DailyComicListAdapter.OnDailyItemListener() {
        @Override
        public void onButtonClick(ViewAction action, Object data, int pos) {
            ViewJumpAction jumpAction = DynamicChildView.ViewActionMapper.toJumpAction(action);
            // getContext() is the Activity passed to super in the constructor, so this cast holds.
            PubJumpType.INSTANCE.startToJump((Activity)getContext(), jumpAction, data, fragment.getFromId(sourceId), sourceId);
            BeaconReportUtil.INSTANCE.reportClick(new ReportBuilder().withPageInfo(fragment).withEventType(sourceId).withViewAction(action).withCount(pos-1).withData(data));
        }

        @Override
        public void onActionClick(ViewAction action, Object data, int pos) {
            ViewJumpAction jumpAction = DynamicChildView.ViewActionMapper.toJumpAction(action);
            PubJumpType.INSTANCE.startToJump((Activity)getContext(), jumpAction, data, fragment.getFromId(sourceId), sourceId);
            BeaconReportUtil.INSTANCE.reportClick(new ReportBuilder().withPageInfo(fragment).withEventType(sourceId).withViewAction(action).withCount(pos-1).withData(data));
        }
    };

    /**
     * The report view supplies the first and last visible adapter positions.
     */
    private ReportRecyclerView.RecyclerReportListener recyclerReportListener = (firstVisible, lastVisible) -> reportVisibleItems(firstVisible, lastVisible);

    /**
     * sourceId and pageType are stored before initViews, which reads both to build the adapter,
     * the presenter and the autoplay binding.
     */
    public DailyComicListView(Activity activity, DailyUpdateFragment fragment, String sourceId, int pageType) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(getContext()).inflate(LayoutRes.daily_recycler_view, this);
        this.fragment = fragment;
        this.sourceId = sourceId;
        this.pageType = pageType;
        initViews();
    }

    private void reportVisibleItems(int firstVisible, int lastVisible) {
        // Nothing is reported while this page or its fragment is hidden.
        if (!isVisibleToUser || !fragment.isShowing()) {
            return;
        }
        for (int i = firstVisible; i <= lastVisible; i++) {
            // Positions without item data are skipped.
            DailyDetailInfo.UpdateItemData data = adapter.getItemData(i);
            if(data == null){
                continue;
            }

            DailyDetailInfo.ItemView view = data.getView();
            ViewAction action = data.getAction();
            // Two gates: the fragment has not yet recorded this picture for this source, and the
            // row's view is visible enough. The picture is recorded before the report, so later
            // scrolls skip it.
            if(fragment.checkIsNeedReport(sourceId, view.getPic()) && ViewVisibilityUtils.isVisibleEnough(layoutManager.findViewByPosition(i))){
                fragment.addAlreadyReportId(sourceId, view.getPic());
                BeaconReportUtil.INSTANCE.reportView(new ReportBuilder().withPageInfo(fragment).withEventType(sourceId).withViewAction(action).withCount(i-1).withData(data.getReport()));
            }
        }
    }

    /**
     * stopRefreshing and stopLoading both just reset the refresh list's state.
     */
    private void stopRefreshing() {
        recyclerView.resetState();
    }

    private void stopLoading() {
        recyclerView.resetState();
    }

    private void showLoading() {
        loadingView.setVisibility(VISIBLE);
    }

    /**
     * Only the two listed source ids map to autoplay page ids; any other source gives -1, which is
     * still passed on to the autoplay manager and the adapter.
     */
    private int getPageId() {
        switch (sourceId){
            case "1753571040": return AutoPlayManager.Companion.getDailySecondTabPageId();
            case "2080992974": return AutoPlayManager.Companion.getDailyFirstTabPageId();
            default: return -1;
        }
    }

    private void scrollToTop(){
        if(recyclerView != null){
            recyclerView.notifyItemsInserted(0);
        }
    }

    private void hideLoadingMore() {
        if(recyclerView != null){
            recyclerView.finishRefreshing();
        }
    }

    private RecyclerViewPreloader<String> createPreloader(){
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so preloads request images at full
        // size; 5 is how many items are preloaded ahead.
        FixedPreloadSizeProvider<String> sizeProvider = new FixedPreloadSizeProvider<>(Integer.MIN_VALUE, Integer.MIN_VALUE);
        return new RecyclerViewPreloader<String>(activity, adapter, sizeProvider, 5);
    }

    /**
     * Hides every overlay and finishes refreshing on the list. Callers that need the spinner must
     * show it again afterwards, as onListReset does.
     */
    private void hideAllStates() {
        loadingView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        hideLoadingMore();
        // scrollToTop only calls notifyItemsInserted(0) on the list.
        scrollToTop();
    }

    private void initViews() {
        recyclerView = (RefreshRecyclerview) findViewById(ViewIds.recyclerview);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the last adapter position gets the bottom navigation height as bottom
                // spacing; every other row gets none.
                int pos = parent.getChildAdapterPosition(view);
                if(pos == adapter.getItemCount() - 1){
                    outRect.bottom = (int) getResources().getDimension(DimenRes.bottom_navigation_height);
                }else{
                    outRect.bottom = 0;
                }
            }
        });
        // With no item animator, item changes apply without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setRecyclerReportListener(recyclerReportListener);

        loadingView = findViewById(ViewIds.loading);
        emptyView = findViewById(ViewIds.empty_page);
        errorView = findViewById(ViewIds.error);
        retryButton = findViewById(ViewIds.retry_button);
        netDetectButton = findViewById(ViewIds.test_netdetect);

        retryButton.setOnClickListener(this);
        netDetectButton.setOnClickListener(this);

        adapter = new DailyComicListAdapter((Activity) getContext(), pageType);
        adapter.setVideoPosition(getPageId());
        adapter.setListener(itemListener);
        // Must stay before setAdapter, since RecyclerView.Adapter throws if stable ids are changed
        // once it has observers.
        adapter.setHasStableIds(true);

        layoutManager = new PreloadLinearLayoutManager(getContext(), ScreenUtils.getScreenHeight() / 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnRefreshListener(refreshListener);
        recyclerView.setOnLoadListener(loadMoreListener);
        recyclerView.addOnScrollListener(createPreloader());
        // The presenter is created after the adapter and listeners are in place, and the loading
        // overlay stays up until the first refresh answers.
        presenter = new DailyDetailPresenter(this, sourceId);
        showLoading();
        presenter.refresh();

        // Guarded because onAttachedToWindow registers too, and EventBus throws when the same
        // subscriber registers twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // Passed as both margin arguments. Example: at density 3 with a 72px status bar, 49dp
        // becomes 147px, for 219px in total.
        int margin = ScreenUtils.dpToPxWithContext(getContext(), 49.0F) + ScreenNotchUtils.getStatusBarHeight(getContext());
        AutoPlayManager.Companion.getInstance().bindContainer(getPageId(), recyclerView, margin, margin);
    }

    public void unregisterEventBus(){
        EventBus.getDefault().unregister(this);
    }

    public void onHide() {
        isVisibleToUser = false;
    }

    /**
     * The scroll replay runs before the posted reset, so the reset comes after any layout the
     * scroll triggers.
     */
    public void onShow() {
        isVisibleToUser = true;
        if(presenter != null && "1753571040".equals(sourceId)){
            presenter.reloadIfDayChanged();
        }
        if(recyclerView != null && scrollOffset != 0){
            recyclerView.scrollBy(0, (int) scrollOffset);
        }

        if(recyclerView != null){
            recyclerView.post(() -> stopRefreshing());
        }
    }

    /**
     * Only shows the overlay; hideAllStates hides it again on the next load result or reset.
     */
    public void showEmptyView() {
        emptyView.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Retry shows the spinner again, because hideAllStates cleared it, and then restarts from
        // refresh.
        if (i == ViewIds.retry_button) {
            showLoading();
            presenter.refresh();
        } else if (i == ViewIds.test_netdetect) {
            JumpHelper.startActivityOfClass(getContext(), NetDetectActivity.class);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow; a later reattach registers again.
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommendTabClick(RecommendClickEvent event){
        // Only the visible page scrolls, so a tab click leaves hidden daily lists where they are.
        if(isVisibleToUser){
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onListReset() {
        // Order matters: hideAllStates hides the loading overlay, so showLoading must come after
        // it.
        hideAllStates();
        showLoading();
    }

    public void setOnScrollListener(ScrollCallback scrollListener){
        this.scrollCallback = scrollListener;
    }

    @Override
    public void onLoadSuccess(String title, int page, boolean noMore) {
        LogUtil.debug("DailyComicListView", "showDetail");
        hideAllStates();
        recyclerView.setNoMore(noMore);
        List<DailyDetailInfo.UpdateItemData> items = presenter.getItems();
        // An empty result shows the empty overlay and leaves the adapter's current items in place.
        if(items == null || items.isEmpty()){
            showEmptyView();
        }else{
            adapter.setItems(presenter.getItems());
        }

        // Posted so the list resets after the adapter change has been laid out.
        recyclerView.post(() -> stopLoading());

        if(page == 1){
            int pageId = getPageId();
            // Only page 1 results enable autoplay. The second-tab id also needs the fragment
            // showing and pageIndex 1, while the first-tab id only needs pageIndex 0. Example: a
            // first page for the first-tab source with fragment.pageIndex 0 enables its scene even
            // when the fragment is not showing.
            if((fragment.isShowing() && pageId == AutoPlayManager.Companion.getDailySecondTabPageId() && fragment.pageIndex == 1) || (pageId == AutoPlayManager.Companion.getDailyFirstTabPageId() && fragment.pageIndex == 0)){
                AutoPlayManager.Companion.getInstance().setSceneEnabled(pageId, true);
            }
        }
    }

    /**
     * Receives scroll state changes and vertical deltas from scrollListener; dx is not passed on.
     */
    public interface ScrollCallback{
        public void onScrollStateChanged2(RecyclerView recyclerView, int newState);

        public void onScrolled2(RecyclerView recyclerView, int dy);
    }

    @Override
    public void onLoadFailed(String title, String error) {
        hideAllStates();
        // With no items, the full error overlay shows. With items already loaded, the list stays
        // and a toast shows the error text, or the generic network error string when the text is
        // empty.
        if(presenter.getItems() == null || presenter.getItems().isEmpty()){
            errorView.setVisibility(VISIBLE);
        }
        else {
            if(!TextUtils.isEmpty(error)){
                ToastHelper.showNoticeToast(error);
            }else {
                ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
            }
        }
    }
}
