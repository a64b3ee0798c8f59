/*
 * Shows one league's detail screen: a header with cover, name, member avatars, description and
 * pinned topics, above a two-page ViewPager of topic lists, with the "new" list on page 0 and the
 * "hot" list on page 1. The league id comes from the intent. A detail request binds the header and
 * builds the pager, and its first success starts the new-topics request; the hot list is first
 * requested when page 1 is selected. Each Volley request reports back through a listener class
 * that holds only a WeakReference to the activity. These listeners append pages to the shared
 * newTopics/hotTopics lists and switch the fragments' list states. Scroll callbacks from both
 * lists move the one shared header and fade the action bar, while login and refresh broadcasts
 * update the join state or reload the new list.
 */
package com.qq.ac.android.view.activity;

import com.qq.ac.android.main.MainActivity;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.LeagueDetail;
import com.qq.ac.android.bean.LeagueInfo;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.LeagueDetailResponse;
import com.qq.ac.android.bean.httpresponse.TopicInfoListResponse;
import com.qq.ac.android.bean.httpresponse.WatchResponse;
import toast.ToastHelper;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.BitmapListener;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import app.image.ImageLoader2;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.NetworkManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.library.util.StatusBarUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.LeagueTopView;
import com.qq.ac.android.view.ListViewScrollListener;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.TagsView;
import com.qq.ac.android.view.TopicTagsSelectContainer;
import com.qq.ac.android.view.expand.ExpandleLayout;
import com.qq.ac.android.view.fragment.dialog.CommonDialog;
import com.qq.ac.android.view.fragment.ComicDetailTopicListFragment;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for every view wired in initViews, and page changes for its own pager. Page index
 * 0 is always the new-topics fragment and index 1 the hot one, matching PagerAdapter.getItem.
 */
