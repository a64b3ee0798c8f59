/*
 * Builds the shared search bar for a home channel tab and keeps its look in step with that
 * channel's header. Intent extras fill homeTagBean and the tab id and title. homeTagBean's flags
 * then decide whether the bar and each of its buttons show. After the first global layout,
 * addChildView offsets the bar and the content below it. Four RxBus handlers, filtered by channel
 * id, then redraw the bar's background, hint colour, icon set and alpha as header events arrive,
 * until onDestroyView unsubscribes them. Button clicks open the matching screen and send a click
 * report.
 */
package com.qq.ac.android.view.fragment.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.HeaderChangeInfo;
import com.qq.ac.android.bean.HomeTagBean;
import com.qq.ac.android.bean.TabsHeadAlphaChange;
import com.qq.ac.android.bean.TabsHeadHotWords;
import com.qq.ac.android.bean.TabsHeadShowHide;
import com.qq.ac.android.bean.TabsStatus;
import com.qq.ac.android.bean.TabsStatusChange;
import com.qq.ac.android.bean.ViewJumpAction;
import com.qq.ac.android.bean.httpresponse.ApiResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.GsonUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.ReportUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ThemeUtil;
import app.rxbus.RxBus;
import com.qq.ac.android.utils.ColorUtil;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.activity.RecommendTabsActivity;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.android.view.themeview.ThemeIcon;

import java.util.Properties;

import rx.functions.Action1;

public abstract class AbsMainFragment extends AbsBaseFragment {

    /**
     * Title of this tab; it becomes the page name and is read through getPageTitle, which turns
     * null into a non-null string.
     */
    protected String tabTitle;
    protected HomeTagBean homeTagBean;
    protected boolean startedFromChannel;
    protected boolean fromViewPager;
    private String tabId;

    /**
     * Gson JSON of the first response passed to isDuplicateResponse; null until that first call.
     */
    public String lastResponseKey;
    /**
     * Height taken from the "comic_bar_height" extra, default 0. getContentMode returns it, and it
     * becomes the search bar's top margin and the base of the content offset.
     */
    protected int comicBarHeight;

    protected ThemeIcon themeIcon;
    private ImageView classifyIcon;
    private ImageView rankIcon;
    private ImageView mallIcon;
    private EditText searchEdit2;
    /**
     * Last hot word set as the hint; onSearchClick passes it on to the search screen.
     */
    private String searchHint;

    private View classifyView;
    private View rankView;
    private View mallView;
    private View searchClickView;

    private String keyword = "";

    @Override
    protected void handleIntent(Intent intent) {
        loadIntentExtras(intent);
    }

