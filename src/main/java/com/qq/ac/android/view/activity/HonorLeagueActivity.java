/*
 * Shows a league page: a collapsible header (cover, name, top topics and, for the honor league, a
 * tag bar) above a two-page ViewPager whose pages are HonorTopicListFragment lists of hot and new
 * topics. Requests go out through LeagueApi and only when isHonorLeague() holds; results come back
 * through the HonorLeagueView callbacks. Those callbacks fill the shared hotTopics and newTopics
 * lists that the fragments display and switch each adapter between its empty, no-data, error and
 * content states. The order of work is: read the league id from the intent, load the pvp detail,
 * bind the header and compute headerHeight and maxScrollDistance, and then, on the first
 * successful detail, load both lists. Scroll callbacks from the lists move the header and fade the
 * action bar in. The selected tag, tracked in two mirrored sets of tag views, decides which topics
 * are reloaded and whether video autoplay is on.
 */
package com.qq.ac.android.view.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.presenter.LeagueApi;
import com.qq.ac.android.bean.Tag;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.httpresponse.PvpDetailResponse;
import com.qq.ac.android.bean.httpresponse.TipsListResponse;
import com.qq.ac.android.bean.httpresponse.TopicInfoListResponse;
import com.qq.ac.android.library.jump.ActivityJumper;
import app.image.ImageLoader2;
import com.qq.ac.android.library.imageload.LoadListener;
import com.qq.ac.android.library.manager.ActivityStackManager;
import com.qq.ac.android.library.manager.BroadcastUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.UserManager;
import com.qq.ac.android.library.manager.VideoPlayManager;
import com.qq.ac.android.library.manager.login.LoginStateManager;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.DensityUtil;
import com.qq.ac.android.library.util.StatisticsUtil;
import com.qq.ac.android.library.util.StatusBarUtil;
import com.qq.ac.android.library.util.StringUtil;
import toast.ToastHelper;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.LeagueTopView;
import com.qq.ac.android.view.ListScrollListener;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.TagsView;
import com.qq.ac.android.view.TopicTagsSelectContainer;
import com.qq.ac.android.view.interfaces.HonorLeagueView;
import com.qq.ac.android.view.expand.ExpandleLayout;
import com.qq.ac.android.view.fragment.HonorTopicListFragment;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity_联盟
 */
public class HonorLeagueActivity extends BaseActionBarActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, HonorLeagueView
{
    /**
     * Holds 1, 2 or 3 from the constants below. updateTitleState compares against it so it does
     * not re-apply the transparent or solid action bar when that state is already showing.
     */
    private int headerState = 0; // 当前header是展开还是收起的状态
    /**
     * These three values serve only as header states in updateTitleState: 1 while the header is
     * visible, 2 while the bar fades in, and 3 once the title bar is fully opaque.
     */
    private final int stateNoData = 1;
    private final int stateError = 2;
    private final int stateContent = 3;
    /**
     * collapseThreshold is maxScrollDistance minus this value, so the last 52px of header travel
     * form the fade band; for example, a maxScrollDistance of 816 gives a threshold of 764.
     */
    private final int scrollThresholdPx = 52; // header在scrollThresholdPx(px)之内的滑动都认为属于正在收起状态
    /**
     * Computed once in bindPvpDetail. A value of 0 marks the header size as not yet computed, and
     * bindPvpDetail checks that before sizing the header.
     */
    private int maxScrollDistance = 0; // header一旦达到这么多距离直接让标签吸顶
    /**
     * Starts empty and is overwritten from the intent; it can become null when the intent carries
     * no id, and then no detail request is made.
     */
    private String leagueId = ""; // 当前联盟id
    /**
     * Set once the first full load of the new list has been started, either by the first pvp
     * detail or by the first visit to page 1; onNewIntent clears it.
     */
    private boolean newLoaded = false;// 最新tab是否已经装载过
    /**
     * 0 means the hot page and 1 means the new page; it decides which list the refresh, error and
     * scroll handlers act on.
     */
    private int currentPage = 0; // pageselect当前的页
    /**
     * Counts the pages held in hotTopics. A first-page result sets it to 1, each appended page
     * adds 1, and load-more requests index + 1.
     */
    private int hotPageIndex = 0; // 当前热门的页码
    private int newPageIndex = 0; // 当前最新的页码
    private int pageSize = 10;
    /**
     * The same two list objects are handed to the fragments in getItem and instantiateItem and are
     * never reassigned, so clearing or appending here and then calling notifyDataSetChanged is how
     * the pages update.
     */
    private List<Topic> hotTopics = new ArrayList<Topic>();
    private List<Topic> newTopics = new ArrayList<Topic>();
    /**
     * True while a list reports a nonzero pull offset; handleListScroll ignores scroll events
     * while it is true so the pull translation is not overwritten.
     */
    private boolean scrolling = false;
    /**
     * Ensures that the first successful pvp detail triggers the initial loads of both lists only
     * once; retry and onNewIntent clear it so those loads run again.
     */
    private boolean pvpLoaded = false;
    /**
     * "all" is also the id given to the built-in 全部 tag in buildTagViews; tag clicks replace it
     * with the tapped tag's id.
     */
    private String currentTagId = "all";
    /**
     * Content tags from the tips response, passed to the send-topic screen for the honor league;
     * null until the tips list has loaded.
     */
    private ArrayList<Tag> tagList;

    private TextView titleView; // 标题
    private TextView leagueNameView;
    private TextView topicNumView;
    private TextView descView;
    private View leagueHeadView;
    private RelativeLayout newLayout; // 最新按钮布局
    private RelativeLayout hotLayout; // 热门按钮布局
    private ThemeTextView catalogTab;
    private ThemeTextView topicTab;
    private View catalogLine;
    private View topicLine;
    private RoundImageView coverImage; // 封面
    private ImageView coverBgImage; // 封面的模糊背景
    private ImageView moreButton; // 更多按钮
    /**
     * Its width is set in initViews according to the screen width.
     */
    private View blankView;
    private TopicTagsSelectContainer tagsContainer; // H-TAGS
    // 标签的容器(配合ExpandleLayout使用)
    private ExpandleLayout tagsFrame; // H-如果是荣耀标签的话，比其他联盟多一个收起的功能，所以载体是这个
    private View ceilingContainer; // H-荣耀收起之后的吸顶容器
    private TextView ceilingTagText; // H-吸顶之后的当前标签
    /**
     * Created lazily in createTagPopup, together with the popup itself.
     */
    private TopicTagsSelectContainer popupTagsContainer; // H-吸顶上的荣耀标签弹窗
    private PopupWindow tagsPopup; // 吸顶的标签弹窗
    private View popupView;
    private ThemeRelativeLayout actionBar; // 顶部actionbar
    private View actionbarLine; // 下面的分割线
    private ImageView backButton; // 返回按钮
    private ViewPager viewPager; // 底下的滑动view，可以左右切
    /**
     * Created in initViews before any data arrives. bindPvpDetail reuses it when it is already
     * set.
     */
    private PagerAdapter pagerAdapter; // pager的适配器
    /**
     * Set in instantiateItem and null until the pager creates that page, which is why most
     * callbacks below check it first.
     */
    private HonorTopicListFragment hotFragment; // 热门tab
    private HonorTopicListFragment newFragment; // 最新tab，荣耀进来的才用得着
    private Context context;
    private LinearLayout topLayout;
    private RoundImageView adminImage;
    private RoundImageView newMemberImage1;
    private RoundImageView newMemberImage2;
    private RoundImageView newMemberImage3;
    private TextView memberView;
    private TextView gotoComicText;
    private View gotoComicIcon;
    private View rightBottomLayout;
    private ImageView sendTopicButton; // 发布话题按钮

    /**
     * Both widths are set to a quarter of the screen width in initViews; for example, 1080px gives
     * 270px.
     */
    private int tabWidth;
    private int tabIndicatorWidth;
    /**
     * Stays 0 until bindPvpDetail computes it. Fragments created before that receive 0 through
     * getItem and are given the real value later through setHeaderHeight.
     */
    private int headerHeight;
    private int statusBarHeight;

    private LeagueApi leagueApi;

    private LinearLayout loadingLayout;
    private LinearLayout loadingBackButton;
    private RelativeLayout errorLayout;
    private ImageView errorBackButton;
    private TextView retryButton;
    private TextView netDetectButton;
    private View joinView;
    /**
     * Registered in initViews and unregistered in onDestroy. Each refresh broadcast empties the
     * hot list and reloads it for the "all" tag, whatever tag is currently selected.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            hotPageIndex = 0;
            hotTopics.clear();
            if (hotFragment != null) {
                hotFragment.adapter.notifyDataSetChanged();
            }

            loadAllHotTopics();
        }
    };

    /**
     * Asks for the next hot page only when the list already has topics, so an empty list never
     * requests page 2; the empty case is handled by the error view's retry instead.
     */
    private CustomListView.LoadMoreListener hotLoadMoreListener = new CustomListView.LoadMoreListener()
    {

        @Override
        public void onLoadMore()
        {
            // 没有话题时不加载更多
            if ((hotTopics != null) && (hotTopics.size() != 0))
            {
                loadMoreHot();
            }
        }
    };

    /**
     * Shared by both fragments, so it chooses the list from currentPage. For the honor league it
     * reloads page 1 of the current tag; otherwise it calls loadAll*, which also requests only for
     * the honor league, so for other leagues a pull to refresh sends nothing.
     */
    private CustomListView.OnRefreshListener pullRefreshListener = new CustomListView.OnRefreshListener()
    {
        @Override
        public void onRefresh()
        {
            if(currentPage == 0) {
                if(isHonorLeague()){
                    leagueApi.loadHotTopics(currentTagId, 1);
                }else {
                    loadAllHotTopics();
                }
            }else {
                if(isHonorLeague()){
                    leagueApi.loadNewTopics(currentTagId, 1);
                }else {
                    loadAllNewTopics();
                }
            }
        }
    };

