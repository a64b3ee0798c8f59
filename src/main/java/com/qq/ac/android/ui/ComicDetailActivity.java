/*
 * Runs the detail screen for one comic: a three-page ViewPager (detail/catalog, chapter list,
 * topic list) sits under a shared header that slides up and an action bar that fades in as the
 * visible list scrolls. onNewCreate calls initView first, which resolves comic_id, registers
 * receivers and computes header geometry, and then initViewPager, whose posted runnable calls
 * loadDatas. loadDatas shows locally cached detail JSON at once and then requests fresh detail;
 * that response re-caches, re-renders and chains the per-user and recommendation requests, while
 * chapters and topics load lazily when their tab is selected. The fields comicInfo, comic_catalog,
 * chapter_list, topic_list, lastReadSeqno and isFavorite, plus the per-list scroll positions, are
 * shared by the fragments' callbacks, the Volley listeners and the broadcast receivers. Every
 * receiver registered in initView is removed again in onDestroy.
 */
package com.qq.ac.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.ComicInfoBean;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.StripMtaEvent;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.db.HistoryDao;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.facade.ComicFacade;
import com.qq.ac.android.fragment.ComicChapterListFragment;
import com.qq.ac.android.fragment.ComicDetailCatalogFragment;
import com.qq.ac.android.fragment.ComicDetailTopicListFragment;
import com.qq.ac.android.fragment.dialog.CancelCollectionDialog;
import com.qq.ac.android.fragment.dialog.MonthTicketDialog;
import com.qq.ac.android.fragment.dialog.PurchaseDialog;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.http.api.ComicChapterListResponse;
import com.qq.ac.android.http.api.ComicDetailIntelligenceResponse;
import com.qq.ac.android.http.api.ComicInfoResponse;
import com.qq.ac.android.http.api.EmptyErrorResponse;
import com.qq.ac.android.bean.httpresponse.TopicInfoListResponse;
import com.qq.ac.android.bean.httpresponse.UserComicInfoResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.imageload.BitmapListener;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.CacheUtil;
import com.qq.ac.android.library.util.ComicBookUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.ShareUtil;
import com.qq.ac.android.library.util.StatusBarUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.view.CustomListView.OnLoadMoreListener;
import com.qq.ac.android.view.CustomListView.OnRefreshListener;
import com.qq.ac.android.view.MultiClickHelper;
import com.qq.ac.android.view.ScrollTabHolder;
import com.qq.ac.android.view.TypeIcon;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so a single onClick switch, keyed on view id, serves every view wired
 * in setViewOnClick and the two clickable header views wired in initHeadView.
 */
@SuppressWarnings("all")
public class ComicDetailActivity extends BaseActionBarActivity implements OnClickListener {
    /**
     * True below API level 11, where View.setTranslationY is not available; scrollHeaderView then
     * moves the header with scrollTo instead. Build.VERSION.SDK is the level as a string, hence
     * Integer.valueOf.
     */
    public static final boolean NEEDS_PROXY = Integer
            .valueOf(android.os.Build.VERSION.SDK) < 11;
    /**
     * Four tag background drawables, shuffled once in initView so the type tag colour can differ
     * between openings; the same list is handed to the catalog fragment.
     */
    private List<Integer> color_list = new ArrayList<Integer>();
    /**
     * Header picture height as a fraction of screen width: a 1080 px wide screen gives (int)(1080
     * * 0.56) = 604 px.
     */
    private final float head_scale = 0.56f;
    /**
     * The three action bar looks; background_state holds the current one so setActionBarBackground
     * can skip repainting when the look is unchanged.
     */
    private final int STATE_TRANSPARENT = 1;
    private final int STATE_ALPHA = 2;
    private final int STATE_ORANGE = 3;
    /**
     * Pixels moved per chapter_btn_handler step; with a 10 ms repost delay, a 192 px slide takes
     * about 20 steps, roughly 200 ms.
     */
    private int speed = 10;
    /**
     * Set from comicInfo.getIs_strip() == 2; it picks the header layout and the cover URL and is
     * passed to every analytics call.
     */
    private boolean isStrip = false;
    /**
     * How far, in pixels, the header can slide up before it stays pinned under the action bar;
     * computed in initView.
     */
    private int virtual_Top = 0;
    /**
     * Start of the 50 px band below virtual_Top in which the action bar colour fades in.
     */
    private int alphaY;
    private int background_state = STATE_TRANSPARENT;
    private ComicInfoBean comic_catalog;//网络详情
    /**
     * True while a list reports a nonzero pull-stretch offset; scrollHeaderView ignores scroll
     * events then so stretching and sliding the header do not fight.
     */
    private boolean isSettingpadding = false; // 是否正在设置padding值
    private boolean isFavorite = false;
    private Comic comicInfo;
    /**
     * Count of topic pages loaded so far; the request asks for topic_page + 1, a refresh resets it
     * to 0, and a successful response increments it.
     */
    private int topic_page = 0;
    /**
     * Topics requested per page.
     */
    private int topic_listcnt = 10;
    /**
     * Sequence number of the last chapter read, 0 when there is no history; it drives the
     * start-read button text, the current-chapter button and jumpToCurrentChapter.
     */
    private int lastReadSeqno = 0;
    /**
     * trace_id and comic_type come only from the in-app intent extras and are passed on to the
     * reader and the chapter fragment.
     */
    private String trace_id;
    private int comic_type;
    /**
     * Selected pager page. It starts at 1, so the posted runnable in initViewPager opens the
     * chapter tab; the scroll holders compare it with the reporting fragment's position.
     */
    private int current_page = 1;
    public StripMtaEvent mtaEvent;
    /**
     * Set when the whole-book purchase dialog is opened and cleared by each of its callbacks and
     * by the payment result in onActivityResult.
     */
    private boolean isStartBuy = false;

    /**
     * Kept as a string, but local storage calls parse it with Integer.parseInt inside try blocks,
     * so a non-numeric id makes those blocks bail out silently.
     */
    private String comic_id;
    /**
     * Receives the refreshed recommendation list. It is a non-static inner class, so it writes
     * into whatever comic_catalog the activity holds when the response arrives.
     */
    private class GetIntelligentvResponseListener implements Response.Listener<ComicDetailIntelligenceResponse> {
        @Override
        public void onResponse(ComicDetailIntelligenceResponse response) {
            if(response == null) {
                return;
            }

            // The recommend list is cleared and refilled in place rather than replaced, and the
            // whole bean is then pushed to the catalog fragment again.
            if(response.isSuccess() && response.getData() != null) {
                comic_catalog.getRecommend().clear();
                comic_catalog.getRecommend().addAll(response.getData());
                if(catalogFragment != null){
                    catalogFragment.setData(comic_catalog);
                }
            }
        }
    }

