/*
 * Shows a list of rank categories in a side title list, the entries of the selected rank in a
 * paged main list, and a collapsing header that describes the rank. onNewCreate builds the views
 * and asks RankPresenter for the rank categories. onRankListReceived then picks the rank named by
 * the intent, or the first one, and passes it through selectRankPosition and doRankSelected to
 * selectRank. selectRank resets paging, swaps in the matching adapter and requests page one.
 * onRankLoaded appends each page only if it still matches the selected rank and type. The fields
 * rankIndex, typeIndex, rankListId, rankType and pageNo, plus the loadingRankId/loadingTypeIndex
 * pair, are shared by all of these steps and must stay in step. Visible rows are reported for
 * exposure through reportListener, and clicks and subscriptions are reported through
 * BeaconReportUtil.
 */
package com.qq.ac.android.rank.ui;

import app.image.ImageLoader2;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import android.text.TextUtils;
import com.selvenor.common.pag.PAGAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.DimenRes;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.AnimationSubscribeInfoType;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.ComicRank;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.httpresponse.RankResponse;
import com.qq.ac.android.model.AnimationSubscribeModel;
import com.qq.ac.android.presenter.RankPresenter;
import com.qq.ac.android.rank.adapter.RankListAdapter;
import com.qq.ac.android.rank.adapter.RankTitleAdapter;
import com.qq.ac.android.rank.adapter.RankTopAdapter;
import com.qq.ac.android.rank.model.RankData;
import com.qq.ac.android.rank.smoothscroll.RankLinearSmoothScroller;
import com.qq.ac.android.rank.smoothscroll.SmoothLinearLayoutManager;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenNotchUtils;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.ReportRecyclerView;
import com.qq.ac.android.view.SwipRefreshRecyclerView;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import app.event3.LoginEvent;

import java.util.ArrayList;
import java.util.HashMap;

import toast.ToastHelper;

import app.dialog2.JumpHelper;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import ui.view.RankView;

import app.log.LogsManager;

/**
 * Acts as the RankView that RankPresenter reports back to, and as the stop listener for smooth
 * scrolls, so onScrollStopped can run a pending rank switch as soon as the main list reaches the
 * top.
 */
