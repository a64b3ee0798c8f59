/*
 * Shows one comic's detail screen: a sliding header with cover, title and read bar sits over a
 * two-page pager that holds a detail list fragment and a chapter list fragment. The comic id comes
 * from a deep link or from intent extras. loadDatas shows any cached detail JSON at once, and
 * Volley requests then fetch the detail, chapter list, per-user state, grades and recommendations;
 * each reply goes to a listener object that holds the activity through a WeakReference, and most
 * of them first check a flag set in onDestroy. Both lists report scrolling through ScrollTabHolder
 * callbacks, which slide the shared header, keep the other list at the same offset, and fade the
 * read bar and action-bar title. Favourites, history, read tickets, sharing, scoring and topics
 * update the local stores and the views, and broadcast receivers registered from initView keep
 * them current.
 */
package com.qq.ac.android.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.ComicDetailChapterInfo;
import com.qq.ac.android.bean.SolriNiaBean;
import com.qq.ac.android.bean.ComicInfoBean;
import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.StripMtaEvent;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.ComicChapterListResponse;
import com.qq.ac.android.bean.httpresponse.ComicDetailIntelligenceResponse;
import com.qq.ac.android.bean.httpresponse.SolriNiaResponse;
import com.qq.ac.android.bean.httpresponse.ComicResponse;
import com.qq.ac.android.bean.httpresponse.GenericResponse;
import com.qq.ac.android.bean.httpresponse.UserComicInfoResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.db.facade.BehaviorFacade;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.db.facade.ComicFacade;
import com.qq.ac.android.library.db.tables.HistoryDao;
import com.qq.ac.android.library.imageload.BitmapListener;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.CacheUtil;
import com.qq.ac.android.library.util.ComicBookUtil;
import com.qq.ac.android.library.util.GsonUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.PublicRequestUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.ShareUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StatusBarUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ThemeColorUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.presenter.GiftComicDetailPresenter;
import com.qq.ac.android.view.ComicDetailViewPager;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.MultiClickHelper;
import com.qq.ac.android.view.ScrollTabHolder;
import com.qq.ac.android.view.fragment.ComicChapterListFragment;
import com.qq.ac.android.view.fragment.ComicDetailCatalogFragment;
import com.qq.ac.android.view.fragment.dialog.CancelCollectionDialog;
import com.qq.ac.android.view.fragment.dialog.MonthTicketDialog;
import com.qq.ac.android.view.fragment.dialog.PurchaseDialog;
import com.qq.ac.android.view.interfacev.IGiftComicDetail;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.tencent.stat.StatService;
import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the View.OnClickListener for the header, tab, share and floating chapter buttons
 * through one switch in onClick, and as the IGiftComicDetail that GiftComicDetailPresenter reports
 * read-ticket gift results to through addGift and GiftError.
 */
public class ComicDetailActivity extends BaseActionBarActivity implements View.OnClickListener, IGiftComicDetail {
    /**
     * Message code for chapter_btn_handler that lowers the chapter button bar's bottom padding and
     * then raises the top panel's; code 0 moves them the opposite way.
     */
    private static final int UPDATE_SCORE = 1;
    /**
     * Every Volley request from this screen carries this tag, so onDestroy can drop all of them
     * with one removeRequest call.
     */
    private String mRequestTAG = "ComicDetailReq";
    /**
     * Each start...Request method adds its new listeners here, so onDestroy can set their
     * mActivityDestroy flag; the list only grows while the activity lives.
     */
    private ArrayList<AbstractResponseListener> responseListenerList;
    /**
     * Cover height as a fraction of screen width: on a 1080 px wide screen head_pic_height is
     * (int)(1080 * 0.58666664) = 633 px.
     */
    private final float head_scale = 0.58666664f;
    private int head_pic_height;
    /**
     * Cover height plus the tab strip and start-read bar heights, which is the whole header that
     * both lists leave room for.
     */
    private int head_height;
    private WindowManager.LayoutParams params;
    private View parentView;
    /**
     * Pixels that a chapter button padding moves on each 10 ms handler step.
     */
    private int speed = 10;
    /**
     * The last first-visible item and top offset reported by each list; scrollHeaderView reads
     * both pairs to keep the two lists and the shared header aligned.
     */
    private int chapterOffestY;
    private int chapterFirstVisibleItem;
    private int catalogOffestY;
    private int catalogFirstVisibleItem;

    private RelativeLayout mRel_Head;
    private RelativeLayout mRel_Cover;
    private ImageView mIv_Cover_Bg;
    private ImageView mIv_Cover_Alpha;
    private ImageView mIv_Cover;
    private RelativeLayout mRel_Top_Msg;
    private TextView mTv_Head_Title;
    private ThemeImageView mIv_Get_Read_Ticket;
    private TextView mTv_Head_Artist_And_Type;
    private ViewStub mStub_Guide;
    private View mView_Guide;
    private View mView_Guide_Top;
    private View mView_Click_Gone;
    private LinearLayout mLin_Read_Bar;
    private LinearLayout mLin_Fav;
    private ImageView mIv_Fav_Icon;
    private TextView mTv_Fav;
    private TextView mTv_Fav_Count;
    private TextView mTv_Start_Read;
    private RelativeLayout mRel_Tab_Detail;
    private ThemeTextView mTv_Tab_Detail_Text;
    private ImageView mTv_Tab_Gift;
    private RelativeLayout mRel_Tab_Chapter;
    private ThemeTextView mTv_Tab_Chapter_Text;
    private View mView_Tab_Line;

    private int status_bar_height;
    /**
     * How far the header may slide up before it is pinned: cover height minus the action bar
     * height plus the start-read bar height.
     */
    private int virtual_Top;
    /**
     * Header slide distance (120 dp) at which the action bar title animates in.
     */
    private int virtual_title_top;
    private int alphaY;
    /**
     * Current header slide distance in pixels, clamped to at most virtual_Top; the header is
     * translated by its negative.
     */
    private int mLastY;
    /**
     * Bottom padding that hides the chapter button bar. A value of 0 means it has not been
     * computed yet, and checkBtnPaddingSize then also resets the paddings.
     */
    private int hide_padding_size;
    public TranslateAnimation inFromBottom;
    public AnimatorSet inAnimatorSet;
    public AnimatorSet outAnimatorSet;
    /**
     * 0 while the action bar title is hidden and 1 after inAnimatorSet has started, so each
     * animation runs only on a change and not on every scroll event.
     */
    public int animator_state;

    private ComicDetailViewPager mViewPager;
    /**
     * Selected pager page, 0 for the detail tab and 1 for chapters; it is set from the intent,
     * from the history check in initViewPager and from onPageSelected.
     */
    private int current_page;
    private boolean isCheckTab = true;
    /**
     * Tab indicator geometry set in initViewPager: the left margin at tab 0 and the extra distance
     * to reach tab 1.
     */
    private int animation_length;
    private int animation_start;

    private View mView_ActionBar;
    private LinearLayout mLin_Back;
    private LinearLayout mLin_Download;
    private LinearLayout mLin_Share;
    private View mView_Double_Click;
    /**
     * Time of the last tap on the title area, used by the 300 ms double-tap check in onClick.
     */
    private long time_for_click_tile;
    private TextView mTv_Title_Virtua;

    private LinearLayout mLin_Share_Layout;
    public LinearLayout mLin_Wechat_Friend;
    public LinearLayout mLin_Wechat_Circle;
    public LinearLayout mLin_QQ_Friend;
    public LinearLayout mLin_QQ_Zone;
    public LinearLayout mLin_Sina_Weibo;
    public TextView mTv_Cancel_Share;

