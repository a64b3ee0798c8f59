/*
 * Shows a pull-to-refresh vertical list of animation entries, filled first from a cached JSON
 * response and then from AnimationListPresenter when that cache is missing or older than its
 * expiry. removeLayoutListener and the refresh listener call the presenter and adapter that
 * initView creates, so initView has to run before initData. Loaded entries are copied into
 * animationList, which the inner adapter holds by reference, and each successful network response
 * that is copied into the list is also written back to the cache. The screen moves between
 * loading, content and error states by toggling the visibility of the list, the loading view and
 * the error view. Exposures of the visible items are reported after the first load, when scrolling
 * stops and in onShow, and a tap on an item opens a video player and reports a click.
 */
package com.qq.ac.android.view.fragment.channel;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.FixedPreloadSizeProvider;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.HeaderAndFooterAdapter;
import com.qq.ac.android.bean.AnimationHistory;
import com.qq.ac.android.bean.AnimationItem;
import com.qq.ac.android.bean.CartoonHistory;
import com.qq.ac.android.bean.httpresponse.AnimationListResponse;
import com.qq.ac.android.library.common.ActivityJumper;
import com.qq.ac.android.library.db.facade.CartoonCollectHistoryFacade;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.manager.PublishRecordManager;
import com.qq.ac.android.library.manager.UserManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.GsonUtil;
import toast.ToastHelper;
import app.image.ImageLoader2;
import com.qq.ac.android.model.AnimationHistoryModel;
import com.qq.ac.android.mtareport.util.ItemTypeUtil;
import com.qq.ac.android.mtareport.util.MtaReport;
import com.qq.ac.android.presenter.AnimationListPresenter;
import app.rxbus.RxBus;
import com.qq.ac.android.view.CustomLinearLayoutManager;
import com.qq.ac.android.view.ExposureTask;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.fragment.channel.base.AbsMainFragment;
import com.qq.ac.android.view.interfacev.AnimationListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AnimationListView so that the presenter can deliver results through
 * onAnimationListLoaded and onLoadEmpty.
 */
public class CartoonListFragment extends AbsMainFragment implements AnimationListView {

    private RefreshRecyclerview refreshRecyclerView;
    private MyAnimationAdapter adapter;
    /**
     * Backing list for the adapter. setData stores this same reference, so clear and addAll here
     * change what the adapter shows once notifyDataSetChanged runs.
     */
    private ArrayList<AnimationItem> animationList = new ArrayList<>();
    private LinearLayout loadingLayout;
    private RelativeLayout errorLayout;
    private View rootView;
    private TextView netDetectText;
    private LinearLayoutManager layoutManager;
    private AnimationListPresenter presenter;
    /**
     * Becomes true after the first successful load, so only one deferred exposure report is
     * scheduled per fragment instance, however many refreshes follow.
     */
    private boolean hasReportedFirstLoad = false;

    public static AbsMainFragment createRootView() {
        return new CartoonListFragment();
    }

    @Override
    public String getMtaPageId() {
        // Reports use the tab id as the page id.
        return getTabId();
    }