public class RankListActivity extends BaseActionBarActivity implements RankView,
        RankLinearSmoothScroller.StopListener {
    private static final String TAG = "RankListActivity";
    private RecyclerView titleRecyclerView;
    private RefreshRecyclerview refreshRecyclerView;
    private LinearLayoutManager layoutManager;
    private RankTitleAdapter titleAdapter;
    private RankListAdapter listAdapter;
    private RankTopAdapter topAdapter;
    private LinearLayout backButton;
    private ThemeIcon backIcon;
    private TextView actionBarTitle;
    private LoadingCat loadingCat;
    private RelativeLayout errorLayout;
    private RankTimeTab timeTab;
    /**
     * Rank categories from the presenter; stays null until a non-empty list arrives in
     * onRankListReceived, and rankIndex always indexes into it.
     */
    private ArrayList<ComicRank> rankList;
    /**
     * Pixel spacings read from dimension resources in initView and bindListeners and applied by
     * the item decorations below.
     */
    private int listItemBottomMargin;
    private int topItemBottomMargin;
    private int titleBottomMargin;
    private int listTopMargin;
    /**
     * Rank id and type index of the request in flight, or -1 when none is pending; doRankSelected
     * sets them, and onRankLoaded and onLoadFailed reset them, so the same selection is not
     * requested twice at once.
     */
    private int loadingRankId = -1;
    private int loadingTypeIndex = -1;
    /**
     * Rebuilt from scratch for every received rank list, so if two categories share a rankId the
     * later one wins.
     */
    private HashMap<Integer, ComicRank> rankMap = new HashMap<>();
    private RankPresenter rankPresenter;
    /**
     * Time of the previous tap on the action bar title, used to detect a double tap.
     */
    private long lastClickTime = 0;
    /**
     * Tracks which status bar font is applied, so ImmersionBar is re-initialised only when the
     * header crosses the switch point, not on every offset change.
     */
    private boolean darkStatusBar = false;
    /**
     * pageNo is the next page to request: it resets to 1 on each selection and grows only after a
     * non-empty page. rankListId starts as the intent extra and then holds the selected rank's id.
     * rankIndex and typeIndex are positions in rankList and in that rank's type tabs.
     */
    private int pageNo = 1, rankListId, rankIndex, typeIndex;
    private String rankType;
    /**
     * Set from each matching response; while false, load-more callbacks send no request.
     */
    private boolean hasMore = true;
    private TextView netDetectView;
    private SwipRefreshRecyclerView swipRefresh;
    /**
     * Opaque string from the intent that is attached as data to most reports.
     */
    private String expReportMsg;
    private AppBarLayout appBarLayout;
    private ViewGroup titleBar;
    private int styleType;//榜单样式
    //Header头布局相关
    private ImageView headerImage;
    private View headerMask;
    private ViewGroup headerLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private TextView headerTitle;
    private TextView headerTitleSummary;
    private View headerTitleSummaryMargin;
    private TextView headerTime;
    private PAGAnimationView headerAnimation;
    private TextView rankRule;
    /**
     * Created during construction, so it posts to the looper of the thread that built the
     * activity.
     */
    private Handler handler = new Handler();
    /**
     * The deferred selectRankDelayed call of the latest scroll-to-top selection; cleared once it
     * runs so it is never run twice.
     */
    private Runnable pendingRunnable;

    private AnimationSubscribeModel subscribeModel;

    /**
     * Called by the main list with the first and last visible adapter positions, which are
     * forwarded to exposure reporting.
     */
    private ReportRecyclerView.RecyclerReportListener reportListener = (start, end) -> reportVisibleItems(start, end);

    /**
     * Adds top spacing to the first title. The last title also gets the app bar's total scroll
     * range as extra bottom space, which lets the title list scroll past the height the collapsing
     * header can take.
     */
    private RecyclerView.ItemDecoration titleDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.top = listTopMargin;
            }
            if (position == titleAdapter.getItemCount() - 1) {
                outRect.bottom = titleBottomMargin + appBarLayout.getTotalScrollRange();
            } else {
                outRect.bottom = titleBottomMargin;
            }
        }
    };
    /**
     * Only items of view type 103 get the bottom margin; the first row also gets normal top
     * spacing.
     */
    private RecyclerView.ItemDecoration topDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            if (topAdapter.getItemViewType(position) == 103) {
                outRect.bottom = topItemBottomMargin;
            }
            if (position == 0) {
                outRect.top = getResources().getDimensionPixelSize(DimenRes.normal_pacing);
            }
        }
    };
    /**
     * The same rule for the plain list, where only view type 2 gets the bottom margin.
     */
    private RecyclerView.ItemDecoration listDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            if (listAdapter.getItemViewType(position) == 2) {
                outRect.bottom = listItemBottomMargin;
            }
            if (position == 0) {
                outRect.top = getResources().getDimensionPixelSize(DimenRes.normal_pacing);
            }
        }
    };

    /**
     * Position -1 means the view has no adapter position and is ignored. Choosing a title resets
     * the type to index 0 and scrolls to the top, so the report also uses type 0.
     */
    private RankTitleAdapter.OnItemClickListener2 titleItemListener = new RankTitleAdapter.OnItemClickListener2() {
        @Override
        public void onItemClick(View view, int position) {
            if (position != -1) {
                selectRankPosition(position, true);
                ComicRank comicRank = rankList.get(position);
                BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder()
                        .withPageInfo(RankListActivity.this)
                        .withEventType(comicRank.rankId + "_" + comicRank.getType(0))
                        .withCategoryName("switch")
                );
            }
        }
    };

    /**
     * Callbacks from RankListAdapter rows. onRefresh re-runs doRankSelected with the current rank
     * and type, which returns early when that adapter already has data, so it reloads only an
     * empty list.
     */
    private RankItemListener listListener = new RankItemListener() {
        @Override
        public void onRefresh() {
            doRankSelected(rankIndex, typeIndex, false);
        }

        @Override
        public void onSubscribe(RankData data, int position) {
            onSubscribeClick(data, position);
        }

        @Override
        public void onCollect(String extra) {
            reportCollect(extra);
        }

        // The event type joins the rank id and type name; for rank 5 with type "week" it is
        // "5_week". The same value, turned into a from-id, is written into the action params
        // before the jump, so the target page receives it.
        @Override
        public void onItemClick(int position) {
            ComicRank comicRank = rankList.get(rankIndex);
            RankData data = listAdapter.getItemData(position);
            String eventType = comicRank.rankId + "_" + comicRank.getType(typeIndex);
            if (data != null) {
                if (data.getAction().getParams() != null) {
                    data.getAction().getParams().setFromId(getFromId(eventType));
                }
                PubJumpType.INSTANCE.startToJump(getActivity(), data.getAction(), getFromId(eventType), eventType);
                BeaconReportUtil.INSTANCE.reportClick(new ReportBuilder()
                        .withPageInfo(RankListActivity.this)
                        .withEventType(eventType)
                        .withActionByName("comic/detail", data.getRankItemId())
                        .withCount(position)
                        .withData(expReportMsg)
                );
            }
        }
    };

    /**
     * Same flow for RankTopAdapter rows, except that the rank title is the event type and source,
     * and the rank id goes into the report extras.
     */
    private RankItemListener topListener = new RankItemListener() {
        @Override
        public void onRefresh() {
            doRankSelected(rankIndex, typeIndex, false);
        }

        @Override
        public void onSubscribe(RankData data, int position) {
            onSubscribeClick(data, position);
        }

        @Override
        public void onCollect(String extra) {
            reportCollect(extra);
        }

        @Override
        public void onItemClick(int position) {
            ComicRank comicRank = rankList.get(rankIndex);
            RankData data = topAdapter.getItemData(position);
            if (data != null) {
                if (data.getAction().getParams() != null) {
                    data.getAction().getParams().setFromId(getFromId(comicRank.title));
                }
                PubJumpType.INSTANCE.startToJump(getActivity(), data.getAction(), getFromId(comicRank.title), comicRank.title);
                BeaconReportUtil.INSTANCE
                        .reportClick(new ReportBuilder()
                                .withPageInfo(RankListActivity.this)
                                .withEventType(comicRank.title)
                                .withActionByName("comic/detail", String.valueOf(data.getRankItemId()))
                                .withCount(position)
                                .withData(expReportMsg)
                                .withExts(comicRank.rankId + ""));
            }
        }
    };

    /**
     * Requests the next page with the current pageNo; the item count passed in is not used, and
     * paging moves forward only through onRankLoaded.
     */
    private RefreshRecyclerview.LoadMoreListener loadMoreListener = new RefreshRecyclerview.LoadMoreListener() {
        @Override
        public void onLoadMore(int currentItemCount) {
            if (hasMore) {
                rankPresenter.loadRank(rankListId, typeIndex, rankType, pageNo);
            }
        }
    };

    private void onBackClick(View view) {
        finish();
    }

    private void onNetDetectClick(View view) {
        JumpHelper.startActivityOfClass(getActivity(), NetDetectActivity.class);
    }

    /**
     * Two taps within 300 ms scroll the main list to the top. lastClickTime is updated on every
     * tap, so a third quick tap counts as another double tap with the second.
     */
    private void onTitleDoubleClick(View view) {
        if (refreshRecyclerView != null) {
            if (System.currentTimeMillis() - lastClickTime <= 300) {
                //双击操作
                refreshRecyclerView.scrollToPosition(0);
            }
            lastClickTime = System.currentTimeMillis();
        }
    }

    /**
     * Clearing pendingRunnable first keeps onScrollStopped and onDestroy from running or removing
     * a runnable that is already executing.
     */
    private void selectRankDelayed(int rankIndex, ComicRank comicRank) {
        pendingRunnable = null;
        //1.滚动列表到顶
        refreshRecyclerView.scrollToPosition(0);
        //2.展开头部（如果appbarlayout有behavior）
        CoordinatorLayout.LayoutParams appBarLp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        if (appBarLp.getBehavior() instanceof AppBarLayout.Behavior) {
            appBarLayout.setExpanded(true, true);
        }
        //3.加载/刷新新的数据
        selectRank(rankIndex, comicRank);
    }

    /**
     * Starts a fresh load for the chosen rank. rankIndex is stored before isTopStyleCurrent is
     * called, because that check reads it. listAdapter is cleared and paging restarts at page 1
     * even when the top style is shown.
     */
    private void selectRank(int rankIndex, ComicRank comicRank) {
        this.rankIndex = rankIndex;
        listAdapter.clearData();
        pageNo = 1;
        styleType = comicRank.styleType;
        refreshRecyclerView.setLoadMoreEnable(true);
        // The request goes out before the adapter swap, and onRankLoaded drops its response unless
        // rankListId and typeIndex still match.
        rankPresenter.loadRank(rankListId, typeIndex, rankType, pageNo);
        LogUtil.info(TAG, "doRankSelectedDirect: " + rankListId);
        // Both decorations are removed before one is added back, so repeated selections never
        // stack offsets.
        refreshRecyclerView.removeItemDecoration(listDecoration);
        refreshRecyclerView.removeItemDecoration(topDecoration);
        if (isTopStyleCurrent()) {
            // An adapter is cleared only when it is being swapped in; an adapter that is already
            // attached keeps its rows and just shows loading.
            if (!(refreshRecyclerView.getAdapter() instanceof RankTopAdapter)) {
                topAdapter.clearData();
                refreshRecyclerView.setAdapter(topAdapter);
            }
            refreshRecyclerView.addItemDecoration(topDecoration);
            hideActionBarTitle();
            topAdapter.showLoading();
        } else {
            if (!(refreshRecyclerView.getAdapter() instanceof RankListAdapter)) {
                listAdapter.clearData();
                refreshRecyclerView.setAdapter(listAdapter);
            }
            listAdapter.setRankType(comicRank.styleType);
            refreshRecyclerView.addItemDecoration(listDecoration);
            showActionBarTitle();
            listAdapter.showLoading();
        }
    }

    private void showActionBarTitle() {
        actionBarTitle.setVisibility(View.VISIBLE);
    }

    /**
     * A subscribed value of "2" marks an item as already followed, so a click toggles it. The
     * follow report is sent right away, before the model returns a result; the result callbacks
     * update the row.
     */
    private void onSubscribeClick(RankData data, int position) {
        if ("2".equals(data.isSubscribed())) {
            //已经追过了，取消追
            subscribeModel.unsubscribe(data.getRankItemId(),
                    "",
                    AnimationSubscribeInfoType.INSTANCE.getSUBSCRIBE_VIDEO_PGC(),
                    success -> onUnsubscribeResult(data, position, success));
            reportFollow(data, "follow_cancel");
        } else {
            subscribeModel.subscribe(data.getRankItemId(),
                    "",
                    AnimationSubscribeInfoType.INSTANCE.getSUBSCRIBE_VIDEO_PGC(),
                    success -> onSubscribeResult(data, position, success));
            reportFollow(data, "follow_up");
        }
    }

    /**
     * 跳转到某个具体榜单
     */
    private void selectRankPosition(int rankIndex, boolean shouldScrollToTop) {
        // Header and type-tab binding happen only for an index inside rankList, and the selection
        // always restarts at type index 0.
        if (rankList != null && rankList.size() > rankIndex) {
            ComicRank comicRank = rankList.get(rankIndex);
            bindRankHeader(comicRank);
            bindRankType(comicRank, 0);
        }
        doRankSelected(rankIndex, 0, shouldScrollToTop);
    }

    /**
     * Reports a collect action on the current rank and type, passing the adapter's extra string
     * through.
     */
    private void reportCollect(String extra) {
        ComicRank comicRank = rankList.get(rankIndex);
        BeaconReportUtil.INSTANCE
                .reportPageClick(new ReportBuilder()
                        .withPageInfo(this)
                        .withEventType(comicRank.rankId + "_" + comicRank.getType(typeIndex))
                        .withCategory("collect")
                        .withExts(extra)
                        .withData(expReportMsg));
    }

    /**
     * Sends one view report for each comic inside a style-6 entry. The content type falls back to
     * "comic/detail" and the id to an empty string when the comic has no action or params. The
     * count passed in is the entry's rank, not its list position.
     */
    private void reportComics(RankData rankData, int position) {
        if (rankData.getComics() != null && !rankData.getComics().isEmpty()) {
            for (int i = 0; i < rankData.getComics().size(); i++) {
                Comic comic = rankData.getComics().get(i);
                String contentType = "comic/detail";
                if (comic.action != null) {
                    contentType = comic.action.getName();
                }
                String contentId = "";
                if (comic.action != null && comic.action.getParams() != null) {
                    contentId = comic.action.getParams().getComicId();
                }
                BeaconReportUtil.INSTANCE.reportView((new ReportBuilder()
                        .withPageInfo(this)
                        .withEventType(rankListId + "_" + rankType)
                        .withActionByName(contentType, contentId)
                        .withCount(position)
                        .withData(expReportMsg)));
            }
        }
    }

    /**
     * Uses the item id as a page id field instead of the page info, together with the current rank
     * and type.
     */
    private void reportFollow(RankData rankData, String category) {
        ComicRank comicRank = rankList.get(rankIndex);
        BeaconReportUtil.INSTANCE
                .reportPageClick(new ReportBuilder()
                        .withPageInfoIds(getReportPageId(), getReportPageRefer(), rankData.getRankItemId())
                        .withEventType(comicRank.rankId + "_" + comicRank.getType(typeIndex))
                        .withCategory(category));
    }

    /**
     * Reports a module exposure once per rankId, then an exposure per visible row. Rows are
     * de-duplicated by event type plus position with the item id; for rank 5, type "week" and
     * position 3 the key is "5_week3". A later scroll therefore does not report the same row
     * again.
     */
    private void reportVisibleItems(int start, int end) {
        if (rankList == null || rankList.size() == 0) {
            return;
        }
        ComicRank comicRank = rankList.get(rankIndex);
        if (checkIsNeedReport("" + comicRank.rankId)) {
            addAlreadyReportId("" + comicRank.rankId);
            BeaconReportUtil.INSTANCE.reportPageMod(new ReportBuilder()
                    .withPageInfo(this)
                    .withEventType(comicRank.rankId + "_" + comicRank.getType(typeIndex))
                    .withExts(comicRank.rankId + ""));
        }
        for (int position = start; position <= end; position++) {
            RankData rankData = null;
            // Rows are read from whichever adapter the current rank's style uses, and positions
            // with no data are skipped.
            if (isTopStyleCurrent()) {
                rankData = topAdapter.getItemData(position);
            } else {
                rankData = listAdapter.getItemData(position);
            }
            if (rankData != null) {
                String eventType = comicRank.rankId + "_" + comicRank.getType(typeIndex);
                if (checkIsNeedReport(eventType + position, rankData.getRankItemId())) {
                    if (styleType == 6) {
                        reportComics(rankData, rankData.getRank());
                    } else {
                        BeaconReportUtil.INSTANCE
                                .reportView(new ReportBuilder()
                                        .withPageInfo(this)
                                        .withEventType(eventType)
                                        .withActionByName("comic/detail", rankData.getRankItemId())
                                        .withCount(position)
                                        .withData(expReportMsg));
                    }
                }
            }
        }
    }

    /**
     * Callback from RankTimeTab when a type tab is chosen: it rebinds the rule and time text for
     * that type, then selects the same rank with the new type and scrolls to the top.
     */
    private Unit onTypeTabChanged(Integer position) {
        ComicRank comicRank = rankList.get(rankIndex);
        bindRankType(comicRank, position);
        doRankSelected(rankIndex, position, true);
        BeaconReportUtil.INSTANCE
                .reportPageClick(new ReportBuilder()
                        .withPageInfo(this)
                        .withEventType(comicRank.rankId + "_" + comicRank.getType(position))
                        .withCategoryName("type"));
        return null;
    }


    /**
     * On success the item is marked "2" and only its row is redrawn; position is the adapter
     * position from the click.
     */
    private Unit onSubscribeResult(RankData data, int position, Boolean aBoolean) {
        if (aBoolean) {
            data.setSubscribed("2");
            listAdapter.notifyItemChanged(position);
            ToastHelper.showErrorToast("追更成功");
        } else {
            ToastHelper.showNoticeToast("追更失败");
        }
        return Unit.INSTANCE;
    }


    /**
     * On success the item goes back to "1", the not-followed value that onSubscribeClick checks
     * against.
     */
    private Unit onUnsubscribeResult(RankData data, int position, Boolean aBoolean) {
        if (aBoolean) {
            data.setSubscribed("1");
            listAdapter.notifyItemChanged(position);
            ToastHelper.showErrorToast("已取消追更");
        } else {
            ToastHelper.showNoticeToast("取消追更失败");
        }
        return Unit.INSTANCE;
    }


    /**
     * Retry from the full-page error reloads the whole category list, not just the current rank.
     */
    private void onErrorRetry(View v) {
        loadRankList(false);
    }

    private void checkReportVisible() {
        refreshRecyclerView.checkReport();
    }

    /**
     * Creates the presenter lazily, so a retry reuses it. isDelay chooses the delayed loading
     * animation used on first open.
     */
    private void loadRankList(boolean isDelay) {
        if (rankPresenter == null) {
            rankPresenter = new RankPresenter(this);
        }
        showLoadingState(isDelay);
        rankPresenter.loadRankTypes();
    }

    /**
     * Central selection step. The same rank and type that already has rows is ignored, and so is a
     * selection whose request is still in flight. Otherwise the selection and loading markers are
     * recorded and the title list and action bar title update at once. With shouldScrollToTop the
     * list smooth-scrolls to 0 and the load runs 300 ms later, or earlier through onScrollStopped.
     * Any earlier pending runnable is cancelled first, so only the latest selection loads.
     */
    private void doRankSelected(int rankIndex, int typeIndex, boolean shouldScrollToTop) {
        if (rankList != null && !rankList.isEmpty()) {
            ComicRank comicRank = rankList.get(rankIndex);
            // 如果是重复选择且已经有数据，则不走下面流程
            if (rankListId == comicRank.rankId && this.typeIndex == typeIndex) {
                if (isTopStyle(comicRank)) {
                    if (topAdapter != null && topAdapter.hasData()) {
                        return;
                    }
                } else if (listAdapter.rankData != null && !listAdapter.rankData.isEmpty()) {
                    return;
                }
            }
            // 这里各种判断是防止请求过程中重合请求
            if (loadingRankId == comicRank.rankId && loadingTypeIndex == typeIndex) {
                LogUtil.warn(TAG, "doRankSelected: has loading " + loadingRankId + ", typeIndex = " + loadingTypeIndex);
                return;
            }
            rankListId = comicRank.rankId;
            this.typeIndex = typeIndex;
            this.rankType = comicRank.getType(typeIndex);
            loadingRankId = rankListId;
            loadingTypeIndex = this.typeIndex;
            titleAdapter.setSelectedPosition(rankIndex);
            actionBarTitle.setText(comicRank.title);
            if (pendingRunnable != null) {
                handler.removeCallbacks(pendingRunnable);
            }
            if (shouldScrollToTop) {
                // Captures the rankIndex parameter and comicRank, not the fields, so the deferred
                // load uses this selection's values.
                pendingRunnable = () -> selectRankDelayed(rankIndex, comicRank);
                refreshRecyclerView.smoothScrollToPosition(0);
                handler.postDelayed(pendingRunnable, 300);
            } else {
                selectRank(rankIndex, comicRank);
            }
        }
    }

    /**
     * Removes the timed post before running the runnable, so the load happens once;
     * selectRankDelayed then clears the field.
     */
    @Override
    public void onScrollStopped() {
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
            pendingRunnable.run();
        }
    }

    /**
     * The result depends on rankIndex being valid for the current rankList; before the ranks have
     * loaded (a failed first load) there is no top style.
     */
    public boolean isTopStyleCurrent() {
        return rankList != null && isTopStyle(rankList.get(rankIndex));
    }

    /**
     * Only styleType 1 uses the top layout; a null rank counts as the list style.
     */
    public boolean isTopStyle(ComicRank comicRank) {
        if (comicRank != null) {
            return comicRank.styleType == 1;
        }
        return false;
    }

    /**
     * The loading markers are cleared for every response, even a dropped one, so the same
     * selection can be requested again. A non-empty page is appended, and only the first page sets
     * the header image and triggers an exposure check. pageNo advances only on a non-empty page,
     * so an empty later page leaves it unchanged.
     */
    @Override
    public void onRankLoaded(int rankId, int typeIndex, RankResponse response) {
        loadingRankId = -1;
        loadingTypeIndex = -1;
        // A response for a rank or type that is no longer selected is dropped.
        if (rankListId == rankId && this.typeIndex == typeIndex && response != null && response.getData() != null && response.getData().list != null) {
            // hasMore turns load-more on or off and shows the no-more footer.
            hasMore = response.hasMore();
            if (hasMore) {
                refreshRecyclerView.setLoadMoreEnable(true);
                refreshRecyclerView.setNoMore(false);
            } else {
                refreshRecyclerView.setLoadMoreEnable(false);
                refreshRecyclerView.setNoMore(true);
            }
            // Guards the index so a stale rankIndex gives an empty title instead of an exception.
            String title = rankIndex < rankList.size() ? rankList.get(rankIndex).title : "";
            if (!response.getData().list.isEmpty()) {
                if (isTopStyleCurrent()) {
                    topAdapter.setReportSource(title);
                    topAdapter.appendData(response.getData().list);
                } else {
                    listAdapter.setCommonTab(title);
                    listAdapter.appendData(response.getData().list);
                    listAdapter.setStarRankIndex(rankListId);
                    listAdapter.setStarTab(rankType);
                }
                refreshRecyclerView.loadMoreComplete();
                hideLoadingState();
                if (pageNo == 1) {
                    bindHeaderImage(response, typeIndex);
                    // Posted so the check runs after the new rows have been laid out and their
                    // visible range is known.
                    refreshRecyclerView.post(() -> checkReportVisible());
                }
                pageNo++;
            } else {
                if (isTopStyleCurrent()) {
                    topAdapter.showEmpty();
                } else {
                    listAdapter.showEmpty();
                }
            }
        }
    }

    @Override
    public void onRankLoadError() {
        showErrorState();
    }

    public void hideLoadingState() {
        loadingCat.hide();
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * The retry listener is set again on each call; that is harmless because it replaces the
     * earlier one.
     */
    public void showErrorState() {
        loadingCat.hide();
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.setOnClickListener(v -> onErrorRetry(v));
    }

    public void showLoadingState(boolean isDelay) {
        if (isDelay) {
            loadingCat.showDelay();
        } else {
            loadingCat.show();
        }
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * A failure on the first page clears the adapter's loading state; a failure on a later page
     * shows the list's error footer and keeps the rows already loaded.
     */
    @Override
    public void onLoadFailed() {
        loadingRankId = -1;
        loadingTypeIndex = -1;
        if (pageNo == 1) {
            if (isTopStyleCurrent()) {
                topAdapter.hidePageState();
            } else {
                listAdapter.hidePageState();
            }
        } else {
            refreshRecyclerView.setErrorWithDefault();
        }
    }

    @Override
    public void checkListReportOnResume() {
        super.checkListReportOnResume();
        if (refreshRecyclerView != null) {
            refreshRecyclerView.checkReport();
        }
    }

    /**
     * After login the current rank is reloaded through selectRank directly, which skips the
     * duplicate-selection guards in doRankSelected, so rows that depend on login state are fetched
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent event) {
        if (rankList == null || rankList.isEmpty()) {
            return;
        }
        ComicRank comicRank = rankList.get(rankIndex);
        selectRank(rankIndex, comicRank);
    }

    /**
     * Unregisters from EventBus and drops any pending delayed selection, so it cannot run after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        rankPresenter.unSubscribe();
        EventBus.getDefault().unregister(RankListActivity.this);
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
    }

    /**
     * Order matters: the layout must be set before ImmersionBar looks up the title bar and before
     * initView finds views. The intent extras must be read before the rank list arrives, and
     * bindListeners needs appBarLayout, which initView sets.
     */
    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(LayoutRes2.activity_rank_list);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .titleBar(ViewIds.title_bar)
                .navigationBarColor(ColorRes2.white)
                .navigationBarDarkIcon(true)
                .init();
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            // 0 means no preselected rank; onRankListReceived searches only for a positive id.
            rankListId = intent.getIntExtra("RANK_LIST_ID", 0);
            expReportMsg = intent.getStringExtra("STR_MSG_EXP_REPORT");
        }
        initView();
        bindListeners();
        loadRankList(true);
        subscribeModel = new ViewModelProvider(this).get(AnimationSubscribeModel.class);
    }

    /**
     * Replaces the full-page loading view with the list adapter's own loading state.
     */
    @Override
    public void onShowLoading() {
        loadingCat.hide();
        errorLayout.setVisibility(View.GONE);
        listAdapter.showLoading();
    }

    /**
     * A null or empty list is ignored, and the loading state stays on screen. Otherwise the rank
     * whose id matches the intent is selected without scrolling. If rankListId is 7 and no
     * category has id 7, or if it is 0, the first category is used.
     */
    @Override
    public void onRankListReceived(ArrayList<ComicRank> comicRanks) {
        if ((comicRanks != null && !comicRanks.isEmpty())) {
            hideLoadingState();
            this.rankList = comicRanks;
            rankMap.clear();
            for (ComicRank comicRank : comicRanks) {
                rankMap.put(comicRank.rankId, comicRank);
            }
            titleAdapter.setData(rankList);
            listAdapter.setComicRanks(rankList);
            headerLayout.setVisibility(View.VISIBLE);
            boolean foundRank = false;
            if (rankListId > 0) {
                for (int i = 0; i < rankList.size(); i++) {
                    if (rankListId == rankList.get(i).rankId) {
                        foundRank = true;
                        selectRankPosition(i, false);
                        break;
                    }
                }
                if (!foundRank) {
                    selectRankPosition(0, false);
                }
            } else {
                selectRankPosition(0, false);
            }
        }
    }

    /**
     * The type tabs appear only when a rank has more than one type. Style 6 hides the summary line
     * and shows a spacer in its place.
     */
    private void bindRankHeader(ComicRank data) {
        headerTitle.setText(data.title);
        if (data.getRankTypeSize() > 1) {
            timeTab.setVisibility(View.VISIBLE);
            timeTab.setTabList(data.list);
        } else {
            timeTab.setVisibility(View.GONE);
        }
        if (data.styleType == 6) {
            headerTitleSummary.setVisibility(View.GONE);
            headerTitleSummaryMargin.setVisibility(View.VISIBLE);
        } else {
            headerTitleSummary.setVisibility(View.VISIBLE);
            headerTitleSummaryMargin.setVisibility(View.GONE);
        }
    }

    /**
     * An index with no type is logged and the method returns, leaving the previous rule and time
     * text on screen.
     */
    private void bindRankType(ComicRank data, int rankTypeIndex) {
        ComicRank.RankType rankType = data.getRankType(rankTypeIndex);
        if (rankType == null) {
            LogsManager.error(TAG, "setRankHeader Error! rankTypeIndex = " + rankTypeIndex + "list size = " + data.getRankTypeSize());
            return;
        }
        if (TextUtils.isEmpty(rankType.ruleDesc)) {
            rankRule.setVisibility(View.GONE);
        } else {
            //动态create方式设置rankrule左边的icon，设置宽高
            Drawable drawable = getResources().getDrawable(DrawableRes2.icon_sigh);
            // setCompoundDrawables uses the drawable's own bounds, so they must be set here; 12 dp
            // sets the icon's size.
            int size = ScreenUtils.dpToPx(12.0f);
            drawable.setBounds(0, 0, size, size);
            rankRule.setCompoundDrawablePadding(ScreenUtils.dpToPx(4.0f));
            rankRule.setCompoundDrawables(drawable, null, null, null);
            rankRule.setText(rankType.ruleDesc);
            rankRule.setVisibility(View.VISIBLE);
        }
        headerTime.setText(rankType.timeDesc);
    }

    /**
     * The choice uses the styleType field, not the parameter. Style 6 shows a fixed background
     * with no mask. Other styles use the first entry's cover and title. The header animation
     * restarts from progress 0 on each first page.
     */
    private void bindHeaderImage(RankResponse response, int styleType) {
        if (response == null || response.getData() == null || response.getData().list == null || response.getData().list.isEmpty()) {
            return;
        }
        if (this.styleType == 6) {
            ImageLoader2.getInstance().loadResourceId(this, DrawableRes2.rank_star_head_bg, headerImage);
            this.headerMask.setVisibility(View.GONE);
        } else {
            RankData data = response.getData().list.get(0);
            ImageLoader2.getInstance().loadWithPlaceholder(this, data.getCoverHUrl(), headerImage, DrawableRes2.rank_header);
            headerTitleSummary.setText(getString(StringResourceIds.rank_header_title_summary, data.getTitle()));
            this.headerMask.setVisibility(View.VISIBLE);
        }
        //播放动画
        headerAnimation.setProgress(0d);
        headerAnimation.setRepeatCount(1);
        headerAnimation.play();
    }

    /**
     * verticalOffset is 0 when the header is fully expanded and reaches -totalScrollRange when it
     * is collapsed. In between, the title and bar alpha follow the ratio: with a range of 400 and
     * an offset of -300, progress is 0.75, so the bar alpha is 191 and the dark status bar font is
     * applied because 0.75 is above 0.5.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        LogUtil.info(TAG, "initView: verticalOffset=" + verticalOffset + " " + appBarLayout.getTotalScrollRange());
        if (verticalOffset == 0) {
            actionBarTitle.setVisibility(View.GONE);
            actionBarTitle.setAlpha(0);
            // mutate gives this view its own drawable state, so changing the alpha does not affect
            // other users of the same background.
            titleBar.getBackground().mutate().setAlpha(0);
            backIcon.setIconType(4);
            if (darkStatusBar) {
                ImmersionBar.with(this).statusBarDarkFont(false).init();
                backIcon.setIconType(4);
                darkStatusBar = false;
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            actionBarTitle.setVisibility(View.VISIBLE);
            actionBarTitle.setAlpha(1);
            titleBar.getBackground().mutate().setAlpha(255);
            backIcon.setIconType(8);
            if (!darkStatusBar) {
                ImmersionBar.with(this).statusBarDarkFont(true).init();
                backIcon.setIconType(8);
                darkStatusBar = true;
            }
        } else {
            actionBarTitle.setVisibility(View.VISIBLE);
            float progress = 1.0f * Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
            actionBarTitle.setAlpha(progress);
            titleBar.getBackground().mutate().setAlpha((int) (255 * progress));
            if (progress > 0.5) {
                if (!darkStatusBar) {
                    ImmersionBar.with(this).statusBarDarkFont(true).init();
                    backIcon.setIconType(8);
                    darkStatusBar = true;
                }
            } else {
                if (darkStatusBar) {
                    ImmersionBar.with(this).statusBarDarkFont(false).init();
                    backIcon.setIconType(4);
                    darkStatusBar = false;
                }
            }
        }
    }

    private void hideActionBarTitle() {
        actionBarTitle.setVisibility(View.GONE);
    }

    /**
     * Finds and configures all views. If the swipe frame has no RecyclerView the activity finishes
     * and the adapters are not created.
     */
    private void initView() {
        titleBar = (ViewGroup) findViewById(ViewIds.title_bar);
        headerTitle = (TextView) findViewById(ViewIds.header_title);
        headerTitleSummary = (TextView) findViewById(ViewIds.header_title_summary);
        headerTitleSummaryMargin = findViewById(ViewIds.header_title_summary_margin);
        headerTime = (TextView) findViewById(ViewIds.header_time);
        headerAnimation = (PAGAnimationView) findViewById(ViewIds.header_animation);
        rankRule = (TextView) findViewById(ViewIds.rank_rule);
        headerAnimation.setFile(getAssets(), "pag/rank/header.pag");
        backIcon = (ThemeIcon) findViewById(ViewIds.iv_back);
        actionBarTitle = (TextView) findViewById(ViewIds.tv_actionbar_title);
        backButton = (LinearLayout) findViewById(ViewIds.btn_actionbar_back);
        loadingCat = (LoadingCat) findViewById(ViewIds.placeholder_loading);
        timeTab = (RankTimeTab) findViewById(ViewIds.rank_type_tab);
        errorLayout = (RelativeLayout) findViewById(ViewIds.placeholder_error);
        netDetectView = (TextView) findViewById(ViewIds.test_netdetect);
        titleRecyclerView = (RecyclerView) findViewById(ViewIds.title_list);
        appBarLayout = (AppBarLayout) findViewById(ViewIds.app_bar_layout);
        headerImage = (ImageView) findViewById(ViewIds.image_header);
        headerMask = findViewById(ViewIds.image_header_mask);
        headerLayout = (ViewGroup) findViewById(ViewIds.header_layout);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(ViewIds.collapse_toolbar_layout);
        // 最小高度包含状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            collapsingToolbar.setMinimumHeight(getResources().getDimensionPixelSize(DimenRes.new_actionbar_height) + ScreenNotchUtils.getStatusBarHeightWithNotch(this));
        } else {
            collapsingToolbar.setMinimumHeight(getResources().getDimensionPixelSize(DimenRes.new_actionbar_height));
        }
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
        netDetectView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        swipRefresh = (SwipRefreshRecyclerView) findViewById(ViewIds.recycler_frame);
        refreshRecyclerView = swipRefresh.getRecyclerView();
        if (refreshRecyclerView == null) {
            finish();
            return;
        }
        listAdapter = new RankListAdapter(this, listListener, this);
        layoutManager = new SmoothLinearLayoutManager(RankListActivity.this, this);
        // Turning off change animations keeps notifyItemChanged after a subscribe toggle from
        // cross-fading the row.
        RecyclerView.ItemAnimator itemAnimator = refreshRecyclerView.getItemAnimator();
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        refreshRecyclerView.setLayoutManager(layoutManager);
        refreshRecyclerView.setRefreshEnable(false);
        refreshRecyclerView.setLoadMoreEnable(true);
        refreshRecyclerView.setOnLoadListener(loadMoreListener);
        refreshRecyclerView.setAdapter(listAdapter);
        refreshRecyclerView.setRecyclerReportListener(reportListener);//设置上报监听器
        // List rows and top rows share one bottom-margin dimension.
        listItemBottomMargin = topItemBottomMargin = getResources().getDimensionPixelOffset(DimenRes.rank_default_margin_bottom);
        topAdapter = new RankTopAdapter(this, topListener);
        actionBarTitle.setText(StringResourceIds.rank_title);
        timeTab.setTabChangeCallback(position -> onTypeTabChanged(position));
    }

    /**
     * The title adapter is created here, after initView; titleDecoration reads titleAdapter and
     * appBarLayout, so both must exist before the first layout.
     */
    private void bindListeners() {
        backButton.setOnClickListener(view -> onBackClick(view));
        netDetectView.setOnClickListener(view -> onNetDetectClick(view));
        actionBarTitle.setOnClickListener(view -> onTitleDoubleClick(view));
        titleBottomMargin = getResources().getDimensionPixelOffset(DimenRes.rank_title_margin_bottom);
        listTopMargin = getResources().getDimensionPixelOffset(DimenRes.rank_list_margin_top);
        titleRecyclerView.setNestedScrollingEnabled(false);
        titleRecyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        titleAdapter = new RankTitleAdapter();
        titleAdapter.setItemClickListener(titleItemListener);
        titleRecyclerView.addItemDecoration(titleDecoration);
        titleRecyclerView.setAdapter(titleAdapter);
    }

    /**
     * Callbacks that both rank adapters send back to the activity, with positions in the adapter
     * that raised them.
     */
    public interface RankItemListener {
        void onRefresh();

        void onSubscribe(RankData data, int position);

        void onCollect(String extra);

        void onItemClick(int position);
    }

    /**
     * Page id that this activity gives to report builders.
     */
    @NotNull
    @Override
    public String getReportPageId() {
        return "RankPage";
    }

    @Override
    public void onUserInteraction() {
        // Notifies the monitor of each user interaction before normal activity handling.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

}