public class LeagueDetailActivity extends BaseActionBarActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ComicDetailTopicListFragment newTopicFragment;//小吧新话题列表
    private ComicDetailTopicListFragment hotTopicFragment;//小吧热话题列表

    private ViewPager pager;
    private ImageView backIcon;//actionbar返回按钮

    private View actionbarLine;//actionbar底部的线
    private ThemeRelativeLayout actionbar;//actionbar
    private TextView comicTitle;// actionbar中央的标题
    private LinearLayout loadingPlaceholder;//加载占位图
    private LinearLayout loadingBackButton;//加载占位图回退按钮
    private RelativeLayout errorPlaceholder;//加载错误占位图
    private ImageView errorBackIcon;//加载错误占位图回退按钮
    private TextView retryButton;//重试按钮
    private TextView netDetectButton;//网络监测按钮

    private View leagueHead;//小吧头部
    private ImageView coverBg;//背景图
    private RoundImageView coverImage;//封面图
    private TextView leagueName;//小吧名称
    private View joinButton;//加入小吧按钮
    private TextView topicNumText;//话题数量
    private RoundImageView adminAvatar;//小吧主的头像
    private RoundImageView newMemberAvatar1, newMemberAvatar2, newMemberAvatar3;//新加入成员的头像
    private TextView memberCountText;//成员的数量
    private ImageView sendTopicButton;//发布话题按钮
    private View rightBottomLayout;
    private TextView gotoComicText, leagueDescText;//漫画链接，小吧介绍

    private LinearLayout topLayout;//置顶话题的layout
    private ThemeTextView topicTab, catalogTab;//话题tab和目录tab中的文字
    private View catalogLine, topicLine;//话题tab和目录tab中的下划线
    private RelativeLayout newTab, hotTab;//话题tab和目录tab

    private View blankView;//小吧头部左右留白
    private View gotoComicIcon;//漫画链接按钮

    /**
     * Both widths are set to a quarter of the screen width in initViews, for example 270 px on a
     * 1080 px wide screen.
     */
    private int defaultTabWidth;
    private int tabWidth;
    /**
     * Created once in bindLeagueDetail; whether it is still null decides between building the
     * pager and only pushing a new head height into existing fragments.
     */
    private PagerAdapter pagerAdapter;
    private int statusBarHeight;//状态栏高度

    private TopicTagsSelectContainer tagsContainer;//帖子的标签
    private ExpandleLayout tagsFrame;
    private TextView ceilingText;//置顶提示
    private View ceilingContainer;//置顶文本的container

    Map<String, TagsView> tagsMap;
    Map<String, TagsView> hotTagsMap;

    /**
     * Computed in bindLeagueDetail from the number of pinned topics and passed to both fragments,
     * both when they are created and through setHeadHeight.
     */
    private int headHeight;//小吧头部高度, 除status bar
    private int headOffset;//小吧头部滑动高度，即Y方向上滑动了多少

    private static final int HEAD_STATE_HIDDEN = 1;//小吧头部完全隐藏
    private static final int HEAD_STATE_FADING = 2;//小吧头部正在渐显或隐藏
    private static final int HEAD_STATE_SHOWN = 3;//小吧头部完全显示
    /**
     * Distance in pixels before headMaxOffset over which the action bar alpha ramps from 0 to 255.
     */
    private static final int FADE_DISTANCE = 50;//渐显或隐藏的距离

    /**
     * Starts at 0, which matches none of the HEAD_STATE constants, so the first call to
     * updateHeadState with a small offset always applies the hidden styling.
     */
    private int headState = 0;//小吧头部状态
    /**
     * Stays 0 until bindLeagueDetail measures the header; a nonzero value also stops
     * bindLeagueDetail from redoing that layout work on later detail responses.
     */
    private int headMaxOffset = 0;//小吧头部滑动的最大offset
    private int newFirstVisible;//新话题列表当前第一条在屏幕可见的列表位置
    private int newTopOffset;//新话题列表滑动距离，与headOffset类似
    /**
     * Top offset applied to the new list when its page is selected; updateScrollPosition copies it
     * from the hot list so that both lists start with the header in the same place.
     */
    int newScrollPos;//新话题列表最后滚动到的位置
    private int hotFirstVisible;//热话题列表
    private int hotTopOffset;//热话题列表
    int hotScrollPos;//热话题列表最后滚动到的位置
    /**
     * Set to headMaxOffset minus FADE_DISTANCE; offsets below it keep the action bar fully
     * transparent.
     */
    private int fadeStartOffset;

    /**
     * Makes onPageSelected request hot topics only the first time page 1 is shown; onNewIntent
     * resets it for the next league.
     */
    private boolean hotLoaded = false;
    /**
     * Mirrors the pager selection; refreshListener and updateScrollPosition read it to ignore the
     * page that is not showing.
     */
    private int currentPage = 0;
    /**
     * Counts the pages already appended to newTopics; load-more asks the server for page
     * newPageIndex + 1.
     */
    private int newPageIndex = 0;
    private int hotPageIndex = 0;
    /**
     * Used only by the load-more requests; the refresh requests send a fixed "10".
     */
    private int pageSize = 10;

    //两个tab页面的数据
    private List<Topic> newTopics = new ArrayList<Topic>();
    /**
     * The same list objects are handed to the fragments through getItem and setTopicList, so they
     * are only ever cleared and appended in place, never reassigned.
     */
    private List<Topic> hotTopics = new ArrayList<Topic>();

    /**
     * True while onHeadScroll reports a nonzero header scroll; updateScrollPosition ignores list
     * scroll callbacks during that time.
     */
    private boolean listScrolling = false;//列表是否正在滑动
    /**
     * Decides whether JoinResponseListener treats a success as an exit or a join, and whether
     * updateHeadState shows the three-points menu icon.
     */
    private boolean joined = false;//是否已经加入小吧
    /**
     * Lets only the first successful detail response of each load start the new-topics request;
     * later detail re-fetches after joining or leaving do not reload the list.
     */
    private boolean detailLoaded = false;
    private LeagueDetail leagueDetail;
    private LeagueInfo leagueInfo;
    private String leagueId;
    private String sortType = "all";
    private PopupWindow morePopup;//actionbar右方更多popupwindow
    private TextView popupCancel;
    private ImageView threePointsIcon;
    private Context context;
    private boolean tapPending;//用作控制触摸的状态
    private PointF touchDownPoint = new PointF();//保存触摸事件的点

    /**
     * Registered in initViews and unregistered in onDestroy. Only intents with the login action
     * are handled, and only their LOGIN_SUCCESS and LOGOUT states change anything.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_LOGIN")) {
                LoginBroadcastState state = (LoginBroadcastState) intent
                        .getSerializableExtra("state");
                // A login broadcast without a state extra is ignored.
                if (state == null) {
                    return;
                }
                switch (state) {
                    case LOGIN_SUCCESS:
                        // After a login the join state is unknown for the new user, so it is asked
                        // from the server again.
                        checkWatchStatus();
                        break;
                    case LOGOUT:
                        // A logout is handled locally with no request: the join button comes back
                        // and the member menu is hidden.
                        joinButton.setVisibility(View.VISIBLE);
                        threePointsIcon.setVisibility(View.GONE);
                        joined = false;
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /*刷新广播，重新加载最新话题*/
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Any refresh broadcast restarts the new list. The page counter goes back to 0 and the
            // shared list is emptied, and the fragment is notified before page 1 is requested
            // again, so the adapter drops its old rows first.
            newPageIndex = 0;
            newTopics.clear();
            if (newTopicFragment != null) {
                newTopicFragment.adapter.notifyDataSetChanged();
            }
            requestNewTopics();
        }
    };

    /**
     * 新话题加载更多监听器
     */
    private CustomListView.LoadMoreListener newLoadMoreListener = new CustomListView.LoadMoreListener() {
        @Override
        public void onLoadMore()
        {
            // Load-more is ignored while the list is empty; the first page comes only from
            // requestNewTopics, and the retry buttons call loadMoreNewTopics directly, bypassing
            // this check.
            if (newTopics == null || newTopics.size() == 0)
            {
                return;
            }
            loadMoreNewTopics();
        }
    };

    /**
     * 头部刷新监听器
     */
    private CustomListView.OnRefreshListener refreshListener = new CustomListView.OnRefreshListener() {
        @Override
        public void onRefresh()
        {
            // One listener is shared by both fragments, so the request is picked by the selected
            // page rather than by which list was pulled.
            if (currentPage == 0)
            {
                requestNewTopics();
            }
            else
            {
                requestHotTopics();
            }
        }
    };

    /**
     * 热话题加载更多监听器
     */
    private CustomListView.LoadMoreListener hotLoadMoreListener = new CustomListView.LoadMoreListener() {
        @Override
        public void onLoadMore()
        {
            // Same empty-list check as the new list; the first hot page comes from
            // requestHotTopics.
            if (hotTopics == null || hotTopics.size() == 0)
            {
                return;
            }
            loadMoreHotTopics();
        }
    };

    /**
     * 新话题页面滚动监听器
     */
    private ListViewScrollListener newScrollListener = new ListViewScrollListener() {

        @Override
        public void onListScroll(AbsListView view, int firstVisibleItem,
                      int visibleItemCount, int totalItemCount, int pageIndex, int topOffset) {
            // updateScrollPosition reads these fields, not its own arguments, for the current
            // list's first row and top offset.
            newFirstVisible = firstVisibleItem;
            newTopOffset = topOffset;
            updateScrollPosition(pageIndex, firstVisibleItem);
        }

        @Override
        public void onHeadScroll(int scrollY) {
            // A nonzero scrollY means the header itself is being moved; the flag makes
            // updateScrollPosition skip list callbacks until it returns to 0.
            if(scrollY != 0){
                listScrolling = true;
            }else{
                listScrolling = false;
            }
            // Header and cover move together, and updateHeadHeight grows the cover by the same
            // scrollY.
            leagueHead.setTranslationY(scrollY);
            coverBg.setTranslationY(scrollY);
            updateHeadHeight(scrollY);
        }
    };

    /**
     * 热话题页面滚动监听器
     */
    private ListViewScrollListener hotScrollListener = new ListViewScrollListener() {

        @Override
        public void onListScroll(AbsListView view, int firstVisibleItem,
                      int visibleItemCount, int totalItemCount, int pageIndex, int topOffset) {
            // Mirror of the new-list callback, storing the hot list's first row and offset
            // instead.
            hotFirstVisible = firstVisibleItem;
            hotTopOffset = topOffset;
            updateScrollPosition(pageIndex, firstVisibleItem);
        }

        @Override
        public void onHeadScroll(int scrollY) {
            // Same flag logic as the new list; both lists share the one header, so either can set
            // or clear it.
            if(scrollY != 0){
                listScrolling = true;
            }else{
                listScrolling = false;
            }
            leagueHead.setTranslationY(scrollY);
            coverBg.setTranslationY(scrollY);
            updateHeadHeight(scrollY);
        }
    };

    @Override
    public String getReportPageId() {
        // Reports an empty page id for this screen.
        return "";
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // The content view must be set before initViews looks views up, and loadLeagueFromIntent
        // runs last because showLoading touches those views.
        setContentView(R.layout.activity_mainleague);
        StatusBarUtil.setStatusBarLight(this);
        // Kept so the network listeners and dialog callbacks can pass a Context to MtaUtil.
        context = this;
        initViews();
        loadLeagueFromIntent();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        pager = (ViewPager) findViewById(R.id.pager);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        actionbarLine = findViewById(R.id.actionbar_line);
        actionbar = (ThemeRelativeLayout) findViewById(R.id.actionbar);
        comicTitle = (TextView) findViewById(R.id.comic_title);
        threePointsIcon = (ImageView) findViewById(R.id.iv_threepoints);

        leagueHead = findViewById(R.id.league_head);
        coverImage = (RoundImageView) findViewById(R.id.iv_cover);
        coverImage.setType(1);
        coverBg = (ImageView) findViewById(R.id.iv_cover_bg);
        leagueName = (TextView) leagueHead.findViewById(R.id.league_name);
        joinButton = findViewById(R.id.league_join);
        // The join button starts visible; WatchResponseListener and JoinResponseListener hide it
        // once the user is a member.
        joinButton.setVisibility(View.VISIBLE);
        topicNumText = (TextView) leagueHead.findViewById(R.id.tv_topic_num);
        adminAvatar = (RoundImageView) leagueHead.findViewById(R.id.league_admin);
        newMemberAvatar1 = (RoundImageView) leagueHead.findViewById(R.id.league_new1);
        newMemberAvatar2 = (RoundImageView) leagueHead.findViewById(R.id.league_new2);
        newMemberAvatar3 = (RoundImageView) leagueHead.findViewById(R.id.league_new3);

        gotoComicText = (TextView) leagueHead.findViewById(R.id.goto_comic);
        gotoComicIcon = leagueHead.findViewById(R.id.goto_comic_icon);
        rightBottomLayout = leagueHead.findViewById(R.id.layout_right_bottom);
        leagueDescText = (TextView) leagueHead.findViewById(R.id.league_desc);
        topLayout = (LinearLayout) leagueHead.findViewById(R.id.top_layout);
        catalogTab = (ThemeTextView) leagueHead.findViewById(R.id.tv_catalog_normal);
        topicTab = (ThemeTextView) leagueHead.findViewById(R.id.tv_topic_normal);
        newTab = (RelativeLayout) leagueHead.findViewById(R.id.rl_new);
        hotTab = (RelativeLayout) leagueHead.findViewById(R.id.rl_hot);
        catalogLine = leagueHead.findViewById(R.id.line_catalog);
        topicLine = leagueHead.findViewById(R.id.line_topic);
        blankView = leagueHead.findViewById(R.id.blank_view);
        memberCountText = (TextView) leagueHead.findViewById(R.id.league_member);
        tagsFrame = (ExpandleLayout)leagueHead.findViewById(R.id.tags_frame);

        ceilingText = (TextView) leagueHead.findViewById(R.id.txt_ceiling);
        ceilingContainer = leagueHead.findViewById(R.id.text_ceiling_container);
        // The ceiling hint starts hidden; updateHeadState hides its container again while the
        // header fades.
        ceilingText.setVisibility(View.GONE);
        ceilingContainer.setVisibility(View.GONE);

        tagsContainer = (TopicTagsSelectContainer)leagueHead.findViewById(R.id.tags_container);

        int screenWidth = DeviceManager.getInstance().getScreenWidth();

        // Screens up to 480 px get the low margin, screens from 481 to 1080 px the normal one, and
        // wider screens keep the width from the layout. For example, a 720 px screen gets
        // league_head_blank_margin.
        if(screenWidth <= 480){
            ((RelativeLayout.LayoutParams) blankView.getLayoutParams()).width =
                    (int)getResources().getDimension(R.dimen.league_head_blank_margin_low);
        }else if(screenWidth <= 1080){
            ((RelativeLayout.LayoutParams) blankView.getLayoutParams()).width =
                    (int)getResources().getDimension(R.dimen.league_head_blank_margin);
        }

        // setFlags replaces all paint flags with just the underline, which is why anti-aliasing is
        // switched back on in the next line.
        gotoComicText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//显示下划线
        gotoComicText.getPaint().setAntiAlias(true);//抗锯齿

        loadingPlaceholder = (LinearLayout) findViewById(R.id.placeholder_loading);
        loadingBackButton = (LinearLayout) findViewById(R.id.loading_btn_back);
        // Both placeholders show their own back button, so the user can leave while loading or
        // after an error.
        loadingBackButton.setVisibility(View.VISIBLE);
        errorPlaceholder = (RelativeLayout) findViewById(R.id.placeholder_error);
        errorBackIcon = (ImageView) findViewById(R.id.iv_error_back);
        errorBackIcon.setVisibility(View.VISIBLE);
        retryButton = (TextView) findViewById(R.id.retry_button);
        netDetectButton = (TextView) findViewById(R.id.test_netdetect);
        netDetectButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // All of these clicks go to onClick, which switches on the view id.
        backIcon.setOnClickListener(this);
        catalogTab.setOnClickListener(this);
        topicTab.setOnClickListener(this);
        sendTopicButton = (ImageView) findViewById(R.id.iv_sendtopic);
        sendTopicButton.setOnClickListener(this);
        errorBackIcon.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        netDetectButton.setOnClickListener(this);
        loadingBackButton.setOnClickListener(this);
        comicTitle.setOnClickListener(this);
        newTab.setOnClickListener(this);
        hotTab.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        gotoComicIcon.setOnClickListener(this);
        threePointsIcon.setOnClickListener(this);
        rightBottomLayout.setOnClickListener(this);

        // Each registration here is paired with an unregister call in onDestroy.
        BroadcastManager.registerRefreshReceiver(refreshReceiver);
        BroadcastController.registerLoginReceiver(this, loginReceiver);

        // Example: a 1080 px wide screen gives 270 for both widths.
        defaultTabWidth = tabWidth = DeviceManager.getInstance().getScreenWidth() / 4;

        /*-----------------------actionbar右方popupwindow-------------------------*/
        if (morePopup == null) {
            // The popup is built once and only holds the exit item, popupCancel.
            View contentView = LayoutInflater.from(this).inflate(R.layout.leaguedetail_popupwindow,
                    null);
            popupCancel = (TextView) contentView.findViewById(R.id.popup_cancel);
            float popupWindowWidth = getResources().getDimension(R.dimen.leaguedetail_popwindow_width);
            float popupWindowHeight = getResources().getDimension(R.dimen.leaguedetail_popwindow_height);
            // The dimension values are floats in pixels and are truncated to ints for the window
            // size.
            morePopup = new PopupWindow(contentView,(int) popupWindowWidth, (int)popupWindowHeight);
            // Being focusable lets the popup take the back key and outside touches, so it can be
            // dismissed.
            morePopup.setFocusable(true);
            morePopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                    // 这里如果返回true的话，touch事件将被拦截
                    // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                }
            });
            // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
            morePopup.setBackgroundDrawable(new ColorDrawable(0));
            // Leaving the league needs confirmation: the popup item only opens a dialog, and the
            // request is sent from its positive button.
            popupCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CommonDialog dialog = new CommonDialog(LeagueDetailActivity.this);
                    dialog.setTitleText("提示");
                    dialog.setDesc(getString(R.string.cancel_watch));
                    dialog.setPositiveButton("确定退出", new CommonDialog.PositiveClickListener() {
                        @Override
                        public void onClick() {
                            // Only the dialog closes here; the popup is dismissed by
                            // JoinResponseListener once the exit succeeds, and type "2" is the
                            // exit request.
                            dialog.dismiss();
                            MtaUtil.onLeagueExit(context, leagueId);
                            joinOrExitLeague("2");
                        }
                    });
                    dialog.setNegativeButton("取消", new CommonDialog.NegativeClickListener() {
                        @Override
                        public void onClick()
                        {
                            // Cancel closes both the popup and the dialog, and sends nothing.
                            morePopup.dismiss();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }
        /*-----------------------end actionbar右方popupwindow-------------------------*/
    }

    /**
     * Reuses this instance for another league: every load flag, page counter and topic list is
     * reset before the new id is read, and the pager returns to the new list.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent in loadLeagueFromIntent return the new intent instead of the
        // one that first created the activity.
        setIntent(intent);
        // With detailLoaded false the next detail success requests new topics again; with
        // hotLoaded false, showing page 1 requests hot topics again.
        detailLoaded = false;
        hotLoaded = false;
        newPageIndex = 0;
        hotPageIndex = 0;
        newTopics.clear();
        hotTopics.clear();
        // The fragments share these lists, so they are notified right after clearing, and the old
        // league's rows disappear.
        if (newTopicFragment != null) {
            newTopicFragment.adapter.notifyDataSetChanged();
        }
        if (hotTopicFragment != null) {
            hotTopicFragment.adapter.notifyDataSetChanged();
        }
        loadLeagueFromIntent();
        // If the pager is already on page 0, no onPageSelected callback follows.
        pager.setCurrentItem(0);
    }

    /**
     * 从intent中解析league id
     */
    private void loadLeagueFromIntent() {
        // The whole parse is wrapped, so any exception is swallowed and the screen stays as it is.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String dataString = intent.getDataString();
                // A data string starting with "txcomic" is read as a deep link and the id comes
                // from its league_id query parameter; any other intent must carry the
                // STR_MSG_LEAGUE_ID extra.
                if (dataString != null && dataString.startsWith("txcomic"))
                {
                    Uri data = intent.getData();
                    if (data != null)
                    {
                        leagueId = data.getQueryParameter("league_id");
                    }
                }
                else
                {
                    leagueId = intent.getStringExtra("STR_MSG_LEAGUE_ID");
                }

                // Either path can leave the id null, for example a deep link without league_id;
                // the screen then shows a toast and closes.
                if (leagueId != null)
                {
                    showLoading();
                    requestLeagueDetail();
                    // Join status is only asked for when logged in; otherwise the join button
                    // stays visible, as set in initViews.
                    if (LoginManager.getInstance().isLogin())
                    {
                        checkWatchStatus();
                    }
                }
                else
                {
                    ToastHelper.showToast(this, R.string.league_read_fail);
                    finish();
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    //检查关注状态
    private void checkWatchStatus()
    {
        // Asks League/isWatch for this league with caching off, so the answer always comes from
        // the network; WatchResponseListener applies it.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("league_id", leagueId);
        String mUrl = RequestHelper.getRequestUrl("League/isWatch", params);

        GsonRequest result = new GsonRequest<>(
                mUrl, WatchResponse.class, new WatchResponseListener(this), new WatchErrorListener(this));

        result.setShouldCache(false);
        result.setShouldNetWorkAfterCache(false);
        ComicApplication.getRequestQueue().add(result);
    }

    //加载小吧信息
    private void requestLeagueDetail() {
        // Also called again after a successful join or exit, so the member count and avatars are
        // refreshed.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("league_id", leagueId);
        String detailUrl = RequestHelper.getRequestUrl("League/getLeagueDetail", params);
        GsonRequest result = new GsonRequest<>(
            detailUrl, LeagueDetailResponse.class, new DetailResponseListener(this),
            new DetailErrorListener(this));

        result.setShouldCache(false);
        result.setShouldNetWorkAfterCache(false);
        ComicApplication.getRequestQueue().add(result);
    }

    /**
     * ViewPager页面切换监听
     */
    @Override
    public void onPageSelected(int position) {
        // Reports the tab switch with the new position before the state changes.
        MtaUtil.onLeagueSwitchTab(context, leagueId, position);
        currentPage = position;
        if (position == 0) {
            // Text type 2 and a visible underline mark the selected tab, and type 5 the other one.
            catalogTab.setTextType(2);
            topicTab.setTextType(5);
            catalogLine.setVisibility(View.VISIBLE);
            topicLine.setVisibility(View.GONE);//控制话题tab和目录tab中的下划线
            if (newTopicFragment != null) {
                // Places row 0 at the stored offset so the header lines up with where the other
                // list left it. For example, with newScrollPos at -120 the first row sits 120 px
                // above the list's top.
                newTopicFragment.listView.setSelectionFromTop(0, newScrollPos);
            }
        } else {
            catalogTab.setTextType(5);
            topicTab.setTextType(2);
            catalogLine.setVisibility(View.GONE);
            topicLine.setVisibility(View.VISIBLE);
            // The first visit to page 1 starts the hot list; later visits only restore its
            // position.
            if (!hotLoaded) {
                hotLoaded = true;
                requestHotTopics();
            }
            if (hotTopicFragment != null) {
                hotTopicFragment.listView.setSelectionFromTop(0, hotScrollPos);
            }
        }
    }

    /**
     * 请求最新话题列表
     */
    private void requestNewTopics()
    {
        // Always asks for page 1 with 10 items; NewRefreshResponseListener adds the result at the
        // current newPageIndex and then increments it.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("league_id", leagueId);
        params.put("page", "1");
        params.put("listcnt", "10");
        String mUrl = RequestHelper.getRequestUrl("League/getNewTopic", params);
        GsonRequest result = new GsonRequest<>(
                mUrl,
                TopicInfoListResponse.class, new NewRefreshResponseListener(this), new NewRefreshErrorListener(this));

        result.setShouldCache(false);
        result.setShouldNetWorkAfterCache(false);
        ComicApplication.getRequestQueue().add(result);
    }

    /**
     * 请求热门话题列表
     */
    private void requestHotTopics()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("league_id", leagueId);
        params.put("page", "1");
        params.put("listcnt", "10");
        String mUrl = RequestHelper.getRequestUrl("League/getPinkTopic", params);
        GsonRequest result = new GsonRequest<>(
                mUrl,
                TopicInfoListResponse.class, new HotRefreshResponseListener(this), new HotRefreshErrorListener(this));

        // The hot refresh uses the cache and then the network. The first response goes to
        // HotRefreshResponseListener, which appends. The after-cache network response goes to
        // HotReloadResponseListener, which clears and refills the list.
        result.setShouldCache(true);
        result.setShouldNetWorkAfterCache(true);
        result.setNetWorkAfterCacheListener(new HotReloadResponseListener(this));
        ComicApplication.getRequestQueue().add(result);
    }

    /**
     * Sets listState 0 and turns off both refresh and load-more; loadMoreNewTopics calls it before
     * requesting when the list is empty.
     */
    private void resetNewListState() {
        if(newTopicFragment==null) return;
        newTopicFragment.adapter.listState = 0;
        newTopicFragment.adapter.notifyDataSetChanged();
        newTopicFragment.listView.setCanRefresh(false);
        newTopicFragment.listView.setCanLoadMore(false);
    }

    private void resetHotListState() {
        if(hotTopicFragment==null) return;
        hotTopicFragment.adapter.listState = 0;
        hotTopicFragment.adapter.notifyDataSetChanged();
        hotTopicFragment.listView.setCanRefresh(false);
        hotTopicFragment.listView.setCanLoadMore(false);
    }

    /**
     * Each of these helpers does nothing if the fragment, or the adapter view it touches, has not
     * been created yet.
     */
    private void hideNewFooter() {
        if(newTopicFragment==null) return;
        if (newTopicFragment.adapter.footerView != null) {
            newTopicFragment.adapter.footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets listState 2 with both gestures off, and wires the adapter's retry view to
     * loadMoreNewTopics; used when a load-more fails on an empty list.
     */
    private void showNewError() {
        if(newTopicFragment==null) return;
        newTopicFragment.adapter.listState = 2;
        newTopicFragment.adapter.notifyDataSetChanged();
        newTopicFragment.listView.setCanRefresh(false);
        newTopicFragment.listView.setCanLoadMore(false);
        // The retry view may not exist yet; in that case the state still changes but no retry
        // click is wired.
        if(newTopicFragment.adapter.retryView!=null){
            newTopicFragment.adapter.retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMoreNewTopics();
                }
            });
        }
    }

    /**
     * Hides the adapter's loading view once a new-list response arrives, whether it succeeded or
     * failed.
     */
    private void hideNewLoadingView() {
        if(newTopicFragment==null) return;
        if (newTopicFragment.adapter.loadingView != null) {
            newTopicFragment.adapter.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the adapter's retry view before new rows are shown.
     */
    private void hideNewRetry() {
        if(newTopicFragment==null) return;
        if (newTopicFragment.adapter.retryView != null) {
            newTopicFragment.adapter.retryView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets listState 1 with both gestures off; used when a response brings no topics and newTopics
     * is still empty.
     */
    private void setNewListEmpty() {
        if(newTopicFragment==null) return;
        newTopicFragment.adapter.listState = 1;
        newTopicFragment.adapter.notifyDataSetChanged();
        newTopicFragment.listView.setCanRefresh(false);
        newTopicFragment.listView.setCanLoadMore(false);
    }

    /**
     * Hot-list counterpart of hideNewFooter, also skipped while the fragment is missing.
     */
    private void hideHotFooter() {
        if(hotTopicFragment==null) return;
        if (hotTopicFragment.adapter.footerView != null) {
            hotTopicFragment.adapter.footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the hot adapter's loading view after a response.
     */
    private void hideHotLoadingView() {
        if(hotTopicFragment==null) return;
        if (hotTopicFragment.adapter.loadingView != null) {
            hotTopicFragment.adapter.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets listState 2 on the hot adapter and wires its retry view to loadMoreHotTopics.
     */
    private void showHotError() {
        if(hotTopicFragment==null) return;
        hotTopicFragment.adapter.listState = 2;
        hotTopicFragment.adapter.notifyDataSetChanged();
        hotTopicFragment.listView.setCanRefresh(false);
        hotTopicFragment.listView.setCanLoadMore(false);
        if(hotTopicFragment.adapter.retryView!=null){
            hotTopicFragment.adapter.retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMoreHotTopics();
                }
            });
        }
    }

    /**
     * Hides the hot adapter's retry view before new rows are shown.
     */
    private void hideHotRetry() {
        if(hotTopicFragment==null) return;
        if (hotTopicFragment.adapter.retryView != null) {
            hotTopicFragment.adapter.retryView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets listState 1 on the hot list when a response brings nothing and hotTopics is empty.
     */
    private void setHotListEmpty() {
        if(hotTopicFragment==null) return;
        hotTopicFragment.adapter.listState = 1;
        hotTopicFragment.adapter.notifyDataSetChanged();
        hotTopicFragment.listView.setCanRefresh(false);
        hotTopicFragment.listView.setCanLoadMore(false);
    }

    /**
     * Sets listState 3 after rows are added: pull-to-refresh off, load-more on. The list view is
     * checked separately from the fragment.
     */
    private void showHotLoadMore(){
        if(hotTopicFragment != null) {
            hotTopicFragment.adapter.listState = 3;
            hotTopicFragment.adapter.notifyDataSetChanged();
            if(hotTopicFragment.listView!=null){
                hotTopicFragment.listView.setCanRefresh(false);
                hotTopicFragment.listView.setCanLoadMore(true);
            }
        }else{
            return;
        }
    }
    /**
     * Same as showHotLoadMore for the new list.
     */
    private void showNewLoadMore(){
        if(newTopicFragment != null) {
            newTopicFragment.adapter.listState = 3;
            newTopicFragment.adapter.notifyDataSetChanged();
            if(newTopicFragment.listView!=null){
                newTopicFragment.listView.setCanRefresh(false);
                newTopicFragment.listView.setCanLoadMore(true);
            }
        }else{
            return;
        }
    }

    /**
     * 绑定小吧信息
     */
    private void bindLeagueDetail()
    {
        // Without league_info nothing in the header is bound.
        if (leagueDetail == null) return;
        leagueInfo = leagueDetail.league_info;
        if(leagueInfo == null)return;

        // The background stays dimmed at alpha 160 until the cover bitmap arrives, then rises to
        // 200.
        coverBg.setAlpha(160);
        // The league icon is loaded into coverImage, and the callback reuses the same bitmap,
        // resized to the screen width by 205 dp, as the blurred-area background.
        ImageLoaderHelper.getLoader().loadBitmapWithCallback(getActivity(), leagueInfo.icon, coverImage, new BitmapListener()
        {
            @Override
            public void onSuccess(Bitmap bitmap)
            {
               if (bitmap != null)
               {
                   int screenWidth = ScreenUtil.getScreenWidth();
                   int bgHeight = ScreenUtil.dp2px(getActivity(), 205);
                   // Arguments are passed as bitmap, height, width, in the order resizeBitmap is
                   // called here.
                   Bitmap resultBitmap = BitmapUtil.resizeBitmap(bitmap, bgHeight, screenWidth);
                   coverBg.setImageBitmap(resultBitmap);
                   coverBg.setAlpha(200);
               }
             }

            // On a load failure the background keeps whatever it had, at alpha 160.
            @Override
            public void onError(String msg)
            {
            }
        });

        // The comic link icon only shows when comic_id is non-empty; onClick checks the id again
        // before opening the comic.
        if(StringUtil.isEmpty(leagueInfo.comic_id)){
            gotoComicIcon.setVisibility(View.GONE);
        } else {
            gotoComicIcon.setVisibility(View.VISIBLE);
        }
        comicTitle.setText(leagueInfo.name);
        leagueName.setText(leagueInfo.name);
        topicNumText.setText("话题 " + leagueInfo.topic_count);
        String watchCount ;
        // Counts above 9999 are capped: 12000 shows "9999+成员", while 42 shows "42个成员".
        if(leagueInfo.watch_count > 9999) {
            watchCount = "9999+成员";
        }else{
            watchCount = leagueInfo.watch_count +"个成员";
        }
        memberCountText.setText(watchCount);
        //顶部新成员显示
        int count = leagueDetail.member_info != null ? leagueDetail.member_info.size() : 0;

        // Entry 0 of member_info always fills the admin avatar, and entries 1 to 3 fill the three
        // new-member avatars in order.
        if (leagueDetail.member_info != null && count > 0)
        {
            if (leagueDetail.member_info.get(0).qq_head != null)
            {
                // Swaps "s=640" for "s=100" in the head image URL before loading; a URL without
                // that text is loaded unchanged.
                ImageLoader2.getInstance().loadHeadImage(this, leagueDetail.member_info.get(0).qq_head.replace("s=640", "s=100"),
                     adminAvatar);
            }
            // Counts 1 to 4 each set all three avatars; with 5 or more entries no branch matches
            // and the avatars keep their earlier visibility and images.
            if (count == 1)
            {
                newMemberAvatar1.setVisibility(View.GONE);
                newMemberAvatar2.setVisibility(View.GONE);
                newMemberAvatar3.setVisibility(View.GONE);
            }
            else if (count == 2)
            {
                newMemberAvatar1.setVisibility(View.VISIBLE);
                newMemberAvatar2.setVisibility(View.GONE);
                newMemberAvatar3.setVisibility(View.GONE);
                if (leagueDetail.member_info.get(1).qq_head != null)
                {
                    ImageLoader2.getInstance().loadHeadImage(this, leagueDetail.member_info.get(1).qq_head.replace("s=640", "s=100"),
                        newMemberAvatar1);
                }
            }
            else if (count == 3)
            {
                newMemberAvatar1.setVisibility(View.VISIBLE);
                if (leagueDetail.member_info.get(1).qq_head != null)
                {
                    ImageLoader2.getInstance().loadHeadImage(this, leagueDetail.member_info.get(1).qq_head.replace("s=640", "s=100"),
                         newMemberAvatar1);
                }
                newMemberAvatar2.setVisibility(View.VISIBLE);
                if (leagueDetail.member_info.get(2).qq_head != null)
                {
                    ImageLoader2.getInstance().loadHeadImage(this,leagueDetail.member_info.get(2).qq_head.replace("s=640", "s=100"),
                        newMemberAvatar2);
                }
                newMemberAvatar3.setVisibility(View.GONE);
            }
            else if (count == 4)
            {
                newMemberAvatar1.setVisibility(View.VISIBLE);
                if (leagueDetail.member_info.get(1).qq_head != null)
                {
                    ImageLoader2.getInstance().loadHeadImage(this,leagueDetail.member_info.get(1).qq_head.replace("s=640", "s=100"),
                        newMemberAvatar1);
                }
                newMemberAvatar2.setVisibility(View.VISIBLE);
                if (leagueDetail.member_info.get(2).qq_head != null)
                {
                    ImageLoader2.getInstance().loadHeadImage(this,leagueDetail.member_info.get(2).qq_head.replace("s=640", "s=100"),
                            newMemberAvatar2);
                }
                newMemberAvatar3.setVisibility(View.VISIBLE);
                if (leagueDetail.member_info.get(3).qq_head != null)
                {
                    ImageLoader2.getInstance().loadHeadImage(this,leagueDetail.member_info.get(3).qq_head.replace("s=640", "s=100"),
                            newMemberAvatar3);
                }
            }
        }

        leagueDescText.setText(leagueInfo.description);

        // Pinned topics are rebuilt on every bind; removeAllViews first stops re-binds after a
        // join or exit from stacking duplicates.
        int length = leagueDetail.top_topic != null ? leagueDetail.top_topic.size() : 0;
        topLayout.removeAllViews();
        if (leagueDetail.top_topic != null && length > 0)
        {
            for (int i = 0; i < length; i++)
            {
                LeagueTopView topView = new LeagueTopView(this);
                topView.titleView.setText(StringUtil.formatTitle(leagueDetail.top_topic.get(i).title));
                // The tag holds the topic's index so ACTION_UP can look up its topic_id.
                topView.titleView.setTag(i);
                // The outer view's listener never consumes events; touches are handled by the
                // title view below.
                topView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        return false;
                    }
                });
                // These params are applied only to the divider lines; their height comes from a
                // dimension, and 15 dp side margins are added below.
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.rank_list_text_margin_half));
                topView.titleView.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Tap detection: DOWN arms tapPending and records the point, a vertical
                        // move of more than 5 dp cancels it, and UP opens the topic only if it is
                        // still armed.
                        switch (event.getAction())
                        {
                            case MotionEvent.ACTION_DOWN:
                            {
                                tapPending = true;
                                touchDownPoint.set(event.getX(), event.getY());
                                break;
                            }
                            case MotionEvent.ACTION_MOVE:
                            {
                                // The threshold scales with density; at density 3 it is 15 px.
                                if (Math.abs(event.getY() - touchDownPoint.y) > ScreenUtil.dp2px(LeagueDetailActivity.this, 5))
                                {
                                    tapPending = false;
                                }
                                break;
                            }
                            case MotionEvent.ACTION_UP:
                            {
                                if (tapPending)
                                {
                                    int pos = (Integer) v.getTag();
                                    //跳转到帖子详情
                                    MtaUtil.onLeagueEnterTopic(context, leagueId);
                                    UIHelper.showTopicDetailActivity(LeagueDetailActivity.this,
                                            leagueDetail.top_topic.get(pos).topic_id + "");
                                }
                                // UP returns false while DOWN, MOVE and any other action return
                                // true, so the view keeps receiving the rest of the gesture.
                                return false;
                            }
                        }
                        return true;
                    }
                });
                layoutParam.leftMargin = ScreenUtil.dp2px(getActivity(),15);
                layoutParam.rightMargin = ScreenUtil.dp2px(getActivity(), 15);
                topLayout.addView(topView);
                // A divider follows every entry but the last, so 3 pinned topics add 5 children.
                if (i != length - 1) {
                    ThemeLine textMargin = new ThemeLine(this);
                    textMargin.setLayoutParams(layoutParam);
                    topLayout.addView(textMargin);
                }
            }
        }

        // Runs only while headMaxOffset is 0, so the action bar sizing, head height and pager
        // setup happen once per activity instance.
        if (headMaxOffset == 0)
        {
            // Below KitKat the action bar gets no extra room for the status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                statusBarHeight = ScreenUtil.getStatusBarHeight();
            }
            else
            {
                statusBarHeight = 0;
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) actionbar.getLayoutParams();
            // The action bar is 50 dp plus the status bar, with top padding pushing its content
            // below the status bar.
            lp.height = ScreenUtil.dp2px(this, 50) + statusBarHeight;
            actionbar.setLayoutParams(lp);

            actionbar.setPadding(0, statusBarHeight, 0, 0);
            // Example at density 3 with 2 pinned topics: (245 + 40 × 2 + 11) dp = 336 dp, which is
            // 1008 px.
            headHeight = ScreenUtil.dp2px(getActivity(), 245) + ScreenUtil.dp2px(getActivity(), 40) * length + ScreenUtil.dp2px(this, 11);
            // Example: with a 1008 px head, bar heights of 150 and 120 px, and a 72 px status bar,
            // headMaxOffset is 666 and fadeStartOffset is 616.
            headMaxOffset = headHeight - getResources().getDimensionPixelSize(R.dimen.new_actionbar_height)
                    - getResources().getDimensionPixelSize(R.dimen.actionbar_height_level2) - statusBarHeight;
            fadeStartOffset = headMaxOffset - FADE_DISTANCE;
            // With only two pages, a limit of 1 keeps both fragments alive while either one is
            // shown.
            pager.setOffscreenPageLimit(1);

            if (pagerAdapter == null)
            {
                // Selecting page 1 right after attaching the adapter and listener goes through
                // onPageSelected, which sends the first hot request.
                pagerAdapter = new PagerAdapter(getSupportFragmentManager());
                pager.setAdapter(pagerAdapter);
                pager.setOnPageChangeListener(this);
                pager.setCurrentItem(1);
            }
            else
            {
                // If the pager already exists, only the new head height is pushed into whichever
                // fragments are present.
                if (newTopicFragment != null && newTopicFragment.adapter != null)
                {
                    newTopicFragment.adapter.setHeadHeight(headHeight);
                    newTopicFragment.adapter.notifyDataSetChanged();
                }
                if (hotTopicFragment != null && hotTopicFragment.adapter != null)
                {
                    hotTopicFragment.adapter.setHeadHeight(headHeight);
                    hotTopicFragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Only the loading placeholder is shown; the header and action bar keep their visibility.
     */
    public void showLoading() {
        loadingPlaceholder.setVisibility(View.VISIBLE);
    }

    /**
     * A full error screen: loading, header and action bar are hidden, and only the error
     * placeholder remains.
     */
    public void showError() {
        loadingPlaceholder.setVisibility(View.GONE);
        leagueHead.setVisibility(View.GONE);
        actionbar.setVisibility(View.GONE);
        errorPlaceholder.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingPlaceholder.setVisibility(View.GONE);
    }

    /**
     * Undoes showError; DetailResponseListener calls it on every response before deciding what to
     * show.
     */
    public void hideError() {
        errorPlaceholder.setVisibility(View.GONE);
        actionbar.setVisibility(View.VISIBLE);
        leagueHead.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the two topic-list fragments and keeps the activity's fragment fields pointing at
     * whatever instances the pager actually shows.
     */
    public class PagerAdapter extends FragmentPagerAdapter
    {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // super may return a fragment restored by the FragmentManager without calling getItem,
            // so the fields and shared lists are attached again here on every instantiation.
            Object o = super.instantiateItem(container, position);
            if (o != null)
            {
                if (position == 0)
                {
                    newTopicFragment = (ComicDetailTopicListFragment) o;
                    newTopicFragment.setTopicList(newTopics);
                    return newTopicFragment;
                }
                else
                {
                    hotTopicFragment = (ComicDetailTopicListFragment) o;
                    hotTopicFragment.setTopicList(hotTopics);
                    return hotTopicFragment;
                }
            }
            return o;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0)
            {
                // Each page gets its index, the head height, its shared topic list and its own
                // load-more listener; the refresh listener is the same for both pages.
                ComicDetailTopicListFragment topicListFragment = new
                     ComicDetailTopicListFragment(LeagueDetailActivity.this, 0, headHeight,
                    newTopics, "0", newLoadMoreListener, refreshListener);
                topicListFragment.setScrollListener(newScrollListener);
                return topicListFragment;
            }
            else
            {
                ComicDetailTopicListFragment topicListFragment = new
                    ComicDetailTopicListFragment(LeagueDetailActivity.this,1, headHeight,
                    hotTopics, "0", hotLoadMoreListener, refreshListener);
                topicListFragment.setScrollListener(hotScrollListener);
                return topicListFragment;
            }
        }

        @Override
        public int getCount() {
            // Always two pages: new topics first, hot topics second.
            return 2;
        }

        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE makes a pager notifyDataSetChanged treat both pages as changed, so
            // they pass through instantiateItem again.
            return FragmentPagerAdapter.POSITION_NONE;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /********************************************Actions**************************************************/
    //退出

    private void goBack()
    {
        // When this is the only activity the manager counts, the main screen is brought forward
        // before finishing, so leaving does not end on nothing.
        if(ActivitiesManager.getActivityCount() == 1){
            Intent intent = new Intent();
            intent.setClass(this,MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }else{
            finish();
        }
    }

    /**
     * Type "1" comes from the join button and "2" from the exit dialog, but JoinResponseListener
     * decides join versus exit from the joined flag, not from this type.
     */
    private void joinOrExitLeague(String type)
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("league_id", leagueId);
        params.put("type", type);

        String mUrl = RequestHelper.getRequestUrl("League/watchLeague", params);
        GsonRequest result = new GsonRequest<>(
            mUrl, BaseResponse.class, new JoinResponseListener(this), new JoinErrorListener(this));

        result.setShouldCache(false);
        result.setShouldNetWorkAfterCache(false);
        ComicApplication.getRequestQueue().add(result);
    }

    @Override
    public void onClick(View v) {
        // Several ids share an action: both new-tab views go to page 0, both hot-tab views to page
        // 1, and all back buttons to goBack.
        switch(v.getId()){
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_catalog_normal:
            case R.id.rl_new:
                pager.setCurrentItem(0);
                break;
            case R.id.tv_topic_normal:
            case R.id.rl_hot:
                pager.setCurrentItem(1);
                break;
            case R.id.iv_sendtopic:
                // Publishing needs a login; otherwise a toast is shown and the login screen opens.
                if(LoginManager.getInstance().isLogin()){
                    UIHelper.startTopicPublish(getActivity(), leagueId, 3, null, null, "2");
                }else{
                    ToastHelper.showToast(LeagueDetailActivity.this, R.string.do_after_login);
                    UIHelper.showActivity(LeagueDetailActivity.this, LoginActivity.class);
                }
                break;
            case R.id.iv_error_back:
            case R.id.loading_btn_back:
                goBack();
                break;
            case R.id.retry_button:
                // Clearing detailLoaded makes the retried detail request also fetch new topics
                // again.
                detailLoaded = false;
                loadLeagueFromIntent();
                break;
            case R.id.test_netdetect:
                UIHelper.showActivity(this, NetDetectActivity.class);
                break;
            case R.id.goto_comic_icon:
                // Opens the linked comic only when the detail has loaded and carries a comic id.
                if (leagueDetail != null && leagueDetail.league_info != null &&leagueDetail.league_info.comic_id!=null)
                {
                    UIHelper.showComicDetailActivity(this, leagueDetail.league_info.comic_id, 18);
                }
                break;
            case R.id.league_join:
                // Joining also needs a login; a logged-in tap reports the event and sends a type
                // "1" request.
                if (!LoginManager.getInstance().isLogin())
                {
                    Intent intent = new Intent();
                    ToastHelper.showToast(this, R.string.do_after_login);
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                else
                {
                    MtaUtil.onLeagueJoin(this, leagueId);
                    joinOrExitLeague("1");

                }
                break;
            case R.id.iv_threepoints:
                // The three-points icon toggles the popup under itself.
                if(morePopup.isShowing()){
                    morePopup.dismiss();
                }else{
                    morePopup.showAsDropDown(v);
                }
                break;
            // Opens the member list, passing the league id in the same extra this screen reads.
            case R.id.layout_right_bottom:
                MtaUtil.onEnterLeagueMemList(this, leagueId);
                Intent intent = new Intent();
                intent.putExtra("STR_MSG_LEAGUE_ID", leagueId);
                intent.setClass(this, LeagueMemberListActivity.class);
                startActivity(intent);
                break;
            default:break;
        }
    }

    /**
     * 加载更多新话题
     */
    private void loadMoreNewTopics()
    {
        // Reached with an empty list only from the retry views; the list is reset to state 0
        // before the request goes out.
        if (newTopics.size() == 0)
        {
            resetNewListState();
        }

        MtaUtil.onLeagueLoadMore(context, leagueId, 0);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("league_id", leagueId);
        // Example: after two pages (newPageIndex 2) this asks for page 3 with pageSize items.
        params.put("page", "" + (newPageIndex + 1));
        params.put("listcnt", ""+pageSize);
        String mUrl = RequestHelper.getRequestUrl("League/getNewTopic", params);
        GsonRequest result = new GsonRequest<>(
                mUrl,
                TopicInfoListResponse.class, new NewLoadResponseListener(this), new NewLoadErrorListener(this));

        result.setShouldCache(false);
        result.setShouldNetWorkAfterCache(false);
        ComicApplication.getRequestQueue().add(result);
    }

    /**
     * 加载更多热门话题
     */
    private void loadMoreHotTopics()
    {
        // Same as loadMoreNewTopics but for the hot endpoint, hotPageIndex and the hot listeners.
        if(hotTopics.size() == 0)
        {
            resetHotListState();
        }

        MtaUtil.onLeagueLoadMore(context, leagueId, 1);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("league_id", leagueId);
        params.put("page", "" + (hotPageIndex + 1));
        params.put("listcnt", "" + pageSize);
        String mUrl = RequestHelper.getRequestUrl("League/getPinkTopic", params);
        GsonRequest result = new GsonRequest<>(
                mUrl,
                TopicInfoListResponse.class, new HotLoadResponseListener(this), new HotLoadErrorListener(this));

        result.setShouldCache(false);
        result.setShouldNetWorkAfterCache(false);
        ComicApplication.getRequestQueue().add(result);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the two receivers that initViews registered.
        super.onDestroy();
        BroadcastManager.unregisterReceiver(this, refreshReceiver);
        BroadcastController.unregisterReceiver(this, loginReceiver);
    }

    /********************************************private method*****************************************************/
    @SuppressLint("NewApi")
    private void updateScrollPosition(int pageIndex, int firstVisible){

        // Callbacks from the page that is not showing, or that arrive while the header is being
        // moved directly, are ignored.
        if(pageIndex!=currentPage||listScrolling){
            return;
        }
        if(currentPage == 0){
            if(newFirstVisible == 0 || newFirstVisible == -1){
                // headOffset is the upward header shift, clamped to headMaxOffset. Example with
                // headMaxOffset 400: a top offset of -120 gives 120, and -600 clamps to 400.
                headOffset=-Math.max(newTopOffset, -headMaxOffset);
                if(newFirstVisible == 0 || newFirstVisible == -1){
                    // The other list gets the same clamped offset, so switching tabs in
                    // onPageSelected shows the header at the same height.
                    hotScrollPos = Math.max(newTopOffset, -headMaxOffset);
                } else if(newTopOffset > -headMaxOffset){
                    hotScrollPos = newTopOffset;
                }
                updateHeadState(newTopOffset);
            }
        }else{
            if(hotFirstVisible == 0 || hotFirstVisible == -1){
                headOffset=-Math.max(hotTopOffset, -headMaxOffset);
                // For the hot list, index 0 copies the clamped offset, and index -1 copies the raw
                // offset only while it has not passed -headMaxOffset.
                if(hotFirstVisible == 0){
                    newScrollPos = Math.max(hotTopOffset, -headMaxOffset);
                }else if(hotTopOffset > -headMaxOffset){
                    newScrollPos = hotTopOffset;
                }
                updateHeadState(hotTopOffset);
            }
        }
        // While the first row is visible the header follows the list; once it scrolls away the
        // header is pinned at headMaxOffset, and is only moved again if it was not already there.
        if(firstVisible <= 0){
            leagueHead.setTranslationY(-headOffset);
            coverBg.setTranslationY(-headOffset);
        }else if(firstVisible > 0){
            if(headOffset != headMaxOffset){
                headOffset = headMaxOffset;
                leagueHead.setTranslationY(-headOffset);
                coverBg.setTranslationY(-headOffset);
            }
        }
        // The last call wins, so the final styling always follows the clamped headOffset.
        updateHeadState(-headOffset);
    }

    /**
     * 调整封面和封面阴影的高度
     */
    private void updateHeadHeight(int scrollY){
        // Example: at density 3 with scrollY 60, the cover becomes 615 + 60 = 675 px tall.
        if(coverBg==null) return;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) coverBg.getLayoutParams();
        lp.height = ScreenUtil.dp2px(this,205) + scrollY;
        coverBg.setLayoutParams(lp);
    }

    private void updateHeadState(int offset){
        // Callers pass translation-style values (negative when the header moves up), so the sign
        // is flipped to get a positive shift.
        offset=-offset;

        // Hidden styling is applied only on entering this state, not on every scroll event.
        if (offset < fadeStartOffset && headState != HEAD_STATE_HIDDEN){
            headState = HEAD_STATE_HIDDEN;

            actionbar.setAlphaIndex(0);
            actionbarLine.setVisibility(View.GONE);
            comicTitle.setVisibility(View.GONE);
            backIcon.setImageResource(R.drawable.left_arrow_white_drawable);

            if(joined){
                threePointsIcon.setVisibility(View.VISIBLE);
            }

            StatusBarUtil.setStatusBarLight(this);

        }else if(offset > fadeStartOffset && offset < headMaxOffset){
            // Alpha rises linearly across the fade band. Example with headMaxOffset 400: an offset
            // of 375 gives (375 + 50 − 400) / 50 × 255 = 127. An offset exactly equal to
            // fadeStartOffset matches no branch and leaves the state unchanged.
            try{
                headState = HEAD_STATE_FADING;
                actionbar.setAlphaIndex((int)(((float)(offset + FADE_DISTANCE - headMaxOffset) / (float)FADE_DISTANCE) * 255));
            }catch(Exception e){
                e.printStackTrace();
            }
            comicTitle.setVisibility(View.VISIBLE);
            actionbarLine.setVisibility(View.GONE);
            backIcon.setImageResource(R.drawable.back_icon_orange);
            if (joined)
            {
                threePointsIcon.setVisibility(View.GONE);
            }
            // While fading, the ceiling hint and the tags frame are hidden.
            ceilingContainer.setVisibility(View.GONE);
            tagsFrame.setVisibility(View.GONE);
            StatusBarUtil.setStatusBarDark(this);
        }else if(offset >= headMaxOffset){
            // Fully shown styling is applied once on entry, with the action bar opaque and the
            // bottom line visible.
            if(headState != HEAD_STATE_SHOWN){
                headState = HEAD_STATE_SHOWN;

                actionbar.setAlphaIndex(255);
                comicTitle.setVisibility(View.VISIBLE);
                actionbarLine.setVisibility(View.VISIBLE);
                backIcon.setImageResource(R.drawable.back_icon_orange);
                if(joined){
                    threePointsIcon.setVisibility(View.GONE);
                }

                StatusBarUtil.setStatusBarDark(this);
            }
        }
    }

    /********************************************Listeners*****************************************************/
    //加入小吧响应回应
    private class JoinResponseListener implements Response.Listener<BaseResponse>
    {
        private WeakReference<LeagueDetailActivity> activityRef;

        public JoinResponseListener(LeagueDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onResponse(BaseResponse response) {
           handleResponse(response);
        }

        /**
         * The response is ignored if the activity has already been collected.
         */
        public void handleResponse(BaseResponse response){
            if(activityRef==null||activityRef.get()==null) return;

            // Error code 2 is the value this handler treats as success; the outcome is read as an
            // exit or a join from the joined flag as it stood before the request.
            if (response != null && response.getErrorCode() == 2) {
                if(activityRef.get().joined) {
                    activityRef.get().joined = false;
                    activityRef.get().joinButton.setVisibility(View.VISIBLE);
                    activityRef.get().threePointsIcon.setVisibility(View.GONE);
                    // The exit popup stays open during the request and is closed here once leaving
                    // succeeds.
                    activityRef.get().morePopup.dismiss();
                    ToastHelper.showToast(LeagueDetailActivity.this, R.string.exit_league_success);
                    // The broadcast carries 1 after an exit and 2 after a join, along with the
                    // league id.
                    BroadcastController.sendJoinOrOutLeagueBroadcast(1, activityRef.get().leagueId);
                } else {
                    MtaUtil.onLeagueJoinSucc(activityRef.get().context, activityRef.get().leagueId);
                    ToastHelper.showSuccessToast(LeagueDetailActivity.this,R.string.join_league);
                    activityRef.get().joined = true;
                    activityRef.get().joinButton.setVisibility(View.GONE);
                    activityRef.get().threePointsIcon.setVisibility(View.VISIBLE);
                    BroadcastController.sendJoinOrOutLeagueBroadcast(2, activityRef.get().leagueId);
                }
                // The detail is fetched again to refresh counts; detailLoaded is already true, so
                // the topic list is not reloaded.
                activityRef.get().requestLeagueDetail();
            } else {
                if(activityRef.get().joined) {
                    ToastHelper.showToast(LeagueDetailActivity.this, R.string.exit_league_fail);
                } else {
                    // Any other code, or a null response, gives the failure toast for the action
                    // matching the current joined flag.
                    ToastHelper.showToast(LeagueDetailActivity.this, R.string.join_league_fail);
                }
            }
        }
    }

    //加入小吧错误回应
    private class JoinErrorListener implements Response.ErrorListener
    {
        private WeakReference<LeagueDetailActivity> activityRef;

        public JoinErrorListener(LeagueDetailActivity activity)
        {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // On a network error only a toast is shown, chosen by the joined flag, and nothing in
            // the UI changes.
            if(activityRef.get().joined) {
                ToastHelper.showToast(LeagueDetailActivity.this, R.string.exit_league_fail);
            }else {
                ToastHelper.showToast(LeagueDetailActivity.this, R.string.join_league_fail);
            }
        }
    }

    //热话题列表加载更多回应
    private static class HotLoadResponseListener implements Response.Listener<TopicInfoListResponse>
    {
        private WeakReference<LeagueDetailActivity> activityRef;

        @Override
        @SuppressLint("NewApi")
        public void onResponse(TopicInfoListResponse response) {
            handleResponse(response);
        }

        public HotLoadResponseListener(LeagueDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Appends the next hot page and keeps the scroll position steady around the new rows.
         */
        @SuppressLint("NewApi")
        public void handleResponse(TopicInfoListResponse response){
            if(activityRef.get()==null) return;
            activityRef.get().hideHotFooter();
            activityRef.get().hideHotLoadingView();
            activityRef.get().hideHotRetry();
            if (activityRef.get().hotTopicFragment != null && activityRef.get().hotTopicFragment.listView != null) {
                activityRef.get().hotTopicFragment.listView.onRefreshComplete();
                activityRef.get().hotTopicFragment.listView.onLoadMoreComplete();
            }
            if (response != null && response.getData() != null && response.isSuccess() && activityRef.get().hotTopicFragment != null) {
                // One header row sits above the topics in the list, so positions are shifted by
                // this count.
                int headCount = 1;
                int lastPosition = activityRef.get().hotPageIndex;
                int lastNum = activityRef.get().hotTopics.size() + headCount;
                // Despite its name, this holds the number of visible rows: the last visible
                // position minus the first.
                int firstVisibleItem = activityRef.get().hotTopicFragment.listView.getLastVisiblePosition() - activityRef
                        .get().hotTopicFragment.listView.getFirstVisiblePosition();
                int top = activityRef.get().hotTopicFragment.listView.getChildAt(0) != null ? activityRef.get().hotTopicFragment.listView
                        .getChildAt(0).getTop() : 0;
                // The page counter rises before the empty check, so even an empty page advances
                // it.
                activityRef.get().hotPageIndex++;

                List<Topic> comicHotTopicBase = response.getList();
                // An empty page on an empty list shows the empty state; an empty page on a
                // non-empty list falls through and only shows the no-more footer.
                if ((comicHotTopicBase == null || comicHotTopicBase.size() == 0) && activityRef.get().hotTopics.size() == 0) {
                    activityRef.get().setHotListEmpty();
                    return;
                }
                if (comicHotTopicBase == null) {
                    comicHotTopicBase = new ArrayList<Topic>();
                }
                activityRef.get().hotTopics.addAll(comicHotTopicBase);
                activityRef.get().hotTopicFragment.adapter.notifyDataSetChanged();
                activityRef.get().showHotLoadMore();

                // Shows the no-more footer when the server reports no more pages or this page was
                // empty.
                if (!response.hasMore() || comicHotTopicBase.size() == 0) {
                    activityRef.get().hotTopicFragment.listView.showNoMoreFooter();
                }
                // The list size equal to this page's size means this was the first page. The list
                // then scrolls to the top and, if shorter than the screen, its footer is padded.
                // Example: screen 1920, content 1200, bar 100 gives a 620 px footer.
                if (activityRef.get().hotTopics.size() == comicHotTopicBase.size()) {
                    activityRef.get().hotTopicFragment.listView.setSelection(0);
                    int totalHeight = activityRef.get().hotTopicFragment.listView.getTotalHeightofListView();
                    if (totalHeight < DeviceManager.getInstance().getScreenHeight()) {
                        activityRef.get().hotTopicFragment.listView.setFootViewHeight(DeviceManager.getInstance().getScreenHeight() - totalHeight
                                - activityRef.get().getResources()
                                .getDimensionPixelSize(R.dimen.actionbar_height_level2));
                    }
                } else {
                    // Example: with 10 topics before the append, lastNum is 11; with 6 visible
                    // rows the selection is 11 − 6 + 1 = 6, kept at the old first child's top.
                    activityRef.get().hotTopicFragment.listView.setSelectionFromTop((lastNum - firstVisibleItem + headCount), top);
                }
            }
        }
    }

    //热话题列表加载更多错误回应
    private class HotLoadErrorListener implements Response.ErrorListener
    {
        private WeakReference<LeagueDetailActivity> activityRef;

        public HotLoadErrorListener(LeagueDetailActivity activity)
        {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // After a failed load-more the footer and loading view are hidden first.
            if(activityRef.get()==null) return;
            activityRef.get().hideHotFooter();
            activityRef.get().hideHotLoadingView();
            // An empty list switches to the full error state; otherwise a retry footer is shown
            // that calls loadMoreHotTopics again.
            if (activityRef.get().hotTopics.size() == 0) {
                activityRef.get().showHotError();
            }else{
                activityRef.get().hotTopicFragment.listView.showRetryFooter(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activityRef.get().loadMoreHotTopics();
                    }
                });
            }
            // The network toast appears only when the device has no connection; server errors are
            // silent.
            if (!NetworkManager.getInstance().isNetworkAvailable()) {
                ToastHelper.showErrorToast(LeagueDetailActivity.this, R.string.net_error);
            }
        }
    }

    //最新话题列表加载更多错误回应
    private class NewLoadErrorListener implements Response.ErrorListener
    {
        private WeakReference<LeagueDetailActivity> activityRef;

        public NewLoadErrorListener(LeagueDetailActivity activity)
        {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Same handling as the hot load-more error, applied to the new list and
            // loadMoreNewTopics.
            if(activityRef.get()==null) return;
            activityRef.get().hideNewFooter();
            activityRef.get().hideNewLoadingView();
            if (activityRef.get().newTopics.size() == 0) {
                activityRef.get().showNewError();
            }else{
                activityRef.get().newTopicFragment.listView.showRetryFooter(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activityRef.get().loadMoreNewTopics();
                    }
                });
            }
            if (!NetworkManager.getInstance().isNetworkAvailable()) {
                ToastHelper.showErrorToast(LeagueDetailActivity.this, R.string.net_error);
            }
        }
    }

    //最新话题列表刷新回应
    private static class NewRefreshResponseListener implements Response.Listener<TopicInfoListResponse>
    {
        private WeakReference<LeagueDetailActivity> activityRef;

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onResponse(TopicInfoListResponse response)
        {
            handleResponse(response);
        }

        public NewRefreshResponseListener(LeagueDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void handleResponse(TopicInfoListResponse topicInfoListResponse){
            // Nothing is done, not even ending the refresh, while the new fragment or its list
            // view is missing, so such a response is dropped.
            if(activityRef.get()==null) return;
            if(activityRef.get().newTopicFragment==null||activityRef.get().newTopicFragment.listView==null) return;
            activityRef.get().hideNewFooter();
            activityRef.get().hideNewLoadingView();
            activityRef.get().hideNewRetry();
            activityRef.get().newTopicFragment.listView.onRefreshComplete();
            activityRef.get().newTopicFragment.listView.onLoadMoreComplete();
            if (topicInfoListResponse != null && topicInfoListResponse.getData() != null && topicInfoListResponse.isSuccess())
            {
                //获取listview当前第一个item的index
                int firstVisibleItem = activityRef.get().newTopicFragment.listView.getFirstVisiblePosition();
                // The scroll position is read before rows are added, so it can be restored after
                // the append.
                int top = (activityRef.get().newTopicFragment.listView.getChildAt(0) != null) ? activityRef.get().newTopicFragment.listView.getChildAt(0).getTop
                    (): 0;
                List<Topic> topicInfoList = topicInfoListResponse.getList();
                // A result with no topics on an empty list shows the empty state and leaves
                // newPageIndex unchanged.
                if ((topicInfoList == null || topicInfoList.size() == 0) && activityRef.get().newTopics.size() == 0) {
                    activityRef.get().setNewListEmpty();
                    return;
                }
                // The page is handed to the fragment with the current page index, and only then is
                // the counter increased.
                activityRef.get().newTopicFragment.addTopicList(activityRef.get().newPageIndex, topicInfoList);
                activityRef.get().newTopicFragment.adapter.notifyDataSetChanged();
                activityRef.get().newPageIndex++;
                activityRef.get().showNewLoadMore();

                //埋点
                String mids = "";
                // Builds a report string of targetId_topicId pairs, each ending in ";", from this
                // page's topics.
                for (Topic topic : topicInfoList) {
                    mids += topic.targetId + "_" + topic.topicId + ";";
                }
                MtaUtil.DevTopicViewV710(mids, 5, 1);

                if (!topicInfoListResponse.hasMore() || topicInfoList.size() == 0) {
                    activityRef.get().newTopicFragment.listView.showNoMoreFooter();
                }
                // The old position is restored and a short list padded to screen height; any
                // exception here is swallowed.
                try {
                    activityRef.get().newTopicFragment.listView.setSelectionFromTop(firstVisibleItem, top);
                    int totalHeight = activityRef.get().newTopicFragment.listView.getTotalHeightofListView();
                    if (totalHeight < DeviceManager.getInstance().getScreenHeight())
                    {
                        activityRef.get().newTopicFragment.listView.setFootViewHeight(DeviceManager.getInstance().getScreenHeight() - totalHeight
                                - activityRef.get().getResources().getDimensionPixelSize(R.dimen.actionbar_height_level2));
                    }
                } catch (Exception e) {
                }
            }
            else
            {
                // A failed or unsuccessful response only ends the refresh animation.
                activityRef.get().newTopicFragment.listView.onRefreshComplete();
            }
        }
    }

    //最新话题列表刷新错误回应
    private class NewRefreshErrorListener implements Response.ErrorListener
    {
        private WeakReference<LeagueDetailActivity> activityRef;

        public NewRefreshErrorListener(LeagueDetailActivity activity)
        {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onErrorResponse(VolleyError error)
        {
            // A refresh error ends the refresh animation, keeps the rows already shown and toasts
            // only when offline.
            if(activityRef.get()==null) return;
            if(activityRef.get().newTopicFragment!=null){
                activityRef.get().newTopicFragment.listView.onRefreshComplete();
            }
            if (!NetworkManager.getInstance().isNetworkAvailable())
            {
                ToastHelper.showErrorToast(LeagueDetailActivity.this, R.string.net_error);
            }
        }
    }

    //热门话题列表刷新回应
    private static class HotRefreshResponseListener implements Response.Listener<TopicInfoListResponse>
        {
            private WeakReference<LeagueDetailActivity> activityRef;

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onResponse(TopicInfoListResponse response) {
                handleResponse(response);
            }

            public HotRefreshResponseListener(LeagueDetailActivity activity) {
                activityRef = new WeakReference<>(activity);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void handleResponse(TopicInfoListResponse topicInfoListResponse) {
                // Handles the first hot response; the after-cache network response goes to
                // HotReloadResponseListener.
                if(activityRef.get()==null) return;
                if(activityRef.get().hotTopicFragment==null||activityRef.get().hotTopicFragment.listView==null) return;
                activityRef.get().hideHotFooter();
                activityRef.get().hideHotLoadingView();
                activityRef.get().hideHotRetry();
                activityRef.get().hotTopicFragment.listView.onRefreshComplete();
                activityRef.get().hotTopicFragment.listView.onLoadMoreComplete();
                if (topicInfoListResponse != null && topicInfoListResponse.getData() != null && topicInfoListResponse.isSuccess()) {
                    //获取listview当前第一个item的index
                    int firstVisibleItem = activityRef.get().hotTopicFragment.listView.getFirstVisiblePosition();
                    int top = (activityRef.get().hotTopicFragment.listView.getChildAt(0) != null) ? activityRef.get().hotTopicFragment.listView
                            .getChildAt(0).getTop
                                    () : 0;
                    List<Topic> topicInfoList = topicInfoListResponse.getList();
                    if ((topicInfoList == null || topicInfoList.size() == 0) && activityRef.get().hotTopics.size() == 0) {
                        activityRef.get().setHotListEmpty();
                        return;
                    }
                    // Like the new list, the page goes to the fragment at the current index and
                    // the counter is increased afterwards.
                    activityRef.get().hotTopicFragment.addTopicList(activityRef.get().hotPageIndex, topicInfoList);
                    activityRef.get().hotTopicFragment.adapter.notifyDataSetChanged();
                    activityRef.get().hotPageIndex++;
                    activityRef.get().showHotLoadMore();

                    //埋点
                    String mids = "";
                    for (Topic topic : topicInfoList) {
                        mids += topic.targetId + "_" + topic.topicId + ";";
                    }
                    MtaUtil.DevTopicViewV710(mids, 5, 1);

                    if (!topicInfoListResponse.hasMore() || topicInfoList.size() == 0) {
                        activityRef.get().hotTopicFragment.listView.showNoMoreFooter();
                    }
                    // The pre-append position is restored, then the footer is padded if the
                    // content is shorter than the screen.
                    activityRef.get().hotTopicFragment.listView.setSelectionFromTop(firstVisibleItem, top);
                    int totalHeight = activityRef.get().hotTopicFragment.listView.getTotalHeightofListView();
                    if (totalHeight < DeviceManager.getInstance().getScreenHeight())
                    {
                        activityRef.get().hotTopicFragment.listView.setFootViewHeight(DeviceManager.getInstance().getScreenHeight() - totalHeight
                                - activityRef.get().getResources().getDimensionPixelSize(R.dimen.actionbar_height_level2));
                    }
                } else {
                    activityRef.get().hotTopicFragment.listView.onRefreshComplete();
                }
            }
        }

        //热话题列表刷新错误回应
        private class HotRefreshErrorListener implements Response.ErrorListener
        {
            private WeakReference<LeagueDetailActivity> activityRef;

            public HotRefreshErrorListener(LeagueDetailActivity activity)
            {
                activityRef = new WeakReference<>(activity);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Mirrors NewRefreshErrorListener for the hot list.
                if(activityRef.get()==null) return;
                if(activityRef.get().hotTopicFragment!=null){
                    activityRef.get().hotTopicFragment.listView.onRefreshComplete();
                }
                if (!NetworkManager.getInstance().isNetworkAvailable()) {
                    ToastHelper.showErrorToast(LeagueDetailActivity.this, R.string.net_error);
                }
            }
        }

    //热话题列表重新加载回应，清空后重新填充
    private static class HotReloadResponseListener implements Response.Listener<TopicInfoListResponse> {
        private WeakReference<LeagueDetailActivity> activityRef;

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onResponse(TopicInfoListResponse response) {
            handleResponse(response);
        }

        public HotReloadResponseListener(LeagueDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void handleResponse(TopicInfoListResponse topicInfoListResponse) {
            // Replaces the hot list with the network response instead of appending to it.
            if(activityRef.get()==null) return;
            if(activityRef.get().hotTopicFragment==null||activityRef.get().hotTopicFragment.listView==null) return;
            activityRef.get().hideHotFooter();
            activityRef.get().hideHotLoadingView();
            activityRef.get().hideHotRetry();
            activityRef.get().hotTopicFragment.listView.onRefreshComplete();
            activityRef.get().hotTopicFragment.listView.onLoadMoreComplete();
            if (topicInfoListResponse != null && topicInfoListResponse.getData() != null && topicInfoListResponse.isSuccess()) {
                // The counter and list are cleared only after the response checks pass, so a
                // failed reload keeps the earlier rows.
                activityRef.get().hotPageIndex = 0;
                activityRef.get().hotTopics.clear();
                activityRef.get().hotTopicFragment.adapter.notifyDataSetChanged();

                //获取listview当前第一个item的index
                int firstVisibleItem = activityRef.get().hotTopicFragment.listView.getFirstVisiblePosition();
                int top = (activityRef.get().hotTopicFragment.listView.getChildAt(0) != null) ? activityRef.get().hotTopicFragment.listView
                        .getChildAt(0).getTop() : 0;
                // After the clear the counter goes from 0 to 1, counting the page that replaces
                // the old rows.
                activityRef.get().hotPageIndex++;
                List<Topic> topicInfoList = topicInfoListResponse.getList();
                // hotTopics is always empty at this point, so a null or empty result always ends
                // in the empty state and addAll below never receives null.
                if ((topicInfoList == null || topicInfoList.size() == 0)
                        && activityRef.get().hotTopics.size() == 0) {
                    activityRef.get().setHotListEmpty();
                    return;
                }
                activityRef.get().hotTopics.addAll(topicInfoList);
                activityRef.get().hotTopicFragment.adapter.notifyDataSetChanged();
                activityRef.get().showHotLoadMore();

                activityRef.get().hotTopicFragment.listView.setSelectionFromTop(firstVisibleItem, top);

                int totalHeight = activityRef.get().hotTopicFragment.listView.getTotalHeightofListView();
                if (totalHeight < DeviceManager.getInstance().getScreenHeight()) {
                    activityRef.get().hotTopicFragment.listView.setFootViewHeight(DeviceManager.getInstance().getScreenHeight()
                            - totalHeight - activityRef.get()
                            .getResources().getDimensionPixelSize(R.dimen.actionbar_height_level2));
                }
            } else {
                activityRef.get().hotTopicFragment.listView.onRefreshComplete();
            }
        }
    }

    //最新话题列表加载更多成功响应
    private static class NewLoadResponseListener implements Response.Listener<TopicInfoListResponse> {
        private WeakReference<LeagueDetailActivity> activityRef;

        @Override
        @SuppressLint("NewApi")
        public void onResponse(TopicInfoListResponse response) {
            handleResponse(response);
        }

        public NewLoadResponseListener(LeagueDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @SuppressLint("NewApi")
        public void handleResponse(TopicInfoListResponse response) {
            // Mirrors HotLoadResponseListener for the new list, including the header offset of 1
            // and the first-page footer padding.
            if(activityRef.get()==null) return;
            activityRef.get().hideNewFooter();
            activityRef.get().hideNewLoadingView();
            activityRef.get().hideNewRetry();
            if(activityRef.get().newTopicFragment!=null&&activityRef.get().newTopicFragment.listView!=null){
                activityRef.get().newTopicFragment.listView.onRefreshComplete();
                activityRef.get().newTopicFragment.listView.onLoadMoreComplete();
            }
            if (response != null && response.getData() != null && response.isSuccess() && activityRef.get().newTopicFragment != null) {
                int headCount = 1;
                int lastNum = activityRef.get().newTopics.size() + headCount;
                int firstVisibleItem = activityRef.get().newTopicFragment.listView.getLastVisiblePosition() - activityRef.get().newTopicFragment.listView.getFirstVisiblePosition();
                int top = (activityRef.get().newTopicFragment.listView.getChildAt(0) != null) ?
                    activityRef.get().newTopicFragment.listView.getChildAt(0).getTop() : 0;
                activityRef.get().newPageIndex++;
                List<Topic> comicHotTopicBase = response.getList();
                if ((comicHotTopicBase == null || comicHotTopicBase.size() == 0) && activityRef.get().newTopics.size() == 0) {
                    activityRef.get().setNewListEmpty();
                    return;
                }
                if (comicHotTopicBase == null) {
                    comicHotTopicBase = new ArrayList<Topic>();
                }
                activityRef.get().newTopics.addAll(comicHotTopicBase);
                activityRef.get().newTopicFragment.adapter.notifyDataSetChanged();
                activityRef.get().showNewLoadMore();
                // The no-more footer follows either a server no-more flag or an empty page.
                if (!response.hasMore() || comicHotTopicBase.size() == 0) {
                    activityRef.get().newTopicFragment.listView.showNoMoreFooter();
                }
                if (activityRef.get().newTopics.size() == comicHotTopicBase.size()) {
                    activityRef.get().newTopicFragment.listView.setSelection(0);
                    int totalHeight = activityRef.get().newTopicFragment.listView.getTotalHeightofListView();
                    if (totalHeight < DeviceManager.getInstance().getScreenHeight()) {
                        activityRef.get().newTopicFragment.listView.setFootViewHeight(DeviceManager.getInstance().getScreenHeight()
                                - totalHeight - activityRef.get()
                                .getResources().getDimensionPixelSize(R.dimen.actionbar_height_level2));
                    }
                } else {
                    // Example: with 20 topics before the append, lastNum is 21; with 5 visible
                    // rows the selection is 21 − 5 + 1 = 17.
                    activityRef.get().newTopicFragment.listView.setSelectionFromTop((lastNum - firstVisibleItem
                            + headCount), top);
                }
            }
        }
    }

    //小吧详情加载错误回应
    private static class DetailErrorListener implements Response.ErrorListener
    {
        private WeakReference<LeagueDetailActivity> activityRef;

        public DetailErrorListener(LeagueDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onErrorResponse(VolleyError error)
        {
            // If a detail was already loaded, as on a re-fetch after joining, the screen only
            // drops the loading view; otherwise the full error screen is shown.
            if(activityRef.get()==null) return;
            if (activityRef.get().leagueDetail != null) {
                activityRef.get().hideLoading();
            } else {
                activityRef.get().showError();
            }
        }
    }

    //小吧详情加载成功回应
    private static class DetailResponseListener implements Response.Listener<LeagueDetailResponse>
    {
        private WeakReference<LeagueDetailActivity> activityRef;

        @Override
        public void onResponse(LeagueDetailResponse response) {
            handleResponse(response);
        }

        public DetailResponseListener(LeagueDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void handleResponse(LeagueDetailResponse mLeagueDetailResponse)
        {
            // Loading and error placeholders are cleared before checking the response, so the
            // header becomes visible again.
            if(activityRef.get()==null) return;
            activityRef.get().hideError();
            activityRef.get().hideLoading();
            if (mLeagueDetailResponse != null && mLeagueDetailResponse.getLeagueDetail() != null
                    && mLeagueDetailResponse.isSuccess())
            {
                // The stored detail is replaced and the header rebound; bindLeagueDetail skips the
                // pager setup once headMaxOffset is set.
                activityRef.get().leagueDetail = mLeagueDetailResponse.getLeagueDetail();
                activityRef.get().bindLeagueDetail();
                // Only the first success after a load start requests the new list, since later
                // detail fetches would otherwise reload it.
                if(!activityRef.get().detailLoaded){
                    activityRef.get().detailLoaded = true;
                    activityRef.get().requestNewTopics();
                }
            }
            else
            {
                // Unlike DetailErrorListener, an unsuccessful response shows the full error screen
                // even when a detail was loaded before.
                activityRef.get().showError();
            }
        }
    }

    //关注状态错误回应
    private static class WatchErrorListener implements Response.ErrorListener
    {
        private WeakReference<LeagueDetailActivity> activityRef;

        public WatchErrorListener(LeagueDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // A failed status check changes nothing, so the join button keeps its current
            // visibility.
            if(activityRef.get()==null) return;
        }
    }

    //关注状态成功回应
    private static class WatchResponseListener implements Response.Listener<WatchResponse>
    {
        private WeakReference<LeagueDetailActivity> activityRef;

        @Override
        public void onResponse(WatchResponse response) {
            handleResponse(response);
        }

        public WatchResponseListener(LeagueDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void handleResponse(WatchResponse response)
        {
            // Applies the server's watch state to the join button, the menu icon and the joined
            // flag together, so the three always agree.
            if(activityRef.get()==null) return;
            if (response.hasWatch())
            {
                activityRef.get().joinButton.setVisibility(View.GONE);
                activityRef.get().threePointsIcon.setVisibility(View.VISIBLE);
                activityRef.get().joined = true;
            }
            else
            {
                activityRef.get().joinButton.setVisibility(View.VISIBLE);
                activityRef.get().threePointsIcon.setVisibility(View.GONE);
                activityRef.get().joined = false;
            }
        }
    }
}
