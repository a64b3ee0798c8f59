/*
 * Base class for home-channel fragments: it reads a channel's tag bean from the launching intent
 * and drives the shared search bar, meaning which buttons show, the hint text, the colors and the
 * content's top margin below the bar. Intent parsing runs first and fills homeTagBean and tabId.
 * Then onViewCreated or initView binds the bar's views once, adds a one-shot layout listener that
 * places the bar and the content, and applies the tag's style. The collapsed flag is read by
 * setCollapsed, applyTagStyle and the margin code to dim the bar or drop the header height. Clicks
 * on the bar open the classify, rank, mall or search screens and report a click event.
 */
package com.qq.ac.android.view.fragment.channel.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.qq.ac.android.R;
import com.qq.ac.android.bus.event.SearchHintRefreshEvent;
import com.qq.ac.android.bean.HomeTagBean;
import com.qq.ac.android.bean.Style;
import com.qq.ac.android.bean.ViewJumpAction;
import com.qq.ac.android.bean.httpresponse.ApiResponse;
import com.qq.ac.android.library.common.ActivityJumper;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.GsonUtil;
import com.qq.ac.android.mtareport.util.MtaReport;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.activity.HomePageFragment;
import com.qq.ac.android.view.dynamicview.ViewActionHelper;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.android.view.themeview.ThemeEditView;
import com.qq.ac.android.view.themeview.ThemeIcon;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbsMainFragment extends AbsBaseFragment {
    private static final String TAG = "AbsMainFragment";
    // action bar
    // classify/rank/search/mall
    protected ThemeIcon classifyIcon;
    protected ThemeIcon rankIcon;
    protected ThemeIcon mallIcon;
    protected ThemeIcon classifyIconBg;
    protected ThemeIcon rankIconBg;
    protected ThemeIcon mallIconBg;
    protected ThemeIcon searchIcon;
    private View classifyView;
    private View rankView;
    private View mallView;
    private View searchClickView;
    private String searchHint;
    private String placeholder = "";
    private String tabId;
    protected String tabTitle;

    protected HomeTagBean homeTagBean;
    protected boolean isStartChannel;
    protected boolean isFromViewpager;
    /**
     * Holds the JSON of the first response passed to isResponseChanged; later responses are
     * compared against it.
     */
    public String responseSignature;
    protected int comicBarHeight;
    protected boolean collapsed = false;
    public Float normalAlpha = 1.0f;
    public Float selectedAlpha = 1.0f;
    public String themeColor = "black";

    /**
     * Guards initViews, since it can be reached from both onViewCreated and initView; only the
     * first call binds views and adds listeners.
     */
    private Boolean initialized = false;

    // hook for subclasses, called after the search bar views are set up
    public void onPostViewCreated() {}

    @Override
    protected void parseIntent(Intent intent) {
        parseIntent2(intent);
    }

    /**
     * A null intent changes nothing. If the intent has no tag bean, tabId and tabTitle keep their
     * earlier values, which are null on first use. In every case where the intent is present,
     * collapsed is reset to false, so a reused fragment starts expanded.
     */
    protected void parseIntent2(Intent intent) {
        if (intent != null) {
            homeTagBean = (HomeTagBean) intent.getSerializableExtra("home_tag_bean");
            comicBarHeight = intent.getIntExtra("comic_bar_height", 0);
            isStartChannel = intent.getBooleanExtra("isStartChannel", false);
            isFromViewpager = intent.getBooleanExtra("is_from_viewpager", false);
            if (homeTagBean != null) {
                tabId = homeTagBean.getTab_id();
                tabTitle = homeTagBean.getTitle();
            }

            setChannelId(tabId);
            setupViews(tabTitle);
            collapsed = false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtil.log(TAG, "pagedebug, onViewCreated id:" + getMtaPageId());
        super.onViewCreated(view, savedInstanceState);
        initViews();
        onPostViewCreated();

        // Needs homeTagBean to have been set by parseIntent2 beforehand. The style is applied
        // after initViews so that searchEditView, searchText and the icons are already bound.
        applyTagStyle(homeTagBean.getTab_id(), homeTagBean.getStyleInTag());
    }

    @Override
    @CallSuper
    public void onShow() {
        super.onShow();
        LogUtil.log(TAG, "pagedebug, onShow id:" + getMtaPageId() + " pageName = " + getPageName());
    }

    @Override
    public void initData() {
        LogUtil.log(TAG, "pagedebug, onViewAndDataReady id:" + getMtaPageId() + " pageName = " + getPageName());
    }

    @Override
    protected void initView() {
        super.initView();
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.log(TAG, "pagedebug, onDestroyView id:" + getMtaPageId());
        // Calls a hook that is empty by default; subclasses override addChildView to act when the
        // view is torn down.
        addChildView();
    }

    protected void initViews() {
        if (!initialized) {
            classifyView = searchBar.findViewById(R.id.search_bar_classify);
            rankView = searchBar.findViewById(R.id.search_bar_rank);
            mallView = searchBar.findViewById(R.id.search_bar_mall);
            searchClickView = searchBar.findViewById(R.id.search_click_view);

            searchEditView = (ThemeEditView) searchBar.findViewById(R.id.actionbar_edit);
            searchText = (TextView) searchBar.findViewById(R.id.edit_text);
            classifyIcon = (ThemeIcon) searchBar.findViewById(R.id.search_bar_classify_icon);
            rankIcon = (ThemeIcon) searchBar.findViewById(R.id.search_bar_rank_icon);
            mallIcon = (ThemeIcon) searchBar.findViewById(R.id.search_bar_mall_icon);
            classifyIconBg = (ThemeIcon) searchBar.findViewById(R.id.search_bar_classify_icon_bg);
            rankIconBg = (ThemeIcon) searchBar.findViewById(R.id.search_bar_rank_icon_bg);
            mallIconBg = (ThemeIcon) searchBar.findViewById(R.id.search_bar_mall_icon_bg);
            searchIcon = (ThemeIcon) searchBar.findViewById(R.id.search_icon);
            classifyView.setOnClickListener(searchClickListener);
            rankView.setOnClickListener(searchClickListener);
            mallView.setOnClickListener(searchClickListener);
            searchClickView.setOnClickListener(searchClickListener);

            // Runs before initialized is set, so the visibility setup and the layout listener
            // happen once, together with the view binding.
            createRootView();
            initialized = true;
        }
    }

    private void createRootView() {
        if (searchBar == null) {
            return;
        }
        // The listener removes itself on its first call and then sets the margins, so the margins
        // are computed once, after the bar has been laid out.
        searchBar.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        if (homeTagBean.getSearch_bar()) {
            // show
            LogUtil.log(TAG, "initSearchBarView show pageName = " + getTabTitle());
            searchBar.setVisibility(View.VISIBLE);
            updateSearchHint();
            rankView.setVisibility(homeTagBean.getRank() ? View.VISIBLE : View.GONE);
            classifyView.setVisibility(homeTagBean.getClassify() ? View.VISIBLE : View.GONE);
            mallView.setVisibility(homeTagBean.getMall() ? View.VISIBLE : View.GONE);
        } else {
            // don't show
            LogUtil.log(TAG, "initSearchBarView hide pageName = " + getTabTitle());
            searchBar.setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses may override this to supply an image preloader; null means none.
     */
    protected RecyclerViewPreloader<String> createPreloader() {
        // no preloader by default
        return null;
    }

    public void addChildView() {

    }

    @Override
    protected int getOffset() {
        return comicBarHeight;
    }

    public int getHeaderHeight() {
        // Uses the same sum as updateLayoutMargins but ignores collapsed. For example, with
        // comicBarHeight 100 and a 40dp bar at density 3 (120 px), the result is 220 when the
        // search bar is shown and 100 when it is hidden.
        return getOffset() + (needsRefresh() ? getSearchBarHeight() : 0);
    }

    public final String getTabId() {
        return StringUtil.nonNull(tabId);
    }

    public final String getTabTitle() {
        return StringUtil.nonNull(tabTitle);
    }

    public final Boolean isCollapsed() {
        return collapsed;
    }

    @Override
    protected View createLazyView() {
        LoadingCat lazyView = new LoadingCat(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lazyView.setLayoutParams(lp);
        lazyView.setVisibility(View.VISIBLE);
        return lazyView;
    }

    @Override
    protected boolean needsRefresh() {
        // The search bar flag also decides whether the header height includes the bar and whether
        // updateLayoutMargins shows the bar.
        return homeTagBean.getSearch_bar();
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        updateLayoutMargins();
    }

    @Override
    public void applyTagStyle(String channelId, Style style) {
        if (searchBar == null || style == null) {
            return;
        }

        // The channel id is stamped on the style before the comparison, so the colors below are
        // applied only when the given channelId equals this fragment's tabId. Any other id still
        // replaces this.style but leaves the views unchanged.
        style.setChannel_id(channelId);
        this.style = style;

        if (this.style != null && this.style.getChannel_id().equals(tabId)) {
            searchBar.setBackgroundColor(this.style.getBackgroundColor());
            searchEditView.setEditBackground(this.style.getSearchBgColor());
            if (this.style.isNeedStroke()) {
                searchEditView.setEditType(2);
            } else {
                searchEditView.setEditType(3);
            }

            searchText.setTextColor(this.style.getSearchTextColor());

            searchIcon.setIconColor(this.style.getSearchIconColor());
            classifyIcon.setIconColor(this.style.getIconColor());
            rankIcon.setIconColor(this.style.getIconColor());
            mallIcon.setIconColor(this.style.getIconColor());
            classifyIconBg.setIconColor(this.style.getIconBgColor());
            rankIconBg.setIconColor(this.style.getIconBgColor());
            mallIconBg.setIconColor(this.style.getIconBgColor());
            // When collapsed, the edit box and the icon backgrounds are dimmed to 15% opacity, and
            // they go back to full opacity otherwise. Only the background icons are faded; the
            // foreground icons keep their alpha.
            if (collapsed) {
                searchEditView.setAlpha(0.15f);
                classifyIconBg.setAlpha(0.15f);
                rankIconBg.setAlpha(0.15f);
                mallIconBg.setAlpha(0.15f);
            } else {
                searchEditView.setAlpha(1f);
                classifyIconBg.setAlpha(1f);
                rankIconBg.setAlpha(1f);
                mallIconBg.setAlpha(1f);
            }
        }
    }

    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.search_bar_classify) {
                onClassifyClick();
            } else if (v.getId() == R.id.search_bar_rank) {
                onRankClick();
            } else if (v.getId() == R.id.search_bar_mall) {
                onMallClick();
            } else if (v.getId() == R.id.search_click_view) {
                onSearchClick();
            }
        }
    };

    /**
     * Delivered on the main thread, so the text can be updated here directly. Only an event for
     * this tab that asks for a refresh changes the hint, but every event is logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSearchHintEvent(SearchHintRefreshEvent event) {
        if (getTabId().equals(event.getTabId()) && event.needRefresh()) {
            updateSearchHint();
        }
        LogUtil.log(TAG, "refreshSearchHintEvent data = " + event.getTabId());
    }
    protected void updateSearchHint() {
        if (searchEditView == null) {
            return;
        }
        // Tab 6673448 always gets a fixed hint, and its search click opens the novel search. Other
        // tabs take the shared hint from HomePageFragment; an empty one keeps the current text.
        // searchHint is stored so that onSearchClick can pass it to the search screen.
        if ("6673448".equals(tabId)) {
            searchText.setText("输入小说作品名或作者名");
        } else {
            searchHint = HomePageFragment.Companion.getSearchHint();
            if (!TextUtils.isEmpty(searchHint)) {
                searchText.setText(searchHint);
            }
        }
    }

    private void updateLayoutMargins() {
        if (needsRefresh()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchBar.getLayoutParams();
            layoutParams.topMargin = getOffset();
            LogUtil.log(TAG, "initSearchBarView show pageName = " + getTabTitle() + " layoutParams.topMargin = " + layoutParams.topMargin);
            searchBar.setLayoutParams(layoutParams);
            searchBar.setVisibility(View.VISIBLE);
        } else {
            searchBar.setVisibility(View.GONE);
            LogUtil.log(TAG, "initSearchBarView hide pageName = " + getTabTitle());
        }
        // A collapsed header gives the content no top margin. Otherwise the margin is the comic
        // bar offset plus the search bar height when the bar is shown. For example, with offset
        // 100 and a 120 px bar, the content starts at 220 px.
        int headerHeight = collapsed ? 0 : getOffset() + (needsRefresh() ? getSearchBarHeight() : 0);
        LogUtil.log(TAG, "initSearchBarView show pageName = " + getTabTitle() + " headerHeight = " + headerHeight);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.topMargin = headerHeight;
        contentLayout.setLayoutParams(layoutParams);
    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            LogUtil.log(TAG, "onGlobalLayout");
            // Unregisters before updating, because changing layout params triggers another layout
            // pass. Without this, the listener would run again on each pass.
            removeLayoutListener();
            updateLayoutMargins();
        }
    };

    private int getSearchBarHeight() {
        // The search bar height is taken as a fixed 40dp converted to pixels, not measured from
        // the view.
        return ScreenUtil.dp2px(hostContext, 40.0F);
    }

    /**
     * ApiResponse 是否与首次记录的相同:直接比较 json
     */
    public boolean isResponseChanged(ApiResponse response) {
        // The first call only records the serialized response and returns false. After that, the
        // result is true exactly when the new response's JSON is identical to that first record;
        // the stored signature is never updated.
        if (responseSignature == null) {
            responseSignature = GsonUtil.getInstance().toJson(response, response.getClass());
        } else if (responseSignature.equals(GsonUtil.getInstance().toJson(response, response.getClass()))) {
            return true;
        }
        return false;
    }

    private void onClassifyClick() {
        ActivityJumper.startClassifyActivity(getActivity());
        reportClick("classify");
    }

    private void onRankClick() {
        ActivityJumper.startRankActivity(getActivity(), 0);
        reportClick("rank");
    }

    private void onMallClick() {
        // When the tag has no mall action, a default web-view action with a fixed URL is built and
        // stored on homeTagBean, so later clicks reuse it instead of building it again.
        if (homeTagBean.getMall_action() == null) {
            ActionParams actionParams = new ActionParams(null,
                    null,
                    null,
                    null,
                    "https://h5.youzan.com/v2/feature/KsNKIqM2NC",
                    null,
                    null,
                    null,
                    "",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);
            ViewAction viewAction = new ViewAction("webview/youzan", actionParams);
            homeTagBean.setMall_action(viewAction);
        }
        ViewJumpAction viewJumpAction = ViewActionHelper.jumpHandler.getJumpAction(homeTagBean.getMall_action());
        viewJumpAction.startToJump(getActivity(), viewJumpAction, getSessionId(""));
        reportClick("vmall");
    }

    private void onSearchClick() {
        if ("6673448".equals(tabId)) {
            ActivityJumper.startNovelSearchActivity(getActivity());
        } else {
            ActivityJumper.startSearchActivity((Context) getActivity(), searchHint);
        }
        reportClick("search");
    }

    private void removeLayoutListener() {
        if (searchBar != null) {
            searchBar.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }
    }

    private void reportClick(String page_id) {
        // An empty id sends no report; every other click is reported under the tool category with
        // the given id.
        if (TextUtils.isEmpty(page_id))
            return;

        MtaReport.tracker.report(this, "tool", page_id);
    }
}