    /**
     * Reads the tab settings from the intent and copies tab id and title into the page id and page
     * name. homeTagBean is dereferenced right after it is read, so callers must supply the
     * "home_tag_bean" extra. A null intent leaves every field unchanged.
     */
    protected void loadIntentExtras(Intent intent) {
        if (intent != null) {
            homeTagBean = (HomeTagBean) intent.getSerializableExtra("home_tag_bean");
            comicBarHeight = intent.getIntExtra("comic_bar_height", 0);
            startedFromChannel = intent.getBooleanExtra("isStartChannel", false);
            fromViewPager = intent.getBooleanExtra("is_from_viewpager", false);
            tabId = homeTagBean.getTab_id();
            tabTitle = homeTagBean.getTitle();
            setPageId(tabId);
            setPageName(tabTitle);
            // Each load resets full-screen mode; setFullScreen is the only other place that
            // changes it.
            fullScreen = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtil.i("AbsMainFragment", "pagedebug, onViewCreated id:" + pageId);
        // The parent callback runs first, then initViews looks up children of searchBar, so
        // searchBar must already be set. Handlers are registered last, so they find the views
        // already assigned.
        super.onViewCreated(view, savedInstanceState);
        initViews();
        registerEvents();
    }

    @Override
    public void onShow() {
        super.onShow();
        LogUtil.i("AbsMainFragment", "pagedebug, onShow id:" + pageId + " pageName = " + pageName);
    }

    @Override
    public void initData() {
        LogUtil.i("AbsMainFragment", "pagedebug, onViewAndDataReady id:" + pageId + " pageName = " + pageName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.i("AbsMainFragment", "pagedebug, onDestroyView id:" + pageId);
        // Drops the same four RxBus codes that registerEvents subscribed, so no header event
        // reaches views that no longer exist.
        unregisterEvents();
    }

    /**
     * Binds the bar's child views and sends all four clickable areas to one listener, which tells
     * them apart by view id. It then applies the homeTagBean visibility flags.
     */
    protected void initViews() {
        classifyView = searchBar.findViewById(R.id.search_bar_classify);
        rankView = searchBar.findViewById(R.id.search_bar_rank);
        mallView = searchBar.findViewById(R.id.search_bar_mall);
        searchClickView = searchBar.findViewById(R.id.search_click_view);

        searchEdit2 = (EditText)searchBar.findViewById(R.id.actionbar_edit);
        classifyIcon = (ImageView) searchBar.findViewById(R.id.search_bar_classify_icon);
        rankIcon = (ImageView) searchBar.findViewById(R.id.search_bar_rank_icon);
        mallIcon = (ImageView) searchBar.findViewById(R.id.search_bar_mall_icon);
        themeIcon = (ThemeIcon) searchBar.findViewById(R.id.search_icon);

        classifyView.setOnClickListener(clickListener);
        rankView.setOnClickListener(clickListener);
        mallView.setOnClickListener(clickListener);
        searchClickView.setOnClickListener(clickListener);

        updateSearchBarVisibility();
    }

    /**
     * Queues a one-shot layout pass and shows or hides the bar from homeTagBean. When the bar is
     * shown, the rank, classify and mall buttons each follow their own flag. When it is hidden,
     * the buttons keep their visibility but sit inside a gone parent.
     */
    private void updateSearchBarVisibility() {
        if(null != searchBar) {
            searchBar.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            if (homeTagBean.getSearch_bar()) {
                LogUtil.i("AbsMainFragment", "initSearchBarView show pageName = " + getPageTitle());
                searchBar.setVisibility(View.VISIBLE);
                updateSearchHint();
                rankView.setVisibility(homeTagBean.getRank() ? View.VISIBLE : View.GONE);
                classifyView.setVisibility(homeTagBean.getClassify() ? View.VISIBLE : View.GONE);
                mallView.setVisibility((homeTagBean.getMall()) ? View.VISIBLE : View.GONE);

            } else {
                LogUtil.i("AbsMainFragment", "initSearchBarView hide pageName = " + getPageTitle());
                searchBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getContentMode() {
        return comicBarHeight;
    }

    /**
     * Same sum addChildView uses when not in full screen. For example, comicBarHeight 150 and a
     * setupChildView value of 120 give 270; with the search bar off it is 150.
     */
    public int getHeaderHeight() {
        int headerHeight = getContentMode();
        headerHeight += shouldRetainView() ? setupChildView() : 0;
        return headerHeight;
    }

    public final String getChannelId() {
        return StringUtil.nonNull(tabId);
    }

    public final String getPageTitle() {
        return StringUtil.nonNull(tabTitle);
    }

    protected boolean fullScreen = false;

    public final Boolean isFullScreen() {
        return fullScreen;
    }

    protected Float headerAlpha = 1f;

    /**
     * Subscribes this fragment to codes 20, 24, 22 and 21. Each handler casts the event to its
     * expected type and acts only when the event's channel equals getChannelId().
     */
    public void registerEvents() {
        RxBus.getDefault().register(this, 20, new Action1() {
            @Override
            public void call(Object o) {
                handleHeaderChange((HeaderChangeInfo)o);
            }

            public void handleHeaderChange(HeaderChangeInfo headerChangeInfo) {
                // Header changes apply only when the status asks to be set; other code 20 events
                // for this channel are ignored.
                if (getChannelId().equals(headerChangeInfo.getChannel()) &&
                        headerChangeInfo.getTabsStatus().getSetStatus()) {
                    setTabsStatus(headerChangeInfo.getTabsStatus());
                }
            }
        });
        RxBus.getDefault().register(this, 24, new Action1() {
            @Override
            public void call(Object o) {
                handleHotWords((TabsHeadHotWords) o);
            }

            public void handleHotWords(TabsHeadHotWords hotWords) {
                if (getChannelId().equals(hotWords.getChannel())) {
                    // Hot-word events with refresh false change nothing; true re-reads the hint
                    // through updateSearchHint.
                    boolean refresh = hotWords.getRefresh();
                    if (refresh) {
                        updateSearchHint();
                    }
                }
            }
        });
        RxBus.getDefault().register(this, 22, new Action1() {
            @Override
            public void call(Object o) {
                handleShowHide((TabsHeadShowHide)o);
            }

            public void handleShowHide(TabsHeadShowHide tabsHeadShowHide) {
                // The null check comes before the channel comparison, so a null code 22 event is
                // dropped instead of dereferenced.
                if(null!=tabsHeadShowHide&&tabsHeadShowHide.getChannel().equals(getChannelId())) {
                    applySearchBarAlpha(tabsHeadShowHide.getShow(), tabsHeadShowHide.getAlpha());
                }
            }
        });
        RxBus.getDefault().register(this, 21, new Action1() {
            @Override
            public void call(Object o) {
                handleAlphaChange((TabsHeadAlphaChange)o);
            }

            public void handleAlphaChange(TabsHeadAlphaChange tabsHeadAlphaChange) {
                if (getChannelId().equals(tabsHeadAlphaChange.getChannel())){
                    updateHeaderAlpha(tabsHeadAlphaChange.getAlpha());
                }
            }
        });
    }

    /**
     * Codes must match the register calls exactly; a code left out here would keep its handler
     * alive after the view is destroyed.
     */
    public void unregisterEvents() {
        RxBus.getDefault().unSubscribe(this, 20);
        RxBus.getDefault().unSubscribe(this, 22);
        RxBus.getDefault().unSubscribe(this, 21);
        RxBus.getDefault().unSubscribe(this, 24);
    }

    public void onTabsHeightChanged(int tabsHeight) {

    }

    /**
     * Code 21 path. Visibility follows shouldRetainView; background, content colour and edit type
     * then all derive from the same alpha.
     */
    private void updateHeaderAlpha(float alpha) {
        setSearchBarVisible(shouldRetainView());
        setSearchBarBackgroundAlpha(alpha);
        updateSearchBarContentAlpha(alpha);
        updateEditType(alpha);
    }

    /**
     * 显示状态(包括颜色)
     */
    private void applySearchBarAlpha(boolean alpha_show, float alpha) {
        // Code 22 path. Hint and icons fade by alpha from the light text colour, while the bar's
        // background colour is left as it is.
        LogUtil.i("AbsMainFragment", "setSearchBarBackGroundAlpha setHeaderAlpha alpha = " + alpha);
        //输入框提示文字的颜色
        int textColor = ColorUtil.applyAlpha(ContextCompat.getColor(context, ThemeUtil.getLightTextColorRes()), alpha);
        LogUtil.i("AbsMainFragment", "setHintTextColor alpha = " + alpha + " textColor = " + textColor + " show = " + alpha_show);
        setSearchBarVisible(alpha_show);
        searchEdit.setEditHintTextColor(textColor);
        classifyIcon.setAlpha(alpha);
        rankIcon.setAlpha(alpha);
        mallIcon.setAlpha(alpha);
        themeIcon.setAlpha(alpha);
    }

    /**
     * 设置搜索框的透明度
     *
     * @param alpha 透明度
     */
    private void setSearchBarBackgroundAlpha(float alpha) {
        int primaryColor = ContextCompat.getColor(context, ThemeUtil.getThemeColorRes());
        int color = ColorUtil.applyAlpha(primaryColor, alpha);
        LogUtil.i("AbsMainFragment", "setSearchBarBackGroundAlpha alpha = " + alpha + " color = " + color);
        searchBar.setBackgroundColor(color);
    }

    /**
     * 设置搜索栏内容是否可见
     */
    private void setSearchBarVisible(boolean isVisible) {
        // The bar itself follows shouldRetainView; isVisible only toggles the edit field and the
        // four icons inside it.
        searchBar.setVisibility(shouldRetainView() ? View.VISIBLE : View.GONE);
        searchEdit.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        classifyIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        rankIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mallIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        themeIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置输入布局内容颜色和透明度
     */
    private void updateSearchBarContentAlpha(float alpha) {
        // Cross-fades between two icon sets around alpha 0.5. At 0.5 or above it uses dark text
        // and the normal drawables with alpha (a − 0.5) × 2, so 0.75 gives 0.5 and 1 gives full.
        // From 0 to below 0.5 it uses light text and the "losein" drawables with alpha 1 − 2a, so
        // 0.25 gives 0.5 and 0 gives 1. At exactly 0.5 the dark set is fully transparent. A
        // negative alpha changes nothing.
        if (shouldRetainView()) {
            if (alpha >= 0.5f) {
                //是否展示全颜色
                float alphaShow = (alpha - 0.5f) * 2;
                int textColor = ColorUtil.applyAlpha(ContextCompat.getColor(context, ThemeUtil.getDarkTextColorRes()), alphaShow);
                LogUtil.i("AbsMainFragment", "setSearchBarContentAlpha alpha = " + alpha + " color = " + textColor);
                searchEdit.setEditHintTextColor(textColor);
                classifyIcon.setImageResource(R.drawable.channel_classify);
                classifyIcon.setAlpha(alphaShow);
                rankIcon.setImageResource(R.drawable.channel_rank);
                rankIcon.setAlpha(alphaShow);
                mallIcon.setImageResource(R.drawable.channel_mall);
                mallIcon.setAlpha(alphaShow);
                themeIcon.setIconType(2);
                themeIcon.setAlpha(alphaShow);
            } else if (alpha >= 0) {
                float alphaHide = 1 - alpha * 2;
                int textColor = ColorUtil.applyAlpha(ContextCompat.getColor(context, ThemeUtil.getLightTextColorRes()), alphaHide);
                LogUtil.i("AbsMainFragment", "setSearchBarContentAlpha alphaHide = " + alphaHide + " textColor = " + textColor);
                searchEdit.setEditHintTextColor(textColor);
                classifyIcon.setImageResource(R.drawable.channel_classify_losein);
                classifyIcon.setAlpha(alphaHide);
                rankIcon.setImageResource(R.drawable.channel_rank_losein);
                rankIcon.setAlpha(alphaHide);
                mallIcon.setImageResource(R.drawable.channel_mall_losein);
                mallIcon.setAlpha(alphaHide);
                themeIcon.setIconType(4);
                themeIcon.setAlpha(alphaHide);
            }
        }
    }

    private void updateEditType(float alpha) {
        LogUtil.i("AbsMainFragment", "setHintTextColor setEditType alpha = " + alpha);
        // Only a fully opaque header (alpha of 1 or more) selects edit type 2; any lower alpha
        // selects 3.
        searchEdit.setEditType(alpha >= 1 ? 2 : 3);
    }

    /**
     * Tab id "6673448" gets a fixed hint. Other tabs take the current hot word, and an empty word
     * keeps the previous hint. Nothing happens before initViews has bound searchEdit2.
     */
    protected void updateSearchHint() {
        if (searchEdit2 != null) {
            if ("6673448".equals(tabId)) {
                searchEdit2.setHint("输入小说作品名或作者名");
            } else {
                searchHint = RecommendTabsActivity.hotWordManager.getHotWord();
                if (!TextUtils.isEmpty(searchHint)) {
                    searchEdit2.setHint(searchHint);
                }
            }
        }
    }

    /**
     * Snaps the bar to one end of the cross-fade in updateSearchBarContentAlpha.
     * TEXT_COLOR_LOSE_IN gives a transparent background, light text, "losein" icons and icon type
     * 4. Any other status gives an opaque background, dark text, normal icons and type 2. Icon
     * alphas set earlier are not reset.
     */
    private void setTabsStatus(TabsStatusChange tabsStatusChange) {
        float alpha = 1f;
        if (tabsStatusChange.getTabsStatus() == TabsStatus.TEXT_COLOR_LOSE_IN) { //进入透明效果
            alpha = 0f;
        }

        int primaryColor = ContextCompat.getColor(context, ThemeUtil.getThemeColorRes());
        int color = ColorUtil.applyAlpha(primaryColor, alpha);
        setSearchBarBackgroundAlpha(alpha);

        int textColor;
        if (tabsStatusChange.getTabsStatus() == TabsStatus.TEXT_COLOR_LOSE_IN) {
            textColor = ContextCompat.getColor(context, ThemeUtil.getLightTextColorRes());
        } else {
            textColor = ContextCompat.getColor(context, ThemeUtil.getDarkTextColorRes());
        }

        LogUtil.i("AbsMainFragment", "setTabsStatus " + tabsStatusChange.getTabsStatus() + " textColor = " + textColor);
        LogUtil.i("AbsMainFragment", "setHintTextColor textColor = " + textColor);
        searchEdit.setEditHintTextColor(textColor);
        classifyIcon.setImageResource(tabsStatusChange.getTabsStatus() == TabsStatus.TEXT_COLOR_LOSE_IN ? R.drawable.channel_classify_losein : R.drawable.channel_classify);
        rankIcon.setImageResource(tabsStatusChange.getTabsStatus() == TabsStatus.TEXT_COLOR_LOSE_IN ? R.drawable.channel_rank_losein : R.drawable.channel_rank);
        mallIcon.setImageResource(tabsStatusChange.getTabsStatus() == TabsStatus.TEXT_COLOR_LOSE_IN ? R.drawable.channel_mall_losein : R.drawable.channel_mall);
        themeIcon.setIconType(tabsStatusChange.getTabsStatus() == TabsStatus.TEXT_COLOR_LOSE_IN ? 4 : 2);
    }

    @Override
    protected View createLazyView() {
        LoadingCat loadingCat = new LoadingCat(getContext());
        loadingCat.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingCat.setTipsText(getContext().getResources().getString(R.string.cat_now_loading_time_msg));
        loadingCat.setVisibility(View.VISIBLE);
        return loadingCat;
    }

    @Override
    protected boolean shouldRetainView() {
        // The homeTagBean search-bar flag alone decides whether the bar is kept; many layout and
        // alpha paths here check this first.
        return homeTagBean.getSearch_bar();
    }

    /**
     * Stores the mode and re-lays out right away, so the header offset matches the new mode.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        addChildView();
    }

    /**
     * Places the bar below the comic bar by giving it a top margin of comicBarHeight. It then
     * pushes contentLayout down by the header height, which is 0 in full screen. Otherwise it is
     * comicBarHeight plus setupChildView's height when the bar is kept. Edit type is 3 in full
     * screen and 2 otherwise.
     */
    private void addChildView() {
        int headerHeight = 0;
        if (shouldRetainView()) {
            // 设置大Bar的margin
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) searchBar.getLayoutParams();
            lp.topMargin = getContentMode();
            LogUtil.i("AbsMainFragment", "initSearchBarView show pageName = " + getPageTitle() + " layoutParams.topMargin = " + lp.topMargin);
            searchBar.setLayoutParams(lp);
            searchEdit.setEditType(fullScreen ? 3 : 2);
            searchBar.setVisibility(View.VISIBLE);
        } else {
            searchBar.setVisibility(View.GONE);
            LogUtil.i("AbsMainFragment", "initSearchBarView hide pageName = " + getPageTitle());
        }

        headerHeight = fullScreen ? headerHeight : getContentMode() + (shouldRetainView() ? setupChildView() : 0);
        LogUtil.i("AbsMainFragment", "initSearchBarView show pageName = " + getPageTitle() + " headerHeight = " + headerHeight);
        ((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).topMargin
                = headerHeight;

        // Setting the params again, even on the same object, is what makes the new topMargin take
        // effect.
        contentLayout.setLayoutParams(contentLayout.getLayoutParams());
    }

    /**
     * Pixel height counted for the search bar: the ScreenUtils.dp2px result for 40.
     */
    private int setupChildView() {
        return ScreenUtils.dp2px(context, 40.0F);
    }

    /**
     * 判断是否重复请求已有的数据
     */
    public boolean isDuplicateResponse(ApiResponse data) {
        if (lastResponseKey == null) {
            lastResponseKey = GsonUtil.getInstance().toJson(data, data.getClass());
        } else if (lastResponseKey.equals(GsonUtil.getInstance().toJson(data, data.getClass()))) {
            return true;
        }
        return false;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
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

    private void onClassifyClick() {
        UIHelper.startClassifyActivity(getActivity());
        reportClick("classify");
    }

    private void onRankClick() {
        UIHelper.startRankActivity(getActivity(), 0);
        reportClick("rank");
    }

    private void onMallClick() {
        // When the tab gives no mall action, a default web-view action is built once and stored on
        // homeTagBean, so later clicks reuse it.
        if (homeTagBean.getMall_action() == null) {
            ViewAction action = new ViewAction("webview/youzan",
                    new ActionParams(null, null, null, null, "https://h5.youzan.com/v2/feature/KsNKIqM2NC", null, null, null,
                            "", null, null, null, null, null, null, null, null, null, null));
            homeTagBean.setMall_action(action);
        }
        ViewJumpAction jumpAction = com.qq.ac.android.view.dynamicview.util.ViewActionUtil.toJumpAction(homeTagBean.getMall_action());
        jumpAction.startToJump(getActivity(), jumpAction);
        reportClick("mall");
    }

    private void onSearchClick() {
        // The same tab-id check as updateSearchHint. That tab opens its own search screen, while
        // other tabs pass along the cached hot-word hint.
        if ("6673448".equals(tabId)) {
            UIHelper.startNovelSearchActivity(getActivity());
        } else {
            UIHelper.startSearchActivity((Context) getActivity(), searchHint);
        }
        reportClick("search");
    }

    /**
     * Fires on the first global layout after updateSearchBarVisibility adds it. It removes itself
     * before addChildView changes layout params, so the relayout those changes cause does not run
     * it again.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            LogUtil.i("AbsMainFragment", "onGlobalLayout");
            unregisterLayoutListener();
            addChildView();
        }
    };

    private void unregisterLayoutListener() {
        if (searchBar != null) {
            searchBar.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    }

    /**
     * Sends one click report with fixed page and module fields plus this tab's id and page type.
     * An empty or null button name sends nothing.
     */
    private void reportClick(String name) {
        if (!TextUtils.isEmpty(name)) {
            Properties p = new Properties();
            p.put("page_id", "HomePage");
            p.put("page_seq", 0);
            p.put("channel_id", tabId);
            p.put("channel_seq", getPageType());
            p.put("module_id", -1);
            p.put("module_seq", -1);
            p.put("button_name", name);
            ReportUtil.reportClick(p);
        }
    }
}