    /**
     * Animates the bottom chapter bar by changing bottom padding one speed step per message on the
     * main thread. Message 0 first raises mLin_Chapter_Btn to normal_paddong_size, then lowers
     * mRel_Top_Chapter to back_top_padding_size; message 1 does the reverse in the opposite order.
     * Each pass reposts the same message after 10 ms while isHandlerRunning is true.
     */
    private Handler chapter_btn_handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                // Stage one of message 0. At density 3 with no history the bar starts at -192 px:
                // 26 steps reach 58, the next would be 68, so it clamps at 60. The flag stays true
                // on the clamping step so the next tick moves on to stage two.
                if(mLin_Chapter_Btn.getPaddingBottom() < normal_paddong_size){
                    isHandlerRunning = true;
                    int padding = mLin_Chapter_Btn.getPaddingBottom()+speed;
                    if(padding > normal_paddong_size){
                        mLin_Chapter_Btn.setPadding(0, 0, 0, normal_paddong_size);
                    }else{
                        mLin_Chapter_Btn.setPadding(0, 0, 0, padding);
                    }
                }else if(mRel_Top_Chapter.getPaddingBottom() > back_top_padding_size){
                    int padding = mRel_Top_Chapter.getPaddingBottom()-speed;
                    if(padding > back_top_padding_size){
                        isHandlerRunning = true;
                        mRel_Top_Chapter.setPadding(0, 0, 0, padding);
                    }else{
                        isHandlerRunning = false;
                        mRel_Top_Chapter.setPadding(0, 0, 0, back_top_padding_size);
                    }
                }else{
                    // Both targets are already met, so the chain ends without another repost.
                    isHandlerRunning = false;
                }
                // Only one repost per tick, so a chain is a single sequence; onClick removes the
                // opposite message before starting a new chain.
                if(isHandlerRunning){
                    chapter_btn_handler.sendEmptyMessageDelayed(0, 10);
                }
            }else if(msg.what == 1){//go_bottom
                if(mLin_Chapter_Btn.getPaddingBottom() > go_bottom_padding_size) {
                    isHandlerRunning = true;
                    int padding = mLin_Chapter_Btn.getPaddingBottom()-speed;
                    if(padding > go_bottom_padding_size){
                        mLin_Chapter_Btn.setPadding(0, 0, 0, padding);
                    }else{
                        mLin_Chapter_Btn.setPadding(0, 0, 0, go_bottom_padding_size);
                    }
                }else if(mRel_Top_Chapter.getPaddingBottom() < normal_paddong_size){
                    int padding = mRel_Top_Chapter.getPaddingBottom()+speed;
                    if(padding > normal_paddong_size){
                        isHandlerRunning = false;
                        mRel_Top_Chapter.setPadding(0, 0, 0, normal_paddong_size);
                    }else{
                        isHandlerRunning = true;
                        mRel_Top_Chapter.setPadding(0, 0, 0, padding);
                    }
                }else{
                    isHandlerRunning = false;
                }
                if(isHandlerRunning){
                    chapter_btn_handler.sendEmptyMessageDelayed(1, 10);
                }
            }else{
                isHandlerRunning = false;
            }
        }
    };

    /**
     * Guards the chapter scroll holder so it starts at most one animation chain at a time; the
     * holder sets it before sending.
     */
    private boolean isHandlerRunning = false;//底部章节按钮动画是否正在运行
    /**
     * True when the tab change was started by a tab tap, which logs its own event, or by the first
     * programmatic selection; selectTab then skips its swipe event once and clears the flag.
     */
    private boolean isCheckTab = true;
    /**
     * Callbacks of the whole-book purchase dialog opened by viptipAction; a successful payment
     * reloads the detail so the new purchase state is shown.
     */
    private PurchaseDialog.onPurchaseDialogActionListener purchaseListener = new PurchaseDialog.onPurchaseDialogActionListener(){
        @Override
        public void onNormalDismiss() {
            isStartBuy = false;
        }
        @Override
        public void onPaySuccess() {
            isStartBuy = false;
            loadDatas();
        }
        @Override
        public void onPayError(int error_code) {
            isStartBuy = false;
            ToastUtil.showToast(R.string.buy_fail_toast);
        }
    };
    /**
     * Handed to the catalog fragment. A successful month-ticket vote adds the count locally
     * instead of refetching, then updates the header label and re-renders the catalog.
     */
    public MonthTicketDialog.onMonthTickActionListener monthTickerListener = new MonthTicketDialog.onMonthTickActionListener() {
        @Override
        public void onVipAction() {
            UIHelper.showVIPPayActivityForResult(ComicDetailActivity.this, comic_id, false, 2);
        }

        @Override
        public void onMonthsuccess(int count) {
            if(comicInfo != null) {
                comicInfo.setMonth_ticket(comicInfo.getMonth_ticket() + count);
                mTv_Head_Month_Ticket.setText("月票：" + comicInfo.getMonth_ticket());
                catalogFragment.setData(comic_catalog);
            }
        }
    };
    /**
     * Replaced wholesale by the cache read in selectTab or by the network response, and reversed
     * in place when the order is toggled.
     */
    private List<Chapter> chapter_list = new ArrayList<Chapter>();
    /**
     * One list instance shared with the topic fragment through its constructor and setData; it is
     * only cleared and appended to, so the fragment always sees the current items.
     */
    private List<TopicInfo> topic_list = new ArrayList<TopicInfo>();
    /**
     * False means chapters are in the order received; true means chapter_list has been reversed
     * once.
     */
    private boolean is_positive_sequence = false;
    /**
     * Time of the previous tap on the title area; two taps within 300 ms scroll every list back to
     * the top.
     */
    private long time_for_click_tile = 0;

    /**
     * Becomes true after the first successful chapter-list response; until then each visit to the
     * chapter tab requests the list again.
     */
    private boolean isNetworkChapter = false;
    //底部章节按钮部分
    private LinearLayout mLin_Chapter_Btn;
    /**
     * mLin_Current_Chapter is shown only when there is reading history; mRel_Top_Chapter holds the
     * jump-to-top button, and all of them move inside mLin_Chapter_Btn.
     */
    private LinearLayout mLin_Current_Chapter;
    private RelativeLayout mRel_Top_Chapter;
    private LinearLayout mLin_Top_Chapter;
    private LinearLayout mLin_Bottom_Chapter;

    private ViewPager mViewPager;
    private ImageView mIv_Error_Back;
    private PagerAdapter mPagerAdapter;
    private ComicDetailCatalogFragment catalogFragment;
    private ComicChapterListFragment chapterListFragment;
    private ComicDetailTopicListFragment topicListFragment;
    private LinearLayout mLin_Loading_Back;
    /**
     * Zero below API 19; otherwise added to the action bar height and removed from the header's
     * visible range.
     */
    private int status_bar_height;
    /**
     * Window attributes used to dim the window to 0.7 alpha while the topic popup is open and to
     * restore 1.0 when it closes.
     */
    private WindowManager.LayoutParams params;
    /**
     * Scroll holder of the catalog list. It stores its first visible item and offset and then
     * re-syncs the header. The three holders differ only in which fields they write; the chapter
     * one also drives the bottom bar.
     */
    private ScrollTabHolder catalogScrollTabHolder = new ScrollTabHolder() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount, int mPosition, int offestY) {
            // These fields must be written before scrollHeaderView runs, because it reads the
            // positions of all three lists.
            catalogFirstVisibleItem = firstVisibleItem;
            catalogOffestY = offestY;
            scrollHeaderView(mPosition, firstVisibleItem);
        }

        @Override
        public void adjustScroll(int scrollHeight) {

        }

        @Override
        public void onSettingPadding(int offestY) {
            // Offset 0 means the pull stretch has ended, so header sliding resumes.
            if(offestY == 0){
                isSettingpadding = false;
            }else{
                isSettingpadding = true;
            }
            setScaleForHeadView(offestY);
        }
    };
    /**
     * head_pic_height is the picture part; head_height adds 110 dp for the rest of the header and
     * is passed to each fragment's constructor.
     */
    private int head_pic_height;
    private int head_height;
    /**
     * Padding targets for the bottom bar, all set in checkBtnPaddingSize; hide_padding_size is 0
     * until the first call and is reset to 0 to force re-parking.
     */
    private int normal_paddong_size;
    private int back_top_padding_size;
    private int go_bottom_padding_size;
    private int hide_padding_size;
    /**
     * Scroll holder of the chapter list. On the active chapter tab, once the first visible row
     * moves past index 1, it starts the bottom-bar animation: from 5 to 4 (scrolling up) sends
     * message 1, from 5 to 6 sends message 0.
     */
    private ScrollTabHolder chapterScrollTabHolder = new ScrollTabHolder() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount, int mPosition, int offestY) {
            // Reacts only when this list is the visible page, its first row actually changed and
            // the list is past its top rows.
            if(current_page == mPosition && firstVisibleItem != chapterFirstVisibleItem && firstVisibleItem > 1){
                if(chapterFirstVisibleItem > firstVisibleItem && !isHandlerRunning){
                    isHandlerRunning = true;
                    chapter_btn_handler.sendEmptyMessage(1);
                }else if(chapterFirstVisibleItem < firstVisibleItem && !isHandlerRunning){
                    isHandlerRunning = true;
                    chapter_btn_handler.sendEmptyMessage(0);
                }
            }
            // Saved after the comparison above, which needs the previous value.
            chapterFirstVisibleItem = firstVisibleItem;
            chapterOffestY = offestY;
            scrollHeaderView(mPosition, firstVisibleItem);
        }
        @Override
        public void adjustScroll(int scrollHeight) {

        }
        @Override
        public void onSettingPadding(int offestY) {
            if(offestY == 0){
                isSettingpadding = false;
            }else{
                isSettingpadding = true;
            }
            setScaleForHeadView(offestY);
        }
    };
    /**
     * Scroll holder of the topic list; it records its own position and re-syncs the header like
     * the catalog holder.
     */
    private ScrollTabHolder topicScrollTabHolder = new ScrollTabHolder() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount, int mPosition, int offestY) {
            topicFirstVisibleItem = firstVisibleItem;
            topicOffestY = offestY;
            scrollHeaderView(mPosition, firstVisibleItem);
        }

        @Override
        public void adjustScroll(int scrollHeight) {

        }

        @Override
        public void onSettingPadding(int offestY) {
            if(offestY == 0){
                isSettingpadding = false;
            }else{
                isSettingpadding = true;
            }
            setScaleForHeadView(offestY);
        }
    };
    /**
     * Per-list first visible row and top offset from the latest callbacks; scrollHeaderView treats
     * -1 the same as 0, meaning the list is at its header.
     */
    private int catalogFirstVisibleItem;
    private int chapterFirstVisibleItem;
    private int topicFirstVisibleItem;
    private int catalogOffestY;
    private int chapterOffestY;
    private int topicOffestY;
    /**
     * How far the header is slid up, from 0 to virtual_Top, as a positive number; the header is
     * translated by -mLastY.
     */
    private int mLastY;
    private RelativeLayout mRel_Tab_Detail;
    private TextView mTv_Tab_Detail_Text;
    private RelativeLayout mRel_Tab_Chapter;
    private TextView mTv_Tab_Chapter_Text;
    private ImageView mIv_Tab_Chapter_Order;
    private RelativeLayout mRel_Tab_Topic;
    private TextView mTv_Tab_Topic_Text;
    private TextView mTv_Tab_Topic_Count;
    private View mView_Head;
    private ImageView mIv_Head_Cover;
    /**
     * The blurred background view exists only in the normal header, so it stays null for strip
     * comics.
     */
    private ImageView mIv_Cover_Bg;  //普通漫画专用，条漫不显示
    private ViewStub mStub_Head;
    private TextView mTv_Head_Title;
    private TypeIcon mTv_Head_Type;
    private TextView mTv_Head_Artist;
    private TextView mTv_Head_Pgv;
    private TextView mTv_Head_Month_Ticket;
    private TextView mTv_Head_Head_Msg;
    private LinearLayout mLin_Head;
    private View mView_ActionBar;
    private LinearLayout mLin_Back;
    private ImageView mIv_Back;
    private LinearLayout mLin_Download;
    private ImageView mIv_Download;
    private LinearLayout mLin_Share;
    private ImageView mIv_Share;
    private View mView_Actionbar_Line;
    private View mView_Double_Click;
    /**
     * Title text in the action bar, shown only once the header has scrolled into the fade band.
     */
    private TextView mTv_Title_Virtua;
    private LinearLayout mLin_Share_Layout;
    public LinearLayout mLin_Wechat_Friend;
    public LinearLayout mLin_Wechat_Circle;
    public LinearLayout mLin_QQ_Friend;
    public LinearLayout mLin_QQ_Zone;
    public LinearLayout mLin_Sina_Weibo;
    public TextView mTv_Cancel_Share;
    private LinearLayout mLin_Fav;
    private ImageView mIv_Fav_Icon;
    private TextView mTv_Fav_Count;
    private TextView mTv_Start_Read;
    private ImageView mIv_Sendtopic;
    private View mView_Loading;
    private TextView mTv_Retry_Button;
    private TextView mTv_Netdetect;
    private View mView_Error;

    /**
     * Created once by initSendTopic and reused on every later open.
     */
    private PopupWindow popupWindow;
    /**
     * The content view must be set before any findViewById, and initView must run before
     * initViewPager because the fragments are built from head_height, color_list and ids that
     * initView computes.
     */
    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comic_detail);
        StatusBarUtil.StatusBarDarkMode(this);
        initView();
        initViewPager();
    }


    /**
     * Re-reads the push click, favourite state and reading history from local storage on each
     * return, then refreshes the chapter adapter so its read markers follow the history.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getXgClickInfo();
        updateFavorite();
        updateHistory();
        if(chapterListFragment != null){
            chapterListFragment.chapterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes every receiver and listener that initView registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Resolves comic_id from a deep-link URI whose string starts with "txcomic", from in-app
     * intent extras, or from a push click, in that order, the push payload winning when present.
     * Then it binds views, sizes the action bar, derives the header geometry and wires clicks.
     */
    @SuppressLint("NewApi")
    private void initView() {
        //获取comicId和MtaEvent
        try{
            Intent intent = getIntent();
            if(intent != null) {
                String temp = intent.getDataString();
                // Deep link: the first present query parameter among id, txid and comic_id is
                // used; the first two also log an in-app entry event tagged with a source prefix
                // and the id.
                if(temp != null && temp.startsWith("txcomic")) {
                    Uri uri = getIntent().getData();
                    if (uri != null) {
                        if(uri.getQueryParameter("id") != null){
                            comic_id = uri.getQueryParameter("id");
                            StringBuffer sb = new StringBuffer();
                            sb.append(getResources().getString(R.string.inner_baidu));
                            sb.append(getResources().getString(R.string.underline));
                            sb.append(comic_id);
                            MtaUtil.onInnerApp(this, sb.toString());
                        }else if(uri.getQueryParameter("txid") != null){
                            comic_id = uri.getQueryParameter("txid");
                            StringBuffer sb = new StringBuffer();
                            sb.append(getResources().getString(R.string.inner_yyb));
                            sb.append(getResources().getString(R.string.underline));
                            sb.append(comic_id);
                            MtaUtil.onInnerApp(this, sb.toString());
                        }else if(uri.getQueryParameter("comic_id") != null){
                            comic_id = uri.getQueryParameter("comic_id");
                        }
                    }
                } else {
                    // Normal in-app launch; the type extra defaults to 0 when absent.
                    comic_id = intent.getStringExtra("STR_MSG_COMIC_ID");
                    comic_type = intent.getIntExtra("STR_MSG_COMIC_TYPE", 0);
                    trace_id = intent.getStringExtra("STR_MSG_TRACE_ID");
                }
                // Read for both launch paths; null when the caller passed no event.
                mtaEvent = (StripMtaEvent) intent.getSerializableExtra("STR_MSG_MTA_EVENT");
            }
        }catch(Exception e){}
        // Runs after the intent parsing so a push payload's id replaces one taken from the intent.
        getXgClickInfo();
        //如果id不存在，关闭
        if(comic_id == null || comic_id.equals("")) {
            ToastUtil.showToast("数据君逃到外太空了!请联系管理员反馈");
            finish();
        }

        // Paired with unregisterReceiver in onDestroy.
        registerReceiver();

        //1.加载数据页面相关
        mView_Loading = findViewById(R.id.placeholder_loading);
        mLin_Loading_Back = (LinearLayout) findViewById(R.id.loading_btn_back);
        mLin_Loading_Back.setVisibility(View.VISIBLE);

        mView_Error = findViewById(R.id.placeholder_error);
        mIv_Error_Back = (ImageView) findViewById(R.id.iv_error_back);
        mTv_Retry_Button = (TextView) findViewById(R.id.retry_button);
        mTv_Netdetect = (TextView) findViewById(R.id.test_netdetect);

        mLin_Head = (LinearLayout) findViewById(R.id.lin_head);
        mLin_Fav = (LinearLayout) findViewById(R.id.lin_fav);
        mIv_Fav_Icon = (ImageView) findViewById(R.id.icon_fav);
        mTv_Fav_Count = (TextView) findViewById(R.id.count_fav);
        mTv_Start_Read = (TextView) findViewById(R.id.start_read);

        //2.ViewPager中TabTitle相关
        mRel_Tab_Detail = (RelativeLayout) findViewById(R.id.tab_detail);
        mTv_Tab_Detail_Text = (TextView) findViewById(R.id.tab_detail_text);

        mRel_Tab_Chapter = (RelativeLayout) findViewById(R.id.tab_chapter);
        mTv_Tab_Chapter_Text = (TextView) findViewById(R.id.tab_chapter_text);
        mIv_Tab_Chapter_Order = (ImageView) findViewById(R.id.icon_order);

        mRel_Tab_Topic = (RelativeLayout) findViewById(R.id.tab_topic);
        mTv_Tab_Topic_Text = (TextView) findViewById(R.id.tab_toppic_text);
        mTv_Tab_Topic_Count = (TextView) findViewById(R.id.tab_count_topic);

        //3.actionbar相关
        mView_ActionBar = findViewById(R.id.actionbar);
        mLin_Back = (LinearLayout) findViewById(R.id.btn_back);
        mIv_Back = (ImageView) findViewById(R.id.iv_back);
        mLin_Download = (LinearLayout) findViewById(R.id.btn_download);
        mIv_Download = (ImageView) findViewById(R.id.iv_download);
        mLin_Share = (LinearLayout) findViewById(R.id.btn_share);
        mIv_Share = (ImageView) findViewById(R.id.iv_share);
        mView_Actionbar_Line = findViewById(R.id.actionbar_line);
        mView_Double_Click = findViewById(R.id.double_click);
        mTv_Title_Virtua = (TextView) findViewById(R.id.comic_title);

        //4.分享部分相关
        mLin_Share_Layout = (LinearLayout) findViewById(R.id.lin_share);
        mLin_Wechat_Friend = (LinearLayout) findViewById(R.id.wechat_friend);
        mLin_Wechat_Circle = (LinearLayout) findViewById(R.id.wechat_circle);
        mLin_QQ_Friend = (LinearLayout) findViewById(R.id.qq_friend);
        mLin_QQ_Zone = (LinearLayout) findViewById(R.id.qq_zone);
        mLin_Sina_Weibo = (LinearLayout) findViewById(R.id.weibo_circle);
        mTv_Cancel_Share = (TextView) findViewById(R.id.cancel_share);

        //5.发布话题
        mIv_Sendtopic = (ImageView) findViewById(R.id.iv_sendtopic);

        //6.底部章节相关
        mLin_Chapter_Btn = (LinearLayout) findViewById(R.id.lin_chapter_btn);
        mLin_Current_Chapter = (LinearLayout) findViewById(R.id.lin_current_chapter);
        mRel_Top_Chapter = (RelativeLayout) findViewById(R.id.rel_top_chapter);
        mLin_Top_Chapter = (LinearLayout) findViewById(R.id.lin_top_chapter);
        mLin_Bottom_Chapter = (LinearLayout) findViewById(R.id.lin_bottom_chapter);

        // The status bar height is only taken into account from API 19 on.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            status_bar_height = ScreenUtils.getStatusBarHeight();
        }else{
            status_bar_height = 0;
        }
        // The action bar is 50 dp plus the status bar and is padded down by that height; at
        // density 3 with a 72 px status bar it becomes 222 px.
        RelativeLayout.LayoutParams actionbar_params = (RelativeLayout.LayoutParams)mView_ActionBar.getLayoutParams();
        actionbar_params.height = ScreenUtils.dip2px(this, 50)+status_bar_height;
        mView_ActionBar.setLayoutParams(actionbar_params);
        mView_ActionBar.setPadding(0, status_bar_height, 0, 0);

        // Worked example at width 1080, density 3, status bar 72: head_pic_height 604, head_height
        // 604 + 330 = 934, virtual_Top 934 - 270 - 72 = 592, alphaY 542. The header pins after 592
        // px and the bar fades in between 542 and 592 px.
        head_pic_height = (int) (ScreenUtils.getScreenWidth()*(head_scale));
        head_height = head_pic_height+ScreenUtils.dip2px(this, 110);
        virtual_Top = (head_height-ScreenUtils.dip2px(this, 90)-status_bar_height);
        alphaY = virtual_Top-50;

        color_list.add(R.drawable.comic_type_red);
        color_list.add(R.drawable.comic_type_orange);
        color_list.add(R.drawable.comic_type_green);
        color_list.add(R.drawable.comic_type_yellow);

        // Shuffled once per activity, so the colour used for a given tag count stays fixed while
        // the screen is open.
        Collections.shuffle(color_list);

        setViewOnClick();
    }

    /**
     * Every listed view routes to onClick, which switches on the view id; the views must already
     * be bound, so this runs at the end of initView.
     */
    private void setViewOnClick(){
        mLin_Loading_Back.setOnClickListener(this);
        mIv_Error_Back.setOnClickListener(this);
        mTv_Retry_Button.setOnClickListener(this);
        mTv_Netdetect.setOnClickListener(this);
        mLin_Fav.setOnClickListener(this);
        mTv_Start_Read.setOnClickListener(this);

        mRel_Tab_Detail.setOnClickListener(this);
        mRel_Tab_Chapter.setOnClickListener(this);
        mRel_Tab_Topic.setOnClickListener(this);

        mLin_Back.setOnClickListener(this);
        mLin_Download.setOnClickListener(this);
        mLin_Share.setOnClickListener(this);
        mView_Double_Click.setOnClickListener(this);

        mLin_Wechat_Friend.setOnClickListener(this);
        mLin_Wechat_Circle.setOnClickListener(this);
        mLin_QQ_Friend.setOnClickListener(this);
        mLin_QQ_Zone.setOnClickListener(this);
        mLin_Sina_Weibo.setOnClickListener(this);
        mTv_Cancel_Share.setOnClickListener(this);

        mIv_Sendtopic.setOnClickListener(this);

        mLin_Current_Chapter.setOnClickListener(this);
        mLin_Top_Chapter.setOnClickListener(this);
        mLin_Bottom_Chapter.setOnClickListener(this);

        // The favourite area gets its own listener through MultiClickHelper; onClick has no case
        // for lin_fav, so favouriteBtnAction runs only from here.
        MultiClickHelper.setClickListener(mLin_Fav, new OnClickListener() {
            @Override
            public void onClick(View view) {
                favouriteBtnAction();
                MtaUtil.OnComicV640(0, 5, 0, null, isStrip);
            }
        });
    }


    /**
     * Six registrations: payment results, share results, the share broadcast, favourite sync,
     * topic-posted and login. unregisterReceiver removes the same six.
     */
    private void registerReceiver(){
        //支付
        IntentFilter filter_pay = new IntentFilter();
        filter_pay.addAction("AC_QQ_COMIC_PAY_ACTION");
        registerReceiver(payActionBroadcastReceiver, filter_pay);
        //注册分享结果回调监听
        ShareUtil.addCallBackListener(onSharedCallBackListener);
        //微博分享回调
        BroadcastController.registerWeiboShareReceiver(this, weiboShareReceiver);
        // 收藏点击同步
        BroadcastController.registerRsynHistoryReceiver(this, rsynHistoryReceiver);
        //注册发布帖子的成功回调
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qq.ac.android.sendtopicsuccess");
        registerReceiver(MySendTopicSuccessReceiver, filter);
        // 注册登录成功回调
        BroadcastController.registerLoginReceiver(this, loginStateReceiver);
    }

    /**
     * System.gc only hints the runtime to collect.
     */
    private void unregisterReceiver(){
        ShareUtil.removeCallBackListener(onSharedCallBackListener);
        unregisterReceiver(MySendTopicSuccessReceiver);//取消注册发帖回调
        unregisterReceiver(weiboShareReceiver);//取消注册微博分享回调
        unregisterReceiver(rsynHistoryReceiver);//取消注册收藏同步回调
        unregisterReceiver(payActionBroadcastReceiver);//取消注册支付回调

        unregisterReceiver(loginStateReceiver);
        System.gc();
    }

    /**
     * Asks the push SDK for the click that opened this activity; if its custom content is JSON
     * with a "content" key, that value becomes comic_id. Missing content, malformed JSON or a
     * missing key leave comic_id unchanged.
     */
    private void getXgClickInfo() {
        xgClick = XGPushManager
                .onActivityStarted(this);
        if (xgClick == null) {
            return;
        }
        String customContent = xgClick.getCustomContent();
        if (customContent == null || customContent.length() == 0) {
            return;
        }
        try {
            JSONObject _jsonObject = new JSONObject(customContent);
            comic_id = _jsonObject.getString("content");
        } catch (JSONException e) {
        }
    }

    /**
     * Inflates one of two ViewStub headers on the first call only, chosen by isStrip at that
     * moment, so isStrip must already be set; showComicDetail guarantees that. Later calls return
     * at once because mView_Head is set.
     */
    private void initHeadView() {
        if(mView_Head == null){
            if(isStrip){
                mStub_Head = (ViewStub) findViewById(R.id.stub_strip_head);
                mView_Head = mStub_Head.inflate();
            }else{
                mStub_Head = (ViewStub) findViewById(R.id.stub_normal_head);
                mView_Head = mStub_Head.inflate();
                mIv_Cover_Bg = (ImageView) mView_Head.findViewById(R.id.comic_head_cover_bg);
            }
            mIv_Head_Cover = (ImageView) mView_Head.findViewById(R.id.comic_head_cover);
            mTv_Head_Title = (TextView) mView_Head.findViewById(R.id.comic_head_title);
            mTv_Head_Type = (TypeIcon) mView_Head.findViewById(R.id.comic_head_type);
            mTv_Head_Artist = (TextView) mView_Head.findViewById(R.id.comic_head_artist);
            mTv_Head_Pgv = (TextView) mView_Head.findViewById(R.id.comic_head_pgv);
            mTv_Head_Month_Ticket = (TextView)mView_Head.findViewById(R.id.comic_head_month_ticket);
            mTv_Head_Head_Msg = (TextView) mView_Head.findViewById(R.id.comic_head_msg);
            // The header is forced to the computed picture height so it matches the geometry used
            // by virtual_Top.
            LinearLayout.LayoutParams head_params = (LinearLayout.LayoutParams)mView_Head.getLayoutParams();
            head_params.height = head_pic_height;
            mView_Head.setLayoutParams(head_params);
            // Underlines the artist name, which opens the author page when tapped.
            mTv_Head_Artist.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mTv_Head_Artist.getPaint().setAntiAlias(true);
            mTv_Head_Artist.setOnClickListener(this);
            mTv_Head_Head_Msg.setOnClickListener(this);
        }
    }

    /**
     * Local first: reads favourite and history state, renders any cached detail JSON stored under
     * "COMIC_DETAIL_" plus the id, then requests fresh detail and clears the new-chapter flag. A
     * non-numeric id throws inside the try, so nothing is loaded and no request is sent.
     */
    private void loadDatas(){
        try{
            if(comic_id != null){
                isFavorite = ComicFacade.isInFavorite(Integer.parseInt(comic_id));
                History history = ComicFacade.getHistory(Integer.parseInt(comic_id));
                if (history != null) {
                    lastReadSeqno = history.getLastReadSeqno();
                }
                String str = CacheFacade.getValue("COMIC_DETAIL_" + comic_id);
                if(!StringUtil.isEmpty(str)) {
                    ComicInfoBean cache_comic = mGson.fromJson(str, ComicInfoBean.class);
                    if (cache_comic != null && cache_comic.getComic() != null) {
                        comic_catalog = cache_comic;
                        comicInfo = comic_catalog.getComic();
                        isStrip = comicInfo.getIs_strip() == 2;
                        showComicDetail();
                        // The response listener logs this event only when comicInfo was still
                        // null, so a cache hit keeps it from being logged twice.
                        sendMtaType();
                    }
                }
                // Sent even on a cache hit to refresh the data; startComicInfoRequest shows the
                // loading page only while comicInfo is null, so cached content stays visible.
                startComicInfoRequest();
                ComicFacade.setHasNewChapter(Integer.parseInt(comic_id), false);
            }
        }catch(Exception e){}
    }

    /**
     * An offscreen limit of 4 exceeds the three pages, so all fragments stay alive and
     * scrollHeaderView and backToTop can reach lists on hidden tabs. The posted runnable runs
     * after this setup returns; moving from page 0 to current_page 1 fires onPageSelected(1),
     * which loads chapters without logging because isCheckTab starts true.
     */
    private void initViewPager(){
        if(mViewPager == null){
            mViewPager = (ViewPager) findViewById(R.id.pager);
            mViewPager.setOffscreenPageLimit(4);

            mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.setOnPageChangeListener(pageChangeListener);
            mViewPager.post(new Runnable(){
                @Override
                public void run() {
                    loadDatas();
                    mViewPager.setCurrentItem(current_page, false);
                }
            });
        }
    }

    /**
     * Pull-to-refresh on the catalog page refetches the whole comic detail.
     */
    private OnRefreshListener comicOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            startComicInfoRequest();
        }
    };
    private OnRefreshListener chapterOnRefreshListener = new OnRefreshListener(){
        @Override
        public void onRefresh() {
            startChapterListRequest();
        }
    };
    /**
     * A topic refresh restarts at page 1; load-more asks for the next page.
     */
    private OnRefreshListener topicOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            MtaUtil.OnComicV640(0, 38, 0, null, isStrip);
            startTopicInfoRequest(true);
        }
    };
    private OnLoadMoreListener topicLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            MtaUtil.OnComicV640(0, 37, 0, null, isStrip);
            startTopicInfoRequest(false);
        }
    };
    /**
     * Bound to the chapter error row by showChapterError so a tap retries the chapter request.
     */
    private OnClickListener onChapterErrorClickListener = new OnClickListener(){
        @Override
        public void onClick(View v) {
            startChapterListRequest();
        }
    };

    private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageSelected(int position) {
            // current_page is updated before selectTab, and the scroll holders compare against it
            // from then on.
            current_page = position;
            selectTab(current_page);
        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };



    /**
     * Builds the new-topic popup once: full screen width, height from a dimension resource.
     * Setting a background drawable lets the focusable PopupWindow close on an outside touch, and
     * the interceptor returns false so touches are handled normally.
     */
    private void initSendTopic() {
        if(popupWindow == null){
            View popup_view = LayoutInflater.from(this).inflate(R.layout.view_sendtopic_layout, null);
            RelativeLayout mRel_topic_normal = (RelativeLayout) popup_view.findViewById(R.id.topic_normal);
            RelativeLayout mRel_topic_vote = (RelativeLayout) popup_view.findViewById(R.id.topic_vote);
            RelativeLayout mRel_topic_cancel = (RelativeLayout) popup_view.findViewById(R.id.cancel_topic_layout);
            // 设置PopupWindow的View
            float width = DeviceManager.getInstance().getScreenWidth();
            float height = getResources().getDimension(R.dimen.vote_popup_layout_height);

            popupWindow = new PopupWindow(
                    popup_view,
                    (int)width,
                    (int)height, true);
            // 设置PopupWindow弹出窗体可点击
            popupWindow.setFocusable(true);
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

            // 实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xF2FFFFFF);
            // 设置SelectPicPopupWindow弹出窗体背景
            popupWindow.setBackgroundDrawable(dw);

            // 设置SelectPicPopupWindow弹出窗体动画效果
            popupWindow.setAnimationStyle(R.style.vote_anim);

            // Every close path ends here, whether an option tap or an outside touch, so the 0.7
            // window dim set in onClick is always undone.
            popupWindow.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                    params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
            });

            // Each option dismisses the popup first, which restores the window alpha, and opens
            // the editor only once comicInfo is loaded; the title travels under the
            // STR_MSG_COMIC_TITLE_ID key.
            mRel_topic_normal.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    MtaUtil.OnComicV640(0, 31, 0, null, isStrip);
                    popupWindow.dismiss();
                    if(comicInfo!=null){
                        Intent send_topic_intent = new Intent();
                        send_topic_intent.putExtra("STR_MSG_COMIC_ID", comicInfo.getId());
                        send_topic_intent.putExtra("STR_MSG_COMIC_TITLE_ID", comicInfo.getTitle());
                        send_topic_intent.setClass(ComicDetailActivity.this, PublishActivity.class);
                        startActivity(send_topic_intent);
                    }
                }
            });

            // The vote option does the same but opens the vote editor.
            mRel_topic_vote.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    MtaUtil.OnComicV640(0, 32, 0, null, isStrip);
                    popupWindow.dismiss();
                    if(comicInfo!=null){
                        Intent send_vote_intent = new Intent();
                        send_vote_intent.putExtra("STR_MSG_COMIC_ID", comicInfo.getId());
                        send_vote_intent.putExtra("STR_MSG_COMIC_TITLE_ID", comicInfo.getTitle());
                        send_vote_intent.setClass(ComicDetailActivity.this, VotePublishActivity.class);
                        startActivity(send_vote_intent);
                    }
                }
            });

            // The cancel option only logs and dismisses.
            mRel_topic_cancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    MtaUtil.OnComicV640(0, 33, 0, null, isStrip);
                    popupWindow.dismiss();

                }
            });
        }

    }

    /**
     * Selects row 0 in all three lists; their scroll callbacks then bring the header back down. It
     * relies on all three fragments being alive, which the offscreen limit provides.
     */
    private void backToTop(){
        catalogFragment.mList_Catalog.setSelection(0);
        chapterListFragment.mList_Chapter.setSelection(0);
        topicListFragment.mList_Topic.setSelection(0);
    }

    /**
     * Linear search for the first chapter whose seq_no equals lastReadSeqno, selecting that index;
     * with no history or no match the list does not move. The index follows the current order, so
     * it still works after the list is reversed.
     */
    private void jumpToCurrentChapter(){
        if(lastReadSeqno != 0){
            for(int i = 0;i < chapter_list.size();i++){
                if(chapter_list.get(i).getSeq_no() == lastReadSeqno){
                    chapterListFragment.mList_Chapter.setSelection(i);
                    break;
                }
            }
        }else{
            return;
        }
    }

    /**
     * Colours the active tab with text_color_3 and the others with text_color_9, shows the chapter
     * bar only on page 1 and the post button only on page 2, and loads that page's data lazily.
     * The swipe analytics event is skipped once when isCheckTab is set.
     */
    private void selectTab(int index){
        switch(index){
            case 0:
                mTv_Tab_Detail_Text.setTextColor(getResources().getColor(R.color.text_color_3));
                mTv_Tab_Chapter_Text.setTextColor(getResources().getColor(R.color.text_color_9));
                mTv_Tab_Topic_Text.setTextColor(getResources().getColor(R.color.text_color_9));
                mTv_Tab_Topic_Count.setTextColor(getResources().getColor(R.color.text_color_9));
                mLin_Chapter_Btn.setVisibility(View.GONE);
                mIv_Sendtopic.setVisibility(View.GONE);
                if(!isCheckTab){
                    MtaUtil.OnComicV640(0, 14, 0, null, isStrip);
                }else{
                    isCheckTab = false;
                }
                break;
            case 1:
                mTv_Tab_Detail_Text.setTextColor(getResources().getColor(R.color.text_color_9));
                mTv_Tab_Chapter_Text.setTextColor(getResources().getColor(R.color.text_color_3));
                mTv_Tab_Topic_Text.setTextColor(getResources().getColor(R.color.text_color_9));
                mTv_Tab_Topic_Count.setTextColor(getResources().getColor(R.color.text_color_9));
                mLin_Chapter_Btn.setVisibility(View.VISIBLE);
                // Recomputes the bar padding targets when the chapter tab appears, since history
                // may have changed.
                checkBtnPaddingSize();
                mIv_Sendtopic.setVisibility(View.GONE);
                // Until a network list has arrived, an empty list is first filled from the local
                // chapter cache so something shows, and a request is sent on every visit.
                if(!isNetworkChapter){
                    if(chapter_list == null || chapter_list.size() == 0){
                        chapter_list = CacheUtil.readChapterList(comic_id, true);
                        showChapterList();
                    }
                    startChapterListRequest();
                }else if(chapterListFragment != null){
                    chapterListFragment.notifyDataSetChanged();
                }
                if(!isCheckTab){
                    MtaUtil.OnComicV640(0, 16, 0, null, isStrip);
                }else{
                    isCheckTab = false;
                }
                break;
            case 2:
                mTv_Tab_Detail_Text.setTextColor(getResources().getColor(R.color.text_color_9));
                mTv_Tab_Chapter_Text.setTextColor(getResources().getColor(R.color.text_color_9));
                mTv_Tab_Topic_Text.setTextColor(getResources().getColor(R.color.text_color_3));
                mTv_Tab_Topic_Count.setTextColor(getResources().getColor(R.color.text_color_3));
                mLin_Chapter_Btn.setVisibility(View.GONE);
                mIv_Sendtopic.setVisibility(View.VISIBLE);
                // The first visit to the topic tab fetches page 1; later visits only redraw what
                // is already loaded.
                if(topic_list == null || topic_list.size() == 0) {
                    startTopicInfoRequest(false);
                }else{
                    if(topicListFragment != null){
                        topicListFragment.notifyDataSetChanged();
                    }
                }
                if(!isCheckTab){
                    MtaUtil.OnComicV640(0, 15, 0, null, isStrip);
                }else{
                    isCheckTab = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the header from comicInfo and pushes data to the catalog and chapter fragments; it
     * does nothing but inflate the header while comicInfo is null.
     */
    private void showComicDetail(){
        initHeadView();
        if(comicInfo != null){
            String cover_url;
            if(!isStrip){//普通漫画
                // Normal covers use a 1.33 height-to-width ratio: with head_pic_height 604,
                // density 3 and status bar 72, height 604 - 150 - 72 - 10 = 372 and width
                // (int)(372 / 1.33) = 279.
                RelativeLayout.LayoutParams cover_params = (RelativeLayout.LayoutParams) mIv_Head_Cover.getLayoutParams();
                cover_params.height = head_pic_height - ScreenUtils.dip2px(this, 50) - status_bar_height-10;
                cover_params.width = (int)(cover_params.height/1.33f);
                mIv_Head_Cover.setLayoutParams(cover_params);

                cover_url = comicInfo.getCoverUrl();
            }else{//条漫
                // Strip comics prefer the extra cover and fall back to the normal cover URL when
                // it is null.
                cover_url = comicInfo.getExtraCoverUrl();
                if(cover_url == null){
                    cover_url = comicInfo.getCoverUrl();
                }
            }
            // The image loads asynchronously; on success the cover is set, and for normal comics a
            // blurred copy fills the background at screen width by header height, using the
            // cover's height if head_pic_height is still 0.
            ImageLoaderHelper.getLoader().loadImage(cover_url, new BitmapListener(){
                @Override
                public void onError(String errorMessage) {
                }
                @Override
                public void onSuccess(Bitmap bitmap) {
                    mIv_Head_Cover.setImageBitmap(bitmap);
                    if(!isStrip) {
                        if (mIv_Cover_Bg != null) {
                            int width = ScreenUtils.getScreenWidth();
                            int height = head_pic_height == 0 ? mIv_Head_Cover.getHeight() : head_pic_height;
                            mIv_Cover_Bg.setImageBitmap(BitmapUtil.headBlur(bitmap, height, width));
                        }
                    }
                }
            });


            mTv_Head_Title.setText(comicInfo.getTitle());
            // The type string is split on spaces and only the last token is shown; its colour is
            // picked by token count, so "A B" shows "B" on color_list.get(1). A string of only
            // spaces splits to an empty array, which skips the tag.
            String[] type = comicInfo.getType().split(" ");
            if(type.length!= 0){
                mTv_Head_Type.setText(type[type.length-1]);
                mTv_Head_Type.setBackgroundResource(color_list.get((type.length-1) % color_list.size()));
                mTv_Head_Type.setAlpha(204);
            }
            mTv_Head_Artist.setText(comicInfo.getAuthor());
            mTv_Head_Pgv.setText("人气：" + StringUtil.numToChinese(comicInfo.getPopularity()));
            mTv_Head_Month_Ticket.setText("月票：" + comicInfo.getMonth_ticket());
            // When getIs_japan() returns "2", the month-ticket label is hidden.
            if(comicInfo.getIs_japan().equals("2")) {
                mTv_Head_Month_Ticket.setVisibility(View.GONE);
            }else{
                mTv_Head_Month_Ticket.setVisibility(View.VISIBLE);
            }

            // Header message by comic type: 4 hides it; 3 shows the limited-free tip; 1 shows the
            // VIP-free tip, as an underlined link unless the user is a logged-in VIP; 2 shows the
            // reading-pack link with an icon; 6 and 7 show the whole-book discount with its price;
            // anything else hides it. Icons are cleared first so the type-2 icon does not linger
            // after a re-render.
            int type_for_comic = comicInfo.getTypeFromComic();
            mTv_Head_Head_Msg.setCompoundDrawables(null, null, null, null);
            if(type_for_comic == 4){
                mTv_Head_Head_Msg.setVisibility(View.GONE);
            }else{
                mTv_Head_Head_Msg.setVisibility(View.VISIBLE);
                if(type_for_comic == 3){
                    mTv_Head_Head_Msg.setText(getString(R.string.comic_free_limit_tips));
                }else if(type_for_comic == 1){
                    if(LoginManager.getInstance().isLogin() && LoginManager.getInstance().isVip()){
                        mTv_Head_Head_Msg.setText(getString(R.string.comic_vip_free_tips));
                    }else{
                        mTv_Head_Head_Msg.setText(Html.fromHtml("<u>"+getString(R.string.comic_open_vip_free_tips)+"</u>"));
                    }
                }else if(type_for_comic == 2){
                    mTv_Head_Head_Msg.setText(Html.fromHtml("<u>"+getString(R.string.comic_read_bag_tips)+"</u>"));
                    Drawable drawable= getResources().getDrawable(R.drawable.comic_vip);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTv_Head_Head_Msg.setCompoundDrawables(drawable, null, null, null);
                }else if(type_for_comic == 6 || type_for_comic == 7){
                    mTv_Head_Head_Msg.setText(Html.fromHtml("<u>"+getString(R.string.comic_all_book_discount_tips, ""+comicInfo.getComic_price())+"</u>"));
                }else{
                    mTv_Head_Head_Msg.setVisibility(View.GONE);
                }
            }
            // Both helpers need comicInfo, which is non-null in this branch.
            updateHistory();
            updateFavorite();
            // The topic count is turned into a string and parsed to long before formatting.
            mTv_Tab_Topic_Count.setText(StringUtil.numToChinese(Long.parseLong("" + comicInfo.getTopic_count())));
            if(catalogFragment != null){
                catalogFragment.setData(comic_catalog);
            }
            showChapterList();
        }
    }

    /**
     * Pushes the current comicInfo and chapter list; before the chapter fragment exists this does
     * nothing, and selectTab pushes again later.
     */
    private void showChapterList(){
        if(chapterListFragment != null){
            chapterListFragment.setData(comicInfo, chapter_list);
        }
    }

    /**
     * Pushes topics only once the fragment exists, the list has items and comicInfo is loaded, and
     * re-enables refresh and load-more, which the error listener turns off.
     */
    private void showTopicList(){
        if(topicListFragment != null && topic_list != null && topic_list.size() != 0){
            if(comicInfo == null){
                return;
            }
            topicListFragment.setData(topic_list, true, comicInfo.getIs_strip() == 2);
            topicListFragment.notifyDataSetChanged();
            if(topicListFragment.mList_Topic != null){
                topicListFragment.mList_Topic.setCanRefresh(true);
                topicListFragment.mList_Topic.setCanLoadMore(true);
            }
        }
    }

    /**
     * Reverses the list in place and flips is_positive_sequence, swaps the order icon, logs, and
     * passes the flag to the fragment. An empty list returns early so the flag keeps matching the
     * data; ChapterListResponseListener reapplies the reversal to new data.
     */
    private void changeChapterListOrder(){
        if(chapter_list == null || chapter_list.size() == 0){
            return;
        }
        Collections.reverse(chapter_list);
        is_positive_sequence = !is_positive_sequence;
        if(is_positive_sequence){
            mIv_Tab_Chapter_Order.setImageResource(R.drawable.chapter_list_order_icon_two);
            MtaUtil.OnComicV640(0, 12, 0, null, isStrip);
        }else{
            mIv_Tab_Chapter_Order.setImageResource(R.drawable.chapter_list_order_icon_one);
            MtaUtil.OnComicV640(0, 13, 0, null, isStrip);
        }
        chapterListFragment.is_positive_sequence = is_positive_sequence;
        chapterListFragment.notifyDataSetChanged();
    }

    private void showLoading() {
        mView_Loading.setVisibility(View.VISIBLE);// 加载页
    }

    private void hideLoading() {
        mView_Loading.setVisibility(View.GONE);
    }

    /**
     * The global variant, used for an HTTP 403, replaces both tip texts; otherwise the layout's
     * own texts stay.
     */
    private void showError(boolean isGlobalError) {
        mView_Error.setVisibility(View.VISIBLE);// 无网页面
        if(isGlobalError) {
            TextView txt1 = ButterKnife.findById(this, R.id.tv_network_error_tips);
            TextView txt2 = ButterKnife.findById(this, R.id.tv_network_error_tips_2);
            String tip1 = getResources().getString(R.string.retry_description_global);
            String tip2 = getResources().getString(R.string.retry_description_global_small);
            txt1.setText(tip1);
            txt2.setText(tip2);
        }
    }

    private void hideError() {
        mView_Error.setVisibility(View.GONE);
    }

    /**
     * Puts the chapter adapter into type 2 and binds a retry on its error row; it does nothing
     * before the fragment and adapter exist.
     */
    private void showChapterError(){
        if(chapterListFragment != null && chapterListFragment.chapterAdapter != null){
            chapterListFragment.chapterAdapter.type = 2;
            chapterListFragment.notifyDataSetChanged();
            chapterListFragment.chapterAdapter.mLin_Error.setOnClickListener(onChapterErrorClickListener);
        }
    }


    /**
     * Recomputes the bar targets on each call. With history the hidden offset is -108 dp,
     * otherwise -64 dp; the extra 44 dp matches the -44 dp of the other offsets, and at density 3
     * this gives -324 vs -192 px. Only the first call after hide_padding_size is 0 parks the bar
     * and the top row at their resting paddings.
     */
    private void checkBtnPaddingSize(){
        boolean isInit = false;
        if(hide_padding_size == 0){//说明是第一次打开
            isInit = true;
        }
        back_top_padding_size = -ScreenUtils.dip2px(ComicApplication.getInstance(), 44);
        normal_paddong_size = ScreenUtils.dip2px(ComicApplication.getInstance(), 20);
        go_bottom_padding_size = -ScreenUtils.dip2px(ComicApplication.getInstance(), 44);
        if(lastReadSeqno != 0){
            // When the current-chapter button first appears, the bar jumps to the go-bottom
            // padding instead of animating.
            if(mLin_Current_Chapter.getVisibility() == View.GONE){
                mLin_Chapter_Btn.setPadding(0, 0, 0, go_bottom_padding_size);
                mLin_Current_Chapter.setVisibility(View.VISIBLE);
            }
            hide_padding_size = -ScreenUtils.dip2px(ComicApplication.getInstance(), 108);
        }else{
            mLin_Current_Chapter.setVisibility(View.GONE);
            hide_padding_size = -ScreenUtils.dip2px(ComicApplication.getInstance(), 64);
        }
        if(isInit){
            mLin_Chapter_Btn.setPadding(0, 0, 0, hide_padding_size);
            mRel_Top_Chapter.setPadding(0, 0, 0, back_top_padding_size);
        }
    }
    /**
     * On a successful payment for this comic, marks each chapter whose id appears in the
     * comma-separated extra with icon type 4, or every chapter when the extra is "-1", then
     * refreshes the chapter adapter. Other comics' payments are ignored.
     */
    public BroadcastReceiver payActionBroadcastReceiver = new BroadcastReceiver() {//购买成功接收广播
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent.getAction().equals("AC_QQ_COMIC_PAY_ACTION")) {
                String action = intent.getStringExtra("AC_QQ_COMIC_PAY_ACTION_TYPE");
                if (action.equals("AC_QQ_COMIC_PAY_SUCCESS")) {
                    String comic_id = intent.getStringExtra("STR_MSG_COMIC_ID");
                    String chapter_ids = intent.getStringExtra("STR_MSG_CHAPTER_ID");
                    String[] chapter_id_list = chapter_ids.split(",");
                    List<String> chapterlist = Arrays.asList(chapter_id_list);
                    if(comic_id.equals(ComicDetailActivity.this.comic_id)) {
                        for (Chapter chaptr : chapter_list) {
                            if (chapterlist.contains(chaptr.getId())
                                    || chapter_ids.equals("-1")) {
                                chaptr.setIcon_type(4);
                            }
                        }
                        chapterListFragment.chapterAdapter.notifyDataSetChanged();
                    }
                } else if (action.equals("AC_QQ_COMIC_PAY_FAIL")) {
                    String comic_id = intent.getStringExtra("STR_MSG_COMIC_ID");
                    String chapter_id = intent.getStringExtra("STR_MSG_CHAPTER_ID");
                }
            }
        }
    };
    /**
     * Returns the header cover bitmap only when the cover holds a BitmapDrawable; no header, a
     * null drawable or another drawable type all end in null, with the exception swallowed.
     */
    public Bitmap getCoverImgView() {
        Bitmap bitmap = null;
        if (mIv_Head_Cover!= null) {
            try {
                bitmap = ((BitmapDrawable) mIv_Head_Cover.getDrawable()).getBitmap();
                if (bitmap != null) {
                    return bitmap;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Adding online requires login: the favourite is saved locally first and then posted. Offline
     * it is saved locally only. Removal asks for confirmation; online and logged in it waits for
     * server success before removing locally, otherwise it removes at once.
     */
    private void favouriteBtnAction(){
        if(!isFavorite){
            if(NetWorkManager.getInstance().getNetstat() != 0){
                if(LoginManager.getInstance().isLogin()) {
                    doAddToFavorite();
                    startAddCollectionRequest();
                }else{
                    ToastUtil.showToast(R.string.collect_after_login);
                    UIHelper.showActivity(this, LoginActivity.class);
                }
            }else{
                doAddToFavorite();
            }
            MtaUtil.OnCollectAction(1, 0);
        }else{
            DialogHelper.getCancelAutoBuyDialog(ComicDetailActivity.this, new CancelCollectionDialog.CancelCollectionCallBack() {
                @Override
                public void cancelCollection() {
                    if(NetWorkManager.getInstance().getNetstat() != 0){
                        if(LoginManager.getInstance().isLogin()){
                            startDelCollectionRequest();
                        }else{
                            doRemoveFavorite();
                        }
                    }else{
                        doRemoveFavorite();
                    }
                }
            });
        }
    }

    /**
     * The second argument is 0 when online and logged in and 1 otherwise; the add-collection
     * listeners save it again with 1 when the server add fails. The shown count goes up by one
     * locally, unless it is not a number.
     */
    private void doAddToFavorite(){
        isFavorite = true;
        if(NetWorkManager.getInstance().isNetworkAvailable() && LoginManager.getInstance().isLogin()){
            ComicFacade.addToFavorite(comicInfo, 0);
        }else{
            ComicFacade.addToFavorite(comicInfo, 1);
        }
        BroadcastController.sendShelfRefreshBroadcast(this);
        ToastUtil.showToast(R.string.favorite_add_success);
        try{
            if(comicInfo != null){
                comicInfo.setColl_count(""+(Integer.parseInt(comicInfo.getColl_count())+1));
            }
        }catch(Exception e){}
        updateFavorite();

        UserTaskHelper.submitTask("NEW_USER_FAV");
    }

    /**
     * The local collection count is not lowered here.
     */
    private void doRemoveFavorite(){
        isFavorite = false;
        if(comicInfo != null){
            ComicFacade.deleteFavorite(comicInfo.getId());
        }
        BroadcastController.sendShelfRefreshBroadcast(this);
        ToastUtil.showToast(R.string.remove_collection);
        updateFavorite();
    }

    /**
     * 更新收藏按钮
     */
    public void updateFavorite(){
        if(comicInfo != null){
            try{
                isFavorite = ComicFacade.isInFavorite(Integer.parseInt(comic_id));
            }catch(Exception e){}
            if(isFavorite){
                mIv_Fav_Icon.setImageResource(R.drawable.comic_fav_icon);
            }else{
                mIv_Fav_Icon.setImageResource(R.drawable.comic_unfav_icon);
            }
            mTv_Fav_Count.setText(StringUtil.numToChinese(Long.parseLong(comicInfo.getColl_count())));
        }
    }
    /**
     * Reloads lastReadSeqno from local history and recomputes the bar; with history the button
     * reads, for seqno 12, "续看12话"; otherwise types 3 and 4 show "开始阅读" and the rest "免费试看".
     * Nothing happens before comicInfo is loaded.
     */
    private void updateHistory(){
        if(comicInfo != null){
            try{
                History history = ComicFacade.getHistory(Integer.parseInt(comic_id));
                if (history != null) {
                    lastReadSeqno = history.getLastReadSeqno();
                }
            }catch(Exception e){}
            checkBtnPaddingSize();
            if(lastReadSeqno != 0){
                mTv_Start_Read.setText("续看"+lastReadSeqno+"话");
            }else{
                if(comicInfo.getTypeFromComic() == 3 || comicInfo.getTypeFromComic() == 4){
                    mTv_Start_Read.setText("开始阅读");
                }else{
                    mTv_Start_Read.setText("免费试看");
                }
            }
        }
    }
    /**
     * Throttles repeated taps and opens the share panel only when ShareUtil accepts the cover
     * bitmap, which is null before the header image loads.
     */
    private void shareAction(){
        if(!UIHelper.preventViolenceClick()) {
            return;
        }
        if (ShareUtil.isShareBitmapNull(getCoverImgView())) {
            return;
        }
        MtaUtil.OnShareAction(1, 1, 1, 0);
        mLin_Share_Layout.setVisibility(View.VISIBLE);
    }

    /**
     * Acts on the header message by comic type: 1 opens VIP purchase for logged-in non-VIP users
     * or login for guests, 2 opens the reading-pack purchase, 6 and 7 open the whole-book dialog;
     * other types do nothing.
     */
    private void viptipAction(){
        if(!UIHelper.preventViolenceClick() || comicInfo == null){
            return;
        }
        if(comicInfo.getTypeFromComic() == 1){
            if (LoginManager.getInstance().isLogin()) {
                if(!LoginManager.getInstance().isVip()){
                    UIHelper.showVIPPayActivityForResult(this, comic_id, false, 1);
                }
            } else {
                UIHelper.showActivity(this, LoginActivity.class);
            }
        }else if(comicInfo.getTypeFromComic() == 2){
            UIHelper.showPurchaseReadBagActivity(getActivity(), 4);
        }else if(comicInfo.getTypeFromComic() == 6 || comicInfo.getTypeFromComic() == 7){
            isStartBuy = true;
            DialogHelper.getAllBookPurchaseDialog(this, comicInfo, purchaseListener, true);
        }
    }

    /**
     * GET Comic/comicDetail for this id with Volley caching off; the loading page appears only
     * when nothing has been shown yet.
     */
    private void startComicInfoRequest(){
        if(comicInfo == null){
            showLoading();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", comic_id);
        String url = RequestHelper.getRequestUrl("Comic/comicDetail", params);
        GsonRequest<ComicInfoResponse> mGsonRequest = new GsonRequest<ComicInfoResponse>(url, ComicInfoResponse.class, new ComicInfoResponseListener(this), new ComicInfoResponseErrorListener(this));
        mGsonRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(mGsonRequest);
    }
    /**
     * Static with a WeakReference, so an unfinished request does not keep a closed activity
     * reachable; each callback returns if the activity has been collected.
     */
    private static class ComicInfoResponseListener implements Response.Listener<ComicInfoResponse> {
        private WeakReference<ComicDetailActivity> act;
        public ComicInfoResponseListener(ComicDetailActivity act) {
            this.act = new WeakReference<ComicDetailActivity>(act);
        }
        @Override
        public void onResponse(ComicInfoResponse response) {
            if (act == null || act.get() == null){
                return;
            }
            // Overlays are cleared and the pull spinner stopped before the result is checked, so
            // they end in every outcome.
            act.get().hideLoading();
            act.get().hideError();
            if(act.get().catalogFragment != null && act.get().catalogFragment.mList_Catalog != null){
                act.get().catalogFragment.mList_Catalog.onRefreshComplete();
            }
            // An unusable response finishes the activity; error codes -100 and -101 get the
            // not-available toast, anything else the generic one.
            if(response == null || response.getData() == null || !response.isSuccess()){
                if(response != null && (response.getErrorCode() == -101 || response.getErrorCode() == -100)){
                    ToastUtil.showToast(R.string.comic_not_available);
                }else {
                    ToastUtil.showToast("数据君逃到外太空了!请联系管理员反馈");
                }
                act.get().finish();
                return;
            }
            // Marks the first successful load so the format analytics are sent once, even when a
            // cached render already ran.
            boolean need_mta = false;
            if(act.get().comicInfo == null){
                need_mta = true;
            }
            act.get().comic_catalog = response.getData();
            if(act.get().comic_catalog != null){
                act.get().comicInfo = act.get().comic_catalog.getComic();
            }
            if(act.get().comicInfo == null){
                act.get().showError(false);
                return;
            }
            act.get().isStrip = act.get().comicInfo.getIs_strip() == 2;
            if(need_mta){
                act.get().sendMtaType();
            }
            // Stores the comic locally and caches the whole response JSON, which loadDatas reads
            // on the next opening.
            if(act.get().comicInfo != null){
                ComicFacade.addComic(act.get().comicInfo);
                if(act.get().mGson != null) {
                    String str = act.get().mGson.toJson(act.get().comic_catalog);
                    CacheFacade.setValue("COMIC_DETAIL_" + act.get().comic_id, str);
                }
            }
            act.get().showComicDetail();
            //有网且登陆才请求
            if(NetWorkManager.getInstance().isNetworkAvailable() && LoginManager.getInstance().isLogin()){
                act.get().startUserComicInfoRequest();
            }
            act.get().startGetIntelligentRequest();
        }
    }
    /**
     * A 403 shows the global error page; any other failure shows the plain error page only if
     * nothing is on screen yet, so a cached render stays visible offline.
     */
    private static class ComicInfoResponseErrorListener implements Response.ErrorListener {
        private WeakReference<ComicDetailActivity> act;
        public ComicInfoResponseErrorListener(ComicDetailActivity act) {
            this.act = new WeakReference<ComicDetailActivity>(act);
        }
        @Override
        public void onErrorResponse(final VolleyError error) {
            if (act == null || act.get() == null){
                return;
            }
            if(act.get().catalogFragment != null && act.get().catalogFragment.mList_Catalog != null){
                act.get().catalogFragment.mList_Catalog.onRefreshComplete();
            }
            if(error.networkResponse!=null&&error.networkResponse.statusCode == 403){
                act.get().hideLoading();
                act.get().showError(true);
            }else if(act != null && act.get().comic_catalog == null) {
                act.get().hideLoading();
                act.get().showError(false);
            }
        }
    }
    /**
     * GET Comic/comicChapterList for this id with caching off; the same request serves tab visits,
     * pull refresh, error retry, the retry button and login.
     */
    private void startChapterListRequest(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", comic_id);
        String url = RequestHelper.getRequestUrl("Comic/comicChapterList", params);
        GsonRequest<ComicChapterListResponse> mGsonRequest = new GsonRequest<ComicChapterListResponse>(url, ComicChapterListResponse.class, new ChapterListResponseListener(this), new ChapterListResponseErrorListener(this));
        mGsonRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(mGsonRequest);
    }
    /**
     * A failed response shows the chapter error only if no chapters are shown yet. A good one is
     * cached in received order before the optional reversal, marked as network data, and pushed to
     * the fragment.
     */
    private static class ChapterListResponseListener implements Response.Listener<ComicChapterListResponse> {
        private WeakReference<ComicDetailActivity> act;
        public ChapterListResponseListener(ComicDetailActivity act) {
            this.act = new WeakReference<ComicDetailActivity>(act);
        }
        @Override
        public void onResponse(ComicChapterListResponse response) {
            if (act == null || act.get() == null){
                return;
            }
            if(act.get().chapterListFragment != null && act.get().chapterListFragment.mList_Chapter != null){
                act.get().chapterListFragment.mList_Chapter.onRefreshComplete();
            }
            if(response == null || response.getComicChapterList() == null || !response.isSuccess()){
                if(act.get().chapter_list == null || act.get().chapter_list.size() == 0){
                    act.get().showChapterError();
                }
                return;
            }
            act.get().chapter_list = response.getComicChapterList();
            CacheUtil.saveChapterList(act.get().comic_id, act.get().chapter_list);
            if(act.get().is_positive_sequence) {
                Collections.reverse(act.get().chapter_list);
            }
            act.get().isNetworkChapter = true;
            act.get().showChapterList();
        }
    }
    /**
     * A network error stops the pull spinner and shows the chapter error only when the list is
     * empty.
     */
    private static class ChapterListResponseErrorListener implements Response.ErrorListener {

        private WeakReference<ComicDetailActivity> act;
        public ChapterListResponseErrorListener(ComicDetailActivity act) {
            this.act = new WeakReference<ComicDetailActivity>(act);
        }

        @Override
        public void onErrorResponse(final VolleyError error) {
            if (act == null || act.get() == null){
                return;
            }
            if(act.get().chapterListFragment != null && act.get().chapterListFragment.mList_Chapter != null){
                act.get().chapterListFragment.mList_Chapter.onRefreshComplete();
            }
            if(act.get().chapter_list == null || act.get().chapter_list.size() == 0){
                act.get().showChapterError();
            }
        }
    }
    /**
     * Pages start at 1 on the server: after two loaded pages topic_page is 2, so page 3 is
     * requested with listcnt 10; a refresh resets topic_page so page 1 is requested.
     */
    private void startTopicInfoRequest(boolean isRefresh){
        if(isRefresh){
            topic_page = 0;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", comic_id);
        params.put("page", ""+(topic_page+1));
        params.put("listcnt", ""+topic_listcnt);
        String url = RequestHelper.getRequestUrl("Community/topicList", params);
        GsonRequest<TopicInfoListResponse> mGsonRequest = new GsonRequest<TopicInfoListResponse>(url, TopicInfoListResponse.class, new TopicInfoListResponseListener(this, isRefresh), new TopicInfoListResponseErrorListener(this));
        mGsonRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(mGsonRequest);
    }

    /**
     * Appends a topic page while keeping the reader's place. Before appending it records position
     * = old size + 1, the visible row span and the first row's top offset. After page 1, with 10
     * items and rows 3 to 8 visible (span 5), it selects 11 - 5 + 1 = 7 at the same top offset.
     */
    private static class TopicInfoListResponseListener implements Response.Listener<TopicInfoListResponse> {
        private WeakReference<ComicDetailActivity> act;
        private boolean isRefresh;
        public TopicInfoListResponseListener(ComicDetailActivity act, boolean isRefresh) {
            this.act = new WeakReference<ComicDetailActivity>(act);
            this.isRefresh = isRefresh;
        }
        @Override
        public void onResponse(TopicInfoListResponse response){
            if (act == null || act.get() == null){
                return;
            }
            // Both list spinners are stopped first, whatever the outcome.
            if(act.get().topicListFragment != null && act.get().topicListFragment.mList_Topic != null){
                act.get().topicListFragment.mList_Topic.onRefreshComplete();
                act.get().topicListFragment.mList_Topic.onLoadMoreComplete();
            }
            if(response == null || response.getData() == null || !response.isSuccess()){
                return;
            }
            if(act.get().topicListFragment == null){
                return;
            }

            // A refresh clears the list only after a good response, so a failed refresh leaves the
            // old topics on screen.
            if(isRefresh){
                act.get().topic_list.clear();
            }

            int position = act.get().topic_list.size()+1;
            int currentSize=act.get().topicListFragment.mList_Topic.getLastVisiblePosition()-act.get().topicListFragment.mList_Topic.getFirstVisiblePosition();
            int top=0;
            if(act.get().topicListFragment.mList_Topic.getChildAt(0)!=null){
                top=act.get().topicListFragment.mList_Topic.getChildAt(0).getTop();
            }
            // Counted before the empty check, so an empty page still advances the page number.
            act.get().topic_page++;

            List<TopicInfo> list = response.getData();
            // An empty first page shows the empty state; an empty later page falls through and
            // only marks the list as complete.
            if(list == null || (list != null && list.size() == 0)){
                if(act.get().topic_list.size() == 0){
                    act.get().topicListFragment.showEmptyForTopic();
                    return;
                }
            }
            act.get().topic_list.addAll(list);
            act.get().showTopicList();
            if(!response.hasMore() || list.size() == 0){
                act.get().topicListFragment.mList_Topic.showNoMore();
            }
            //加载更多后保持列表位置
            if(act.get().topic_page != 1){
                act.get().topicListFragment.mList_Topic.setSelectionFromTop(position-currentSize+1, top);
            }
        }
    }
    /**
     * Turns off refresh and load-more, then shows the full error state when no topics are loaded
     * or a try-again footer that requests the next page; an extra toast appears when there is no
     * network.
     */
    private static class TopicInfoListResponseErrorListener implements Response.ErrorListener {
        private WeakReference<ComicDetailActivity> act;
        public TopicInfoListResponseErrorListener(ComicDetailActivity act) {
            this.act = new WeakReference<ComicDetailActivity>(act);
        }
        @Override
        public void onErrorResponse(final VolleyError error) {
            if (act == null || act.get() == null){
                return;
            }
            if(act.get().topicListFragment.mList_Topic != null){
                act.get().topicListFragment.mList_Topic.setCanRefresh(false);
                act.get().topicListFragment.mList_Topic.setCanLoadMore(false);
            }
            if(act.get().topic_list.size() == 0) {
                act.get().topicListFragment.showErrorForTopic();
            }else{
                act.get().topicListFragment.mList_Topic.showTryAgain(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        act.get().startTopicInfoRequest(false);
                    }
                });
            }
            if(!NetWorkManager.getInstance().isNetworkAvailable()){
                ToastUtil.showToast(R.string.no_network_please_check);
            }
        }
    }

    /**
     * POST Bookshelf/addCollection with source "1" and the read position from local history, or
     * zeros without history; if the id is not numeric the read fields are left out.
     */
    private void startAddCollectionRequest(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", comic_id);
        params.put("source", "1");
        try{
            History history = ComicFacade.getHistory(Integer.parseInt(comic_id));
            if(history != null){
                params.put("read_no", String.valueOf(history.getRead_no()));
                params.put("cid", String.valueOf(history.getLastReadChapter()));
            }else{
                params.put("read_no", "0");
                params.put("cid", "0");
            }
        }catch(Exception e){}
        String url = RequestHelper.getRequestUrl("Bookshelf/addCollection");
        GsonRequest<BaseResponse> mGsonRequest = new GsonRequest<BaseResponse>(Request.Method.POST, url, BaseResponse.class, new AddCollectionResponseListener(this), new AddCollectionResponseErrorListener(this));
        mGsonRequest.setParams(params);
        mGsonRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(mGsonRequest);
    }

    /**
     * Error code -115 means the shelf is full: the local favourite is saved again with flag 1 and
     * a toast is shown, while isFavorite stays true.
     */
    private static class AddCollectionResponseListener implements Response.Listener<BaseResponse> {
        private WeakReference<ComicDetailActivity> act;
        public AddCollectionResponseListener(ComicDetailActivity act) {
            this.act = new WeakReference<ComicDetailActivity>(act);
        }
        @Override
        public void onResponse(BaseResponse response){
            if (act == null || act.get() == null){
                return;
            }
            if(response == null){
                return;
            }
            if(response.getErrorCode() == -115){
                ComicFacade.addToFavorite(act.get().comicInfo, 1);
                ToastUtil.showToast("书架超过上限，收藏失败！");
            }
        }
    }
    /**
     * On a network failure the local favourite is saved again with flag 1.
     */
    private class AddCollectionResponseErrorListener implements Response.ErrorListener {

        private WeakReference<ComicDetailActivity> act;
        public AddCollectionResponseErrorListener(ComicDetailActivity act) {
            this.act = new WeakReference<ComicDetailActivity>(act);
        }
        @Override
        public void onErrorResponse(final VolleyError error) {
            if (act == null || act.get() == null){
                return;
            }
            ComicFacade.addToFavorite(comicInfo, 1);
        }
    }

    /**
     * POST Bookshelf/delCollection with this id as the comic_info_list value.
     */
    private void startDelCollectionRequest(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_info_list", comic_id);
        String url = RequestHelper.getRequestUrl("Bookshelf/delCollection");
        GsonRequest<BaseResponse> mGsonRequest = new GsonRequest<BaseResponse>(Request.Method.POST, url, BaseResponse.class, new DelCollectionResponseListener(this), new DelCollectionResponseErrorListener(this));
        mGsonRequest.setParams(params);
        mGsonRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(mGsonRequest);
    }

    /**
     * Only a success response removes the favourite locally; an error response leaves it in place
     * without a message.
     */
    private static class DelCollectionResponseListener implements Response.Listener<BaseResponse> {
        private WeakReference<ComicDetailActivity> act;
        public DelCollectionResponseListener(ComicDetailActivity act) {
            this.act = new WeakReference<ComicDetailActivity>(act);
        }
        @Override
        public void onResponse(BaseResponse response){
            if (act == null || act.get() == null){
                return;
            }
            if(response == null){
                return;
            }
            if(response.isSuccess()){
                act.get().doRemoveFavorite();
            }
        }
    }
    /**
     * A network failure only shows a toast; the favourite stays.
     */
    private class DelCollectionResponseErrorListener implements Response.ErrorListener {

        private WeakReference<ComicDetailActivity> act;
        public DelCollectionResponseErrorListener(ComicDetailActivity act) {
            this.act = new WeakReference<ComicDetailActivity>(act);
        }
        @Override
        public void onErrorResponse(final VolleyError error) {
            if (act == null || act.get() == null){
                return;
            }
            ToastUtil.showToast(R.string.favorite_add_failed);
        }
    }

    /**
     * GET Comic/getUserComicInfo; failures go to a listener that ignores them.
     */
    private void startUserComicInfoRequest(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", comic_id);
        String url = RequestHelper.getRequestUrl("Comic/getUserComicInfo", params);
        GsonRequest<UserComicInfoResponse> mGsonRequest = new GsonRequest<UserComicInfoResponse>(url, UserComicInfoResponse.class, new UserComicInfoResponseListener(this), new EmptyErrorResponse());
        mGsonRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(mGsonRequest);
    }
    /**
     * The server's favourite flag and read position replace local state and are mirrored into
     * local storage. A positive read position is written as a history row with an empty chapter
     * id. hide_padding_size is reset to 0 so checkBtnPaddingSize parks the bar again for the new
     * history state.
     */
    private static class UserComicInfoResponseListener implements Response.Listener<UserComicInfoResponse> {
        private WeakReference<ComicDetailActivity> act;
        public UserComicInfoResponseListener(ComicDetailActivity act) {
            this.act = new WeakReference<ComicDetailActivity>(act);
        }
        @Override
        public void onResponse(UserComicInfoResponse response) {
            if (act == null || act.get() == null){
                return;
            }
            if(response == null || response.getData() == null || !response.isSuccess()){
                return;
            }
            act.get().isFavorite = response.isFavorite();
            act.get().lastReadSeqno = response.getReadNo();
            if (act.get().isFavorite) {
                //在本地收藏
                if(NetWorkManager.getInstance().isNetworkAvailable() && LoginManager.getInstance().isLogin()){
                    ComicFacade.addToFavorite(act.get().comicInfo, 0);
                }else{
                    ComicFacade.addToFavorite(act.get().comicInfo, 1);
                }
            } else {
                if (act.get().comicInfo != null) {
                    ComicFacade.deleteFavorite(act.get().comicInfo.getId());
                }
            }
            try{
                if (act.get().lastReadSeqno > 0) {
                    //写入服务端返回的阅读记录
                    ContentValues values = new ContentValues();
                    values.put("comic_id",  Integer.parseInt(act.get().comic_id));
                    values.put("read_chapter_id", "");
                    values.put("read_seqno", act.get().lastReadSeqno);

                    HistoryDao.getInstance().addHistory(values);
                }
                act.get().updateFavorite();
                act.get().hide_padding_size = 0;
                act.get().updateHistory();
                if(act.get().chapterListFragment != null){
                    act.get().chapterListFragment.notifyDataSetChanged();
                }
            }catch(Exception e){}
        }
    }

    /**
     * Joins the current recommendation ids with "|": ids 101, 205 and 330 give "101|205|330" once
     * the trailing separator is cut. No recommendations means no request, and failures are not
     * handled because no error listener is passed.
     */
    private void startGetIntelligentRequest() {
        if(comic_catalog == null || comic_catalog.recommend == null){
            return;
        }
        String comic_info_list = "";
        for(ComicInfoBean.Recommend info:comic_catalog.recommend) {
            comic_info_list += info.getComic_id() + "|";
        }
        if(comic_info_list.length() == 0){
            return;
        }
        comic_info_list = comic_info_list.substring(0, comic_info_list.length() - 1);


        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_info_list", comic_info_list);
        params.put("comic_id", comic_id);
        String url = RequestHelper.getRequestUrl("Comic/getCyreVik", params);
        GsonRequest<ComicDetailIntelligenceResponse> mGsonRequest = new GsonRequest<ComicDetailIntelligenceResponse>(
                url, ComicDetailIntelligenceResponse.class, new GetIntelligentvResponseListener(), null);
        mGsonRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(mGsonRequest);
    }

    /**
     * Only the visible tab's list moves the header, and not while it is stretching. While that
     * list shows its first row, mLastY is the offset clamped to virtual_Top: with virtual_Top 592,
     * offset -300 gives 300 and -800 gives 592. The other lists are moved to the same offset if at
     * their top, or only while the header is not fully up, so switching tabs shows the same header
     * position.
     */
    private void scrollHeaderView(int mPosition, int firstVisibleItem) {
        if (mPosition == current_page && !isSettingpadding) {
            if(current_page == 0) {
                if (catalogFirstVisibleItem == 0 || catalogFirstVisibleItem == -1){
                    mLastY = -Math.max(catalogOffestY, -virtual_Top);
                    if(chapterFirstVisibleItem == 0 || chapterFirstVisibleItem == -1){
                        chapterListFragment.mList_Chapter.setSelectionFromTop(0, Math.max(catalogOffestY, -virtual_Top));
                    }else if(catalogOffestY > -virtual_Top){
                        chapterListFragment.mList_Chapter.setSelectionFromTop(0, catalogOffestY);
                    }
                    if(topicFirstVisibleItem == 0 || topicFirstVisibleItem == -1){
                        topicListFragment.mList_Topic.setSelectionFromTop(0, Math.max(catalogOffestY, -virtual_Top));
                    }else if(catalogOffestY > -virtual_Top){
                        topicListFragment.mList_Topic.setSelectionFromTop(0, catalogOffestY);
                    }
                    setActionBarBackground(catalogOffestY);
                }
            }else if(current_page == 1){
                if (chapterFirstVisibleItem == 0 || chapterFirstVisibleItem == -1){
                    mLastY = -Math.max(chapterOffestY, -virtual_Top);
                    if(catalogFirstVisibleItem == 0 || catalogFirstVisibleItem == -1){
                        catalogFragment.mList_Catalog.setSelectionFromTop(0, Math.max(chapterOffestY, -virtual_Top));
                    }else if(chapterOffestY > -virtual_Top){
                        catalogFragment.mList_Catalog.setSelectionFromTop(0, chapterOffestY);
                    }
                    if(topicFirstVisibleItem == 0 || topicFirstVisibleItem == -1){
                        topicListFragment.mList_Topic.setSelectionFromTop(0, Math.max(chapterOffestY, -virtual_Top));
                    }else if(chapterOffestY > -virtual_Top){
                        topicListFragment.mList_Topic.setSelectionFromTop(0, chapterOffestY);
                    }
                    setActionBarBackground(chapterOffestY);
                }
            }else{
                if (topicFirstVisibleItem == 0 || topicFirstVisibleItem == -1){
                    mLastY = -Math.max(topicOffestY, -virtual_Top);
                    if(catalogFirstVisibleItem == 0 || catalogFirstVisibleItem == -1){
                        catalogFragment.mList_Catalog.setSelectionFromTop(0, Math.max(topicOffestY, -virtual_Top));
                    }else if(topicOffestY > -virtual_Top){
                        catalogFragment.mList_Catalog.setSelectionFromTop(0, topicOffestY);
                    }
                    if(chapterFirstVisibleItem == 0 || chapterFirstVisibleItem == -1){
                        chapterListFragment.mList_Chapter.setSelectionFromTop(0, Math.max(topicOffestY, -virtual_Top));
                    }else if(topicOffestY > -virtual_Top){
                        chapterListFragment.mList_Chapter.setSelectionFromTop(0, topicOffestY);
                    }
                    setActionBarBackground(topicOffestY);
                }
            }
            // Once the first row has scrolled away the header is pinned at virtual_Top; the second
            // branch only writes when the value changes.
            if (firstVisibleItem <= 0) {
                if(NEEDS_PROXY){
                    mLin_Head.scrollTo(0, mLastY);
                    mLin_Head.postInvalidate();
                }else{
                    mLin_Head.setTranslationY(-mLastY);
                }
            } else if (firstVisibleItem > 0 && mLastY != virtual_Top) {
                mLastY = virtual_Top;
                if(NEEDS_PROXY){
                    mLin_Head.scrollTo(0, mLastY);
                    mLin_Head.postInvalidate();
                }else{
                    mLin_Head.setTranslationY(-mLastY);
                }
            }
            // Called again with the final mLastY, so the bar colour matches the header even when
            // the list moved past its first row.
            setActionBarBackground(-mLastY);
        }
    }

    /**
     * -offestY is the scroll distance d. Below alphaY the bar is transparent with white icons;
     * from alphaY to virtual_Top its alpha is 255 * (d + 50 - virtual_Top) / 50, so with
     * virtual_Top 592 and d 567 it is 127, giving "#7ff8f8f8"; from virtual_Top on it is solid
     * grey. d exactly equal to alphaY matches no branch and keeps the previous look.
     */
    private void setActionBarBackground(int offestY){
        // The state check skips repainting when already transparent; the fade band sets
        // STATE_ALPHA, so a later drop below alphaY repaints.
        if(-offestY < alphaY && background_state != STATE_TRANSPARENT){
            background_state = STATE_TRANSPARENT;
            mView_ActionBar.setBackgroundColor(Color.TRANSPARENT);
            setActionBarBtn(0);
            StatusBarUtil.StatusBarDarkMode(this);
        }else if(-offestY > alphaY && -offestY < virtual_Top){
            try{
                background_state = STATE_ALPHA;
                String temp = "#";
                temp += String.format("%02x", (int)(255*((float)(-offestY + 50 - virtual_Top)/50)));
                temp += "f8f8f8";
                mView_ActionBar.setBackgroundColor(Color.parseColor(temp));
                setActionBarBtn(1);
            }catch(Exception e){e.printStackTrace();}
            StatusBarUtil.StatusBarLightMode(this);
        }else if(-offestY >= virtual_Top && background_state != STATE_ORANGE){
            background_state = STATE_ORANGE;
            mView_ActionBar.setBackgroundColor(getResources().getColor(R.color.top_navi_grey));
            setActionBarBtn(1);
            StatusBarUtil.StatusBarLightMode(this);
        }
    }

    /**
     * Type 0 is the look over the picture: white icons on dark circles with no title or divider.
     * Any other value gives dark icons, the title and the divider over a light bar.
     */
    private void setActionBarBtn(int type){
        if(type == 0){
            mView_Actionbar_Line.setVisibility(View.GONE);
            mTv_Title_Virtua.setVisibility(View.GONE);
            mIv_Back.setImageResource(R.drawable.left_arrow_white_drawable);
            mIv_Download.setImageResource(R.drawable.download_btn_white);
            mIv_Share.setImageResource(R.drawable.share_btn_white);
            mLin_Back.setBackgroundResource(R.drawable.circle_black_btn);
            mLin_Download.setBackgroundResource(R.drawable.circle_black_btn);
            mLin_Share.setBackgroundResource(R.drawable.circle_black_btn);
        }else{
            mTv_Title_Virtua.setVisibility(View.VISIBLE);
            if(comicInfo != null){
                mTv_Title_Virtua.setText(comicInfo.getTitle());
            }
            mView_Actionbar_Line.setVisibility(View.VISIBLE);
            mIv_Back.setImageResource(R.drawable.actionbar_back_black);
            mIv_Download.setImageResource(R.drawable.actionbar_btn_download);
            mIv_Share.setImageResource(R.drawable.actionbar_btn_share);
            mLin_Back.setBackgroundResource(0);
            mLin_Download.setBackgroundResource(0);
            mLin_Share.setBackgroundResource(0);
        }
    }

    /**
     * Makes the header taller by the pull offset; an offset of 0 restores head_pic_height.
     */
    private void setScaleForHeadView(int index) {
        if (mView_Head != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mView_Head.getLayoutParams();
            params.height = head_pic_height + index;
            mView_Head.setLayoutParams(params);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backBtnAction();
    }

    /**
     * When this is the only activity counted by ActivitiesManager, the main screen is brought
     * forward before finishing so leaving the detail page returns there.
     */
    private void backBtnAction(){
        if(ActivitiesManager.getActivityNum() == 1){
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }else{
            finish();
        }
    }

    /**
     * Only RESULT_OK results are handled. 10001 and 10002 read a result code that defaults to 2,
     * which matches no case; 0 reloads the detail and -1 shows the returned message. Other request
     * codes except 10003 are passed to the share SDK.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            //开通vip页面
            if(requestCode == 10001){
                int code = data.getIntExtra("VIP_RESULT_CODE", 2);
                switch (code) {
                    case 0:
                        loadDatas();
                        break;
                    case -1:
                        if (data.getStringExtra("RESULT_MSG") != null) {
                            ToastUtil.showToast(data.getStringExtra("RESULT_MSG"));
                        }
                        break;
                }
                //支付页面
            }else if(requestCode == 10002){
                isStartBuy = false;
                int code = data.getIntExtra("DQ_RESULT_CODE", 2);
                switch (code) {
                    case 0:
                        loadDatas();
                        break;
                    case -1:
                        if (data.getStringExtra("RESULT_MSG") != null) {
                            ToastUtil.showToast(data.getStringExtra("RESULT_MSG"));
                        }
                        break;
                }
            }else if(requestCode != 10003){
                Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.qqShareListener);
            }
        }
    }

    /**
     * Logs the comic format once per load, with extra events when getVip_state() is 2; nothing is
     * logged before comicInfo is loaded.
     */
    private void sendMtaType(){
        if(comicInfo == null){
            return;
        }
        if(isStrip) {
            MtaUtil.OnComicV640(1, 0, 0, null, isStrip);
            if(comicInfo.getVip_state() == 2){
                MtaUtil.OnComicV640(3, 0, 0, null, isStrip);
                MtaUtil.OnComicV640(0, 0 , 1, null, isStrip);
            }
        } else {
            MtaUtil.OnComicV640(2, 0, 0, null, isStrip);
            if(comicInfo.getVip_state() == 2){
                MtaUtil.OnComicV640(4, 0, 0, null, isStrip);
                MtaUtil.OnComicV640(0, 0 , 1, null, isStrip);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_back:
                MtaUtil.OnComicV640(0, 1, 0, null, isStrip);
                backBtnAction();
                break;
            case R.id.btn_share:
                MtaUtil.OnComicV640(0, 3, 0, null, isStrip);
                shareAction();
                break;
            case R.id.btn_download:
                MtaUtil.OnComicV640(0, 2, 0, null, isStrip);
                Intent intent_download = new Intent();
                intent_download.putExtra("OBJ_MSG_COMIC_BOOK", comicInfo);
                intent_download.putExtra("STR_MSG_FROM", 1);
                intent_download.setClass(this, DownloadChapterSelectActivity.class);
                startActivity(intent_download);
                break;
            case R.id.double_click:
                // The timestamp is updated on every tap, so taps at 0, 200 and 400 ms trigger
                // backToTop twice.
                if(System.currentTimeMillis()-time_for_click_tile <= 300){
                    backToTop();
                }
                time_for_click_tile = System.currentTimeMillis();
                break;
            // Without history reading starts at "1"; with history it resumes at lastReadSeqno. The
            // card channel events are logged only when the opener passed an event.
            case R.id.start_read:
                if(comicInfo == null){
                    return;
                }
                if(lastReadSeqno == 0){
                    if(comicInfo.getVip_state() == 2){
                        MtaUtil.OnComicV640(0, 8 , 0, null, isStrip);
                        MtaUtil.OnComicV640(0, 0 , 2, null, isStrip);
                    }else{
                        MtaUtil.OnComicV640(0, 6 , 0, null, isStrip);
                    }
                    ComicBookUtil.startRead(this, comicInfo.getId(), null, "1", true, trace_id, comic_type);
                    if(mtaEvent != null){
                        MtaUtil.onLightChannel("pagecardReadId_tab", mtaEvent.getDay());
                        MtaUtil.onLightChannel("pagecardReadId_comic", mtaEvent.getCid());
                        MtaUtil.onLightChannel("pagecardReadTitle", mtaEvent.getDay()+"_"+mtaEvent.getcTitle());
                    }
                }else{
                    MtaUtil.OnComicV640(0, 7 , 0, null, isStrip);
                    if(comicInfo.getVip_state() == 2){
                        MtaUtil.OnComicV640(0, 0 , 4, null, isStrip);
                    }
                    ComicBookUtil.startRead(this, comicInfo.getId(), null, String.valueOf(lastReadSeqno), true, trace_id, comic_type);
                }
                break;
            case R.id.tab_detail:
                isCheckTab = true;
                MtaUtil.OnComicV640(0, 9, 0, null, isStrip);
                mViewPager.setCurrentItem(0);
                break;
            // Tapping the chapter tab while it is already shown toggles the chapter order instead
            // of switching.
            case R.id.tab_chapter:
                if(current_page != 1){
                    isCheckTab = true;
                    MtaUtil.OnComicV640(0, 11, 0, null, isStrip);
                    mViewPager.setCurrentItem(1);
                }else{
                    changeChapterListOrder();
                }
                break;
            case R.id.tab_topic:
                isCheckTab = true;
                MtaUtil.OnComicV640(0, 10, 0, null, isStrip);
                mViewPager.setCurrentItem(2);
                break;
            // Guests are sent to login; logged-in users get the popup and a window dimmed to 0.7,
            // which the popup's dismiss listener undoes.
            case R.id.iv_sendtopic:
                MtaUtil.OnComicV640(0, 30, 0, null, isStrip);
                if(LoginManager.getInstance().isLogin()){
                    initSendTopic();
                    // 显示窗口
                    popupWindow.showAtLocation(findViewById(R.id.comic_detail_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    params = getWindow().getAttributes();
                    params.alpha = 0.7f;
                    getWindow().setAttributes(params);
                }else {
                    ToastUtil.showToast(R.string.do_after_login);
                    UIHelper.showActivity(this, LoginActivity.class);
                }
                break;
            case R.id.lin_current_chapter:
                MtaUtil.OnComicV640(0, 17, 0, null, isStrip);
                jumpToCurrentChapter();
                break;
            // The pending opposite message is removed so only one animation chain runs before
            // message 0 starts.
            case R.id.lin_top_chapter:
                MtaUtil.OnComicV640(0, 19, 0, null, isStrip);
                chapter_btn_handler.removeMessages(1);
                chapter_btn_handler.sendEmptyMessage(0);
                backToTop();
                break;
            // Selects the last row, getCount() - 1, after starting message 1.
            case R.id.lin_bottom_chapter:
                MtaUtil.OnComicV640(0, 18, 0, null, isStrip);
                chapter_btn_handler.removeMessages(0);
                chapter_btn_handler.sendEmptyMessage(1);
                chapterListFragment.mList_Chapter.setSelection(chapterListFragment.mList_Chapter.getCount()-1);
                break;
            // Each of the five share targets logs its own code, shares title and cover, and closes
            // the panel.
            case R.id.wechat_friend:
                MtaUtil.OnShareAction(1, 2, 1, 0);
                ShareUtil.shareComicToWX(this, comicInfo, getCoverImgView(), true, null);
                mLin_Share_Layout.setVisibility(View.GONE);
                break;
            case R.id.wechat_circle:
                MtaUtil.OnShareAction(1, 3, 1, 0);
                ShareUtil.shareComicToWX(this, comicInfo, getCoverImgView(), false, null);
                mLin_Share_Layout.setVisibility(View.GONE);
                break;
            case R.id.qq_friend:
                MtaUtil.OnShareAction(1, 4, 1, 0);
                ShareUtil.shareComicToQQ(this, comicInfo, null);
                mLin_Share_Layout.setVisibility(View.GONE);
                break;
            case R.id.qq_zone:
                MtaUtil.OnShareAction(1, 5, 1, 0);
                ShareUtil.shareComicToQzone(this, comicInfo, null);
                mLin_Share_Layout.setVisibility(View.GONE);
                break;
            case R.id.weibo_circle:
                if (comicInfo == null) {
                    return;
                }
                MtaUtil.OnShareAction(1, 6, 1, 0);
                // Builds the share text from the title, at most the first 120 characters of the
                // introduction, and a chapter page address.
                String text = comicInfo.getIntroduction();
                if(text.length()>120){
                    text = text.substring(0, 120);
                }
                String href = "http://m.comic.example/chapter/index/id/" + comicInfo.getId() + "/seqno/1"+"?flag=android_share";
                text = "我最近正在看炒鸡好看的《" + comicInfo.getTitle() + "》，不看后悔哦！简介："
                        + text + "..." + href;
                ShareUtil.ShareToWeibo(this, getCoverImgView(), text,false);
                mLin_Share_Layout.setVisibility(View.GONE);
                break;
            case R.id.cancel_share:
                MtaUtil.OnShareAction(1, 7, 1, 0);
                mLin_Share_Layout.setVisibility(View.GONE);
                break;
            // The artist link needs the artist uin; without it the tap is ignored.
            case R.id.comic_head_artist:
                if (comicInfo == null || comicInfo.getArtist_uin() == null) {
                    return;
                }
                MtaUtil.OnComicV640(0, 4, 0, null, isStrip);
                UIHelper.showAuthorActivity(this, comicInfo.getArtist_uin(), comicInfo.getAuthor());
                break;
            case R.id.comic_head_msg:
                viptipAction();
                break;
            // Retry reloads the detail and the chapter list together.
            case R.id.retry_button:
                loadDatas();
                startChapterListRequest();
                break;
            case R.id.test_netdetect:
                UIHelper.showActivity(this, NetDetectActivity.class);
                break;
            case R.id.iv_error_back:
                backBtnAction();
                break;
            case R.id.loading_btn_back:
                backBtnAction();
                break;
        }
    }

    /**
     * Three fixed pages. POSITION_NONE makes notifyDataSetChanged rebuild every page.
     * instantiateItem also returns fragments that FragmentPagerAdapter finds already attached, for
     * which getItem is not called, so the fragment fields are captured there.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            return 3;
        }
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
        @Override
        public Object instantiateItem(ViewGroup arg0, int position) {
            Object o = super.instantiateItem(arg0, position);
            if(o == null){
            }else if(position == 0){
                // Assigned on every instantiation so the fields point at the live instance,
                // including fragments restored after a configuration change.
                catalogFragment = (ComicDetailCatalogFragment) o;
                o =  catalogFragment;
            }else if(position == 1){
                chapterListFragment = (ComicChapterListFragment) o;
                o =  chapterListFragment;
            }else{
                topicListFragment = (ComicDetailTopicListFragment) o;
                // The shared topic_list is handed to the topic fragment each time it is
                // instantiated.
                topicListFragment.setData(topic_list);
                o =  topicListFragment;
            }
            return o;
        }
        /**
         * Builds a page only when the FragmentManager has none at that position; each page gets
         * head_height for its header space and its own scroll holder and refresh listeners.
         */
        @Override
        public Fragment getItem(int position) {
            if(position == 0){
                ComicDetailCatalogFragment fragment = new ComicDetailCatalogFragment(
                        ComicDetailActivity.this,
                        position,
                        head_height,
                        color_list,
                        ComicDetailActivity.this,
                        comicOnRefreshListener,
                        monthTickerListener
                );
                fragment.setScrollTabHolder(catalogScrollTabHolder);
                return fragment;
            }else if(position == 1){
                ComicChapterListFragment fragment = new ComicChapterListFragment(
                        ComicDetailActivity.this,
                        position,
                        head_height,
                        chapterOnRefreshListener,
                        trace_id,
                        comic_type);
                fragment.setScrollTabHolder(chapterScrollTabHolder);
                return fragment;
            }else{
                ComicDetailTopicListFragment fragment = new ComicDetailTopicListFragment(
                        ComicDetailActivity.this,
                        position,
                        head_height,
                        topic_list,
                        comic_id,
                        topicLoadMoreListener,
                        topicOnRefreshListener);
                fragment.setScrollTabHolder(topicScrollTabHolder);
                return fragment;
            }
        }

        /**
         * A null observer is ignored instead of being passed to the superclass.
         */
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }
    }

    /**
     * After a successful login, detail and chapters are fetched again; the detail response then
     * chains the per-user sync now that the user is logged in.
     */
    private BroadcastReceiver loginStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_LOGIN")) {
                LoginBroadcastState loginState = (LoginBroadcastState) intent.getSerializableExtra("state");
                if (loginState == null) {
                    return;
                }
                switch (loginState) {
                    case LOGIN_SUCCESS:
                        startComicInfoRequest();
                        startChapterListRequest();
                        break;
                }
            }
        }
    };
    /**
     * On a favourite-sync broadcast, re-reads the favourite flag and, when local history exists,
     * refreshes the history views; the favourite icon itself is redrawn on the next
     * updateFavorite.
     */
    private BroadcastReceiver rsynHistoryReceiver = new BroadcastReceiver() {//收藏同步回调
        @Override
        public void onReceive(Context context, Intent intent) {
            if(comic_id != null){
                try{
                    isFavorite = ComicFacade.isInFavorite(Integer.parseInt(comic_id));
                    History history = ComicFacade.getHistory(Integer.parseInt(comic_id));
                    if(history != null){
                        updateHistory();
                    }
                }catch(Exception e){}
            }
        }
    };
    /**
     * A share broadcast submits the share task for the user.
     */
    private BroadcastReceiver weiboShareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UserTaskHelper.postShareTask(getActivity());
        }
    };
    /**
     * After a topic is posted, the topic list reloads from page 1 so the new topic appears.
     */
    private BroadcastReceiver MySendTopicSuccessReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            startTopicInfoRequest(true);
        }
    };
    /**
     * Only a successful share submits the share task and logs an event; cancel and error are
     * ignored.
     */
    private ShareUtil.OnSharedCallBackListener onSharedCallBackListener = new ShareUtil.OnSharedCallBackListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onSuccess(String msg) {
            UserTaskHelper.postShareTask(getActivity());
            //分享成功后打点
            MtaUtil.OnShareAction(1, 0, 0, 1);
        }

        @Override
        public void onError(String msg) {

        }
    };
}