    @Override
    protected void initView() {
        super.initView();
        rootView = contentView;
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.placeholder_loading);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.placeholder_error);
        netDetectText = (TextView) rootView.findViewById(R.id.test_netdetect);
        // Underlines the network-detection link text in the error view.
        netDetectText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        refreshRecyclerView = (RefreshRecyclerview) rootView.findViewById(R.id.animation_recycler);
        refreshRecyclerView.addOnScrollListener(scrollListener);
        // Creates and attaches the adapter, layout manager and preloader on the first call. It
        // runs before any data is loaded so the list already has an adapter.
        onSearchClick();
        // Below API 19 the list is pushed down by the action bar height. The cast assumes the list
        // sits in a LinearLayout.
        if (Build.VERSION.SDK_INT < 19) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) refreshRecyclerView.getLayoutParams();
            p.topMargin = (int) getResources().getDimension(R.dimen.actionbar_height);
            refreshRecyclerView.setLayoutParams(p);
        }
        onMallClick();
        PublishRecordManager.register(networkReceiver);
        // Created last. removeLayoutListener and refreshListener both call requestData on it, so
        // neither can run before initView.
        presenter = new AnimationListPresenter(this);
    }

    @Override
    public void addChildView() {
        super.addChildView();
        // Unregisters the receiver that initView registered.
        PublishRecordManager.unregister(getContext(), networkReceiver);
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the first load: the cache is shown if present, and the network is asked when the
        // cache is missing or stale.
        removeLayoutListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Reports the items already on screen each time the tab becomes visible.
        reportExposure();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    private void onMallClick() {
        final Intent intent = getIntent();

        // The extra defaults to false, so a missing intent or a missing extra shows no toast.
        if (intent != null && intent.getBooleanExtra("FROM_H5_TASK_ANIM", false)) {
            ToastHelper.show(getActivity(), "找个感兴趣的动画吧");
        }
    }

    private void onSearchClick() {
        // Guarded by the adapter, so repeated calls from initView, removeLayoutListener and
        // onAnimationListLoaded set up the list only once.
        if(adapter == null) {
            adapter = new MyAnimationAdapter(getContext());
            layoutManager = new CustomLinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            refreshRecyclerView.setAdapter(adapter);
            refreshRecyclerView.setLayoutManager(layoutManager);
            refreshRecyclerView.setRefreshEnable(true);
            // Paging is off and no-more is set, so the whole list comes in one response. The
            // built-in empty view is hidden because this fragment uses its own loading and error
            // views.
            refreshRecyclerView.setLoadMoreEnable(false);
            refreshRecyclerView.setNoMore(true);
            refreshRecyclerView.emptyView.setVisibility(View.GONE);
            refreshRecyclerView.setOnRefreshListener(refreshListener);
            // setupViews reads the adapter field, which is assigned a few lines above, so the
            // preloader gets a non-null model provider.
            refreshRecyclerView.addOnScrollListener(setupViews());
        }
    }

    @Override
    protected RecyclerViewPreloader<String> setupViews() {
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so covers are preloaded at their
        // original size.
        FixedPreloadSizeProvider<String> preLoader = new FixedPreloadSizeProvider<>(Integer.MIN_VALUE, Integer.MIN_VALUE);
        // Preloads the covers of up to five items ahead in the direction of scrolling.
        return new RecyclerViewPreloader<>(this, adapter, preLoader, 5);
    }

    /**
     * Shows the cached list when there is one, and requests fresh data when the cache is missing
     * or older than the expiry for Cartoon/cartoonList. The error view uses it for retry.
     */
    private void removeLayoutListener() {
        boolean needNetWork = true;
        ContentValues cv = CacheFacade.getCache("CARTOON_UPDATE_LIST");
        if (cv != null) {
            String value = cv.getAsString("value");
            Long updateTime = cv.getAsLong("update_time");
            long saveTime;
            // A missing update_time counts as 0, so the age equals the current epoch seconds and
            // the cache is treated as stale.
            if (updateTime == null) {
                saveTime = 0;
            } else {
                saveTime = updateTime;
            }
            // Both times are in seconds. For example, a cache saved 1000 s ago with a 600 s expiry
            // gives 1000 > 600, so a network request follows.
            long curTime = System.currentTimeMillis() / 1000;
            long outdate = CacheFacade.getExpireTime("Cartoon/cartoonList");
            if (curTime - saveTime > outdate) {
                needNetWork = true;
            } else {
                needNetWork = false;
            }
            AnimationListResponse animationListResponse = GsonUtil.fromJson(value, AnimationListResponse.class);
            // Only a parsed response with a non-empty list replaces the shown list. The list is
            // filled whatever isResponseChanged returns here.
            if(animationListResponse != null && !animationListResponse.getAnimationList().isEmpty()) {
                isResponseChanged(animationListResponse);
                animationList.clear();
                animationList.addAll(animationListResponse.getAnimationList());
                onSearchClick();
                adapter.setData(animationList);
                adapter.notifyDataSetChanged();
            }
        } else {
            // With no cache, the error view is hidden and the loading view is shown until the
            // presenter answers.
            onRankClick();
            updateLayoutMargins();
            needNetWork = true;
        }
        if (needNetWork) {
            presenter.requestData();
        }
    }

    @Override
    public void onAnimationListLoaded(AnimationListResponse response) {
        onSearchClick();
        // The refresh spinner stops and the content state is shown for every response. A failed
        // response therefore leaves the previous list on screen.
        refreshRecyclerView.stopRefreshing();
        getSearchBarHeight();
        if (response != null && response.isSuccess() && response.getAnimationList() != null && response.getAnimationList().size() > 0) {
            // When isResponseChanged returns true, only the first-exposure report is scheduled and
            // the method returns, leaving both the list and the cache as they were.
            boolean isChange = isResponseChanged(response);
            if(true == isChange) {
                if (!hasReportedFirstLoad) {
                    hasReportedFirstLoad = true;
                    // post runs the report after pending layout passes, so the visible positions
                    // reflect the items just bound.
                    refreshRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            reportExposure();
                        }
                    });
                }
                return;
            }
            animationList.clear();
            animationList.addAll(response.getAnimationList());
            adapter.setData(animationList);
            adapter.notifyDataSetChanged();

            // Stores the whole response under the key that removeLayoutListener reads on the next
            // load.
            CacheFacade.putCache("CARTOON_UPDATE_LIST", GsonUtil.toJson(response));

            if (!hasReportedFirstLoad) {
                hasReportedFirstLoad = true;
                refreshRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        reportExposure();
                    }
                });
            }
        }
    }

    @Override
    public void onLoadEmpty() {
        // getSearchBarHeight hides the error view and onClassifyClick then shows it again, so the
        // net result is the error state with the loading view gone.
        getSearchBarHeight();
        onClassifyClick();
    }


    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Acts only when scrolling settles while the tab is visible, which keeps hidden tabs
            // from posting events or exposures.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && isShowing()) {
                // Positions include the header at 0, so a value above 5 means the sixth list entry
                // or a later one is at the top. Event 30 is posted with 2 in that case and with 1
                // otherwise.
                if (layoutManager.findFirstVisibleItemPosition() > 5) {
                    RxBus.getDefault().post(30, 2);
                } else {
                    RxBus.getDefault().post(30, 1);
                }

                reportExposure();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Loading state. INVISIBLE keeps the list's layout space. The error view is not touched here,
     * so callers hide it first.
     */
    public void updateLayoutMargins() {
        if (refreshRecyclerView != null) {
            refreshRecyclerView.setVisibility(View.INVISIBLE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Content state: the list is shown and the loading and error views are removed.
     */
    public void getSearchBarHeight() {
        // The error view is hidden first so that only the list is visible in this state.
        onRankClick();
        if (refreshRecyclerView != null) {
            refreshRecyclerView.setVisibility(View.VISIBLE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Error state: the list is hidden, the loading view is gone and the error view is shown with
     * retry and network-detection actions.
     */
    public void onClassifyClick() {
        if (refreshRecyclerView != null) {
            refreshRecyclerView.setVisibility(View.INVISIBLE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            // The listeners are set again on each call, and each one replaces the last. A tap
            // retries through the cache check and, when needed, a network request.
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeLayoutListener();
                }
            });
            // Opens the network diagnosis screen.
            netDetectText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityJumper.jump(getActivity(), NetDetectActivity.class);
                }
            });
        }
    }

    public void onRankClick() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_animation_list;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebinding makes bindCartoonItem read each item's watch history again, so the resume text
        // reflects playback done while this screen was paused.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("AbsMainFragment", "onPause chanel tabID = " + getTabId() + "name = " + getTabTitle());

    }

    private RefreshRecyclerview.RefreshListener refreshListener = new RefreshRecyclerview.RefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh asks for fresh data. onAnimationListLoaded then stops the spinner.
            presenter.requestData();
        }
    };

    /**
     * Adapter layout is a header at position 0, then one row per entry, then a footer. It also
     * supplies cover URLs to Glide's preloader.
     */
    class MyAnimationAdapter extends HeaderAndFooterAdapter implements ListPreloader.PreloadModelProvider<String> {

        /**
         * View type for entry rows. The header and footer use 100 and 101.
         */
        private final int defaultViewType = 1;
        private ArrayList<AnimationItem> animationItems;
        private Context context;

        /**
         * Width-to-height ratio of the cover.
         */
        private float itemRatio = 1.719f;
        private int coverWidth = 0;
        private int coverHeight = 0;


        public MyAnimationAdapter(Context context) {
            this.context = context;
            // Cover width is 60% of the screen width. For example, 1080 gives 648, and the height
            // is 648 / 1.719 ≈ 376.96, truncated to 376.
            coverWidth = (int) (float) (UserManager.getInstance().getScreenWidth() * 6 / 10);
            coverHeight = (int) (coverWidth / itemRatio);
        }

        public class CartoonHolder extends RecyclerView.ViewHolder {
            View contentView;
            RoundImageView coverImage;
            TextView titleText;
            TextView subtitleText;
            TextView playCountText;
            TextView watchText;
            ImageView newBadge;

            public CartoonHolder(View itemView) {
                super(itemView);
                if (null == itemView) {
                    return;
                }
                this.contentView = itemView;
                coverImage = (RoundImageView) contentView.findViewById(R.id.animation_cover);
                // Fixed FrameLayout params give every cover the same size before the image loads.
                // This assumes the cover sits in a FrameLayout.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(coverWidth, coverHeight);

                coverImage.setLayoutParams(params);
                titleText = (TextView) contentView.findViewById(R.id.animation_list_title);
                subtitleText = (TextView) contentView.findViewById(R.id.animation_list_subtitle);
                playCountText = (TextView) contentView.findViewById(R.id.play_number);
                watchText = (TextView) contentView.findViewById(R.id.watch_text);
                newBadge = (ImageView) contentView.findViewById(R.id.animation_new);
                // Rounds the cover corners by 4 dp.
                coverImage.setBorderRadiusInDP(4);
            }
        }

        public void setData(ArrayList<AnimationItem> animationItems) {
            // Keeps the caller's list reference without copying it. The caller must call
            // notifyDataSetChanged.
            this.animationItems = animationItems;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            switch (viewType) {
                case 100:
                    viewHolder = createHeaderFooterHolder(headerView);
                    break;
                case 101:
                    viewHolder = createHeaderFooterHolder(footerView);
                    break;
                default:
                    // With a null parent, the layout_ attributes on the root of the inflated item
                    // layout are not applied.
                    View itemView = LayoutInflater.from(context).inflate(
                            R.layout.item_animation_tab, null);
                    viewHolder = new CartoonHolder(itemView);
                    break;
            }
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (null == holder) {
                return;
            }
            // Header and footer rows fall through unbound.
            switch (getItemViewType(position)) {
                case 1:
                    final CartoonHolder cartoonHolder = (CartoonHolder) holder;
                    // Shifts by one for the header. In a list of 3 entries, positions 1–3 map to
                    // indices 0–2, and position 4 is the footer.
                    final AnimationItem item = animationItems.get(position - 1);
                    bindCartoonItem(cartoonHolder, item, position - 1);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Before setData the count is 0, so not even the header or footer is shown.
            if (animationItems == null) {
                return 0;
            }
            // Adds one row each for the header and the footer.
            return animationItems.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeaderPosition(position)) {
                return 100;
            } else if (isFooterPosition(position)) {
                return 101;
            }
            return 1;
        }


        private void bindCartoonItem(final CartoonHolder holder, final AnimationItem item, final int position) {
            ImageLoader2.getInstance().display(getContext(), item.cover_url, holder.coverImage);
            holder.titleText.setText(item.title);
            holder.subtitleText.setText(item.update_info);
            // The new badge appears only when update_flag is 2.
            if (item.update_flag == 2) {
                holder.newBadge.setVisibility(View.VISIBLE);
            } else {
                holder.newBadge.setVisibility(View.GONE);
            }
            holder.playCountText.setText("播放量：" + item.play_count);
            // The watch history is read on every bind, which is what lets onResume refresh this
            // text.
            CartoonHistory history = CartoonCollectHistoryFacade.INSTANCE.getHistory(item.cartoon_id);
            if (history != null) {
                // The stored play info wins. Then the season title with an episode number is used.
                // Otherwise the item's own play_info is shown.
                if (!StringUtil.isEmpty(history.getPlayInfo())) {
                    holder.watchText.setText("续看 " + history.getPlayInfo());
                } else if (!StringUtil.isEmpty(history.getSeasonTitle())) {
                    // Episode "0" is shown as watching episode 01. A single digit is zero-padded,
                    // so "3" becomes 03. Longer numbers such as "12" are used as they are. An
                    // empty number falls back to play_info.
                    if ("0".equals(history.getSeqNo())) {
                        holder.watchText.setText(" 观看 " + history.getSeasonTitle() + " 01集");
                    } else if (history.getSeqNo().length() == 1) {
                        holder.watchText.setText(" 续看 " + history.getSeasonTitle() + " 0" + history.getSeqNo() + "集");
                    } else if (history.getSeqNo().length() > 1) {
                        holder.watchText.setText(" 续看 " + history.getSeasonTitle() + " " + history.getSeqNo() + "集");
                    } else {
                        holder.watchText.setText("观看 " + item.play_info);
                    }

                } else {
                    holder.watchText.setText("观看 " + item.play_info);
                }
            } else {
                holder.watchText.setText("观看 " + item.play_info);
            }
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads history from AnimationHistoryModel, which is a different
                    // store from the facade used for the watch text.
                    AnimationHistoryModel model = new AnimationHistoryModel();
                    AnimationHistory history = model.getHistory(String.valueOf(item.cartoon_id));
                    if (item.type.equals("v_qq")) {
                        if (history != null) {
                            // Resumes at the stored vid when history exists, and otherwise starts
                            // at the item's play_vid.
                            ActivityJumper.jumpToVideo(getActivity(), String.valueOf(item.cartoon_id), history.vid, getResources().getString(R.string.PdAnimationChannel), getSessionId(""));
                        } else {
                            ActivityJumper.jumpToVideo(getActivity(), String.valueOf(item.cartoon_id), item.play_vid, getResources().getString(R.string.PdAnimationChannel), getSessionId(""));
                        }
                    }
                    if (item.type.equals("v_cloud")) {
                        // Cloud videos open with a null vid.
                        ActivityJumper.jumpToCloudVideo(getActivity(), String.valueOf(item.cartoon_id), null, "", getSessionId(""));
                    }
                    // Reports the zero-based list index.
                    reportItemClick(position, item);
                }
            });
        }


        @Override
        @NonNull
        public List<String> getPreloadItems(int position) {
            // Each entry row yields its one cover URL. The header and footer yield an empty list,
            // so nothing is preloaded for them.
            List<String> singleUrl = new ArrayList<>();
            if (getItemViewType(position) == 1) {
                int index = position - 1;
                singleUrl.add(animationItems.get(index).cover_url);
                return singleUrl;
            } else {
                return singleUrl;
            }
        }

        @Nullable
        @Override
        public RequestBuilder<?> getPreloadRequestBuilder(@NonNull String s) {
            LogUtil.d("AbsMainFragment", "getPreloadRequestBuilder=" + s);
            // Glide.with on the fragment ties preload requests to the fragment's lifecycle.
            return Glide.with(CartoonListFragment.this).load((Object) s);
        }
    }


    /**
     * Reports a view for every entry that is currently visible, with the item type picked from the
     * entry's type.
     */
    private void reportExposure() {
        if(adapter == null || animationList.size() == 0) {
            return;
        }

        // Adapter positions are turned into list indices by removing the header. When nothing is
        // laid out both calls return -1, so start and end are -2 and the loop does nothing.
        int start = layoutManager.findFirstVisibleItemPosition() - 1;
        int end = layoutManager.findLastVisibleItemPosition() - 1;
        for (int i = start; i <= end; i++) {
            // The header gives -1 and the footer gives animationList.size(), and both are skipped.
            if (i >= 0 && i < animationList.size()) {
                // Each item has its own try, so one failing report does not stop the rest. Types
                // other than v_qq and v_cloud are not reported.
                try {
                    AnimationItem item = animationList.get(i);
                    if (item.type.equals("v_qq")) {
                        // Reported positions are one-based. With the header and the first two
                        // entries visible, indices 0 and 1 are sent as positions 1 and 2.
                        MtaReport.tracker.reportView(this, "", ItemTypeUtil.ItemType.ACTION_ANIMATION_VIEW_V_QQ, String.valueOf(item.cartoon_id), i + 1, getSessionId(""), "");
                    } else if (item.type.equals("v_cloud")) {
                        MtaReport.tracker.reportView(this, "", ItemTypeUtil.ItemType.ACTION_ANIMATION_VIEW_V_CLOUD, String.valueOf(item.cartoon_id), i + 1, getSessionId(""), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs only while the tab is visible and passes the first visible position to
            // ExposureTask.
            if (isShowing()) {
                new ExposureTask(refreshRecyclerView).execute(layoutManager.findFirstVisibleItemPosition());
            }
        }
    };

    private void reportItemClick(int index, AnimationItem item) {
        // Skips the report when the view is gone, when there is no item or when the tab is not
        // showing.
        if (null == rootView || item == null) {
            return;
        }
        if (!isShowing()) {
            return;
        }
        try {
            if (item.type.equals("v_qq")) {
                MtaReport.tracker.reportClick(this, "", ItemTypeUtil.ItemType.ACTION_ANIMATION_VIEW_V_QQ, String.valueOf(item.cartoon_id), index, getSessionId(""), "");
            } else if (item.type.equals("v_cloud")) {
                MtaReport.tracker.reportClick(this, "", ItemTypeUtil.ItemType.ACTION_ANIMATION_VIEW_V_CLOUD, String.valueOf(item.cartoon_id), index, getSessionId(""), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageReady() {
    }

}