    private CustomListView.LoadMoreListener newLoadMoreListener = new CustomListView.LoadMoreListener()
    {

        @Override
        public void onLoadMore()
        {
            // 没有话题时不加载更多
            if ((newTopics != null) && (newTopics.size() != 0))
            {
                loadMoreNew();
            }
        }
    };

    private ListScrollListener hotScrollListener = new ListScrollListener()
    {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int page,
                int listTop)
        {
            // Stores the position and top offset first, because handleListScroll reads these
            // stored per-page values, not its arguments, to work out the header position.
            hotFirstVisibleItem = firstVisibleItem;
            hotListOffset = listTop;
            handleListScroll(page, firstVisibleItem);
        }

        @Override
        public void onScrollOffset(int offset)
        {
            // A nonzero offset means the list is being pulled past its top. The header and the
            // blurred cover shift down by that offset, and the cover grows by the same amount
            // through setBackgroundHeight. scrolling stays true until the offset returns to 0.
            if (offset != 0)
            {
                scrolling = true;
            }
            else
            {
                scrolling = false;
            }
            leagueHeadView.setTranslationY(offset);
            coverBgImage.setTranslationY(offset);
            setBackgroundHeight(offset);
        }
    };

    private ListScrollListener newScrollListener = new ListScrollListener()
    {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int page,
                int listTop)
        {
            // Same flow as the hot listener, but it stores the new page's values.
            newFirstVisibleItem = firstVisibleItem;
            newListOffset = listTop;
            handleListScroll(page, firstVisibleItem);
        }

        @Override
        public void onScrollOffset(int offset)
        {
            if (offset != 0)
            {
                scrolling = true;
            }
            else
            {
                scrolling = false;
            }
            leagueHeadView.setTranslationY(offset);
            coverBgImage.setTranslationY(offset);
            setBackgroundHeight(offset);

        }
    };


    @Override
    protected void onCreateContent(Bundle bundle)
    {
        // Views must be bound before the intent is read, because reading it can show the loading
        // view and start requests whose callbacks touch these fields.
        setContentView(R.layout.activity_mainleague);
        StatusBarUtil.setWhiteStatusBarText(this);
        this.context = this;
        leagueApi = new LeagueApi(this);
        initViews();
        loadLeagueIdFromIntent();

        if (isHonorLeague()) {
            // The tag list exists only for the honor league, so other leagues never request it.
            leagueApi.loadTipsList();
        }
    }

    private void bindTipsList(TipsListResponse response) {
        // Builds both tag maps, shows the expanded tag bar with 全部 in the collapsed label, and
        // then wires the collapsed bar to the popup and the expand state to the list offsets.
        buildTagViews(response);
        ceilingContainer.setVisibility(View.GONE);
        ceilingTagText.setText("全部");
        tagsFrame.setVisibility(View.VISIBLE);
        // Four margins for the header tag container; the popup container in createTagPopup uses
        // 16dp and 15dp for the last two values instead.
        int[] contaienrPaddings = new int[4];
        contaienrPaddings[0] = 0;
        contaienrPaddings[1] = 0;
        contaienrPaddings[2] = DensityUtil.dp2px(this, 15);
        contaienrPaddings[3] = DensityUtil.dp2px(this, 15);
        tagsContainer.setChildMargins(contaienrPaddings);
        tagsContainer.setTags(topTagMap);
        // The collapsed bar, shown by updateTitleState once the header has scrolled away, opens
        // the tag popup and reports the switch.
        ceilingContainer.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showTagPopup();
                StatisticsUtil.StatEvent event = createStatsEvent();
                event.area = "topbar_label";
                event.content = "标签切换";
                StatisticsUtil.reportEvent(event);

            }
        });
        // On every expand or collapse, both lists get fresh touch callbacks, and the header offset
        // of both adapters is recomputed. Expanded adds the frame's extra height: for example,
        // headerHeight 1200 + original 300 − minimum 120 = 1380. Collapsed restores plain
        // headerHeight.
        tagsFrame.setOnExpandStateChangeListener(new ExpandleLayout.OnExpandStateChangeListener()
        {
            @Override
            public void onExpandStateChanged(boolean isExpanded)
            {
                // 荣耀联盟要特殊处理 - 让pagerview的touch事件传递到expand那
                if (hotFragment != null)
                {
                    hotFragment.listView.setOnTouchListener(createTouchListener());
                }
                if (newFragment != null)
                {
                    newFragment.listView.setOnTouchListener(createTouchListener());
                }
                if (isExpanded)
                {
                    // 更新标签和头部高度
                    if (hotFragment != null)
                    {
                        hotFragment.adapter.headerOffset = headerHeight + tagsFrame.getOrigHeight()
                                - tagsFrame.getMiniHeight();
                        hotFragment.adapter.notifyDataSetChanged();
                    }
                    if (newFragment != null)
                    {
                        newFragment.adapter.headerOffset = headerHeight + tagsFrame.getOrigHeight()
                                - tagsFrame.getMiniHeight();
                        newFragment.adapter.notifyDataSetChanged();
                    }
                    StatisticsUtil.StatEvent event = createStatsEvent();
                    event.area = "label_area_switch";
                    event.content = "标签区展开";
                    StatisticsUtil.reportEvent(event);
                }
                else
                {
                    if (hotFragment != null)
                    {
                        hotFragment.adapter.headerOffset = headerHeight;
                        hotFragment.adapter.notifyDataSetChanged();
                    }
                    if (newFragment != null)
                    {
                        newFragment.adapter.headerOffset = headerHeight;
                        newFragment.adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onExpandProgress(int progress)
            {
            }

            // 列表拖动超过阈值时收起标签区
            private CustomListView.TouchCallback createTouchListener()
            {
                return new CustomListView.TouchCallback()
                {
                    // Each callback keeps its own DOWN position. A MOVE more than 10px away
                    // vertically collapses an expanded tag frame; for example, a DOWN at 500 and a
                    // MOVE to 489 gives 11 and collapses it.
                    float touchStartY = 0;

                    @Override
                    public void onTouch(View v, MotionEvent event)
                    {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_UP:
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (tagsFrame != null && tagsFrame.isExpanded())
                                {
                                    if (Math.abs(event.getY() - touchStartY) > 10)
                                    {
                                        tagsFrame.collapse();
                                    }
                                }
                                break;
                            case MotionEvent.ACTION_DOWN:
                                touchStartY = event.getY();
                                break;
                        }
                    }
                };
            }
        });
    }

    private StatisticsUtil.StatEvent createStatsEvent() {
        // Fills the fields shared by every event in this screen; callers set area and content, and
        // the tag listeners also overwrite position.
        StatisticsUtil.StatEvent event = new StatisticsUtil.StatEvent();
        event.action = "click";
        event.module = "pvp";
        event.position = "1";
        return event;
    }

    /**
     * Keyed by tag name in insertion order: 全部 first, then content tags, then type tags. That
     * order gives the position index reported by the tag listeners. These views sit in the header
     * container and use popupTagClickListener.
     */
    Map<String, TagsView> topTagMap = new LinkedHashMap<String, TagsView>();// 顶部界面载体标签
    /**
     * A parallel set of separate view instances with the same keys, shown in the popup and using
     * topTagClickListener; the listeners keep the two selections in step by looking up the name in
     * the other map.
     */
    Map<String, TagsView> popupTagMap = new LinkedHashMap<String, TagsView>();// 弹窗标签

    private void buildTagViews(TipsListResponse response) {

        // Each map needs its own 全部 view, because one view cannot sit in both the header container
        // and the popup container.
        final TagsView tagsView1 = createTagView(new Tag("all", "全部"), null, null);
        final TagsView tagsView2 = createPopupTagView(new Tag("all", "全部"), null, null);
        tagsView1.setSelected(true);
        tagsView2.setSelected(true);
        // selectedPopupTag holds the header view and selectedTopTag holds the popup view, matching
        // which listener each set of views uses.
        selectedPopupTag = tagsView1;
        selectedTagName = "全部";
        selectedTopTag = tagsView2;
        selectedTagName = "全部";
        topTagMap.put("全部", tagsView1);
        popupTagMap.put("全部", tagsView2);
        // A tag name that repeats replaces the earlier view under the same key, and LinkedHashMap
        // keeps the key's original position.
        if (response != null && response.data != null && response.data.tag_content != null) {
            for (Tag tag : response.data.tag_content) {
                topTagMap.put(tag.tag_name, createTagView(tag, null, null));
                popupTagMap.put(tag.tag_name, createPopupTagView(tag, null, null));
            }
        }

        // Type tags get their icon pair by name: a name containing 文本, 图片 or 视频 gets the matching
        // pair. A name containing none of them is not added. A name containing several is put once
        // per match, so the last pair checked wins.
        if (response != null && response.data != null && response.data.tag_type != null) {
            Drawable drawable1 = getResources().getDrawable(
                    R.drawable.lpic_txt);
            Drawable drawable2 = getResources().getDrawable(
                    R.drawable.lpic_txt_selected);
            Drawable drawable3 = getResources().getDrawable(
                    R.drawable.lpic_pic);
            Drawable drawable4 = getResources().getDrawable(
                    R.drawable.lpic_pic_selected);
            Drawable drawable5 = getResources().getDrawable(
                    R.drawable.lpic_video);
            Drawable drawable6 = getResources().getDrawable(
                    R.drawable.lpic_video_selected);
            for (Tag tag : response.data.tag_type) {
                if(tag == null || tag.tag_name == null) {
                    continue;
                }
                if (tag.tag_name.contains("文本")) {
                    topTagMap.put(tag.tag_name, createTagView(tag, drawable1, drawable2));
                    popupTagMap.put(tag.tag_name, createPopupTagView(tag, drawable1, drawable2));
                }
                if (tag.tag_name.contains("图片")) {
                    topTagMap.put(tag.tag_name, createTagView(tag, drawable3, drawable4));
                    popupTagMap.put(tag.tag_name, createPopupTagView(tag, drawable3, drawable4));
                }
                if (tag.tag_name.contains("视频")) {
                    topTagMap.put(tag.tag_name, createTagView(tag, drawable5, drawable6));
                    popupTagMap.put(tag.tag_name, createPopupTagView(tag, drawable5, drawable6));
                }
            }
        }
    }

    private TagsView createTagView(Tag tag, Drawable normalDrawable, Drawable selectedDrawable) {
        // The Tag object is kept as the view's tag so the click listeners can read tag_id from it.
        TagsView tagsView = createTagView(tag.tag_name,  normalDrawable, selectedDrawable);
        tagsView.setTag(tag);
        // Views built here go into topTagMap and the header container.
        tagsView.setOnclickCallback(popupTagClickListener);
        return tagsView;
    }

    private TagsView createPopupTagView(Tag tag, Drawable normalDrawable, Drawable selectedDrawable) {
        // Views built here go into popupTagMap and the popup; they are wired to
        // topTagClickListener.
        TagsView tagsView = createTagView(tag.tag_name,  normalDrawable, selectedDrawable);
        tagsView.setTag(tag);
        tagsView.setOnclickCallback(topTagClickListener);
        return tagsView;
    }

    private TagsView createTagView(String tagText, Drawable normalDrawable, Drawable selectedDrawable) {
        // Every tag starts unselected with its normal icon on the left; buildTagViews selects the
        // 全部 views afterwards.
        TagsView tagsView = new TagsView(getApplicationContext());
        tagsView.setCompoundDrawables(normalDrawable, null, null, null);
        tagsView.setNormalDrawable(normalDrawable);
        tagsView.setSelectedDrawable(selectedDrawable);
        tagsView.setText(tagText);
        tagsView.setSelected(false);
        return tagsView;
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.pager);
        backButton = (ImageView) findViewById(R.id.iv_back);
        actionbarLine = findViewById(R.id.actionbar_line);
        actionBar = (ThemeRelativeLayout) findViewById(R.id.actionbar);
        titleView = (TextView) findViewById(R.id.comic_title);
        moreButton = (ImageView) findViewById(R.id.iv_threepoints);
        leagueHeadView = findViewById(R.id.league_head);

        coverImage = (RoundImageView) findViewById(R.id.iv_cover);
        coverImage.setType(1);
        coverBgImage = (ImageView) findViewById(R.id.iv_cover_bg);
        leagueNameView = (TextView) leagueHeadView.findViewById(R.id.league_name);
        joinView = findViewById(R.id.league_join);
        // The join entry is hidden for the honor league and shown for every other league.
        if (isHonorLeague()) {
            joinView.setVisibility(View.GONE);
        } else {
            joinView.setVisibility(View.VISIBLE);
        }

        topicNumView = (TextView) leagueHeadView.findViewById(R.id.tv_topic_num);
        adminImage = (RoundImageView) leagueHeadView.findViewById(R.id.league_admin);
        newMemberImage1 = (RoundImageView) leagueHeadView.findViewById(R.id.league_new1);
        newMemberImage2 = (RoundImageView) leagueHeadView.findViewById(R.id.league_new2);
        newMemberImage3 = (RoundImageView) leagueHeadView.findViewById(R.id.league_new3);
        gotoComicText = (TextView) leagueHeadView.findViewById(R.id.goto_comic);
        gotoComicIcon = leagueHeadView.findViewById(R.id.goto_comic_icon);

        rightBottomLayout = leagueHeadView.findViewById(R.id.layout_right_bottom);
        descView = (TextView) leagueHeadView.findViewById(R.id.league_desc);
        topLayout = (LinearLayout) leagueHeadView.findViewById(R.id.top_layout);
        catalogTab = (ThemeTextView) leagueHeadView.findViewById(R.id.tv_catalog_normal);
        topicTab = (ThemeTextView) leagueHeadView.findViewById(R.id.tv_topic_normal);
        newLayout = (RelativeLayout) leagueHeadView.findViewById(R.id.rl_new);
        hotLayout = (RelativeLayout) leagueHeadView.findViewById(R.id.rl_hot);
        catalogLine = leagueHeadView.findViewById(R.id.line_catalog);
        topicLine = leagueHeadView.findViewById(R.id.line_topic);
        blankView = leagueHeadView.findViewById(R.id.blank_view);
        memberView = (TextView) leagueHeadView.findViewById(R.id.league_member);
        tagsFrame = (ExpandleLayout) this.leagueHeadView.findViewById(R.id.tags_frame);

        ceilingTagText = (TextView) leagueHeadView.findViewById(R.id.txt_ceiling);
        ceilingContainer = leagueHeadView.findViewById(R.id.text_ceiling_container);
        tagsContainer = (TopicTagsSelectContainer) leagueHeadView.findViewById(R.id.tags_container);// 标签容员

        // 适配不同手机头像左侧空白区域
        int width = DeviceManager.getInstance().getScreenWidth();
        // Screens up to 480px wide use the low margin, screens up to 1080px use the normal one,
        // and wider screens keep the width set in the layout; for example, a 720px screen gets
        // league_head_blank_margin.
        if (width <= 480)
        { // 标准480P手机
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) blankView.getLayoutParams();
            lp1.width = (int) getResources().getDimension(R.dimen.league_head_blank_margin_low);
        }
        else if (width <= 1080) // 标准1080P
        {
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) blankView.getLayoutParams();
            lp2.width = (int) getResources().getDimension(R.dimen.league_head_blank_margin);
        }
        // 其他手机 不需要考虑了

        gotoComicText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Together with the underline flag, this gives the goto-comic text a smooth underline.
        gotoComicText.getPaint().setAntiAlias(true);

        loadingLayout = (LinearLayout) findViewById(R.id.placeholder_loading);
        loadingBackButton = (LinearLayout) findViewById(R.id.loading_btn_back);
        // The back buttons on the loading and error screens are made visible so the user can leave
        // while the detail fails or is loading.
        loadingBackButton.setVisibility(View.VISIBLE);
        errorLayout = (RelativeLayout) findViewById(R.id.placeholder_error);
        errorBackButton = (ImageView) findViewById(R.id.iv_error_back);
        errorBackButton.setVisibility(View.VISIBLE);
        retryButton = (TextView) findViewById(R.id.retry_button);

        netDetectButton = (TextView) findViewById(R.id.test_netdetect);
        netDetectButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        backButton.setOnClickListener(this);

        catalogTab.setOnClickListener(this);
        topicTab.setOnClickListener(this);

        sendTopicButton = (ImageView) findViewById(R.id.iv_sendtopic);
        sendTopicButton.setOnClickListener(this);
        errorBackButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        netDetectButton.setOnClickListener(this);
        loadingBackButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        newLayout.setOnClickListener(this);
        hotLayout.setOnClickListener(this);

        joinView.setOnClickListener(this);
        gotoComicIcon.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        rightBottomLayout.setOnClickListener(this);

        // Registered here, so onDestroy must unregister it.
        BroadcastUtil.registerRefreshReceiver(refreshReceiver);
        tabIndicatorWidth = tabWidth = DeviceManager.getInstance().getScreenWidth() / 4;
        // The adapter exists before any data, so fragments created now receive headerHeight 0
        // until bindPvpDetail pushes the real value.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Clearing both flags makes the next successful detail load both lists again; the pager
        // then returns to the hot page.
        pvpLoaded = false;
        newLoaded = false;
        loadLeagueIdFromIntent();
        viewPager.setCurrentItem(0);
    }

    private void loadLeagueIdFromIntent()
    {
        // Exceptions are swallowed, which leaves the loading state as it was.
        try
        {
            Intent intent = getIntent();
            if (intent != null)
            {
                String datas = intent.getDataString();
                // A data string beginning with txcomic takes the id from the league_id query
                // parameter; any other intent takes it from the STR_MSG_LEAGUE_ID extra, which may
                // be null.
                if (datas != null && datas.startsWith("txcomic"))
                { // 表示是通过浏览器访问进入的页面
                    Uri uri = intent.getData();
                    if (uri != null)
                    {
                        leagueId = uri.getQueryParameter("league_id");
                    }
                }
                else
                {
                    leagueId = intent.getStringExtra("STR_MSG_LEAGUE_ID");
                }

                // The loading view is shown even when requestLeagueDetail sends nothing, because
                // whether a request goes out depends on isHonorLeague, which reads only the extras
                // and not the URI.
                if (leagueId != null)
                {
                    showLoading();
                    requestLeagueDetail();
                }
            }
        }
        catch (Exception e)
        {
        }
    }


    @Override
    public void onNewTopicsLoaded(TopicInfoListResponse response) {
        // 列表可能已经不存在了
        if (newFragment == null || newFragment.listView == null) {
            return ;
        }

        // The no-data, footer-error and retry views, and both spinners, are cleared before
        // deciding what to show, so a stale view does not stay on screen.
        hideNewHeader();
        hideNewFooter();
        hideNewError();
        newFragment.listView.onRefreshComplete();
        newFragment.listView.onLoadMoreComplete();
        if (response != null && response.getData() != null && response.isSuccess()) {
            // The index goes from 0 to 1, so the next load-more asks for page 2.
            newPageIndex = 0;
            newTopics.clear();
            newFragment.adapter.notifyDataSetChanged();
            newPageIndex++;
            List<Topic> topics = response.getData();
            // newTopics has just been cleared, so this branch depends only on the response page
            // being empty; an empty first page shows the no-data view.
            if ((topics == null || topics.size() == 0) && newTopics.size() == 0) {
                showNewNoData();
            } else {
                newTopics.addAll(topics);
                newFragment.adapter.notifyDataSetChanged();
                showNewContent();
                String topicDetailTopicIds = "";
                for (Topic topicInfo : topics) {
                    topicDetailTopicIds += topicInfo.target_id + "1" + "_"
                            + topicInfo.topic_id + ";";
                }
                StatisticsUtil.reportExposure(topicDetailTopicIds, 5, 1);
                // Shows the end-of-list footer when the server reports no more data or the page
                // came back empty.
                if (!response.hasMore() || topics.size() == 0) {
                    newFragment.listView.showNoMoreData();
                }
                // When the rows do not fill the screen, the footer pads the list. For example,
                // with a screen of 1920, a list of 1200 and a second-level bar of 150, the footer
                // becomes 570px, so the header can still scroll away.
                int totalHeightofListView = newFragment.listView.getTotalHeightofListView();
                if (totalHeightofListView < DeviceManager.getInstance().getScreenHeight()) {
                    newFragment.listView.setFootViewHeight(DeviceManager.getInstance().getScreenHeight()
                            - totalHeightofListView
                            - getResources().getDimensionPixelSize(
                            R.dimen.actionbar_height_level2));
                }
            }
        } else {
            newFragment.listView.onRefreshComplete();
        }
    }

    @Override
    public void onHotTopicsLoaded(TopicInfoListResponse response) {
        // 列表可能已经不存在了
        if (hotFragment == null || hotFragment.listView == null) {
            return;
        }

        hideHotHeader();
        hideHotFooter();
        hideHotError();
        hotFragment.listView.onRefreshComplete();
        hotFragment.listView.onLoadMoreComplete();

        if (response != null && response.getData() != null && response.isSuccess()) {
            hotPageIndex = 0;
            hotTopics.clear();
            hotFragment.adapter.notifyDataSetChanged();
            hotPageIndex++;
            List<Topic> topics = response.getData();
            if ((topics == null || topics.size() == 0) && hotTopics.size() == 0) {
                showHotNoData();
            } else {
                hotTopics.addAll(topics);
                hotFragment.adapter.notifyDataSetChanged();
                showHotContent();
                // Builds one "target_id_topic_id;" entry per topic and reports them together; for
                // example, two topics give "a_1;b_2;".
                String topicDetailTopicIds = "";
                for (Topic topicInfo : topics) {
                    topicDetailTopicIds += topicInfo.target_id + "_"
                            + topicInfo.topic_id + ";";
                }
                StatisticsUtil.reportExposure(topicDetailTopicIds, 5, 1);

                if (!response.hasMore() || topics.size() == 0) {
                    hotFragment.listView.showNoMoreData();
                }

                // The footer padding is wrapped so that a failure while measuring does not abort
                // the rest of the bind.
                try
                {
                    int totalHeightofListView = hotFragment.listView.getTotalHeightofListView();
                    if (totalHeightofListView < DeviceManager.getInstance().getScreenHeight()) {
                        hotFragment.listView.setFootViewHeight(DeviceManager.getInstance().getScreenHeight()
                                        - totalHeightofListView
                                        - getResources().getDimensionPixelSize(
                                        R.dimen.actionbar_height_level2));
                    }
                }
                catch (Exception e)
                {
                }
            }
        } else {
            hotFragment.listView.onRefreshComplete();
        }


    }

    @Override
    public void onTopicsLoadError() {
        if (currentPage == 0) {
            if (hotFragment != null) {
                hotFragment.listView.onRefreshComplete();
            }
            if (hotTopics != null && hotTopics.size() == 0) {
                showHotError();
            }
        } else {
            if (newFragment != null) {
                newFragment.listView.onRefreshComplete();
            }
            if (newTopics != null && newTopics.size() == 0) {
                showNewError();
            }
        }

        if (!UserManager.getInstance().isNetworkAvailable()) {
            ToastHelper.showError(this, R.string.net_error);
        }
    }

    @Override
    public void onTipsListError() {

    }

    @Override
    public void onTipsListLoaded(TipsListResponse response) {
        // Binding happens before tagList is stored; tagList holds only the content tags, not the
        // type tags.
        bindTipsList(response);
        if (response != null && response.data != null) {
            this.tagList = response.data.tag_content;
        }
    }

    @Override
    public void onLoadMoreError() {
        if (currentPage == 0) {
            hideHotHeader();
            hideHotFooter();
            if (hotTopics.size() == 0) {
                showHotError();
            } else {
                hotFragment.listView.showLoadMoreError(new android.view.View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        leagueApi.loadHotTopics(currentTagId, 0);
                    }
                });
            }
        } else {
            hideNewHeader();
            hideNewFooter();
            if (newTopics.size() == 0) {
                showNewError();
            } else {
                newFragment.listView.showLoadMoreError(new android.view.View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        leagueApi.loadNewTopics(currentTagId, 1);
                    }
                });
            }
        }

        if (!UserManager.getInstance().isNetworkAvailable()) {
            ToastHelper.showError(this, R.string.net_error);
        }
    }

    @Override
    public void onMoreNewTopicsLoaded(TopicInfoListResponse response) {
        hideNewHeader();
        hideNewFooter();
        hideNewError();

        if (newFragment != null && newFragment.listView != null) {
            newFragment.listView.onRefreshComplete();
            newFragment.listView.onLoadMoreComplete();
        }

        // The fragment check comes after the spinners are stopped, so a missing fragment simply
        // drops the page.
        if (response != null && response.getData() != null && response.isSuccess()) {
            if (null == newFragment) {
                return;
            }
            if (newPageIndex == 0) {
            }
            // 记录位置
            final int position = newTopics.size() + 1;
            // 记录当前可见item数量
            final int oldTop = newFragment.listView.getLastVisiblePosition() - newFragment.listView.getFirstVisiblePosition();
            // 记录当前第一个可见的item的位置
            int top = (newFragment.listView.getChildAt(0) == null) ? 0 : newFragment.listView.getChildAt(0).getTop();
            // Counts the appended page; for example, 1 becomes 2, and the next load-more asks for
            // page 3.
            newPageIndex++;
            List<Topic> topics = response.getData();
            if ((topics == null || topics.size() == 0) && newTopics.size() == 0) {
                showNewNoData();
            } else {
                // Replaces a null page with an empty list so the size checks below cannot fail.
                if (topics == null) {
                    topics = new ArrayList<Topic>();
                }
                newTopics.addAll(topics);
                newFragment.adapter.notifyDataSetChanged();
                showNewContent();
                if (!response.hasMore() || topics.size() == 0) {
                    newFragment.listView.showNoMoreData();
                }
                // 当返回的数据为第一页时跳转到最上方
                if (newTopics.size() == topics.size())
                {
                    newFragment.listView.setSelection(0);
                    int totalHeightofListView = newFragment.listView.getTotalHeightofListView();
                    if (totalHeightofListView < DeviceManager.getInstance().getScreenHeight())
                    {
                        newFragment.listView.setFootViewHeight(DeviceManager.getInstance().getScreenHeight()
                                - totalHeightofListView
                                - getResources().getDimensionPixelSize(
                                R.dimen.actionbar_height_level2));
                    }
                }
                else
                { // 翻页完成后让刚刚可见的item的位置不变化
                    // For example, with 10 topics before the append and rows 5 to 9 visible,
                    // oldTop is 4 and position is 11, so the list selects 8 at the old top offset
                    // of the first child.
                    newFragment.listView.setSelectionFromTop(position - oldTop + 1, top);
                }

            }
        }
    }

    @Override
    public void onMoreHotTopicsLoaded(TopicInfoListResponse response) {

        hideHotHeader();
        hideHotFooter();
        hideHotError();

        if (hotFragment != null && hotFragment.listView != null) {
            hotFragment.listView.onRefreshComplete();
            hotFragment.listView.onLoadMoreComplete();
        }

        if (response != null && response.getData() != null && response.isSuccess()) {
            if (null == hotFragment) {
                return;
            }
            // 记录位置
            final int position = hotTopics.size() + 1;
            // 记录当前可见item数量
            final int oldTop = hotFragment.listView.getLastVisiblePosition() - hotFragment.listView.getFirstVisiblePosition();
            // 记录当前第一个可见的item的位置
            int top = (hotFragment.listView.getChildAt(0) == null) ? 0 : hotFragment.listView.getChildAt(0).getTop();
            hotPageIndex++;
            List<Topic> topics = response.getData();
            if ((topics == null || topics.size() == 0) && hotTopics.size() == 0) {
                showHotNoData();
            } else {
                if (topics == null) {
                    topics = new ArrayList<Topic>();
                }
                hotTopics.addAll(topics);
                hotFragment.adapter.notifyDataSetChanged();
                showHotContent();
                if (!response.hasMore() || topics.size() == 0) {
                    hotFragment.listView.showNoMoreData();
                }
                // 当返回的数据为第一页时跳转到最上方
                if (hotTopics.size() == topics.size())
                {
                    hotFragment.listView.setSelection(0);
                    int totalHeightofListView = hotFragment.listView.getTotalHeightofListView();
                    if (totalHeightofListView < DeviceManager.getInstance().getScreenHeight())
                    {
                        hotFragment.listView.setFootViewHeight(DeviceManager.getInstance().getScreenHeight()
                                - totalHeightofListView
                                - getResources().getDimensionPixelSize(
                                R.dimen.actionbar_height_level2));
                    }
                }
                else
                { // 翻页完成后让刚刚可见的item的位置不变化
                    // Same arithmetic as the new list; for example, 20 topics with rows 12 to 16
                    // visible give 21 − 4 + 1 = 18.
                    hotFragment.listView.setSelectionFromTop(position - oldTop + 1, top);
                }

            }
        }
    }
    @Override
    public void onPvpDetailLoaded(PvpDetailResponse response)
    {

        // The error and loading screens are cleared first, so a repeated detail after a retry
        // shows the header again.
        hideError();
        hideLoading();
        // The header needs both pvp_info and top_topic; a response missing either is shown as the
        // full error screen.
        if (response != null && response.data != null
                && response.data.pvp_info != null
                && response.data.top_topic != null && response.isSuccess())
        {
            bindPvpDetail(response);
            // Only the first successful detail starts the loads of both lists with the "all" tag;
            // later details rebind the header only.
            if (!pvpLoaded)
            {
                pvpLoaded = true;
                newLoaded =true;
                loadAllNewTopics();
                loadAllHotTopics();
            }
        }
        else
        {
            showError();
        }
    }

    /**
     * Shared by every top-topic title listener. touchMoved turns true on DOWN and false once the
     * finger drifts more than 5dp vertically, so true means the touch still counts as a tap.
     */
    private PointF touchDownPoint = new PointF();
    private boolean touchMoved;
    /**
     * 绑定pvp详情
     */
    private void bindPvpDetail(PvpDetailResponse response)
    {
        // Fills the header from the response: fixed texts, hidden member views, one row per top
        // topic, and, on the first call only, the header and scroll sizes.
        PvpDetailResponse.PvpInfo pvpInfo = response.data.pvp_info;
        final ArrayList<PvpDetailResponse.TopicInfo> topics = response.data.top_topic;
        // 封面
        coverBgImage.setAlpha(160);
        ImageLoader2.getInstance().loadImage(getActivityContext(), pvpInfo.icon, coverImage, new LoadListener()
        {
            @Override
            public void onLoadFailed(String url)
            {
            }

            @Override
            public void onLoadSuccess(Bitmap bitmap)
            {
                if (bitmap != null)
                {
                    // The blur is made from the loaded icon using the screen width and the 205dp
                    // cover height, the same height that setBackgroundHeight starts from.
                    int screenWidth = DensityUtil.getScreenWidth();
                    int coverHeight = DensityUtil.dp2px(getActivityContext(), 205);

                    Bitmap blurBitmap = BitmapUtil.blurBitmap(bitmap, coverHeight, screenWidth);
                    coverBgImage.setImageBitmap(blurBitmap);
                    coverBgImage.setAlpha(200);
                }
            }
        });
        gotoComicIcon.setVisibility(View.VISIBLE);
        titleView.setText(pvpInfo.name);
        leagueNameView.setText(pvpInfo.name);
        rightBottomLayout.setVisibility(View.GONE);
        topicNumView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        topicNumView.setText("在这里，发现另一个王者的同人世界。");

        memberView.setVisibility(View.GONE);
        adminImage.setVisibility(View.GONE);
        newMemberImage1.setVisibility(View.GONE);
        newMemberImage2.setVisibility(View.GONE);
        newMemberImage3.setVisibility(View.GONE);

        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        descView.setText("敌军还有5秒到达战场，来战斗吧!");

        // topicCount also feeds the header height below, at 40dp per row.
        int topicCount = (topics != null ? topics.size() : 0);
        // Clearing first keeps a repeated bind from stacking a second set of rows.
        topLayout.removeAllViews();
        if (topics != null && topicCount > 0)
        {
            for (int i = 0; i < topicCount; i++)
            {
                LeagueTopView leagueTopView = new LeagueTopView(HonorLeagueActivity.this);
                leagueTopView.titleText.setText(StringUtil.formatTitle(topics.get(i).title));
                // The row index is stored on the title so the touch listener can pick the matching
                // entry from topics.
                leagueTopView.titleText.setTag(i);

                // The row itself returns false, so only its title reacts to touches.
                leagueTopView.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        return false;
                    }
                });
                leagueTopView.titleText.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        // DOWN and MOVE return true so the title keeps receiving the gesture; UP
                        // returns false.
                        boolean result = true;
                        switch (event.getAction())
                        {
                            case MotionEvent.ACTION_DOWN:
                                touchMoved = true;
                                touchDownPoint.set(event.getX(), event.getY());
                                break;
                            case MotionEvent.ACTION_UP:
                                if (touchMoved)
                                {
                                    // topics is the final list captured from this response, so a
                                    // tap opens the topic that was bound here even if a later
                                    // detail replaces the rows.
                                    int position = (Integer) v.getTag();
                                    StatisticsUtil.reportTopTopicClick(context, leagueId);
                                    Intent intent = new Intent();
                                    intent.putExtra("STR_MSG_TOPIC_ID", topics.get(position).topic_id + "");
                                    intent.setClass(HonorLeagueActivity.this, TopicDetailActivity.class);
                                    startActivity(intent);
                                }
                                result = false;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (Math.abs(event.getY() - touchDownPoint.y) > DensityUtil.dp2px(HonorLeagueActivity.this, 5))
                                {
                                    touchMoved = false;
                                }
                                break;
                        }
                        if (result)
                        {
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    }
                });
                topLayout.addView(leagueTopView);
                // Dividers go only between rows; for example, 3 topics give 3 rows and 2 lines.
                if (i == topicCount - 1)
                {
                    continue;
                }
                ThemeLine themeLine = new ThemeLine(HonorLeagueActivity.this);  // add line
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.rank_list_text_margin_half));
                lp.rightMargin = lp.leftMargin = DensityUtil.dp2px(getActivityContext(), 15);
                themeLine.setLayoutParams(lp);
                topLayout.addView(themeLine);

            }
        }

        // 首次绑定时计算头部高度
        if (maxScrollDistance == 0)
        {
            // The status bar height is counted only on API 19 and above, and is 0 otherwise. The
            // action bar becomes that height plus 50dp, padded at the top so its content starts
            // below the status bar.
            if (Build.VERSION.SDK_INT >= 19)
            {
                statusBarHeight = DensityUtil.getStatusBarHeight();
            }
            else
            {
                statusBarHeight = 0;
            }

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) actionBar.getLayoutParams();
            lp.height = statusBarHeight + DensityUtil.dp2px(this, 50);
            actionBar.setLayoutParams(lp);
            actionBar.setPadding(0, statusBarHeight, 0, 0);

            // For example, at density 3 with 3 topics: 735 + 360 + 33 = 1128px, and the honor
            // league adds 150 for 1278px.
            headerHeight = DensityUtil.dp2px(getActivityContext(), 245)
                    + (topicCount * (DensityUtil.dp2px(getActivityContext(), 40)))
                    + (DensityUtil.dp2px(this, 11));
            if (isHonorLeague())
            {
                headerHeight += DensityUtil.dp2px(getActivityContext(),50);
            }

            // The header scrolls until only the bars remain. For example, with the two bar
            // dimensions totalling 300px and a 72px status bar, 1278 − 300 − 72 = 906; the honor
            // league subtracts 90 for 816, which gives a collapseThreshold of 764.
            maxScrollDistance = headerHeight
                    - getResources().getDimensionPixelSize(R.dimen.new_actionbar_height)
                    - getResources().getDimensionPixelSize(R.dimen.actionbar_height_level2)-statusBarHeight;
            if (isHonorLeague())
            {
                maxScrollDistance = maxScrollDistance - DensityUtil.dp2px(getActivityContext(), 30);
            }
            collapseThreshold = maxScrollDistance - scrollThresholdPx;

            // With two pages and a limit of 1, both fragments stay alive, which keeps hotFragment
            // and newFragment usable while the other page is showing.
            viewPager.setOffscreenPageLimit(1);
            if (pagerAdapter == null)
            {
                pagerAdapter = new PagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                viewPager.setOnPageChangeListener(this);
                viewPager.setCurrentItem(0);
            }
            else
            {
                // Fragments made earlier were built with headerHeight 0, so the real height is
                // pushed into their adapters here.
                if (hotFragment != null && hotFragment.adapter != null)
                {
                    hotFragment.adapter.setHeaderHeight(headerHeight);
                    hotFragment.adapter.notifyDataSetChanged();
                }
                if (newFragment != null && newFragment.adapter != null)
                {
                    newFragment.adapter.setHeaderHeight(headerHeight);
                    newFragment.adapter.notifyDataSetChanged();
                }

            }
        }

    }

    /**
     * 网络请求错误
     */
    @Override
    public void onPvpDetailError()
    {
        // A failed detail takes over the whole screen; the retry button reloads both the detail
        // and the tips list.
        showError();
    }

    private void requestLeagueDetail()
    {
        // Only the honor league has a detail request, so for other leagues the loading view stays
        // until the user goes back.
        if (isHonorLeague())
        {
            leagueApi.loadPvpDetail();
        }
    }

    /**
     * Two fixed pages: position 0 is the hot list and position 1 is the new list.
     */
    public class PagerAdapter extends FragmentPagerAdapter
    {
        public PagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getCount()
        {
            return 2;
        }

        @Override
        public int getItemPosition(Object object)
        {
            // Returning POSITION_NONE makes every notifyDataSetChanged on the pager rebuild its
            // pages instead of keeping the old ones.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // FragmentPagerAdapter reuses a fragment already in the manager or else calls getItem.
            // Capturing the result here keeps hotFragment and newFragment pointing at the live
            // instance and binds it to the shared list.
            Object o = super.instantiateItem(container, position);
            if (o == null)
            {
                return o;
            }
            else
            {
                if (position == 0)
                {
                    hotFragment = (HonorTopicListFragment) o;
                    hotFragment.setTopics(hotTopics);
                    return hotFragment;
                }
                else
                {
                    newFragment = (HonorTopicListFragment) o;
                    newFragment.setTopics(newTopics);
                    return newFragment;
                }
            }
        }

        @Override
        public Fragment getItem(int position)
        {
            HonorTopicListFragment fragment;
            if (position == 0)
            {
                // headerHeight is read when the fragment is created, so it is 0 for fragments
                // created before the first detail. Each page gets its own video player key so
                // autoplay can be switched per page.
                fragment = new HonorTopicListFragment(HonorLeagueActivity.this, 0, headerHeight,
                        hotTopics, hotLoadMoreListener, pullRefreshListener, VideoPlayManager.INSTANCE.getHotPlayerKey());
                fragment.setScrollListener(hotScrollListener);
            }
            else
            {
                fragment = new HonorTopicListFragment(HonorLeagueActivity.this, 1, headerHeight,
                        newTopics, newLoadMoreListener, pullRefreshListener, VideoPlayManager.INSTANCE.getNewPlayerKey());
                fragment.setScrollListener(newScrollListener);
            }
            return fragment;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    /**
     * Positions both lists at the first row with the same top offset, so the header sits at the
     * same height whichever page is shown.
     */
    private void scrollBothListsTo(int pos, int offset)
    {
        if (hotFragment != null)
        {
            hotFragment.listView.setSelectionFromTop(pos, offset);
        }
        if (newFragment != null)
        {
            newFragment.listView.setSelectionFromTop(pos, offset);
        }
    }
    
    /**
     * The text of the selected tag. onPageSelected enables autoplay only when it equals 视频
     * exactly, while the tag listeners test whether the name contains 视频.
     */
    private String selectedTagName = "全部";

    @Override
    public void onPageSelected(int position)
    {
        // The tab styles swap between text types 2 and 5, and only the selected tab shows its
        // underline.
        StatisticsUtil.reportTabSwitch(context, leagueId, position);
        currentPage = position;
        if (position == 0)
        {
            catalogTab.setTextType(2);
            topicTab.setTextType(5);
            catalogLine.setVisibility(View.VISIBLE);
            topicLine.setVisibility(View.GONE);
            // 如果没有热门话题
            if (hotTopics.size() == 0)
            {
                // Switching to the hot page loads it only when it is empty; existing topics are
                // kept.
                leagueApi.loadHotTopics(currentTagId, 1);
            }

            // listScrollTop is the offset recorded by handleListScroll, so the header does not
            // jump when the pages swap.
            scrollBothListsTo(0, listScrollTop); // 让listview刚刚好显示到指定位置

            if("视频".equals(selectedTagName)) {
                VideoPlayManager.INSTANCE.getPlayerManager().enableAutoPlay(VideoPlayManager.INSTANCE.getHotPlayerKey());
            }else {
                // Only the visible page's player may autoplay; the other page's player is disabled
                // in every case.
                VideoPlayManager.INSTANCE.getPlayerManager().disableAutoPlay(VideoPlayManager.INSTANCE.getHotPlayerKey());
            }
            VideoPlayManager.INSTANCE.getPlayerManager().disableAutoPlay(VideoPlayManager.INSTANCE.getNewPlayerKey());
        }
        else
        {
            catalogTab.setTextType(5);
            topicTab.setTextType(2);
            catalogLine.setVisibility(View.GONE);
            topicLine.setVisibility(View.VISIBLE);
            // The first visit to the new page loads it with the "all" tag; later visits reload it
            // with the current tag only when it is empty.
            if (!newLoaded)
            {
                newLoaded = true;
                loadAllNewTopics();
            }
            else
            {
                // 如果没有最新话题
                if (newTopics.size() == 0)
                {
                    leagueApi.loadNewTopics(currentTagId, 1);
                }
            }

            scrollBothListsTo(0, listScrollTop);

            if("视频".equals(selectedTagName)) {
                VideoPlayManager.INSTANCE.getPlayerManager().enableAutoPlay(VideoPlayManager.INSTANCE.getNewPlayerKey());
            }else {
                VideoPlayManager.INSTANCE.getPlayerManager().disableAutoPlay(VideoPlayManager.INSTANCE.getNewPlayerKey());
            }
            VideoPlayManager.INSTANCE.getPlayerManager().disableAutoPlay(VideoPlayManager.INSTANCE.getHotPlayerKey());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    private void loadAllHotTopics()
    {
        // Always asks for page 1 of the "all" tag, whatever tag is selected; for other leagues it
        // does nothing.
        if(isHonorLeague()){
            leagueApi.loadHotTopics("all", 1);
        }
    }

    private void loadAllNewTopics()
    {
        if(isHonorLeague()){
            leagueApi.loadNewTopics("all", 1);
        }
    }

    private void resetHotListState() {
        // Puts the adapter back to state 0 and disables pull and load-more; loadMoreHot calls this
        // before reloading an empty list.
        if (hotFragment != null) {
            hotFragment.adapter.state = 0;
            hotFragment.adapter.notifyDataSetChanged();
            hotFragment.listView.setCanRefresh(false);
            hotFragment.listView.setCanLoadMore(false);
        }
    }

    private void resetNewListState() {
        if (newFragment != null) {
            newFragment.adapter.state = 0;
            newFragment.adapter.notifyDataSetChanged();
            newFragment.listView.setCanRefresh(false);
            newFragment.listView.setCanLoadMore(false);
        }
    }

    /**
     * 隐藏热门tab的header
     */
    private void hideHotHeader() {
        // Every hide and show helper below checks the fragment for null, so they are safe to call
        // before the pager has created the page.
        if (hotFragment != null && hotFragment.adapter.noDataView != null) {
            hotFragment.adapter.noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示热门tab的错误视图
     */
    private void showHotError() {
        if (hotFragment != null) {
            // State 2 is the error view. The retry view then calls loadMoreHot, which for an empty
            // list resets the state and asks for page hotPageIndex + 1.
            hotFragment.adapter.state = 2;
            hotFragment.adapter.notifyDataSetChanged();
            hotFragment.listView.setCanRefresh(false);
            hotFragment.listView.setCanLoadMore(false);
            if (hotFragment.adapter.retryView != null) {// 恢复
                hotFragment.adapter.retryView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMoreHot();
                    }
                });
            }
        }
    }

    /**
     * 隐藏热门tab底部的错误提示
     */
    private void hideHotFooter() {
        if (hotFragment != null && hotFragment.adapter.errorView != null) {
            hotFragment.adapter.errorView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏热门tab的错误
     */
    private void hideHotError() {
        if (hotFragment != null && hotFragment.adapter.retryView != null) {
            hotFragment.adapter.retryView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示热门tab头部节点数据为空的View
     */
    private void showHotNoData() {
        if (hotFragment != null) {
            // State 1 is the no-data view, with pull and load-more disabled so an empty page
            // cannot trigger further requests.
            hotFragment.adapter.state = 1;
            hotFragment.adapter.notifyDataSetChanged();
            hotFragment.listView.setCanRefresh(false);
            hotFragment.listView.setCanLoadMore(false);
        }
    }

    /**
     * 隐藏最新tab的header
     */
    private void hideNewHeader() {
        if (newFragment != null && newFragment.adapter.noDataView != null) {
            newFragment.adapter.noDataView.setVisibility(View.GONE);
        }
    }
    /**
     * 隐藏最新tab的footer
     */
    private void hideNewFooter() {
        if (newFragment != null && newFragment.adapter.errorView != null) {
            newFragment.adapter.errorView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示最新tab的错误视图
     */
    private void showNewError() {
        if (newFragment != null) {
            newFragment.adapter.state = 2;
            newFragment.adapter.notifyDataSetChanged();
            newFragment.listView.setCanRefresh(false);
            newFragment.listView.setCanLoadMore(false);
            if (newFragment.adapter.retryView != null) {// 恢复
                newFragment.adapter.retryView.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loadMoreNew();
                    }
                });
            }
        }
    }

    /**
     * 隐藏最新tab的错误
     */
    private void hideNewError() {
        if (newFragment != null && newFragment.adapter.retryView != null) {
            newFragment.adapter.retryView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示最新tab头部节点数据为空的View
     */
    private void showNewNoData() {
        if (newFragment != null) {
            newFragment.adapter.state = 1;
            newFragment.adapter.notifyDataSetChanged();
            newFragment.listView.setCanRefresh(false);
            newFragment.listView.setCanLoadMore(false);
        }
    }

    /**
     * 显示最新tab话题内容
     */
    private void showNewContent() {
        if (newFragment != null) {
            // State 3 is the topic list, and it is the only state set here that turns
            // pull-to-refresh and load-more back on.
            newFragment.adapter.state = 3;
            newFragment.adapter.notifyDataSetChanged();
            if (newFragment.listView != null) {
                newFragment.listView.setCanRefresh(true);
                newFragment.listView.setCanLoadMore(true);
            }
        }
    }

    /**
     * 显示热门tab的话题内容
     */
    private void showHotContent() {
        if (hotFragment != null) {
            hotFragment.adapter.state = 3;
            hotFragment.adapter.notifyDataSetChanged();
            if (hotFragment.listView != null) {
                hotFragment.listView.setCanRefresh(true);
                hotFragment.listView.setCanLoadMore(true);
            }
        }
    }
    
    public void showLoading()
    {
        // The loading view is only shown here; onPvpDetailLoaded hides it.
        loadingLayout.setVisibility(View.VISIBLE);
    }
    
    public void showError()
    {
        loadingLayout.setVisibility(View.GONE);
        // The header and action bar are hidden as well, so the error layout and its own back
        // button take the whole screen.
        leagueHeadView.setVisibility(View.GONE);
        actionBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoading()
    {
        loadingLayout.setVisibility(View.GONE);
    }

    public void hideError()
    {
        errorLayout.setVisibility(View.GONE);
        // Restores the action bar and header that showError hid.
        actionBar.setVisibility(View.VISIBLE);
        leagueHeadView.setVisibility(View.VISIBLE);
    }

    private void goBack()
    {
        // When this is the only activity on the stack, the main screen is brought up before
        // finishing so that going back does not leave the app.
        if (ActivityStackManager.getActivityCount() == 1)
        {
            Intent intent = new Intent();
            intent.setClass(HonorLeagueActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }
        else
        {
            finish();
        }
    }

    @Override
    public void onClick(View clickView) {
        // Clicks from every view wired in initViews arrive here, distinguished by view id.
        switch(clickView.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.iv_sendtopic:
                // Sending a topic needs a login; otherwise a warning is shown and the login screen
                // opens.
                if (LoginStateManager.getInstance().isLogin()) {
                    if (isHonorLeague()) {
                        // Only the honor league passes tagList, which is null until the tips list
                        // has loaded.
                        ActivityJumper.startSendTopicActivity(getActivityContext(), leagueId, "4", tagList, 2);
                    } else {
                        ActivityJumper.startSendTopicActivity(getActivityContext(), leagueId, "3", 2);
                    }
                } else {
                    ToastHelper.showWarning(this, R.string.do_after_login);
                    ActivityJumper.jumpTo(this, LoginActivity.class);
                }
                break;

            case R.id.goto_comic_icon:
                // The comic entry opens a web page only for the honor league.
                if (isHonorLeague()) {
                    ActivityJumper.startWebActivity((Context) this, "http://comic.example/event/comicTheme/comic20170922.html?_debug=1&_rd_=4111648057689409", "示例漫画");
                }
                break;

            case R.id.layout_right_bottom:
                StatisticsUtil.reportMemberClick(this, leagueId);
                Intent intent1 = new Intent();
                intent1.putExtra("STR_MSG_LEAGUE_ID", leagueId);
                intent1.setClass(this, LeagueMemberListActivity.class);
                startActivity(intent1);
                break;
            // The rl_new and catalog ids lead to page 0, which getItem fills with hotTopics; the
            // rl_hot and topic ids lead to page 1.
            case R.id.rl_new:
            case R.id.tv_catalog_normal:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_hot:
            case R.id.tv_topic_normal:
                viewPager.setCurrentItem(1);
                break;

            case R.id.retry_button:
                // Clearing pvpLoaded makes the next successful detail load both lists again; the
                // tips list is requested again too.
                pvpLoaded = false;
                loadLeagueIdFromIntent();
                leagueApi.loadTipsList();
                break;
            case R.id.test_netdetect: {
                ActivityJumper.jumpTo(this, NetDetectActivity.class);
                break;
            }
            case R.id.iv_error_back:
            case R.id.loading_btn_back:
                goBack();
                break;
        }
    }

    /*********************************** 监听加载更多的事件 *******************************/
    int listScrollTop;

    // loadmore热门
    private void loadMoreHot()
    {
        // An empty list is put back to its empty state before asking for more, so the error view
        // goes away during the request.
        if(hotTopics.size() == 0) {
            resetHotListState();
        }

        if(isHonorLeague()){
            // Asks for the page after the ones already loaded; for example, with hotPageIndex 1 it
            // requests page 2 of the current tag.
            leagueApi.loadMoreHotTopics(currentTagId, hotPageIndex + 1);
        }
    }

    // loadmore最新
    private void loadMoreNew()
    {
        if (newTopics.size() == 0) {
            resetNewListState();
        }

        if(isHonorLeague()){
            leagueApi.loadMoreNewTopics(currentTagId, newPageIndex + 1);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Exceptions during teardown are swallowed, so a failing super.onDestroy also skips the
        // unregister and leagueApi.destroy.
        try {
            super.onDestroy();
            BroadcastUtil.unregisterRefreshReceiver(this, refreshReceiver);
            if (leagueApi != null) {
                leagueApi.destroy();
            }
        } catch (Exception e){}

    }

    /**
     * How far the header is pushed up, from 0 to maxScrollDistance.
     */
    private int scrollPosition;
    private int hotListOffset; // 热门列表的offset，下同
    private int newListOffset;
    private int hotFirstVisibleItem; // 热门列表的第一个元素的后台index,下同
    private int newFirstVisibleItem;

    @SuppressLint("NewApi")
    private void handleListScroll(int page, int firstItem)
    {
        // Acts only for the page currently shown and only while no pull offset is active, so the
        // hidden list and a pull cannot move the header.
        if (page == currentPage && !scrolling)
        {
            if (currentPage == 0)
            {
                // ListView的索引值在第一位时才有效
                if (hotFirstVisibleItem == 0 || hotFirstVisibleItem == -1)
                {
                    // Clamps the list offset to the header's range; with maxScrollDistance 816, an
                    // offset of −300 gives 300 and an offset of −1000 gives 816.
                    scrollPosition = -Math.max(hotListOffset, -maxScrollDistance);
                    if (hotFirstVisibleItem == 0 || hotFirstVisibleItem == -1)
                    {
                        listScrollTop = Math.max(hotListOffset, -maxScrollDistance);
                    }
                    else if (hotListOffset > -maxScrollDistance)
                    {
                        listScrollTop = hotListOffset;
                    }
                    updateTitleState(hotListOffset);
                }
            }
            else
            {
                // ListView的索引值在第一位时才有效
                if (newFirstVisibleItem == 0 || newFirstVisibleItem == -1)
                {
                    scrollPosition = -Math.max(newListOffset, -maxScrollDistance);
                    // On the new page a first item of −1 falls through to the else branch, which
                    // updates listScrollTop only while the offset is above −maxScrollDistance.
                    if (newFirstVisibleItem == 0)
                    {
                        listScrollTop = Math.max(newListOffset, -maxScrollDistance);
                    }
                    else if (newListOffset > -maxScrollDistance)
                    {
                        listScrollTop = newListOffset;
                    }
                    updateTitleState(newListOffset);
                }
            }

            // While the first row is still the header slot, the header and cover follow the list.
            if (firstItem <= 0)
            { // 列表还在头部范围内时，头部跟随列表移动
                leagueHeadView.setTranslationY(-scrollPosition);
                coverBgImage.setTranslationY(-scrollPosition);
            }
            else if (firstItem > 0 && scrollPosition != maxScrollDistance)
            {
                // 列表已越过头部，头部完全收起
                scrollPosition = maxScrollDistance;
                leagueHeadView.setTranslationY(-scrollPosition);
                coverBgImage.setTranslationY(-scrollPosition);
            }
            // Uses the clamped position, so the title state never sees a distance larger than
            // maxScrollDistance.
            updateTitleState(-scrollPosition);
        }
    }

    // 设置封面的高度
    private void setBackgroundHeight(int yAxis)
    {
        // The cover is 205dp plus the pull offset; for example, at density 3 an offset of 90 gives
        // 705px.
        if (coverBgImage != null)
        {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) coverBgImage.getLayoutParams();
            lp.height = DensityUtil.dp2px(this, 205) + yAxis;
            coverBgImage.setLayoutParams(lp);
        }
    }

    /**
     * Set in bindPvpDetail as maxScrollDistance − scrollThresholdPx, and 0 before then.
     */
    private int collapseThreshold;
    private void updateTitleState(int yAxis) {
        // −yAxis is how far the header has moved up. Below the threshold the bar is transparent
        // and the full tag bar shows. Between the threshold and the maximum the bar fades in and
        // the collapsed tag bar shows. At the maximum the bar is opaque. A distance exactly equal
        // to the threshold matches no branch and leaves the state unchanged.
        if (-yAxis < collapseThreshold && headerState != stateNoData) {
            // 在头部
            headerState = stateNoData;
            actionBar.setAlphaIndex(0);
            actionbarLine.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            backButton.setImageResource(R.drawable.left_arrow_white_drawable);
            if (isHonorLeague()) {
                ceilingContainer.setVisibility(View.GONE);
                tagsFrame.setVisibility(View.VISIBLE);
            }
            StatusBarUtil.setWhiteStatusBarText(this);
        } else if (-yAxis > collapseThreshold && -yAxis < maxScrollDistance) {
            try {
                // 从头部设置向TITLE设置的过渡范围
                headerState = stateError;
                // Alpha rises over the last 50px; for example, with maxScrollDistance 816 and a
                // distance of 791, 255 × (791 + 50 − 816) / 50 = 127.
                actionBar.setAlphaIndex((int) (255f * ((-yAxis + 50 - maxScrollDistance) / 50f)));

            } catch (Exception e) {
                e.printStackTrace();
            }
            titleView.setVisibility(View.VISIBLE);
            actionbarLine.setVisibility(View.GONE);
            backButton.setImageResource(R.drawable.back_icon_orange);
            if (isHonorLeague()) {
                ceilingContainer.setVisibility(View.VISIBLE);
                tagsFrame.setVisibility(View.GONE);
            }
            StatusBarUtil.setDarkStatusBarText(this);
        } else if (-yAxis >= maxScrollDistance && headerState != stateContent) {
            // 进入TITLE模式设置
            headerState = stateContent;
            actionBar.setAlphaIndex(255);
            titleView.setVisibility(View.VISIBLE);
            // Only other leagues show the divider line under the opaque bar.
            actionbarLine.setVisibility(isHonorLeague() ? View.GONE : View.VISIBLE);
            backButton.setImageResource(R.drawable.back_icon_orange);
            if (isHonorLeague()) {
                ceilingContainer.setVisibility(View.VISIBLE);
                tagsFrame.setVisibility(View.GONE);
            }
            StatusBarUtil.setDarkStatusBarText(this);
        }
    }

    public boolean isHonorLeague()
    {
        // Reads the current intent on every call: true only when the STR_MSG_LEAGUE_ID extra is
        // "1" and the STR_MSG_IS_HONOR_LEAGUE extra is true. Any exception reads as false.
        boolean isHonorLeague = false;
        try
        {
            if (getIntent() != null)
            {
                if ("1".equals(getIntent().getStringExtra("STR_MSG_LEAGUE_ID"))
                        && getIntent().getBooleanExtra("STR_MSG_IS_HONOR_LEAGUE", false))
                {
                    isHonorLeague = true;
                }
            }
        }
        catch (Exception e)
        {
        }
        return isHonorLeague;
    }

    private void showTagPopup() {
        // The popup is built on first use and then reused, together with the views in popupTagMap.
        if (tagsPopup == null) {
            createTagPopup();
        }
        if (tagsPopup != null) {
            tagsPopup.showAtLocation(actionBar, Gravity.BOTTOM, 0, 0);
        }
    }
    private void createTagPopup() {
        tagsPopup = new PopupWindow(this);
        tagsPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        tagsPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupView = LayoutInflater.from(this).inflate(R.layout.popup_top_tips_ceiling,
                null);
        popupTagsContainer = (TopicTagsSelectContainer) popupView.findViewById(R.id.popup_tips_container);
        View tagMask = popupView.findViewById(R.id.popup_tag_mask);
        ViewGroup.LayoutParams layoutParams = tagMask.getLayoutParams();
        // The mask covers the screen below the bar; for example, at density 3, 1920 − 120 − 72 =
        // 1728px.
        layoutParams.height = DensityUtil.getScreenHeight() - DensityUtil.dp2px(this, 40) - DensityUtil.getStatusBarHeight();
        tagMask.setLayoutParams(layoutParams);
        int[] contaienrPaddings = new int[4];
        contaienrPaddings[0] = 0;
        contaienrPaddings[1] = 0;
        contaienrPaddings[2] = DensityUtil.dp2px(this, 16);
        contaienrPaddings[3] = DensityUtil.dp2px(this, 15);
        // The popup tags get a 16dp third margin where the header tags use 15dp.
        popupTagsContainer.setChildMargins(contaienrPaddings);
        popupTagsContainer.setTags(popupTagMap);
        popupView.findViewById(R.id.collapse).setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (tagsPopup != null) {
                    tagsPopup.dismiss();
                }
            }
        });
        tagsPopup.setContentView(popupView);
        tagsPopup.setBackgroundDrawable(new ColorDrawable(0x00000000)); // background

        // The popup neither takes focus nor closes on an outside touch, so it stays open until the
        // collapse button or a tag in it is tapped.
        tagsPopup.setOutsideTouchable(false);
        tagsPopup.setFocusable(false);
        tagsPopup.setAnimationStyle(R.style.popup_anim_tips);
    }

    /**
     * selectedPopupTag tracks the selection among the header views in topTagMap; selectedTopTag
     * tracks it among the popup views in popupTagMap.
     */
    private TagsView selectedPopupTag;
    private TagsView selectedTopTag;
    /**
     * Attached to the popup views. It dismisses the popup, applies a new selection, and mirrors it
     * into the header set.
     */
    private TagsView.TagClickCallback topTagClickListener = new TagsView.TagClickCallback() {
        @Override
        public void onTagClick(TagsView tagsView, CharSequence title) {
            if (tagsPopup != null && tagsPopup.isShowing()) {
                tagsPopup.dismiss();
            }
            // If the tap unselected the view that was already selected, it is selected again, so
            // one tag always stays selected.
            if (!tagsView.isSelected() && selectedTopTag == tagsView) {
                tagsView.setSelected(true);
            }
            // A different tag became selected: the old one is cleared, the tag id changes, both
            // lists reload page 1 of it, and both page indexes are set to 1.
            if (selectedTopTag != null
                    && tagsView.isSelected()
                    && tagsView != selectedTopTag) {
                selectedTopTag.setSelected(false);
                selectedTopTag = tagsView;
                selectedTagName = tagsView.getText().toString();
                currentTagId = ((Tag) selectedTopTag.getTag()).tag_id;
                leagueApi.loadHotTopics(((Tag)tagsView.getTag()).tag_id, 1);
                hotPageIndex = 1;
                leagueApi.loadNewTopics(((Tag)tagsView.getTag()).tag_id, 1);
                newPageIndex = 1;
                if (hotFragment != null) {
                    // Both lists go back to their first row at the shared header offset, so new
                    // results start at the top.
                    hotFragment.listView.setSelectionFromTop(0, listScrollTop);
                }
                if (newFragment != null) {
                    newFragment.listView.setSelectionFromTop(0, listScrollTop);
                }
                // Video autoplay is enabled only on the visible page. A tag without 视频 in its name
                // disables and releases both players.
                if (tagsView.getText().toString().contains("视频")) {
                    if (currentPage == 0) {
                        VideoPlayManager.INSTANCE.getPlayerManager().enableAutoPlay(VideoPlayManager.INSTANCE.getHotPlayerKey());
                        VideoPlayManager.INSTANCE.getPlayerManager().disableAutoPlay(VideoPlayManager.INSTANCE.getNewPlayerKey());
                    } else if (currentPage == 1) {
                        VideoPlayManager.INSTANCE.getPlayerManager().disableAutoPlay(VideoPlayManager.INSTANCE.getHotPlayerKey());
                        VideoPlayManager.INSTANCE.getPlayerManager().enableAutoPlay(VideoPlayManager.INSTANCE.getNewPlayerKey());
                    }
                } else {
                    VideoPlayManager.INSTANCE.getPlayerManager().disableAutoPlay(VideoPlayManager.INSTANCE.getHotPlayerKey());
                    VideoPlayManager.INSTANCE.getPlayerManager().disableAutoPlay(VideoPlayManager.INSTANCE.getNewPlayerKey());

                    VideoPlayManager.INSTANCE.getPlayerManager().release(VideoPlayManager.INSTANCE.getHotPlayerKey());
                    VideoPlayManager.INSTANCE.getPlayerManager().release(VideoPlayManager.INSTANCE.getNewPlayerKey());
                }
            }

            // Mirrors the selection into the header set by name and updates the collapsed bar's
            // label; a name missing from topTagMap leaves the header selection cleared.
            if (ceilingTagText != null && tagsView.isSelected()) {
                ceilingTagText.setText(tagsView.getText());
                selectedPopupTag.setSelected(false);
                TagsView itemTagsView = topTagMap.get(title);
                if (itemTagsView != null) {
                    itemTagsView.setSelected(true);
                    selectedPopupTag = itemTagsView;
                    selectedTagName = selectedPopupTag.getText().toString();
                }
            }
            StatisticsUtil.StatEvent event = createStatsEvent();
            event.area = "label_area";
            int index = 0;
            Iterator<String> iterator = popupTagMap.keySet().iterator();
            // Counts the keys that come before the tapped name in insertion order; for example, 全部
            // is 0. A name that is not found gives the number of keys.
            while (iterator.hasNext() && !iterator.next().equals(tagsView.getText())) {
                index++;
            }
            event.position = "" + index;
            event.content = tagsView.getText().toString();
            StatisticsUtil.reportEvent(event);

        }
    };


    /**
     * Attached to the header views. It follows the same flow as topTagClickListener but does not
     * dismiss the popup or scroll the lists, and it mirrors into the popup set.
     */
    private TagsView.TagClickCallback popupTagClickListener = new TagsView.TagClickCallback() {
        @Override
        public void onTagClick(TagsView tagsView, CharSequence title) {

            if (!tagsView.isSelected() && selectedPopupTag == tagsView) {
                    tagsView.setSelected(true);
            }
            if (selectedPopupTag != null
                    && tagsView.isSelected()
                    && tagsView != selectedPopupTag) {
                selectedPopupTag.setSelected(false);
                selectedPopupTag = tagsView;
                selectedTagName = tagsView.getText().toString();
                if (tagsView.getText().toString().contains("视频")) {
                    if (currentPage == 0) {
                        VideoPlayManager.INSTANCE.getPlayerManager().enableAutoPlay(VideoPlayManager.INSTANCE.getHotPlayerKey());
                        VideoPlayManager.INSTANCE.getPlayerManager().disableAutoPlay(VideoPlayManager.INSTANCE.getNewPlayerKey());
                    } else if (currentPage == 1) {
                        VideoPlayManager.INSTANCE.getPlayerManager().disableAutoPlay(VideoPlayManager.INSTANCE.getHotPlayerKey());
                        VideoPlayManager.INSTANCE.getPlayerManager().enableAutoPlay(VideoPlayManager.INSTANCE.getNewPlayerKey());
                    }
                } else {
                    VideoPlayManager.INSTANCE.getPlayerManager().disableAutoPlay(VideoPlayManager.INSTANCE.getHotPlayerKey());
                    VideoPlayManager.INSTANCE.getPlayerManager().disableAutoPlay(VideoPlayManager.INSTANCE.getNewPlayerKey());

                    VideoPlayManager.INSTANCE.getPlayerManager().release(VideoPlayManager.INSTANCE.getHotPlayerKey());
                    VideoPlayManager.INSTANCE.getPlayerManager().release(VideoPlayManager.INSTANCE.getNewPlayerKey());
                }

                // The id is read from selectedPopupTag, which was just set to the tapped view, so
                // it is the tapped tag's id.
                currentTagId = ((Tag) selectedPopupTag.getTag()).tag_id;
                leagueApi.loadHotTopics(((Tag)tagsView.getTag()).tag_id, 1);
                hotPageIndex = 1;
                leagueApi.loadNewTopics(((Tag)tagsView.getTag()).tag_id, 1);
                newPageIndex = 1;

            }
            if (ceilingTagText != null && tagsView.isSelected()) {
                ceilingTagText.setText(tagsView.getText());
                // Clears the popup set's selection and marks the view with the same name there;
                // selectedTopTag changes only when that name is found.
                selectedTopTag.setSelected(false);
                TagsView itemTagsView = popupTagMap.get(title);
                if (itemTagsView != null) {
                    itemTagsView.setSelected(true);
                    selectedTopTag = itemTagsView;
                    selectedTagName = selectedTopTag.getText().toString();
                }

            }
            StatisticsUtil.StatEvent event = createStatsEvent();
            event.area = "label_area";
            int index = 0;
            // The position is counted over topTagMap, the map that holds the tapped header views.
            Iterator<String> iterator = topTagMap.keySet().iterator();
            while (iterator.hasNext() && !iterator.next().equals(tagsView.getText())) {
                index++;
            }
            event.position = "" + index;
            event.content =tagsView.getText().toString();
            StatisticsUtil.reportEvent(event);

        }
    };

}