    /**
     * Handles pay results: a success for the comic on screen marks the bought chapters with icon
     * type 4 and redraws the chapter rows, with no refetch.
     */
    public BroadcastReceiver payActionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The type extra picks the branch, and only a success changes state.
            if (intent.getAction().equals("AC_QQ_COMIC_PAY_ACTION")) {
                String action_type = intent.getStringExtra("AC_QQ_COMIC_PAY_ACTION_TYPE");
                if (action_type.equals("AC_QQ_COMIC_PAY_SUCCESS")) {
                    String id = intent.getStringExtra("STR_MSG_COMIC_ID");
                    String chapter_ids = intent.getStringExtra("STR_MSG_CHAPTER_ID");
                    // The chapter id extra is comma separated, so "12,15" becomes ["12", "15"],
                    // which is then matched against each Chapter id with contains.
                    List<String> chapterlist = Arrays.asList(chapter_ids.split(","));
                    if (id.equals(comic_id)) {
                        // "-1" applies the purchase to every chapter
                        for (Chapter chapter : chapter_list) {
                            if (chapterlist.contains(chapter.getId()) || chapter_ids.equals("-1")) {
                                chapter.setIcon_type(4);
                            }
                        }
                        // Redrawing the adapter is enough for the new icon type to show.
                        chapterListFragment.chapterAdapter.notifyDataSetChanged();
                    }
                } else if (action_type.equals("AC_QQ_COMIC_PAY_FAIL")) {
                    intent.getStringExtra("STR_MSG_COMIC_ID");
                    intent.getStringExtra("STR_MSG_CHAPTER_ID");
                }
            }
        }
    };

    private View mView_Error;
    private ThemeIcon mError_back;
    private ImageView mIv_Error_Back;
    private TextView mTv_Retry_Button;
    private TextView mTv_Netdetect;
    private View mView_Loading;
    private LinearLayout mLin_Loading_Back;
    private View mView_Page_Loading;
    private RelativeLayout refresh_layout;

    /**
     * Popup with the score breakdown; initMyAppraise builds it on first use and showScore shows
     * it.
     */
    private PopupWindow pop;
    private LinearLayout poplayout;
    /**
     * Popup offering a normal or a vote topic, built once by initSendTopic.
     */
    private PopupWindow popupWindow;
    /**
     * True once getUserComicInfo reports a non-zero user grade; the score button then opens the
     * breakdown popup instead of the score page.
     */
    public boolean hasAppraised;
    private boolean initAppraise;
    LinearLayout appraise_view;
    ImageView good_icon;
    TextView good_txt;
    TextView grade;

    /**
     * Entry source read from the intent and sent with analytics.
     */
    private int from;
    private String comic_id;
    private int comic_type;
    private String trace_id;
    /**
     * Grade details filled by SolriNiaResponseListener or by the worker-thread fetch after
     * scoring; showScore and setProgressBar read them.
     */
    private SolriNiaBean comic_grade;
    /**
     * 1 when the chapter list has no pay info, 2 when the pay info has wait info, otherwise 3; it
     * is sent with each analytics event.
     */
    private int comic_state;
    /**
     * The whole detail response: comicInfo is its comic, and it is also what gets cached as JSON.
     */
    private ComicInfoBean comic_catalog;
    private ComicChapterListFragment chapterListFragment;
    private ComicDetailCatalogFragment catalogFragment;
    private Comic comicInfo;
    /**
     * Limits recommendReport to one report per activity.
     */
    private boolean recommendReported;
    public StripMtaEvent mtaEvent;
    private boolean isStrip;
    /**
     * True when the comic has a non-empty extra cover URL. It switches the header between a
     * full-width cover under a blurred overlay and a small cover over a blurred background.
     */
    private boolean isBigPicStyle;
    private ComicDetailChapterInfo.PayInfo pay_info;
    private UserComicInfoResponse.ReceiveReadTicket receive_read_ticket;

    /**
     * True while a list is pulled past its top (non-zero padding offset); scroll events with a
     * negative first item are ignored while it is set.
     */
    private boolean isSettingpadding;
    private boolean isFavorite;
    /**
     * Set by the purchase and friend-share receivers; onResume clears it and refetches the
     * chapters once.
     */
    private boolean isNeedRefreshChapterList;

    /**
     * Chapters for the chapter tab. The cache read or the network reply replaces the whole list,
     * and the pay receiver changes items in place.
     */
    private List<Chapter> chapter_list = new ArrayList<Chapter>();

    private PagerAdapter mPagerAdapter;

    /**
     * Sequence number of the last chapter read, or 0 with no history. It drives the resume label,
     * the jump button and the button paddings.
     */
    private int lastReadSeqno;

    /**
     * Gift kind chosen in the read-ticket click; addGift sends it in the success broadcast.
     */
    private int gift_type;

    private LinearLayout mLin_Chapter_Btn;
    private LinearLayout mLin_Current_Chapter;
    /**
     * Bottom paddings in pixels set by checkBtnPaddingSize: 20 dp for shown, and -44 dp for the
     * top panel tucked away and for the bar pushed down.
     */
    private int normal_padding_size;
    private RelativeLayout mRel_Top_Chapter;
    private int back_top_padding_size;
    private LinearLayout mLin_Top_Chapter;
    private int go_bottom_padding_size;
    private LinearLayout mLin_Bottom_Chapter;
    private RelativeLayout mRel_Chapter_Msg;

    private GiftComicDetailPresenter giftComicDetailPresenter;
    private String gift_id;
    /**
     * Cleared by every purchase dialog callback and by the result for request 10002.
     */
    private boolean isStartBuy;

    /**
     * Purchase dialog callbacks: each outcome clears isStartBuy. A successful payment reloads the
     * cache and detail through loadDatas, and a failure only shows a toast.
     */
    private PurchaseDialog.onPurchaseDialogActionListener purchaseListener=new PurchaseDialog.onPurchaseDialogActionListener() {
        @Override
        public void onNormalDismiss() {
            isStartBuy=false;
        }

        @Override
        public void onPaySuccess() {
            isStartBuy=false;
            loadDatas();
        }

        @Override
        public void onPayError(int payCode) {
            isStartBuy=false;
            ToastUtil.showToast(R.string.buy_fail_toast);
        }

    };

    /**
     * Adds the votes just cast to the local month ticket count and rebinds the detail fragment, so
     * the new total shows without a request.
     */
    public MonthTicketDialog.onMonthTickActionListener monthTickerListener =new MonthTicketDialog.onMonthTickActionListener() {
        @Override
        public void onMonthsuccess(int count) {
            if(comicInfo!=null) {
                comicInfo.month_ticket=comicInfo.getMonth_ticket()+count;
                catalogFragment.setData(comic_catalog);
            }
        }
    };

    /**
     * When true, ChapterListResponseListener reverses the chapter list after caching it.
     */
    private boolean is_positive_sequence=false;
    /**
     * True while chapter_btn_handler has a step pending; a scroll starts a new button animation
     * only while this is false.
     */
    private boolean isHandlerRunning;
    /**
     * Scroll callbacks from the detail list: they drive the shared header and send the
     * recommendation report when the end of the list comes into view.
     */
    private ScrollTabHolder catalogScrollTabHolder=new ScrollTabHolder() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount, int mPosition,int offestY) {
            // During a pull, scroll events with a negative first item are dropped, so the
            // stretched cover is not reset mid-pull.
            if(isSettingpadding&&firstVisibleItem<0){

            }else{
                isSettingpadding=false;
                // Any normal scroll puts the cover back to its base height after a pull.
                setScaleForHeadView(0);
                catalogFirstVisibleItem=firstVisibleItem;
                catalogOffestY=offestY;
                scrollHeaderView(mPosition, firstVisibleItem);
                // The report fires once the last row is visible and its bottom is at most 500 px
                // below the list's bottom edge.
                if(view.getLastVisiblePosition()==totalItemCount-1&&view.getChildAt(view.getChildCount()-1).getBottom()-view.getHeight()<=500){
                    if(!recommendReported){
                        recommendReport();
                    }
                }
            }
        }

        @Override
        public void onSettingPadding(int offestY) {
            // A non-zero pull offset marks a pull in progress and zero ends it; either way the
            // header and cover follow the offset.
            if(offestY!=0){
                isSettingpadding=true;
            }else{
                isSettingpadding=false;
            }
            setPaddingHeader(offestY);
        }

        @Override
        public void adjustScroll(int scrollHeight) {

        }
    };
    /**
     * Scroll callbacks from the chapter list: besides moving the header, they slide the floating
     * chapter buttons according to scroll direction and toggle the pinned chapter bar.
     */
    private ScrollTabHolder chapterScrollTabHolder =new ScrollTabHolder() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount, int mPosition,int offestY) {
            if(isSettingpadding&&firstVisibleItem<0){

            }else{
                isSettingpadding=false;
                setScaleForHeadView(0);
                // Only the visible page's list starts button animations, and only when its first
                // visible item has changed.
                if (current_page == mPosition) {
                    if (firstVisibleItem != chapterFirstVisibleItem) {
                        if (firstVisibleItem > 1) {
                            // A smaller first visible index means the list moved back toward its
                            // start, which runs the UPDATE_SCORE chain; a larger one runs the
                            // message 0 chain.
                            if (chapterFirstVisibleItem > firstVisibleItem) {
                                if (!isHandlerRunning) {
                                    isHandlerRunning = true;
                                    chapter_btn_handler.sendEmptyMessage(UPDATE_SCORE);
                                }

                            } else if (chapterFirstVisibleItem < firstVisibleItem) {
                                if (!isHandlerRunning) {
                                    isHandlerRunning = true;
                                    chapter_btn_handler.sendEmptyMessage(0);
                                }
                            }
                        } else if (firstVisibleItem <= 0) {
                            isHandlerRunning = false;
                            chapter_btn_handler.removeMessages(0);
                            chapter_btn_handler.removeMessages(UPDATE_SCORE);
                            mLin_Chapter_Btn.setVisibility(View.GONE);
                        }
                    }
                }
                // Stored only after the comparison above, which needs the previous value.
                chapterFirstVisibleItem = firstVisibleItem;
                chapterOffestY=offestY;
                scrollHeaderView(mPosition, firstVisibleItem);
                checkChapteMsgShow(firstVisibleItem, offestY);
            }
        }
        @Override
        public void onSettingPadding(int offestY) {
            if(offestY!=0){
                isSettingpadding=true;
            }else{
                isSettingpadding=false;
            }
            setPaddingHeader(offestY);
        }

        @Override
        public void adjustScroll(int scrollHeight) {

        }
    };

    private boolean isNetworkChapter=false;
    // Steps the bottom padding of the floating chapter buttons every 10 ms; messages 0 and 1 move them in opposite directions
    private Handler chapter_btn_handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example at 3x density: the bar climbs from -192 px (hide size 64 dp) to 60 px (20
            // dp) in 26 steps of 10 px, the last one clamped, which takes about 260 ms. The
            // clamping step still reposts, and the next message then moves on to the top panel.
            if(msg.what==0) {
                mLin_Chapter_Btn.setVisibility(View.VISIBLE);
                if (mLin_Chapter_Btn.getPaddingBottom() < normal_padding_size)
                {
                    isHandlerRunning =true;
                    int current_padding = mLin_Chapter_Btn.getPaddingBottom() + speed;
                    if (current_padding > normal_padding_size) {
                        mLin_Chapter_Btn.setPadding(0, 0, 0, normal_padding_size);
                    }else{
                        mLin_Chapter_Btn.setPadding(0,0,0,current_padding);
                    }
                } else if (mRel_Top_Chapter.getPaddingBottom() > back_top_padding_size) {
                    int current_padding = mRel_Top_Chapter.getPaddingBottom() - speed;
                    if (current_padding > back_top_padding_size) {
                        isHandlerRunning =true;
                        mRel_Top_Chapter.setPadding(0,0,0,current_padding);
                    } else {
                        isHandlerRunning =false;
                        mRel_Top_Chapter.setPadding(0, 0, 0, back_top_padding_size);
                    }
                } else {
                    isHandlerRunning =false;
                }
                // Reposting while the flag is set is what forms the loop; the chain ends once a
                // branch clears the flag.
                if (isHandlerRunning) {
                    chapter_btn_handler.sendEmptyMessageDelayed(0, 10);
                }
            }else if(msg.what==UPDATE_SCORE){
                mLin_Chapter_Btn.setVisibility(View.VISIBLE);
                if(mLin_Chapter_Btn.getPaddingBottom()>go_bottom_padding_size){
                    isHandlerRunning =true;
                    int current_padding=mLin_Chapter_Btn.getPaddingBottom()-speed;
                    if(current_padding>go_bottom_padding_size){
                        mLin_Chapter_Btn.setPadding(0,0,0,current_padding);
                    }else{
                        mLin_Chapter_Btn.setPadding(0,0,0,go_bottom_padding_size);
                    }
                }else if(mRel_Top_Chapter.getPaddingBottom()<normal_padding_size) {
                    int current_padding = mRel_Top_Chapter.getPaddingBottom() + speed;
                    if(current_padding>normal_padding_size){
                        isHandlerRunning=false;
                        mRel_Top_Chapter.setPadding(0,0,0,normal_padding_size);
                    }else{
                        isHandlerRunning=true;
                        mRel_Top_Chapter.setPadding(0,0,0,current_padding);
                    }
                }else{
                    isHandlerRunning=false;
                }
                if (isHandlerRunning) {
                    chapter_btn_handler.sendEmptyMessageDelayed(UPDATE_SCORE, 10);
                }
            }else{
                // Any other message code only clears the running flag.
                isHandlerRunning=false;
            }
        }
    };

    /**
     * Ignores rapid repeat clicks. A logged-out user goes to login with request code 10004, and
     * onActivityResult calls this method again after a successful login. Otherwise the month
     * ticket screen opens, and any exception, for example while comicInfo is still null, is
     * swallowed.
     */
    private void monthTicketBtnAction() {
        if (UIHelper.preventViolenceClick()) {
            if (!LoginManager.getInstance().isLogin()) {
                UIHelper.showActivityForResult(this, LoginActivity.class, 10004);
            } else {
                try {
                    UIHelper.showMonthTicketActivity(this, comic_id,  comicInfo.getTitle(), comicInfo.cover_url);
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * Pull-to-refresh on the detail list refetches the comic detail; the chapter list's refresh
     * and its error row refetch the chapters.
     */
    private CustomListView.OnRefreshListener comicOnRefreshListener=new CustomListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            startComicInfoRequest();
        }
    };

    private CustomListView.OnRefreshListener chapterOnRefreshListener=new CustomListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            startChapterListRequest();
        }
    };

    private View.OnClickListener onChapterErrorClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startChapterListRequest();
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Only while page 0 is the left page does the indicator follow the swipe, at
            // animation_start plus the fraction of animation_length; a 0.5 fraction puts it half
            // of the 147 dp to the right. Page 1 has no page to its right.
            if (arg0 != 1) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mView_Tab_Line
                        .getLayoutParams();
                lp.leftMargin = animation_start + (int) (animation_length * arg1);
                mView_Tab_Line.setLayoutParams(lp);
            }
        }

        @Override
        public void onPageSelected(int arg0) {
            // current_page is updated first because selectTab and the scroll callbacks read it.
            current_page = arg0;
            selectTab(current_page);
        }
    };

    /**
     * Main-thread receiver for the grade fetched on a worker thread after scoring: message 0 shows
     * the score popup and refetches the comic detail.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showScore();
                    startComicInfoRequest();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Keeps the inflated root in parentView because showScore anchors the score popup to it.
     * responseListenerList must exist before any request starts, and the runnable posted by
     * initViewPager is what starts loading.
     */
    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
        parentView = getLayoutInflater().inflate(
                R.layout.activity_comic_detail, null);
        setContentView(parentView);
        StatusBarUtil.StatusBarDarkMode(this);
        responseListenerList = new ArrayList<AbstractResponseListener>();
        initView();
        initViewPager();
    }

    /**
     * Re-reads favourite and history from the local store and redraws both lists, so changes made
     * while another screen was on top show here. A refresh flag set by a purchase or share
     * receiver triggers one chapter refetch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        updateFavorite();
        updateHistory();

        if (chapterListFragment != null) {
            chapterListFragment.notifyDataSetChanged();
        }

        if (catalogFragment != null) {
            catalogFragment.notifyDataSetChanged();
        }
        if (isNeedRefreshChapterList) {
            isNeedRefreshChapterList = false;
            startChapterListRequest();
        }
    }

    /**
     * Drops queued requests by tag, flags each recorded listener so a late response returns
     * without touching views, and unregisters the receivers and the share callback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ComicApplication.getRequestQueue().removeRequest(mRequestTAG);
        if (responseListenerList != null && !responseListenerList.isEmpty()) {
            for (AbstractResponseListener listener : responseListenerList) {
                listener.mActivityDestroy = true;
            }
        }
        responseListenerList.clear();
        unregisterReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * Resolves the comic id, then binds views and computes the header geometry and title
     * animations. When the data string starts with "txcomic", the id is read from the query
     * parameters id, txid and comic_id, tried in that order, and the first two also log the entry
     * source. Other launches read intent extras. Exceptions while reading the intent are swallowed
     * and leave comic_id unset.
     */
    private void initView() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String temp = intent.getDataString();
                if (temp != null && temp.startsWith("txcomic")) {

                    Uri uri = getIntent().getData();
                    if (uri != null) {
                        if (uri.getQueryParameter("id") != null) {
                            comic_id = uri.getQueryParameter("id");
                            StringBuffer sb = new StringBuffer();
                            sb.append(getResources().getString(R.string.inner_baidu));
                            sb.append(getResources().getString(R.string.underline));
                            sb.append(comic_id);
                            MtaUtil.onInnerApp(this, sb.toString());
                        } else if (uri.getQueryParameter("txid") != null) {
                            comic_id = uri.getQueryParameter("txid");
                            StringBuffer sb = new StringBuffer();
                            sb.append(getResources().getString(R.string.inner_yyb));
                            sb.append(getResources().getString(R.string.underline));
                            sb.append(comic_id);
                            MtaUtil.onInnerApp(this,sb.toString());
                        } else if (uri.getQueryParameter("comic_id") != null) {
                            comic_id = uri.getQueryParameter("comic_id");
                        }
                    }
                } else {
                    comic_id = intent.getStringExtra("STR_MSG_COMIC_ID");
                    comic_type = intent.getIntExtra("STR_MSG_COMIC_TYPE", 0);
                    trace_id = intent.getStringExtra("STR_MSG_TRACE_ID");
                    // This extra opens the chapter tab; initViewPager may still switch to it when
                    // history exists.
                    current_page = intent.getBooleanExtra("BOOL_IS_GO_CHAPTER_TAB", false) ? 1 : 0;
                }
                mtaEvent = (StripMtaEvent) intent.getSerializableExtra("STR_MSG_MTA_EVENT");
            }
            from = intent.getIntExtra("STR_MSG_FROM", 0);
        } catch (Exception e) {
        }
        // Without an id nothing can be loaded, so the screen shows a toast and finishes.
        if (comic_id == null || comic_id.equals("")) {
            ToastUtil.showToast("数据君逃到外太空了!请联系管理员反馈");
            finish();
        }
        MtaUtil.OnComicV750(comic_id, from);
        registerReceiver();

        mView_Loading = findViewById(R.id.placeholder_loading);
        mLin_Loading_Back = (LinearLayout) findViewById(R.id.loading_btn_back);
        mLin_Loading_Back.setVisibility(View.VISIBLE);

        mView_Error = findViewById(R.id.placeholder_error);
        mError_back = (ThemeIcon) findViewById(R.id.iv_error_back);
        mIv_Error_Back = (ImageView) findViewById(R.id.iv_error_back);
        mTv_Retry_Button = (TextView) findViewById(R.id.retry_button);
        mTv_Netdetect = (TextView) findViewById(R.id.test_netdetect);

        mView_Page_Loading = findViewById(R.id.pay_loading);
        mRel_Head = (RelativeLayout)findViewById(R.id.rel_head);
        mLin_Read_Bar = (LinearLayout)findViewById(R.id.lin_read_bar);

        mLin_Fav = (LinearLayout) findViewById(R.id.lin_fav);
        mIv_Fav_Icon = (ImageView) findViewById(R.id.icon_fav);
        mTv_Fav = (TextView)findViewById(R.id.fav_text);
        mTv_Fav_Count = (TextView)findViewById(R.id.count_fav);
        mTv_Start_Read = (TextView)findViewById(R.id.start_read);

        mRel_Tab_Detail =(RelativeLayout)findViewById(R.id.tab_detail);
        mTv_Tab_Detail_Text =(ThemeTextView)findViewById(R.id.tab_detail_text);
        mTv_Tab_Gift = (ImageView)findViewById(R.id.tab_gift);
        mRel_Tab_Chapter =(RelativeLayout)findViewById(R.id.tab_chapter);
        mTv_Tab_Chapter_Text = (ThemeTextView) findViewById(R.id.tab_chapter_text);
        mView_Tab_Line = findViewById(R.id.tab_line);

        mView_ActionBar = findViewById(R.id.actionbar);
        mLin_Back = (LinearLayout) findViewById(R.id.btn_back);
        mLin_Download = (LinearLayout) findViewById(R.id.btn_download);
        mLin_Share = (LinearLayout) findViewById(R.id.btn_share);
        mView_Double_Click= findViewById(R.id.double_click);
        mTv_Title_Virtua= (TextView) findViewById(R.id.comic_title);

        mLin_Share_Layout = (LinearLayout) findViewById(R.id.lin_share);
        mLin_Wechat_Friend = (LinearLayout)findViewById(R.id.wechat_friend);
        mLin_Wechat_Circle = (LinearLayout)findViewById(R.id.wechat_circle);
        mLin_QQ_Friend = (LinearLayout)findViewById(R.id.qq_friend);
        mLin_QQ_Zone = (LinearLayout)findViewById(R.id.qq_zone);
        mLin_Sina_Weibo = (LinearLayout)findViewById(R.id.weibo_circle);
        mTv_Cancel_Share = (TextView)findViewById(R.id.cancel_share);

        mLin_Chapter_Btn= (LinearLayout) findViewById(R.id.lin_chapter_btn);
        mLin_Current_Chapter= (LinearLayout) findViewById(R.id.lin_current_chapter);
        mRel_Top_Chapter= (RelativeLayout) findViewById(R.id.rel_top_chapter);
        mLin_Top_Chapter= (LinearLayout) findViewById(R.id.lin_top_chapter);
        mLin_Bottom_Chapter= (LinearLayout) findViewById(R.id.lin_bottom_chapter);

        mRel_Chapter_Msg= (RelativeLayout) findViewById(R.id.rel_chapter_msg);

        // Before KitKat the status bar height counts as 0, so the action bar and pager are not
        // pushed down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            status_bar_height = ScreenUtils.getStatusBarHeight();
        } else {
            status_bar_height = 0;
        }

        RelativeLayout.LayoutParams lm_action = (RelativeLayout.LayoutParams) mView_ActionBar
                .getLayoutParams();
        // The action bar is 50 dp plus the status bar, which it takes as top padding so its
        // content sits below it; at 3x density with a 72 px status bar that is 222 px.
        lm_action.height = ScreenUtils.dip2px(this, 50) + status_bar_height;
        mView_ActionBar.setLayoutParams(lm_action);
        mView_ActionBar.setPadding(0, status_bar_height, 0, 0);

        // Example on a 1080 px screen: head_pic_height is 633 px, and head_height adds the tab and
        // start-read bar dimensions.
        head_pic_height = (int) (ScreenUtils.getScreenWidth() * head_scale);
        head_height = head_pic_height + getResources().getDimensionPixelSize(R.dimen.tab_height) + getResources().getDimensionPixelSize(R.dimen.start_read_height);

        // Example: a 633 px cover, a 222 px action bar and a 150 px start-read bar give
        // virtual_Top = 633 - 222 + 150 = 561 px.
        virtual_Top =head_pic_height-lm_action.height+getResources().getDimensionPixelSize(R.dimen.start_read_height);
        virtual_title_top=ScreenUtils.dip2px(this, 120);
        alphaY = virtual_Top / 2;

        // Moves a view in from one own height below its place up to its place, over 300 ms.
        inFromBottom=new TranslateAnimation(

                Animation.RELATIVE_TO_SELF,

                0.0f,Animation.RELATIVE_TO_SELF,

                0.0f,Animation.RELATIVE_TO_SELF,

                1.0f,Animation.RELATIVE_TO_SELF,

                0.0f);

        inFromBottom.setDuration(300);
        // The in set raises the action bar title 150 px over 600 ms while it fades in over 1 s;
        // the out set lowers it 150 px over 600 ms while it fades out in 400 ms.
        inAnimatorSet = new AnimatorSet();
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(mTv_Title_Virtua, "translationY", 150.0f, 0).setDuration(600);
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(mTv_Title_Virtua, "alpha", 0f, 1f).setDuration(1000);
        inAnimatorSet.playTogether(transAnimator, fadeAnimator);
        outAnimatorSet = new AnimatorSet();
        ObjectAnimator transAnimator2 = ObjectAnimator.ofFloat(mTv_Title_Virtua, "translationY", 0, 150.0f).setDuration(600);
        ObjectAnimator fadeAnimator2 = ObjectAnimator.ofFloat(mTv_Title_Virtua, "alpha", 1f, 0).setDuration(400);
        outAnimatorSet.playTogether(transAnimator2, fadeAnimator2);
        setViewOnClick();
    }

    /**
     * Sends every button to this activity's onClick switch. The favourite button then also gets a
     * MultiClickHelper listener that logs analytics and runs favouriteBtnAction; onClick has no
     * case for it.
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
        mLin_Current_Chapter.setOnClickListener(this);
        mLin_Top_Chapter.setOnClickListener(this);
        mLin_Bottom_Chapter.setOnClickListener(this);

        MultiClickHelper.setClickListener(mLin_Fav ,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MtaUtil.OnComicV750(comic_id, 4, comic_state, mViewPager.getCurrentItem(), "", "");
                favouriteBtnAction();
            }
        });
    }

    /**
     * Sets up the share callback and the broadcast receivers that unregisterReceiver removes in
     * onDestroy.
     */
    private void registerReceiver(){
        ShareUtil.addCallBackListener(onSharedCallBackListener);
        BroadcastManager.registerWeiboShareReceiver(this, weiboShareReceiver);
        BroadcastManager.registerRsynHistoryReceiver(this, rsynHistoryReceiver);
        BroadcastManager.registerLoginReceiver(this, loginStateReceiver);
        BroadcastManager.registerReadTicketPurchaseSuccessReceiver(readTicketPurchaseSuccessReceiver);
        BroadcastManager.registerChapterPurchaseSuccessReceiver(chapterPurchaseSuccessReceiver);
        BroadcastManager.registerFriendShareSuccessReceiver(friendShareSuccessReceiver);
    }

    /**
     * Undoes registerReceiver during onDestroy, then requests a garbage collection.
     */
    private void unregisterReceiver() {
        ShareUtil.removeCallBackListener(onSharedCallBackListener);

        BroadcastManager.unregisterReceiver(this, weiboShareReceiver);
        BroadcastManager.unregisterReceiver(this, rsynHistoryReceiver);
        BroadcastManager.unregisterReceiver(this, payActionBroadcastReceiver);
        BroadcastManager.unregisterReceiver(this, loginStateReceiver);
        BroadcastManager.unregisterReceiver(this, readTicketPurchaseSuccessReceiver);
        BroadcastManager.unregisterReceiver(this, chapterPurchaseSuccessReceiver);
        BroadcastManager.unregisterReceiver(this, friendShareSuccessReceiver);
        System.gc();
    }

    /**
     * Binds the header views and sizes them once; after the first call the mRel_Cover check turns
     * later calls into no-ops. The chapter bar's top margin uses the action bar's measured height
     * plus 35 dp, and that height is 0 before the first layout pass.
     */
    private void initHeadView()
    {
        if(mRel_Cover==null) {
            mRel_Cover=(RelativeLayout)findViewById(R.id.rel_cover);
            mIv_Cover_Bg = (ImageView) findViewById(R.id.big_cover);
            mIv_Cover_Alpha=(ImageView)findViewById(R.id.cover_alpha);
            mIv_Cover=(ImageView)findViewById(R.id.small_cover);

            mRel_Top_Msg=(RelativeLayout)findViewById(R.id.rel_top_msg);
            mTv_Head_Title=(TextView)findViewById(R.id.title);
            mTv_Head_Artist_And_Type=(TextView)findViewById(R.id.artist_and_type);
            mIv_Get_Read_Ticket=(ThemeImageView)findViewById(R.id.get_read_ticket);

            RelativeLayout.LayoutParams lm_rel_cover= (RelativeLayout.LayoutParams) mRel_Cover
                    .getLayoutParams();
            lm_rel_cover.height=head_pic_height;
            mRel_Cover.setLayoutParams(lm_rel_cover);

            RelativeLayout.LayoutParams lm_rel_head= (RelativeLayout.LayoutParams) mRel_Head
                    .getLayoutParams();
            lm_rel_head.height=head_height;
            mRel_Head.setLayoutParams(lm_rel_head);

            RelativeLayout.LayoutParams lm_rel_chapter_msg= (RelativeLayout.LayoutParams) mRel_Chapter_Msg
                    .getLayoutParams();
            lm_rel_chapter_msg.topMargin=mView_ActionBar.getHeight()+ScreenUtils.dip2px(this,35);
            mRel_Chapter_Msg.setLayoutParams(lm_rel_chapter_msg);
        }
    }

    /**
     * Fills state from the local store, shows any cached detail JSON at once, then requests fresh
     * detail. The JSON is what ComicResponseListener saved under the same COMIC_DETAIL_ key, so a
     * second visit renders before the network answers.
     */
    private void loadDatas() {
        try {
            if (comic_id != null) {
                // A non-numeric comic_id makes parseInt throw. Everything after it, including the
                // network request, is then skipped and the error view is shown.
                isFavorite = ComicFacade.isInFavorite(Integer.parseInt(comic_id));

                History history = ComicFacade.getHistory(Integer.parseInt(comic_id));
                if (history != null) {
                    lastReadSeqno = history.getLastReadSeqno();
                }
                String str = CacheFacade.getValue("COMIC_DETAIL_" + comic_id);
                if (!StringUtil.isEmpty(str)) {
                    ComicInfoBean cache_comic = GsonUtil.getGson().fromJson(str, ComicInfoBean.class);
                    if (cache_comic != null && cache_comic.getComic()!=null) {
                        comic_catalog = cache_comic;
                        comicInfo=comic_catalog.getComic();
                        isStrip= comicInfo.getIs_strip()==2;
                        // A null or empty extra cover URL selects the small-cover style.
                        isBigPicStyle=comicInfo.getExtraCoverUrl()==null||comicInfo.getExtraCoverUrl().equals("")?false:true;
                        showComicDetail();
                    }
                }

                startComicInfoRequest();

                // Clears this comic's new-chapter flag now that its detail has been opened.
                ComicFacade.setHasNewChapter(Integer.parseInt(comic_id), false);
            }
        } catch (Exception e) {
            showError(false);
        }
    }

    /**
     * Builds the score popup once. Dismissing it sets the window alpha back to 1, undoing the 0.5
     * dim from showScore. Its re-score button opens the score page with the user's current grade
     * under request code 1, so onActivityResult refetches the grades afterwards.
     */
    private void initMyAppraise() {
        poplayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.appraise_popupwindow, null);
        pop = new PopupWindow(poplayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        // Returning false leaves touches to the popup's normal handling.
        pop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        pop.setBackgroundDrawable(new ColorDrawable(0xF2FFFFFF));
        pop.setAnimationStyle(R.style.vote_anim);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        refresh_layout = (RelativeLayout) pop.getContentView().findViewById(R.id.refresh_layout);
        grade = (TextView) pop.getContentView().findViewById(R.id.grade);
        appraise_view = (LinearLayout) pop.getContentView().findViewById(R.id.progress_layout);
        good_txt = (TextView) pop.getContentView().findViewById(R.id.good_txt);
        good_icon = (ImageView) pop.getContentView().findViewById(R.id.good_icon);
        refresh_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MtaUtil.onScoreV730(4);
                Intent send_score_intent = new Intent();
                send_score_intent.putExtra("STR_MSG_COMIC_ID", comic_id);
                send_score_intent.putExtra("STR_MSG_SCORE", comic_grade.user_grade);
                send_score_intent.setClass(ComicDetailActivity.this, ScorePublishActivity.class);
                startActivityForResult(send_score_intent, 1);
                pop.dismiss();
            }
        });
    }

    /**
     * Creates the pager and adapter once. Choosing the page and loading data run in a runnable
     * posted to the pager, so they happen after the views are attached rather than during
     * onNewCreate.
     */
    private void initViewPager() {
        if (mViewPager == null) {
            mViewPager = (ComicDetailViewPager) findViewById(R.id.pager);
            mViewPager.setOffscreenPageLimit(1);
            mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mPagerAdapter);

            // The indicator starts 79 dp left of screen centre and travels 147 dp to the second
            // tab; on a 1080 px, 3x screen that is from 540 - 237 = 303 px to 303 + 441 = 744 px.
            animation_start = ScreenUtils.getScreenWidth() / 2 - ScreenUtils.dip2px(this, 79);
            animation_length = ScreenUtils.dip2px(this, 147);


            mViewPager.setOnPageChangeListener(pageChangeListener);
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    loadDatas();
                    try {
                        // && binds tighter than ||, so a stored gift value of "2" opens the
                        // chapter tab on its own; otherwise a reading history for this comic does.
                        if (comic_id != null && ComicFacade.getHistory(Integer.parseInt(comic_id)) != null
                                || ("2").equals(CacheFacade.getValue(comic_id + "_geted_gift"))) {
                            current_page = 1;
                        }
                    } catch (Exception e) {
                    }
                    mViewPager.setCurrentItem(current_page,false);
                    // Text type 3 marks the selected tab and 6 the other, the same as in
                    // selectTab.
                    if (current_page == 0) {
                        mTv_Tab_Detail_Text.setTextType(3);
                        mTv_Tab_Chapter_Text.setTextType(6);
                    } else {
                        mTv_Tab_Detail_Text.setTextType(6);
                        mTv_Tab_Chapter_Text.setTextType(3);
                    }
                    RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mView_Tab_Line.getLayoutParams();
                    if (current_page == 0) {
                        mParams.leftMargin = animation_start;
                    } else {
                        mParams.leftMargin = animation_start + animation_length;
                    }
                    mView_Tab_Line.setLayoutParams(mParams);
                    // Until network chapters have arrived, cached chapters fill an empty list
                    // first and a request then refreshes it; after that the list is only redrawn.
                    if(!isNetworkChapter) {
                        if (chapter_list == null || chapter_list.size() == 0) {
                            chapter_list = CacheUtil.readChapterList(comic_id, true);
                            showChapterList();
                        }
                        startChapterListRequest();
                    }else{
                        if (chapterListFragment != null) {
                            chapterListFragment.notifyDataSetChanged();
                        }
                    }
                    if(catalogFragment!=null&&catalogFragment.mList_Catalog!=null)
                        catalogFragment.mList_Catalog.mHeadView.setVisibility(View.INVISIBLE);
                    if(chapterListFragment!=null&&chapterListFragment.mList_Chapter!=null)
                        chapterListFragment.mList_Chapter.mHeadView.setVisibility(View.INVISIBLE);
                }
            });
            // The pager starts below the action bar: 50 dp plus the status bar, the same height
            // the action bar gets in initView.
            RelativeLayout.LayoutParams lm_pager = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
            lm_pager.topMargin = ScreenUtils.dip2px(this, 50) + status_bar_height;
            mViewPager.setLayoutParams(lm_pager);
        }
    }
    /**
     * Builds the topic popup once, at full screen width and a fixed height. The normal option
     * opens the topic editor with type "1", and the vote option opens VotePublishActivity with the
     * id and title; both do nothing while comicInfo is null. Dismissing it restores the window
     * alpha dimmed in onClick.
     */
    private void initSendTopic(){
        if(popupWindow==null) {
            View popup_view = LayoutInflater.from(this).inflate(R.layout.view_sendtopic_layout, null);
            RelativeLayout mRel_topic_normal = (RelativeLayout) popup_view.findViewById(R.id.topic_normal);
            RelativeLayout mRel_topic_vote = (RelativeLayout) popup_view.findViewById(R.id.topic_vote);
            RelativeLayout mRel_topic_cancel = (RelativeLayout) popup_view.findViewById(R.id.cancel_topic_layout);

            float screenWidth = DeviceManager.getInstance().getScreenWidth();
            float vote_popup_layout_height = getResources().getDimension(R.dimen.vote_popup_layout_height);
            popupWindow = new PopupWindow(popup_view, (int) screenWidth, (int) vote_popup_layout_height, true);
            popupWindow.setFocusable(true);
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xF2FFFFFF));
            popupWindow.setAnimationStyle(R.style.vote_anim);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
            });
            mRel_topic_normal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (comicInfo != null) {
                        UIHelper.showSendTopicActivity(getActivity(), comicInfo.getId(), "1");
                    }
                }
            });
            mRel_topic_vote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (comicInfo != null) {
                        Intent send_vote_intent = new Intent();
                        send_vote_intent.putExtra("STR_MSG_COMIC_ID", comicInfo.getId());
                        send_vote_intent.putExtra("STR_MSG_COMIC_TITLE_ID", comicInfo.getTitle());
                        send_vote_intent.setClass(ComicDetailActivity.this, VotePublishActivity.class);
                        startActivity(send_vote_intent);
                    }
                }
            });
            mRel_topic_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
    }


    /**
     * Scrolls both lists to the top so the shared header matches either tab, and hides the pinned
     * chapter bar.
     */
    private void backToTop() {
        catalogFragment.mList_Catalog.setSelection(0);
        chapterListFragment.mList_Chapter.setSelection(0);
        mRel_Chapter_Msg.setVisibility(View.GONE);
    }


    /**
     * Linear search for the chapter whose seq_no equals lastReadSeqno. A value of 0 (no history)
     * or no match leaves the list where it is; the index found is used directly as the list
     * position.
     */
    private void jumpToCurrentChapter() {
        if(lastReadSeqno==0){
            return;
        }else {
            for(int i=0;i<chapter_list.size();i++){
                if(chapter_list.get(i).getSeq_no()==lastReadSeqno) {
                    chapterListFragment.mList_Chapter.setSelection(i);
                    break;
                }
            }
        }
    }


    /**
     * Applies tab state after a page change. Tab 0 hides the chapter buttons and bar, and caches
     * the event URL under the comic id to mark the event as seen, which hides the gift dot. Tab 1
     * shows the buttons, loads chapters the same way initViewPager does, rechecks the pinned bar
     * from the list's current position, and may show the guide.
     */
    private void selectTab(int i) {
        switch (i) {
            case 0:
                mTv_Tab_Detail_Text.setTextType(3);
                mTv_Tab_Chapter_Text.setTextType(6);
                mLin_Chapter_Btn.setVisibility(View.GONE);
                if (isCheckTab) {
                    isCheckTab = false;
                }

                mRel_Chapter_Msg.setVisibility(View.GONE);

                if (comic_catalog != null && comic_catalog.event != null) {
                    CacheFacade.setValue(comic_id, comic_catalog.event.event_url);
                    mTv_Tab_Gift.setVisibility(View.GONE);
                }
                break;
            case 1:
                mTv_Tab_Detail_Text.setTextType(6);
                mTv_Tab_Chapter_Text.setTextType(3);
                mLin_Chapter_Btn.setVisibility(View.VISIBLE);
                checkBtnPaddingSize();
                if(!isNetworkChapter) {
                    if (chapter_list == null || chapter_list.size() == 0) {
                        chapter_list = CacheUtil.readChapterList(comic_id, true);
                        showChapterList();
                    }

                    startChapterListRequest();
                }else{
                    if (chapterListFragment != null) {
                        chapterListFragment.notifyDataSetChanged();
                    }
                }

                if (isCheckTab) {
                    isCheckTab = false;
                }
                if (chapterListFragment != null && chapterListFragment.mList_Chapter != null
                        && chapterListFragment.mList_Chapter.getChildAt(0) != null) {
                    checkChapteMsgShow(chapterListFragment.mList_Chapter.getFirstVisiblePosition(),
                            chapterListFragment.mList_Chapter.getChildAt(0).getTop());
                }

                checkShowGuide();
                break;

            default:
                break;
        }
    }

    /**
     * Renders comic_catalog and comicInfo, which callers set first, into the header, the detail
     * fragment and the chapter fragment. It runs for the cached copy and again for each network
     * response.
     */
    private void showComicDetail() {
        // Analytics for the opened comic is sent once per activity.
        if (!isSendMtaRead) {
            isSendMtaRead = true;
            MtaUtil.OnComicDetailGoReadV700(comicInfo.title, 0, null);
        }
        initHeadView();
        if (comicInfo != null) {
            String cover_url;
            // Big-picture style shows the extra cover at full width with a blurred copy overlaid.
            // The normal style puts the small cover to the left of the title block and adds the
            // layout rules for that here.
            if(isBigPicStyle) {
                mIv_Cover.setVisibility(View.GONE);
                mIv_Cover_Alpha.setVisibility(View.VISIBLE);
                cover_url = comicInfo.getExtraCoverUrl();
                if(cover_url==null){
                    cover_url=comicInfo.getCoverUrl();
                }
            }else{
                mIv_Cover_Alpha.setVisibility(View.GONE);
                mIv_Cover.setVisibility(View.VISIBLE);
                cover_url=comicInfo.getCoverUrl();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRel_Top_Msg
                        .getLayoutParams();
                lp.addRule(RelativeLayout.ALIGN_TOP, R.id.small_cover);
                lp.addRule(RelativeLayout.RIGHT_OF, R.id.small_cover);
                lp.leftMargin=getResources().getDimensionPixelSize(R.dimen.normal_pacing);
            }
            ImageLoaderHelper.getLoader().loadImage(cover_url, new BitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if(bitmap!=null) {
                        if(isBigPicStyle) {
                            mIv_Cover_Bg.setImageBitmap(bitmap);
                            mIv_Cover_Alpha.setImageBitmap(BitmapUtil.headBlur(bitmap, bitmap.getHeight(),bitmap.getWidth()));
                        }else{
                            // The normal style blurs the cover over the whole header area, screen
                            // width by head_pic_height, and falls back to the cover view's height
                            // when head_pic_height is 0.
                            int width=ScreenUtils.getScreenWidth();
                            int height=head_pic_height;
                            if(head_pic_height==0){
                                height=mIv_Cover.getHeight();
                            }
                            mIv_Cover.setImageBitmap(bitmap);
                            mIv_Cover_Bg.setImageBitmap(BitmapUtil.headBlur(bitmap, height, width));
                        }
                    }
                }

                @Override
                public void onError(String message) {

                }
            });

            mTv_Head_Title.setText(comicInfo.getTitle());
            mTv_Title_Virtua.setText(comicInfo.getTitle());
            // Each space-separated genre becomes "#genre# ", so "a b" turns into "#a# #b# ".
            String[] type_list = comicInfo.getType().split(" ");
            String type_str = "";
            for (String type : type_list) {
                type_str = type_str + "#" + type + "# ";
            }
            String author;
            // Author names longer than 7 characters are cut to their first 6 plus "..."; names of
            // 7 or fewer show whole.
            if (comicInfo.getAuthor().length() > 7) {
                author = comicInfo.getAuthor().substring(0, 6) + "...";
            } else {
                author = comicInfo.getAuthor();
            }
            mTv_Head_Artist_And_Type.setText(author + "，" + type_str);

            // The gift dot shows when the event URL differs from the one cached under the comic id
            // and the detail tab is not selected; otherwise the URL is cached, which marks the
            // event as seen.
            if (comic_catalog.event != null) {
                if (!comic_catalog.event.event_url.equals(CacheFacade.getValue(comicInfo.getId()))&&current_page!=0) {
                    mTv_Tab_Gift.setVisibility(View.VISIBLE);
                } else {
                    CacheFacade.setValue(comic_id, comic_catalog.event.event_url);
                    mTv_Tab_Gift.setVisibility(View.GONE);
                }
            } else {
                mTv_Tab_Gift.setVisibility(View.GONE);
            }
            updateHistory();
            updateFavorite();
            if(catalogFragment!=null) {
                catalogFragment.setData(comic_catalog);
                catalogFragment.setGiftClickListener(getReadTicketOnclickListener);
            }
            showChapterList();
        }
    }


    /**
     * Passes the current chapters, pay info, ids and the pinned chapter bar view to the chapter
     * fragment, then checks the one-time guide; before the fragment exists only the guide check
     * runs.
     */
    private void showChapterList(){
        if(chapterListFragment!=null) {
            chapterListFragment.setData(comicInfo, pay_info, chapter_list, trace_id, comic_type,mRel_Chapter_Msg);
            chapterListFragment.setGiftClickListener(getReadTicketOnclickListener);
        }
        checkShowGuide();
    }

    // The guide is shown once, on the chapter tab of a comic with wait-free tips
    private void checkShowGuide(){
        // The preference is cleared only once wait tips exist and before inflating, so opening a
        // comic without tips leaves the guide pending for a later one.
        if (SharedPreferencesUtil.readBoolean(
                "GUIDE_COMIC_DETAIL_7.5", true)&&mViewPager.getCurrentItem()==1) {
            if (pay_info != null && pay_info.wait_info != null && pay_info.wait_info.comic_wait_tips != null) {
                SharedPreferencesUtil
                        .saveBoolean("GUIDE_COMIC_DETAIL_7.5",
                                false);
                mStub_Guide=(ViewStub) findViewById(R.id.stub_guide) ;
                // A ViewStub is removed from the hierarchy when inflated, so a later lookup
                // returns null and the guide is never inflated twice.
                if(mStub_Guide!=null) {
                    mView_Guide = mStub_Guide.inflate();
                    mView_Guide_Top=mView_Guide.findViewById(R.id.guide_first);
                    LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) mView_Guide_Top.getLayoutParams();
                    // The top spacer covers the header plus 42 dp.
                    lp.height = head_height + ScreenUtils.dip2px(this, 42);
                    mView_Guide_Top.setLayoutParams(lp);
                    mView_Click_Gone = mView_Guide.findViewById(R.id.click_gone);
                    mView_Click_Gone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mView_Guide.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    }

    private void showLoading() {
        mView_Loading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        mView_Loading.setVisibility(View.GONE);
    }

    /**
     * Hides the favourite button and shows the error view; a global error (HTTP 403 from the
     * detail request) also replaces both tip texts.
     */
    private void showError(boolean isGlobalError) {
        mLin_Fav.setVisibility(View.GONE);
        mView_Error.setVisibility(View.VISIBLE);
        mError_back.setVisibility(View.VISIBLE);

        if (isGlobalError) {
            TextView txt1 = ButterKnife.findById(this, R.id.tv_network_error_tips);
            TextView txt2 = ButterKnife.findById(this, R.id.tv_network_error_tips_2);

            String tip1 = this.getResources().getString(R.string.retry_description_global); 
            String tip2 = this.getResources().getString(R.string.retry_description_global_small);
            txt1.setText(tip1);
            txt2.setText(tip2);
        }
    }

    private void hideError() {
        mLin_Fav.setVisibility(View.VISIBLE);
        mView_Error.setVisibility(View.GONE);
    }

    /**
     * Sets the chapter adapter to state 2 and makes its error row retry the chapter request.
     */
    private void showChapterError(){
        if(chapterListFragment!=null&&chapterListFragment.chapterAdapter!=null) {
            chapterListFragment.chapterAdapter.setState(2);
            chapterListFragment.notifyDataSetChanged();
            chapterListFragment.chapterAdapter.mLin_Error.setOnClickListener(onChapterErrorClickListener);
        }
    }

    /**
     * Recomputes the button paddings on every call. At 3x density: shown is 60 px, back-top and
     * go-bottom are -132 px, and hide is -324 px with a reading history (current-chapter button
     * shown) or -192 px without. The paddings are only reset when hide_padding_size was 0, that is
     * on the first call or after UserComicInfoResponseListener cleared it.
     */
    private void checkBtnPaddingSize(){
        boolean isInit=false;
        if(hide_padding_size==0){
            isInit=true;
        }
        back_top_padding_size= -ScreenUtils.dip2px(ComicApplication.getInstance(),44);
        normal_padding_size= ScreenUtils.dip2px(ComicApplication.getInstance(),20) ;
        go_bottom_padding_size=-ScreenUtils.dip2px(ComicApplication.getInstance(),44);
        // The first time the current-chapter button appears, the bar is also lowered to
        // go_bottom_padding_size.
        if(lastReadSeqno!=0) {
            if(mLin_Current_Chapter.getVisibility()==View.GONE) {
                mLin_Chapter_Btn.setPadding(0, 0, 0, go_bottom_padding_size);
                mLin_Current_Chapter.setVisibility(View.VISIBLE);
            }
            hide_padding_size= -ScreenUtils.dip2px(ComicApplication.getInstance(),108);
        }else{
            mLin_Current_Chapter.setVisibility(View.GONE);
            hide_padding_size= -ScreenUtils.dip2px(ComicApplication.getInstance(),64);
        }
        if(isInit) {
            mLin_Chapter_Btn.setPadding(0, 0, 0, hide_padding_size);
            mRel_Top_Chapter.setPadding(0, 0, 0, back_top_padding_size);
        }
    }

    /**
     * Returns the bitmap the header shows: the full-width background in big-picture style,
     * otherwise the small cover. No image yet, or a drawable that is not a BitmapDrawable, gives
     * null, and shareAction then does not share.
     */
    public Bitmap getCoverImgView() {
        Bitmap bitmap = null;

        try {
            if(isBigPicStyle) {
                if (mIv_Cover_Bg != null) {
                    BitmapDrawable bd = (BitmapDrawable) mIv_Cover_Bg.getDrawable();
                    bitmap = bd.getBitmap();
                    if (bitmap != null) {
                        return bitmap;
                    }
                }
            }else{
                if (mIv_Cover != null) {
                    BitmapDrawable bd = (BitmapDrawable) mIv_Cover.getDrawable();
                    bitmap = bd.getBitmap();
                    if (bitmap != null) {
                        return bitmap;
                    }
                }
            }
        } catch (Exception e) {
        }

        return bitmap;
    }


    /**
     * Adding online and logged in saves locally and posts to the server; online but logged out
     * sends the user to login and saves nothing; offline saves locally only. Removing asks for
     * confirmation first. Online and logged in, the local removal waits for the server's success
     * in DelCollectionResponseListener; otherwise it happens at once.
     */
    private void favouriteBtnAction() {
        if (!isFavorite) {
            if (NetWorkManager.getInstance().getNetstat() != 0) {
                if (LoginManager.getInstance().isLogin()) {
                    doAddToFavorite();
                    startAddCollectionRequest();
                } else {
                    ToastUtil.showToast(R.string.collect_after_login);
                    UIHelper.showActivity(this, LoginActivity.class);
                }
            } else {
                doAddToFavorite();
            }

            MtaUtil.OnCollectAction(1, 0);
        } else {
            DialogHelper.getCancelAutoBuyDialog(this, new CancelCollectionDialog.CancelCollectionCallBack() {
                @Override
                public void cancelCollection() {
                    if (NetWorkManager.getInstance().getNetstat() != 0) {
                        if (LoginManager.getInstance().isLogin()) {
                            startDelCollectionRequest();
                        } else {
                            doRemoveFavorite();
                        }
                    } else {
                        doRemoveFavorite();
                    }
                }
            });
        }
    }

    /**
     * Stores the comic with flag 0 when online and logged in, otherwise 1; the add-collection
     * listeners rewrite it with 1 when the server rejects it or fails. It also resets
     * BOOKSHELF_REFRESH_TIME to 0 and reports the favourite user task.
     */
    private void doAddToFavorite() {
        isFavorite = true;
        if (NetWorkManager.getInstance().isNetworkAvailable()
                && LoginManager.getInstance().isLogin()) {
            ComicFacade.addToFavorite(comicInfo, 0);
        } else {
            ComicFacade.addToFavorite(comicInfo, 1);
        }

        SharedPreferencesUtil.saveLong(
                "BOOKSHELF_REFRESH_TIME", 0);

        ToastUtil.showToast(R.string.favorite_add_success);
        try {
            if (comicInfo != null) {
                // The shown count is raised locally, so "41" becomes "42"; a non-numeric count
                // stays as it is.
                comicInfo.setColl_count(""
                        + (Integer.parseInt(comicInfo.getColl_count()) + 1));
            }
        } catch (Exception e) {
        }
        updateFavorite();
        UserTaskHelper.submitTask("NEW_USER_FAV");
    }

    private void doRemoveFavorite() {
        isFavorite = false;

        if (comicInfo != null) {
            ComicFacade.deleteFavorite(comicInfo.getId());
        }

        SharedPreferencesUtil.saveLong(
                "BOOKSHELF_REFRESH_TIME", 0);
        ToastUtil.showToast(R.string.remove_collection);

        updateFavorite();
    }
    
    /**
     * Re-reads the favourite flag from the local store and redraws the icon and the count
     * formatted by numToChinese; it does nothing until comicInfo is set.
     */
    public void updateFavorite() {
        if (comicInfo != null) {
            try {
                isFavorite = ComicFacade.isInFavorite(Integer
                        .parseInt(comic_id));
            } catch (Exception e) {
            }
            if (isFavorite) {
                mIv_Fav_Icon.setImageResource(R.drawable.comic_fav_icon);
            } else {
                mIv_Fav_Icon.setImageResource(R.drawable.comic_unfav_icon);
            }

            mTv_Fav_Count.setText("(" + StringUtil.numToChinese(Long.parseLong(comicInfo.coll_count)) + ")");
        }
    }

    /**
     * Refreshes lastReadSeqno from local history, recomputes the button paddings, and labels the
     * start button with the seqno to resume from, or with the plain start text at 0. A failed
     * history read keeps the previous value.
     */
    private void updateHistory() {
        if (comicInfo != null) {
            try {
                History history = ComicFacade.getHistory(Integer
                        .parseInt(comic_id));

                if (history != null) {
                    lastReadSeqno = history.getLastReadSeqno();
                }
            } catch (Exception e) {
            }
            
            checkBtnPaddingSize();
            if(lastReadSeqno!=0){
                mTv_Start_Read.setText("续看"+lastReadSeqno+"话");
            }else{
                mTv_Start_Read.setText(R.string.start_read);
            }

        }
    }

    /**
     * Opens the share sheet only when a cover bitmap exists for the share card, and ignores rapid
     * repeat clicks.
     */
    private void shareAction() {
        if (UIHelper.preventViolenceClick()) {
            if (ShareUtil.isShareBitmapNull(getCoverImgView())) {
                return;
            }
            MtaUtil.OnShareAction(1, 1, 1, 0);
            mLin_Share_Layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Two fixed pages: 0 is the detail list and 1 the chapter list. Each gets the header height
     * minus the 50 dp action bar and the status bar as top space, matching the header the activity
     * slides over them.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the
         * existing ones.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        /**
         * FragmentPagerAdapter returns fragments restored by the FragmentManager without calling
         * getItem, so the references are taken here to cover both new and restored fragments.
         */
        @Override
        public Object instantiateItem(ViewGroup arg0, int arg1) {
            Object mObject = super.instantiateItem(arg0, arg1);
            if (mObject == null) {
            } else if (arg1 == 0) {
                catalogFragment = (ComicDetailCatalogFragment) mObject;
            } else {
                chapterListFragment = (ComicChapterListFragment) mObject;
            }
            return mObject;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                ComicDetailCatalogFragment fragment = new ComicDetailCatalogFragment(ComicDetailActivity.this,
                        position,
                        head_height
                                - ScreenUtils.dip2px(
                                ComicDetailActivity.this, 50)
                                - status_bar_height, ComicDetailActivity.this);
                fragment.setScrollTabHolder(catalogScrollTabHolder);
                return fragment;
            } else {
                ComicChapterListFragment fragment = new ComicChapterListFragment(ComicDetailActivity.this,
                        position,
                        head_height
                                - ScreenUtils.dip2px(
                                        ComicDetailActivity.this, 50)
                                - status_bar_height);
                fragment.setScrollTabHolder(chapterScrollTabHolder);
                return fragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * Null observers are ignored instead of being passed to the base class.
         */
        @Override
        public void unregisterDataSetObserver(DataSetObserver arg0) {
            if(arg0 != null){
                super.unregisterDataSetObserver(arg0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backBtnAction();
    }

    /**
     * With only one activity in the stack, MainActivity is brought to the front before this screen
     * finishes; otherwise the screen just finishes.
     */
    private void backBtnAction() {
        if (ActivitiesManager.getActivityNum() == 1) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            this.finish();
        } else {
            this.finish();
        }
    }

    /**
     * Only RESULT_OK results are handled. Codes 10001 and 10002 read a result code extra (default
     * 2, ignored): 0 reloads data, and -1 shows the returned message. Code 1 is the score page,
     * after which the grades are refetched on a worker thread and handed to handler. Code 10004
     * resumes the month ticket action after login. Any other code goes to the share SDK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    switch (data
                            .getIntExtra("VIP_RESULT_CODE", 2)) {
                        case 0:
                            loadDatas();
                            break;
                        case -1:
                            if (data.getStringExtra("RESULT_MSG") != null) {
                                ToastUtil.showToast(data
                                        .getStringExtra("RESULT_MSG"));
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 10002:
                    // 10002 also ends the buying state.
                    isStartBuy = false;
                    switch (data.getIntExtra("DQ_RESULT_CODE", 2)) {
                        case 0:
                            loadDatas();
                            break;
                        case -1:
                            if (data.getStringExtra("RESULT_MSG") != null) {
                                ToastUtil.showToast(data
                                        .getStringExtra("RESULT_MSG"));
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 10003: {
                    break;
                }
                case 1:
                    // Runs off the main thread because requestHttpGet returns the parsed response
                    // directly. comic_grade is written here and read on the main thread by
                    // handler's message 0, which is sent afterwards.
                    ThreadManager.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("comic_id", comic_id);

                            String url = RequestHelper.getRequestUrl(
                                    "Comic/getGradeDetail", params);

                            try {
                                TypeToken<GenericResponse<SolriNiaBean>> typeToken = new TypeToken<GenericResponse<SolriNiaBean>>() {
                                };
                                GenericResponse<SolriNiaBean> response = RequestHelper
                                        .requestHttpGet(url,
                                                typeToken.getType());
                                // No data or an IO error keeps the old grade and shows nothing.
                                if (response == null || response.getData() == null) {
                                    return;
                                } else {
                                    comic_grade = response.getData();
                                    Message message = new Message();
                                    message.what = 0;
                                    handler.sendMessage(message);
                                }
                            } catch (IOException e) {
                                return;
                            }

                        }
                    });
                    break;
                case 10004:
                    int state = data.getIntExtra("LOGIN_RESULT", 0);
                    if (state == Activity.RESULT_OK) {
                        monthTicketBtnAction();
                    }
                    break;
                default:
                    Tencent.onActivityResultData(requestCode, resultCode, data,
                            ShareUtil.qqShareListener);
                    break;
            }
        }

    }

    /**
     * On a history sync broadcast, re-reads the favourite flag and, when history exists, redraws
     * the resume state; parse failures are ignored.
     */
    private BroadcastReceiver rsynHistoryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (comic_id != null) {
                try {
                    isFavorite = ComicFacade.isInFavorite(Integer
                            .parseInt(comic_id));
                    History history = ComicFacade.getHistory(Integer
                            .parseInt(comic_id));

                    if (history != null) {
                        updateHistory();
                    }
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * Same bookkeeping as onSharedCallBackListener.onSuccess, for shares reported by broadcast.
     */
    private BroadcastReceiver weiboShareReceiver= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UserTaskHelper.postShareTask(getActivity());
            BehaviorFacade.saveShareComicRecord(comic_id);
        }
    };

    private ShareUtil.OnSharedCallBackListener onSharedCallBackListener = new ShareUtil.OnSharedCallBackListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onError(String errorMessage) {

        }

        @Override
        public void onSuccess(String resultMessage) {
            UserTaskHelper.postShareTask(getActivity());
            BehaviorFacade.saveShareComicRecord(comic_id);
            MtaUtil.OnShareAction(1, 0, 0, 1);
        }
    };

    /**
     * Claims the read ticket returned by getUserComicInfo; without one the icon is hidden.
     * Otherwise it builds a Gift from the ticket, shows the loading overlay and calls the
     * presenter method for gift_type 1, 2 or 3; the presenter answers through addGift or
     * GiftError, which hide the overlay.
     */
    private View.OnClickListener getReadTicketOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (receive_read_ticket == null) {
                mIv_Get_Read_Ticket.setVisibility(View.GONE);
            } else {
                giftComicDetailPresenter = new GiftComicDetailPresenter(ComicDetailActivity.this);
                Gift gift = new Gift();
                gift.comic_id = comic_id;
                gift.gift_type = 1;
                gift.friends_gift_give_id = receive_read_ticket.friends_gift_give_id;
                gift.special_gift_id = receive_read_ticket.special_gift_id;
                gift.num = receive_read_ticket.num;
                gift.title = comicInfo.title;
                mView_Page_Loading.setVisibility(View.VISIBLE);
                switch (receive_read_ticket.gift_type) {
                    case 1:
                        gift_type = 1;
                        giftComicDetailPresenter.getTodayGift(gift);
                        break;
                    case 2:
                        gift_type = 2;
                        giftComicDetailPresenter.getSpecialGift(gift);
                        break;
                    case 3:
                        gift_type = 3;
                        giftComicDetailPresenter.getFriendGift(gift);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Adds read tickets bought for this comic to pay_info and rebinds the chapter list so the new
     * count shows; it is ignored until pay_info has loaded, and exceptions are swallowed.
     */
    private BroadcastReceiver readTicketPurchaseSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("com.qq.ac.intent.action.READRICKET_PURCHASE_SUCCESS")) {
                    String id = intent.getStringExtra("comic_id");
                    intent.getIntExtra("read_ticket_type", 0);
                    int count = intent.getIntExtra("count", 0);
                    if (id != null && id.equals(comic_id) && pay_info != null) {
                        pay_info.ticket_count += count;
                        chapterListFragment.setData(comicInfo, pay_info, chapter_list, trace_id, comic_type, mRel_Chapter_Msg);
                        chapterListFragment.notifyDataSetChanged();
                    }
                }

            } catch (Exception e) {
            }

        }
    };

    /**
     * When chapters of this comic are bought elsewhere, the chapter refetch is deferred to
     * onResume.
     */
    private BroadcastReceiver chapterPurchaseSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("com.qq.ac.intent.action.CHAPTER_PURCHASE_SUCCESS")) {
                    String id = intent.getStringExtra("comic_id");
                    if (id != null && id.equals(comic_id)) {
                        isNeedRefreshChapterList=true;
                    }
                }

            } catch (Exception e) {
            }

        }
    };
    
    /**
     * A friend share for this comic defers a chapter refetch to onResume, as a purchase does.
     */
    private BroadcastReceiver friendShareSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("com.qq.ac.intent.action.FRIEND_SHARE_SUCCESS")) {
                    String id = intent.getStringExtra("comic_id");
                    if (id != null && id.equals(comic_id)) {
                        isNeedRefreshChapterList=true;
                    }
                }

            } catch (Exception e) {
            }
        }
    };

    /**
     * After a successful login, the detail and chapter requests run again so user-specific data
     * replaces the logged-out view.
     */
    private BroadcastReceiver loginStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_LOGIN")) {
                LoginBroadcastState loginBroadcastState = (LoginBroadcastState) intent
                        .getSerializableExtra("state");
                if (loginBroadcastState != null) {
                    switch (loginBroadcastState) {
                        case LOGIN_SUCCESS:
                            startComicInfoRequest();
                            startChapterListRequest();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    // Set once the activity is destroyed so late responses are ignored
    private static abstract class AbstractResponseListener {
        public boolean mActivityDestroy = false;
    }
    /**
     * Shows the full-screen loader only when nothing is displayed yet, so a refresh over cached
     * data stays quiet. Each call records new listeners in responseListenerList and queues a
     * tagged, uncached GET.
     */
    private void startComicInfoRequest() {
        if(comicInfo==null) {
            showLoading();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", comic_id);
        String url = RequestHelper.getRequestUrl(
                "Comic/comicDetail", params);
        ComicResponseListener mRequestListener = new ComicResponseListener(this);
        responseListenerList.add(mRequestListener);
        ComicResponseErrorListener comicInforesponseErrorListener = new ComicResponseErrorListener(this);
        responseListenerList.add(comicInforesponseErrorListener);
        GsonRequest<ComicResponse> request = new GsonRequest<ComicResponse>(url, ComicResponse.class,
                mRequestListener,
                comicInforesponseErrorListener);

        request.setShouldCache(false);
        request.setTag(mRequestTAG);
        ComicApplication.getRequestQueue().add(request);
    }

    private static class ComicResponseListener extends AbstractResponseListener implements Response.Listener<ComicResponse> {
        private WeakReference<ComicDetailActivity> act;

        public ComicResponseListener(ComicDetailActivity act) {
            this.act = new WeakReference<ComicDetailActivity>(act);

        }

        @Override
        public void onResponse(ComicResponse response) {
            // The flag is set in onDestroy and checked before the weak reference, which may still
            // be live at that point.
            if(mActivityDestroy){
                return;
            }
            if (act == null || act.get() == null) {
                return;
            }
            act.get().hideLoading();
            act.get().hideError();
            if (response != null && response.getData() != null && response.isSuccess()) {
                if(act.get().comicInfo==null){

                }
                act.get().comic_catalog = response.getData();
                if(act.get().comic_catalog!=null) {
                    act.get().comicInfo=act.get().comic_catalog.getComic();
                }
                // A successful response without a comic is shown as an error page.
                if (act.get().comicInfo == null) {
                    act.get().showError(false);
                } else {
                    act.get().isStrip=act.get().comicInfo.getIs_strip()==2;
                    act.get().isBigPicStyle=act.get().comicInfo.getExtraCoverUrl()==null||act.get().comicInfo.getExtraCoverUrl().equals("")?false:true;
                    if (act.get().comicInfo != null) {
                        // Saves the comic to the local store, and the whole response as JSON under
                        // the key loadDatas reads on the next visit.
                        ComicFacade.addComic(act.get().comicInfo);
                        String str ;
                        if(act.get().comic_catalog!=null){
                            str=GsonUtil.getGson().toJson(act.get().comic_catalog);
                            CacheFacade.setValue("COMIC_DETAIL_"+act.get().comic_id,str);
                        }
                    }

                    act.get().showComicDetail();

                    List<TopicInfo> good_topic = act.get().comic_catalog.good_topic_list;
                    String ids="";
                    // Topic ids are joined as "target_topic;" per entry for analytics, for example
                    // "5_7;6_9;".
                    for (TopicInfo info : good_topic) {
                        ids=ids+info.target_id+"_"+info.topic_id+";";
                    }
                    MtaUtil.DevTopicViewV710(ids, 3, 2);

                    // User-specific state needs a network and login; recommendations are refreshed
                    // either way.
                    if (NetWorkManager.getInstance().isNetworkAvailable() && LoginManager.getInstance().isLogin()) {
                        act.get().startUserComicInfoRequest();
                    }
                    act.get().startGetIntelligentRequest();
                }
            } else if (response != null && (response.getErrorCode() == -101 || response.getErrorCode() == -100)) {
                ToastUtil.showToast(R.string.comic_not_available);
                act.get().finish();
            } else {
                // Other failures close the screen only when nothing was shown from cache.
                if (act.get().comicInfo == null) {
                    ToastUtil.showToast("数据君逃到外太空了!请联系管理员反馈");
                    act.get().finish();
                }
            }
        }
    }

    private static class ComicResponseErrorListener extends AbstractResponseListener implements Response.ErrorListener {
        private WeakReference<ComicDetailActivity> act;

        public ComicResponseErrorListener(ComicDetailActivity act) {
            this.act = new WeakReference<ComicDetailActivity>(act);
        }

        public void onErrorResponse(VolleyError error) {
            if(mActivityDestroy){
                return;
            }
            if (act == null || act.get() == null) {
                return;
            }
            // An HTTP 403 shows the global error even over cached content; other errors show the
            // plain error only when no detail has loaded, so a cached page stays visible.
            if (error.networkResponse != null && error.networkResponse.statusCode == 403) {
                act.get().hideLoading();
                act.get().showError(true);
            } else {
                if (act != null && act.get().comic_catalog == null) {
                    act.get().hideLoading();
                    act.get().showError(false);
                }
            }
        }
    }

    /**
     * Same pattern as startComicInfoRequest for the chapter list, without a loader; it is called
     * from tab changes, retry, login, gift and purchase paths.
     */
    private void startChapterListRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", comic_id);

        String url = RequestHelper.getRequestUrl(
                "Comic/comicChapterList", params);
        ChapterListResponseListener mRequestListener = new ChapterListResponseListener(this);
        responseListenerList.add(mRequestListener);
        ChapterListResponseErrorListener chapterListResponseErrorListener = new ChapterListResponseErrorListener(this);
        responseListenerList.add(chapterListResponseErrorListener);
        GsonRequest<ComicChapterListResponse> request = new GsonRequest<ComicChapterListResponse>(url, ComicChapterListResponse.class,
                mRequestListener,
                chapterListResponseErrorListener);
        request.setShouldCache(false);
        request.setTag(mRequestTAG);
        ComicApplication.getRequestQueue().add(request);

    }

    private static class ChapterListResponseListener extends AbstractResponseListener implements Response.Listener<ComicChapterListResponse> {
        private WeakReference<ComicDetailActivity> act;

        public ChapterListResponseListener(ComicDetailActivity act) {
            this.act = new WeakReference<ComicDetailActivity>(act);

        }

        @Override
        public void onResponse(ComicChapterListResponse response) {
            if(mActivityDestroy){
                return;
            }
            if (act == null || act.get() == null) {
                return;
            }
            if (response != null && response.data != null && response.data.chapter_list != null && response.isSuccess()) {
                act.get().chapter_list = response.data.chapter_list;
                act.get().pay_info = response.data.pay_info;
                // comic_state is 1 without pay info, 2 when wait info exists and 3 for other paid
                // comics.
                if (act.get().pay_info==null){
                    act.get().comic_state = 1;
                } else if(act.get().pay_info.wait_info!=null){
                    act.get().comic_state = 2;
                }else{
                    act.get().comic_state =3;
                }
                // The list is cached before any reversal, so the cache keeps the server's order.
                CacheUtil.saveChapterList(act.get().comic_id, act.get().chapter_list);
                if(act.get().is_positive_sequence){
                    Collections.reverse(act.get().chapter_list);
                }
                // isNetworkChapter stops later tab switches from reading the cache and refetching.
                act.get().isNetworkChapter=true;
                act.get().showChapterList();
            } else {
                // A failed refresh keeps a list that is already shown; only an empty list turns
                // into the error row.
                if (act.get().chapter_list == null || act.get().chapter_list.size() == 0) {
                    act.get().showChapterError();
                }
            }
        }
    }

    private static class ChapterListResponseErrorListener extends AbstractResponseListener implements Response.ErrorListener {
        private WeakReference<ComicDetailActivity> act;

        public ChapterListResponseErrorListener(ComicDetailActivity act) {
            this.act = new WeakReference<ComicDetailActivity>(act);
        }

        public void onErrorResponse(VolleyError error) {
            if(mActivityDestroy) return;
            if (act != null && act.get() != null) {
                if (act.get().chapter_list == null || act.get().chapter_list.size() == 0) {
                    act.get().showChapterError();
                }
            }
        }
    }

    /**
     * Posts the favourite with reading progress from local history, or zeros without history; a
     * non-numeric comic_id skips those parameters.
     */
    private void startAddCollectionRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", comic_id);
        params.put("source", "1");

        try {
            History history = ComicFacade.getHistory(Integer.parseInt(comic_id));
            if (history != null) {
                params.put("read_no", String.valueOf(history.getRead_no()));
                params.put("cid", String.valueOf(history.getLastReadChapter()));
            } else {
                params.put("read_no", "0");
                params.put("cid", "0");
            }
        } catch (Exception e) {
        }

        String url = RequestHelper.getRequestUrl("Bookshelf/addCollection");
        AddCollectionResponseListener mRequestListener = new AddCollectionResponseListener(this);
        responseListenerList.add(mRequestListener);
        AddCollectionResponseErrorListener addCollectionResponseErrorListener = new AddCollectionResponseErrorListener(this);
        responseListenerList.add(addCollectionResponseErrorListener);
        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST, url,
                BaseResponse.class, mRequestListener,
                addCollectionResponseErrorListener);
        request.setParams(params);
        request.setShouldCache(false);
        request.setTag(mRequestTAG);
        ComicApplication.getRequestQueue().add(request);
    }

    private static class AddCollectionResponseListener extends AbstractResponseListener implements Response.Listener<BaseResponse> {
        private WeakReference<ComicDetailActivity> act;

        public AddCollectionResponseListener(ComicDetailActivity act) {
            this.act = new WeakReference<ComicDetailActivity>(act);
        }

        @Override
        public void onResponse(BaseResponse response) {
            if(mActivityDestroy) return;
            if (act != null && act.get() != null && response != null) {
                // Code -115 comes with a toast saying the bookshelf is over its limit; the local
                // copy is rewritten with flag 1.
                if (response.getErrorCode() == -115) {
                    ComicFacade.addToFavorite(act.get().comicInfo, 1);
                    ToastUtil.showToast("书架超过上限，收藏失败！");
                }
            }
        }
    }

    private static class AddCollectionResponseErrorListener extends AbstractResponseListener implements Response.ErrorListener {
        private WeakReference<ComicDetailActivity> act;

        public AddCollectionResponseErrorListener(ComicDetailActivity act) {
            this.act = new WeakReference<ComicDetailActivity>(act);
        }

        /**
         * A network failure keeps the local favourite, rewritten with flag 1, the same flag used
         * when offline.
         */
        public void onErrorResponse(VolleyError error) {
            if(mActivityDestroy) return;
            if (act != null && act.get() != null) {
                ComicFacade.addToFavorite(act.get().comicInfo, 1);
            }
        }
    }

    /**
     * The removal goes to the server first; the local favourite is removed only when the response
     * reports success.
     */
    private void startDelCollectionRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_info_list", comic_id);

        String url = RequestHelper.getRequestUrl("Bookshelf/delCollection");
        DelCollectionResponseListener mRequestListener = new DelCollectionResponseListener(this);
        responseListenerList.add(mRequestListener);
        DelCollectionResponseErrorListener delCollectionResponseErrorListener = new DelCollectionResponseErrorListener(this);
        responseListenerList.add(delCollectionResponseErrorListener);
        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST, url,
                BaseResponse.class, mRequestListener,
                delCollectionResponseErrorListener);
        request.setParams(params);
        request.setShouldCache(false);
        request.setTag(mRequestTAG);
        ComicApplication.getRequestQueue().add(request);
    }

    private class DelCollectionResponseListener extends AbstractResponseListener implements Response.Listener<BaseResponse> {
        private WeakReference<ComicDetailActivity> act;

        public DelCollectionResponseListener(ComicDetailActivity act) {
            this.act = new WeakReference<ComicDetailActivity>(act);
        }

        @Override
        public void onResponse(BaseResponse response) {
            if(mActivityDestroy) return;
            if (act.get() != null && response != null && response.isSuccess()) {
                act.get().doRemoveFavorite();
            }
        }
    }

    private class DelCollectionResponseErrorListener extends AbstractResponseListener implements Response.ErrorListener {
        private WeakReference<ComicDetailActivity> act;

        public DelCollectionResponseErrorListener(ComicDetailActivity act) {
            this.act = new WeakReference<ComicDetailActivity>(act);
        }

        /**
         * A failure leaves the favourite in place and only shows a toast.
         */
        public void onErrorResponse(VolleyError error) {
            if (act.get() != null) {
                ToastUtil.showToast(R.string.favorite_add_failed);
            }
        }
    }

    /**
     * Per-user state request with no error listener, so a failure changes nothing.
     */
    private void startUserComicInfoRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", comic_id);

        String url = RequestHelper.getRequestUrl(
                "Comic/getUserComicInfo", params);
        UserComicInfoResponseListener mRequestListener = new UserComicInfoResponseListener(this);
        responseListenerList.add(mRequestListener);
        GsonRequest<UserComicInfoResponse> request = new GsonRequest<UserComicInfoResponse>(url, UserComicInfoResponse.class,
                mRequestListener,
                null);
        request.setShouldCache(false);
        request.setTag(mRequestTAG);
        ComicApplication.getRequestQueue().add(request);
    }

    private static class UserComicInfoResponseListener extends AbstractResponseListener implements Response.Listener<UserComicInfoResponse> {
        private WeakReference<ComicDetailActivity> act;

        public UserComicInfoResponseListener(ComicDetailActivity act) {
            this.act = new WeakReference<ComicDetailActivity>(act);

        }

        @Override
        public void onResponse(UserComicInfoResponse response) {
            if(mActivityDestroy){
                return;
            }
            if (act.get() == null) {
                return;
            }

            if (response == null || response.getData() == null || !response.isSuccess()) {
                return;
            }

            // Server state overrides the local favourite flag and reading position, and the local
            // store is updated to match.
            act.get().isFavorite = response.isFavorite();
            act.get().lastReadSeqno = response.getReadNo();

            if (act.get().isFavorite) {
                if (NetWorkManager.getInstance().isNetworkAvailable()
                        && LoginManager.getInstance().isLogin()) {
                    ComicFacade.addToFavorite(act.get().comicInfo, 0);
                } else {
                    ComicFacade.addToFavorite(act.get().comicInfo, 1);
                }
            } else {
                if (act.get().comicInfo != null) {
                    ComicFacade.deleteFavorite(act.get().comicInfo.getId());
                }
            }

            try {
                // A positive read number is written to local history with an empty chapter id.
                if (act.get().lastReadSeqno > 0) {
                    ContentValues cv = new ContentValues();
                    cv.put("comic_id", Integer.parseInt(act.get().comic_id));
                    cv.put("read_chapter_id", "");
                    cv.put("read_seqno", act.get().lastReadSeqno);

                    HistoryDao.getInstance().addHistory(cv);
                }

                act.get().updateFavorite();
                // Zeroing hide_padding_size makes checkBtnPaddingSize, called from updateHistory,
                // reset the button paddings for the new lastReadSeqno.
                act.get().hide_padding_size = 0;
                act.get().updateHistory();
                if (act.get().chapterListFragment != null) {
                    act.get().chapterListFragment.notifyDataSetChanged();
                }

                // A claimable read ticket shows the header icon that getReadTicketOnclickListener
                // handles.
                if(response.getData().receive_read_ticket!=null){
                    act.get().receive_read_ticket=response.getData().receive_read_ticket;
                    act.get().mIv_Get_Read_Ticket.setVisibility(View.VISIBLE);
                }else{
                    act.get().mIv_Get_Read_Ticket.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            // A non-zero user grade marks the comic as scored, and the grade details are then
            // fetched for the popup.
            act.get().hasAppraised=response.getData().user_grade==0?false:true;
            if(act.get().hasAppraised){
                act.get().catalogFragment.catalogAdapter.setHasAppraise(act.get().hasAppraised);
                act.get().startGradeDetailRequest();
            }
        }

    }

    /**
     * Fetches grade details asynchronously; unlike the worker-thread fetch in onActivityResult, it
     * only stores them and shows nothing.
     */
    private void startGradeDetailRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", comic_id);

        String url = RequestHelper.getRequestUrl(
                "Comic/getGradeDetail", params);
        SolriNiaResponseListener requestListener = new SolriNiaResponseListener(this);
        responseListenerList.add(requestListener);
        GsonRequest<SolriNiaResponse> request = new GsonRequest<SolriNiaResponse>(url, SolriNiaResponse.class,
                requestListener,
                null);
        request.setShouldCache(false);
        request.setTag(mRequestTAG);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * Stores the grade details, which showScore reads when the score button is tapped.
     */
    private static class SolriNiaResponseListener extends AbstractResponseListener implements Response.Listener<SolriNiaResponse> {
        private WeakReference<ComicDetailActivity> act;

        public SolriNiaResponseListener(ComicDetailActivity act) {
            this.act = new WeakReference<ComicDetailActivity>(act);

        }

        @Override
        public void onResponse(SolriNiaResponse response) {
            if(mActivityDestroy){
                return;
            }
            if (act == null || act.get() == null) {
                return;
            }

            if (response != null && response.getData() != null && response.isSuccess()) {
                act.get().comic_grade = response.getData();
            }
        }

    }

    /**
     * Asks for fresh recommendations for the ids in the current list, joined with "|": ids 12 and
     * 34 give "12|34|", which is trimmed to "12|34". An empty recommend list sends nothing.
     */
    private void startGetIntelligentRequest() {
        if(comic_catalog==null||comic_catalog.recommend==null){
            return;
        }

        String comic_info_list="";
        for(ComicInfoBean.Recommend info:comic_catalog.recommend){
            comic_info_list=comic_info_list+info.getComic_id()+"|";
        }
        if(comic_info_list.length()==0){
            return;
        }
        comic_info_list=comic_info_list.substring(0,comic_info_list.length()-1);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_info_list", comic_info_list);
        params.put("comic_id",comic_id);

        String url = RequestHelper.getRequestUrl(
                "Comic/getCyreVik", params);
        GetIntelligentvResponseListener getIntelligentvResponseListener = new GetIntelligentvResponseListener(this);
        responseListenerList.add(getIntelligentvResponseListener);
        GsonRequest<ComicDetailIntelligenceResponse> request = new GsonRequest<ComicDetailIntelligenceResponse>(url, ComicDetailIntelligenceResponse.class,
                getIntelligentvResponseListener,
                null);
        request.setShouldCache(false);
        request.setTag(mRequestTAG);
        ComicApplication.getRequestQueue().add(request);
    }

    private static class GetIntelligentvResponseListener extends AbstractResponseListener implements Response.Listener<ComicDetailIntelligenceResponse> {
        private WeakReference<ComicDetailActivity> act;

        public GetIntelligentvResponseListener(ComicDetailActivity act) {
            this.act = new WeakReference<ComicDetailActivity>(act);

        }

        @Override
        public void onResponse(ComicDetailIntelligenceResponse response) {
            // Replaces the contents of the list the catalog already holds, then rebinds the detail
            // fragment.
            if (!mActivityDestroy && act != null && act.get() != null) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    act.get().comic_catalog.getRecommend().clear();
                    act.get().comic_catalog.getRecommend().addAll(response.getData());
                    if (act.get().catalogFragment != null) {
                        act.get().catalogFragment.setData(act.get().comic_catalog);
                    }
                }
            }
        }
    }

    /**
     * Reports every recommended id once. adpos and trace_id come from the last item because each
     * pass of the loop overwrites them, and the local trace_id hides the field of the same name.
     */
    private void recommendReport(){
        if(comic_catalog==null||comic_catalog.getRecommend().isEmpty()){
            return;
        }
        List<String> list=new ArrayList<>();
        String adpos=null;
        String trace_id=null;
        for (ComicInfoBean.Recommend info: comic_catalog.getRecommend()){
            list.add(info.getComic_id());
            adpos=info.adpos;
            trace_id=info.trace_id;
        }
        PublicRequestUtil.startReportRecommendView(adpos,trace_id,comic_id,list);
        recommendReported=true;
    }
    /**
     * Shows the pinned chapter bar on the chapter tab once the list has scrolled past its header,
     * in adapter state 3 only. If the adapter header is taller than head_height minus 120 dp, the
     * header counts as row 1 with 90 dp of slack, otherwise row 0 with 50 dp. Example for row 1 at
     * 3x: head_height 1000 and action bar 222 show the bar from offset -508 on. A first visible
     * index of 0 or less always hides it, overriding the checks above.
     */
    private void checkChapteMsgShow(int firstVisibleItem,int offestY){
        if(chapterListFragment!=null&&chapterListFragment.chapterAdapter!=null&&chapterListFragment.chapterAdapter.mHeaderView!=null) {
            if (chapterListFragment.chapterAdapter.getState() == 3) {
                int headview_position = 0;
                int extraHeight=0;
                if(chapterListFragment.chapterAdapter.mHeaderView.getHeight()>head_height-ScreenUtils.dip2px(this,120)){
                    headview_position=1;
                    extraHeight =ScreenUtils.dip2px(ComicDetailActivity.this, 90);
                }else{
                    headview_position=0;
                    extraHeight =ScreenUtils.dip2px(ComicDetailActivity.this, 50);
                }
                if (firstVisibleItem == headview_position) {
                    if (-offestY>=head_height-mView_ActionBar.getHeight()-extraHeight) {
                        if (mRel_Chapter_Msg.getVisibility() != View.VISIBLE&&mViewPager.getCurrentItem()==1) {
                            mRel_Chapter_Msg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mRel_Chapter_Msg.getVisibility() != View.GONE) {
                            mRel_Chapter_Msg.setVisibility(View.GONE);
                        }
                    }
                } else if (firstVisibleItem > headview_position) {
                    if (mRel_Chapter_Msg.getVisibility()!= View.VISIBLE&&mViewPager.getCurrentItem()==1) {
                        mRel_Chapter_Msg.setVisibility(View.VISIBLE);
                    }
                }
                if(firstVisibleItem<=0){
                    mRel_Chapter_Msg.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A pull moves the header down by the offset and stretches the cover by the same amount;
     * setScaleForHeadView(0) in the scroll callbacks undoes the stretch.
     */
    private void setPaddingHeader(int offestY){
        mRel_Head.setTranslationY(offestY);
        setScaleForHeadView(offestY);
    }

    // Moves the shared header with the visible list and keeps the other tab's list in step
    private void scrollHeaderView(int mPosition,int firstVisibleItem){

        // Only the visible page's list moves the header; callbacks from the hidden list, including
        // those caused by syncing it, fall through.
        if (mPosition == current_page) {
            if(current_page==0){
                // While the detail list's header row is first (index 0, or -1 as reported), mLastY
                // is its scroll clamped to virtual_Top: offset -150 gives 150, and offset -900
                // with virtual_Top 561 gives 561.
                if (catalogFirstVisibleItem == 0 || catalogFirstVisibleItem == -1) {
                    mLastY =-Math.max(catalogOffestY,-virtual_Top);
                    // The chapter list is moved to the same offset. If it is already past its
                    // header, it is moved only while the header is not fully collapsed, so it does
                    // not jump back up.
                    if (chapterFirstVisibleItem != 0 && chapterFirstVisibleItem != -1) {
                        if(catalogOffestY>-virtual_Top){
                            chapterListFragment.mList_Chapter.setSelectionFromTop(0,catalogOffestY);
                        }
                    }else{
                        chapterListFragment.mList_Chapter.setSelectionFromTop(0,Math.max(catalogOffestY,-virtual_Top));
                    }
                }
            }else if(current_page==1){
                // Same steps for the chapter tab, syncing the detail list.
                if (chapterFirstVisibleItem == 0 || chapterFirstVisibleItem == -1) {
                    mLastY =-Math.max(chapterOffestY,-virtual_Top);
                    if (catalogFirstVisibleItem != 0 && catalogFirstVisibleItem != -1) {
                        if(chapterOffestY>-virtual_Top){
                            catalogFragment.mList_Catalog.setSelectionFromTop(0,chapterOffestY);
                        }
                    }else{
                        catalogFragment.mList_Catalog.setSelectionFromTop(0, Math.max(chapterOffestY, -virtual_Top));
                    }
                }
            }
            // Past the header row the header is pinned fully collapsed at -virtual_Top, and it is
            // set only when mLastY changes.
            if (firstVisibleItem <= 0) {
                mRel_Head.setTranslationY(-mLastY);
            } else if (firstVisibleItem > 0) {
                if(mLastY!=virtual_Top) {
                    mLastY = virtual_Top;
                    mRel_Head.setTranslationY(-mLastY);
                }
            }
            setReadBarAlpha(mLastY);
        }

    }

    /**
     * Fades the read bar out over 70% of virtual_Top, shows the action bar title from 120 dp of
     * slide, and in big-picture style fades in the blurred cover from 60 dp over the rest of the
     * cover height. Example with virtual_Top 561: the fade spans 392 px, so at mLastY 196 (x =
     * 0.5) the alpha is 230 and the bar is left at 25.
     */
    private void setReadBarAlpha(int offestY){
        int alpha=logisticAlpha(offestY,(int)(virtual_Top*0.7));
        setViewAlpha(alpha);
        if(offestY>=virtual_title_top){
            showVirtuaTitle();
        }else {
            hideVirtuaTitle();
        }
        if(mIv_Cover_Alpha!=null&&isBigPicStyle){
            if(offestY>=virtual_title_top/2){
                mIv_Cover_Alpha.setVisibility(View.VISIBLE);
                int bg_alpha=logisticAlpha((offestY-virtual_title_top/2),(int)(head_pic_height-virtual_title_top/2));
                mIv_Cover_Alpha.setAlpha(bg_alpha);
            }else{
                mIv_Cover_Alpha.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Starts the title's entrance only when going from hidden to shown; cancel first clears any
     * half-run entrance.
     */
    private void showVirtuaTitle(){
        if(animator_state ==0) {
            mTv_Title_Virtua.setVisibility(View.VISIBLE);
            inAnimatorSet.cancel();
            inAnimatorSet.start();
            animator_state =1;
        }
    }

    /**
     * Cancels the entrance and plays the exit, only when the title is shown.
     */
    private void hideVirtuaTitle(){
        if(animator_state ==1){
            inAnimatorSet.cancel();
            outAnimatorSet.start();
            animator_state =0;
        }
    }
    // Maps the scroll offset onto an alpha of 0..255 along a logistic curve
    private int logisticAlpha(int offestY,int height){
        // With x = offset / height, y = 2 * (sigmoid(6x) - 0.5) gives 0 at x = 0, 0.905 at x = 0.5
        // (alpha 230) and 0.995 at x = 1, which the 0.99 cap turns into 1 (alpha 255). Negative
        // offsets give 0, and so does NaN from 0 / 0, because !(y > 0) also catches NaN.
        float x=(float)offestY/height;
        double y=2*((1/(1+ Math.exp(-6*x)))-0.5);
        if(!(y>0)){
            y=0;
        }
        if(y>0.99){
            y=1;
        }
        if(255*y>255){
            y=255;
        }else{
            y=255*y;
        }
        return (int)y;
    }

    /**
     * Applies 255 - scale to the read bar backgrounds, the icon and the text colours. The text
     * alpha is written as two hex digits before the RGB: scale 230 gives 25, which is hex "19" and
     * colour #19999999; scale 255 gives "0", padded to #00999999.
     */
    private void setViewAlpha(int scale) {
        // mutate() gives this view its own drawable state, so the alpha change does not reach
        // other users of the same drawable.
        mLin_Read_Bar.getBackground().mutate().setAlpha(255 - scale);
        mTv_Start_Read.getBackground().mutate().setAlpha(255 - scale);
        mIv_Fav_Icon.setAlpha(255 - scale);

        String alpha=Integer.toHexString(255-scale);
        if(alpha.length()<2){
            alpha="0"+alpha;
        }
        alpha = "#"+alpha;

        String fav_color=alpha+"999999";

        // The night theme uses the same grey for the start-read text; other themes use white.
        String start_read_color=alpha+(ThemeManager.getInstance().getCurrentTheme().equals("theme_night")?"999999":"ffffff");
        mTv_Fav.setTextColor(Color.parseColor(fav_color));
        mTv_Fav_Count.setTextColor(Color.parseColor(fav_color));
        mTv_Start_Read.setTextColor(Color.parseColor(start_read_color));
    }


    /**
     * The cover height becomes head_pic_height plus index, so 0 restores the base height.
     */
    private void setScaleForHeadView(int index) {
        if(mRel_Cover !=null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRel_Cover
                    .getLayoutParams();
            lp.height = head_pic_height + index;
            mRel_Cover.setLayoutParams(lp);
        }
    }


    /**
     * Needs comic_grade set: onClick checks it, and the after-scoring path sets it first. It
     * builds the popup once, then formats the grade; with grade "8.5", characters 0-3 get 36 sp,
     * the next two (a space and the unit) 18 sp and the rest 12 sp, dark grey up to index 5 and
     * light grey after. The window stays dimmed to 0.5 until the popup closes, and the popup is
     * shown only while the activity still exists.
     */
    private void showScore(){
        if(!initAppraise){
            initMyAppraise();
            initAppraise=true;
        }
        int size1=comic_grade.comic.grade.length();
        String str = comic_grade.comic.grade + " 分 " +StringUtil.numToChinese(comic_grade.comic.grade_count)+ "人评分";
        SpannableString msp = new SpannableString(str);
        msp.setSpan(new AbsoluteSizeSpan(36, true),0,size1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(18, true),size1,size1+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(12, true),size1+2,str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_grey)), 0,size1+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_grey)), size1+2, str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        grade.setText(msp);
        // User grades 2, 4, 6, 8 and 10 pick the matching icon and label; any other value leaves
        // the previous ones.
        switch (comic_grade.user_grade) {
            case 2:
                good_icon.setImageResource(R.drawable.bad);
                good_txt.setText("糟糕");
                break;
            case 4:
                good_icon.setImageResource(R.drawable.disappoint);
                good_txt.setText("失望");
                break;
            case 6:
                good_icon.setImageResource(R.drawable.common);
                good_txt.setText("一般");
                break;
            case 8:
                good_icon.setImageResource(R.drawable.nice);
                good_txt.setText("不错");
                break;
            case 10:
                good_icon.setImageResource(R.drawable.best);
                good_txt.setText("超赞");
                break;
        }
        setProgressBar();
        params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        if (DialogHelper.checkActivityExist(this)) {
            pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        }
    }
    /**
     * Rebuilds five rows, from best to bad, each with a label and a percentage that carries a bar
     * drawable. With no ratings the loop breaks before adding any row, which leaves the popup's
     * list empty. Example: 30 best of 120 on a 1080 px screen is 25.00%, and the bar is 25 * 540 /
     * 100 = 135 px wide and 36 px tall; the percent is cut to an int before scaling.
     */
    private void setProgressBar() {
        appraise_view.removeAllViews();
        for (int i = 0; i < 5; i++) {
            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            ThemeTextView tv_content = new ThemeTextView(this);
            ThemeTextView tv_num = new ThemeTextView(this);
            tv_num.setPadding(20, 0, 0, 0);
            tv_content.setGravity(Gravity.CENTER);
            tv_num.setGravity(Gravity.CENTER);
            // Bars are scaled against half the screen width.
            int line_width = (int) (DeviceManager.getInstance().getScreenWidth() >> 1);
            if (comic_grade.comic.grade_count == 0) {
                break;
            }
            DecimalFormat df = new DecimalFormat("0.00");
            if (i == 0) {
                tv_content.setText("超赞");
                float percent = (float) comic_grade.comic.best
                        / (float) comic_grade.comic.grade_count * 100;
                StringBuilder sb = new StringBuilder();
                sb.append(df.format(percent));
                sb.append("% (");
                sb.append(StringUtil.numToChinese(comic_grade.comic.best));
                sb.append("人)");
                // A zero share gets no bar, only the text.
                if (percent != 0) {
                    Drawable draw1 = getResources().getDrawable(
                            R.drawable.ellipse_btn_orange);
                    if(ThemeManager.getInstance().getCurrentTheme()
                            .equals("theme_night")){
                        // The night theme tints the bar with MULTIPLY, mutate keeps the tint off
                        // the shared drawable, and the day branch clears any earlier tint.
                        draw1.mutate().setColorFilter(
                                ContextCompat.getColor(this, ThemeColorUtil.getPicCoverNormalColor()), PorterDuff.Mode.MULTIPLY);
                    }else{
                        draw1.mutate().clearColorFilter();
                    }

                    draw1.setBounds(0, 0, (int) percent * line_width / 100, 36);
                    tv_num.setCompoundDrawables(draw1, null, null, null);
                    tv_num.setCompoundDrawablePadding(20);
                }
                tv_num.setText(sb.toString());
            } else if (i == 1) {
                tv_content.setText("不错");
                float percent = (float) comic_grade.comic.nice
                        / (float) comic_grade.comic.grade_count * 100;
                StringBuilder sb = new StringBuilder();
                sb.append(df.format(percent));
                sb.append("% (");
                sb.append(StringUtil.numToChinese(comic_grade.comic.nice));
                sb.append("人)");
                if (percent != 0) {
                    Drawable draw2 = getResources().getDrawable(
                            R.drawable.ellipse_btn_orange);

                    if(ThemeManager.getInstance().getCurrentTheme()
                            .equals("theme_night")){
                        draw2.mutate().setColorFilter(
                                ContextCompat.getColor(this, ThemeColorUtil.getPicCoverNormalColor()),  PorterDuff.Mode.MULTIPLY);
                    }else{
                        draw2.mutate().clearColorFilter();
                    }
                    draw2.setBounds(0, 0, (int) percent * line_width / 100, 36);
                    tv_num.setCompoundDrawables(draw2, null, null, null);
                    tv_num.setCompoundDrawablePadding(20);
                }
                tv_num.setText(sb.toString());
            } else if (i == 2) {
                tv_content.setText("一般");
                float percent = (float) comic_grade.comic.common
                        / (float) comic_grade.comic.grade_count * 100;
                StringBuilder sb = new StringBuilder();
                sb.append(df.format(percent));
                sb.append("% (");
                sb.append(StringUtil.numToChinese(comic_grade.comic.common));
                sb.append("人)");
                if (percent != 0) {
                    Drawable draw3 = getResources().getDrawable(
                            R.drawable.ellipse_btn_orange);

                    if(ThemeManager.getInstance().getCurrentTheme()
                            .equals("theme_night")){
                        draw3.mutate().setColorFilter(
                                ContextCompat.getColor(this, ThemeColorUtil.getPicCoverNormalColor()),  PorterDuff.Mode.MULTIPLY);
                    }else{
                        draw3.mutate().clearColorFilter();
                    }

                    draw3.setBounds(0, 0, (int) percent * line_width / 100, 36);
                    tv_num.setCompoundDrawables(draw3, null, null, null);
                    tv_num.setCompoundDrawablePadding(20);
                }
                tv_num.setText(sb.toString());
            } else if (i == 3) {
                tv_content.setText("失望");
                float percent = (float) comic_grade.comic.disappoint
                        / (float) comic_grade.comic.grade_count * 100;
                StringBuilder sb = new StringBuilder();
                sb.append(df.format(percent));
                sb.append("% (");
                sb.append(StringUtil.numToChinese(comic_grade.comic.disappoint));
                sb.append("人)");
                if (percent != 0) {
                    Drawable draw4 = getResources().getDrawable(
                            R.drawable.ellipse_btn_orange);

                    if(ThemeManager.getInstance().getCurrentTheme()
                            .equals("theme_night")){
                        draw4.mutate().setColorFilter(
                                ContextCompat.getColor(this, ThemeColorUtil.getPicCoverNormalColor()), PorterDuff.Mode.MULTIPLY);
                    }else{
                        draw4.mutate().clearColorFilter();
                    }

                    draw4.setBounds(0, 0, (int) percent * line_width / 100, 36);
                    tv_num.setCompoundDrawables(draw4, null, null, null);
                    tv_num.setCompoundDrawablePadding(20);
                }
                tv_num.setText(sb.toString());
            } else if (i == 4) {
                tv_content.setText("糟糕");
                float percent = (float) comic_grade.comic.bad
                        / (float) comic_grade.comic.grade_count * 100;
                StringBuilder sb = new StringBuilder();
                sb.append(df.format(percent));
                sb.append("% (");
                sb.append(StringUtil.numToChinese(comic_grade.comic.bad));
                sb.append("人)");
                if (percent != 0) {
                    Drawable draw5 = getResources().getDrawable(
                            R.drawable.ellipse_btn_orange);

                    if(ThemeManager.getInstance().getCurrentTheme()
                            .equals("theme_night")){
                        draw5.mutate().setColorFilter(
                                ContextCompat.getColor(this, ThemeColorUtil.getPicCoverNormalColor()),  PorterDuff.Mode.MULTIPLY);
                    }else{
                        draw5.mutate().clearColorFilter();
                    }

                    draw5.setBounds(0, 0, (int) percent * line_width / 100, 36);
                    tv_num.setCompoundDrawables(draw5, null, null, null);
                    tv_num.setCompoundDrawablePadding(20);
                }
                tv_num.setText(sb.toString());
            }
            tv_content.setTextType(4);
            tv_content.setTextSize(12);
            tv_num.setTextType(5);
            tv_num.setTextSize(9);
            ll.addView(tv_content);
            ll.addView(tv_num);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = (int) getResources().getDimension(
                    R.dimen.progress_bar_bottom_margin);
            appraise_view.addView(ll, lp);
        }
    }
    /**
     * Guards the one-time analytics call at the top of showComicDetail.
     */
    private boolean isSendMtaRead=false;

    /**
     * Presenter success: hides the overlay and the ticket icon, shows the success dialog,
     * refetches chapters so unlocked ones update, and broadcasts the gift kind chosen in the
     * click. A null gift or response only hides the overlay.
     */
    @Override
    public void addGift(Gift gift, AddGiftResponse response) {
        mView_Page_Loading.setVisibility(View.GONE);
        if (gift != null && response != null) {
            mIv_Get_Read_Ticket.setVisibility(View.GONE);
            DialogHelper.showGiftSuccessDialog(ComicDetailActivity.this, gift, true);
            startChapterListRequest();
            BroadcastManager.sendGetGiftSuccessBroadcast(gift_type);
        }
    }

    /**
     * Presenter failure: only the overlay is hidden, so the ticket icon stays for another try.
     */
    @Override
    public void GiftError() {
        mView_Page_Loading.setVisibility(View.GONE);
    }

    /**
     * One switch for all buttons; most cases first log an analytics event with the current page
     * and comic_state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                MtaUtil.OnComicV750(comic_id, 1, comic_state, mViewPager.getCurrentItem(), "", "");
                backBtnAction();
                break;
            case R.id.btn_share:
                MtaUtil.OnComicV750(comic_id, 3, comic_state, mViewPager.getCurrentItem(), "", "");
                shareAction();
                break;
            case R.id.btn_download:
                MtaUtil.OnComicV750(comic_id, 2, comic_state, mViewPager.getCurrentItem(), "", "");
                Intent intent_download = new Intent();
                intent_download.putExtra("OBJ_MSG_COMIC_BOOK", comicInfo);
                intent_download.putExtra("STR_MSG_FROM", 1);
                intent_download.setClass(this, DownloadChapterSelectActivity.class);
                startActivity(intent_download);
                break;
            case R.id.double_click:
                // Two taps on the title area within 300 ms scroll both lists to the top. The time
                // is updated on every tap, so a third quick tap counts again.
                if (System.currentTimeMillis() - time_for_click_tile <= 300) {
                    backToTop();
                }
                time_for_click_tile = System.currentTimeMillis();
                break;
            case R.id.lin_top_chapter:
                MtaUtil.OnComicV750(comic_id, 19, comic_state, mViewPager.getCurrentItem(), "", "");
                // Removing the opposite message before sending stops two chains from fighting over
                // the same paddings.
                chapter_btn_handler.removeMessages(UPDATE_SCORE);
                chapter_btn_handler.sendEmptyMessage(0);
                backToTop();
                break;
            case R.id.lin_current_chapter:
                MtaUtil.OnComicV750(comic_id, 20, comic_state, mViewPager.getCurrentItem(), "", "");
                jumpToCurrentChapter();
                break;
            case R.id.lin_bottom_chapter:
                MtaUtil.OnComicV750(comic_id, 18, comic_state, mViewPager.getCurrentItem(), "", "");
                chapter_btn_handler.removeMessages(0);
                chapter_btn_handler.sendEmptyMessage(UPDATE_SCORE);
                // Scrolls the chapter list to its last row.
                chapterListFragment.mList_Chapter.setSelection(chapterListFragment.mList_Chapter.getCount()-1);
                break;
            // Tab taps go through the pager, so onPageSelected runs selectTab just as it does for
            // swipes.
            case R.id.tab_detail:
                isCheckTab = true;
                mViewPager.setCurrentItem(0);
                MtaUtil.OnComicV750(comic_id, 7, comic_state, 0, "0", "");
                break;
            case R.id.tab_chapter:
                isCheckTab = true;
                mViewPager.setCurrentItem(1);
                MtaUtil.OnComicV750(comic_id, 1, comic_state, 1, "1", "");
                break;
            case R.id.start_read:
                if (comicInfo != null) {
                    // With a reading history, reading resumes at lastReadSeqno; otherwise it
                    // starts at seqno "1", and extra channel analytics from mtaEvent are split by
                    // its sex type 1 versus others.
                    if(lastReadSeqno!=0){
                        MtaUtil.OnComicDetailGoReadV700(null,2,comicInfo.title);
                    }else{
                        MtaUtil.OnComicDetailGoReadV700(null,1,comicInfo.title);
                    }
                    if (lastReadSeqno == 0) {
                        MtaUtil.OnComicV750(comic_id, 5, comic_state, mViewPager.getCurrentItem(), "", "");
                        ComicBookUtil.startRead(this, comicInfo.getId(), null, "1", true,trace_id,comic_type);

                        if(mtaEvent != null && mtaEvent.getSexType() == 1){
                            MtaUtil.onBoyChannel("pagecardReadId_tab", mtaEvent.getDay());
                            MtaUtil.onBoyChannel("pagecardReadId_comic", mtaEvent.getCid());
                            MtaUtil.onBoyChannel("pagecardReadTitle", mtaEvent.getDay() + "_" + mtaEvent.getcTitle());
                        }
                        else if(mtaEvent != null){
                            MtaUtil.onLightChannel("pagecardReadId_tab", mtaEvent.getDay());
                            MtaUtil.onLightChannel("pagecardReadId_comic", mtaEvent.getCid());
                            MtaUtil.onLightChannel("pagecardReadTitle", mtaEvent.getDay() + "_" + mtaEvent.getcTitle());
                        }

                    } else {
                        MtaUtil.OnComicV750(comic_id, 6, comic_state, mViewPager.getCurrentItem(), "", "");
                        ComicBookUtil.startRead(this, comicInfo.getId(), null, String.valueOf(lastReadSeqno), true,trace_id,comic_type);
                    }
                }
                break;
            case R.id.wechat_friend:
                MtaUtil.OnShareAction(1, 2, 1, 0);
                ShareUtil.shareComicToWX(this, comicInfo, null, true, null);
                mLin_Share_Layout.setVisibility(View.GONE);
                break;
            case R.id.wechat_circle:
                MtaUtil.OnShareAction(1, 3, 1, 0);
                ShareUtil.shareComicToWX(this, comicInfo, null, false, null);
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
                if (comicInfo != null) {
                    MtaUtil.OnShareAction(1, 6, 1, 0);
                    // The share text is the title, the first 120 characters of the introduction
                    // and a chapter link.
                    String text = comicInfo.getIntroduction();
                    if (text.length() > 120) {
                        text = text.substring(0, 120);
                    }
                    String href = "http://m.comic.example/chapter/index/id/" + comicInfo.getId() + "/seqno/1?flag=android_share";
                    text = "【有毒！《" + comicInfo.getTitle() + "》这部漫画超级好看】简介：" + text + "..." + href;
                    ShareUtil.Share2Weibo(this, comicInfo, text, false);
                    mLin_Share_Layout.setVisibility(View.GONE);
                }

                break;
            case R.id.cancel_share:
                MtaUtil.OnShareAction(1, 7, 1, 0);
                mLin_Share_Layout.setVisibility(View.GONE);
                break;
            // A scored comic shows the popup once grade details have loaded, and otherwise a toast
            // asks the user to retry later. An unscored comic needs login and opens the score page
            // under request code 1.
            case R.id.lin_score:
                MtaUtil.OnComicV750(comic_id, 9, comic_state, mViewPager.getCurrentItem(), "", "");
                MtaUtil.onScoreV730(1);
                if (hasAppraised) {
                    if (comic_grade == null) {
                        ToastUtil.showToast("暂未获得评分详情,请稍后重试");
                        return;
                    }
                    MtaUtil.onScoreV730(1);
                    showScore();
                } else {
                    if (!LoginManager.getInstance().isLogin()) {
                        ToastUtil.showToast(R.string.do_after_login);
                        UIHelper.showActivity(this, LoginActivity.class);
                        return;
                    }
                    MtaUtil.onScoreV730(2);
                    Intent send_score_intent = new Intent();
                    send_score_intent.putExtra("STR_MSG_COMIC_ID", comic_id);
                    send_score_intent.setClass(this, ScorePublishActivity.class);
                    startActivityForResult(send_score_intent, 1);
                }
                break;
            case R.id.rel_event:
                // Opens the event page from comic_catalog.event, so this case relies on an event
                // being present.
                MtaUtil.OnComicV750(comic_id, 10, comic_state, mViewPager.getCurrentItem(), "", comic_catalog.event.title);
                UIHelper.showWebPage(this, comic_catalog.event.event_url, comic_catalog.event.title);
                break;
            case R.id.rel_month_ticket:
                MtaUtil.OnComicV750(comic_id, 11, comic_state, mViewPager.getCurrentItem(), "", "");
                monthTicketBtnAction();
                break;
            // Both topic buttons open the popup for logged-in users and dim the window to 0.5
            // until onDismiss restores it.
            case R.id.i_send_topic:
            case R.id.lin_send_topic:
                MtaUtil.OnComicV750(comic_id, 13, comic_state, mViewPager.getCurrentItem(), "", "");
                if (LoginManager.getInstance().isLogin()) {
                    initSendTopic();
                    if (DialogHelper.checkActivityExist(this)) {
                        popupWindow.showAtLocation(findViewById(R.id.comic_detail_layout),  Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        params = getWindow().getAttributes();
                        params.alpha = 0.5f;
                        getWindow().setAttributes(params);
                    }
                } else {
                    ToastUtil.showToast(R.string.do_after_login);
                    UIHelper.showActivity(this, LoginActivity.class);
                }
                break;
            case R.id.rel_more_topic:
                MtaUtil.OnComicV750(comic_id, 14, comic_state, mViewPager.getCurrentItem(), "", "");
                UIHelper.showTopicInfoMulListActivity(this, comicInfo.getId(), comicInfo.getTitle());
                break;
            case R.id.comic_head_artist:
                if (comicInfo != null && comicInfo.getArtist_uin() != null) {
                    UIHelper.showAuthorActivity(this, comicInfo.getArtist_uin(), comicInfo.getAuthor());
                }
                break;
            // Retry reloads the detail (cache, then network) and the chapters.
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
            default:

                break;
        }
    }

}
