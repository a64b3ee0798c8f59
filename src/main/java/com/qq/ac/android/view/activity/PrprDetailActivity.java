/*
 * Shows the detail page of one post, with its author, text, praise count, pictures or an embedded
 * video, and a paged comment list below. The post id comes from a deep-link query or from intent
 * extras. onNewCreate runs initViews and then bindListeners, and requestDetail fetches the post.
 * The detail response fills the header view placed at the top of commentList and then calls
 * requestComments. Each comment page is merged into the shared comments list that the comment
 * adapter shows. Praises and sent comments update a local counter store and the on-screen counts
 * right away. Sorting, sharing, full-screen video and mobile-network prompts work through shared
 * fields such as sortOrder, pageIndex, fullScreen and playConfirmed.
 */
package com.qq.ac.android.view.activity;

import com.qq.ac.android.main.MainActivity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.Loading_Error_EmptyAdapter;
import com.qq.ac.android.adapter.PrprCommentListAdapter;
import com.qq.ac.android.bean.CommentInfo;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.PrprInfoBean;
import com.qq.ac.android.bean.ReplyInfo;
import com.qq.ac.android.bean.ShareActivities;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.EmptyErrorResponse;
import com.qq.ac.android.bean.httpresponse.EmptyResponse;
import com.qq.ac.android.bean.httpresponse.PrprCommentListResponse;
import com.qq.ac.android.bean.httpresponse.PrprDetailResponse;
import com.qq.ac.android.bean.httpresponse.SendCommentResponse;
import com.qq.ac.android.bean.prprDetailPicInfo;
import app.player.sdk.PlayerManagerConfig;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.community.gallery.GalleryActivity;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.core.callback.ViewDialogListener;
import toast.ToastHelper;
import app.dialog2.JumpHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.common.DanmuInputDialog;
import app.dialog.DialogHelper;
import app.dialog2.ApiClient;
import com.qq.ac.android.library.db.facade.CommentDbFacade;
import app.image.ImageLoader2;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.NetworkManager;
import com.qq.ac.android.library.manager.UserManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.CacheUtil;
import com.qq.ac.android.library.util.DensityUtil;
import com.qq.ac.android.utils.NotificationHelper;
import com.qq.ac.android.push.PushUtils;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.utils.ShareUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.model.counter.ICounterData;
import com.qq.ac.android.model.counter.CounterDBImpl;
import com.qq.ac.android.view.fragment.dialog.CommonDialog;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.EmotionEditView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.LvIcon;
import com.qq.ac.android.view.MyListView;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.VipIcon;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * PRPR详情页
 */
public class PrprDetailActivity extends BaseActionBarActivity implements View.OnClickListener, DanmuInputDialog.Callback, NetworkManager.NetworkListener, ShareUtil.ShareListener {

    /**
     * Shown by the action-bar share button. Each click that reaches onClick hides it again,
     * whether a share target or cancel.
     */
    private LinearLayout shareLayout;//弹出的分享布局
    public LinearLayout wechatFriendLayout;
    public LinearLayout wechatCircleLayout;
    public LinearLayout qqFriendLayout;
    public LinearLayout qqZoneLayout;
    public LinearLayout weiboCircleLayout;
    public TextView cancelShareView;

    /**
     * Inflated in onNewCreate and set as the content view. The same view is handed to
     * sendEditView.attachRootView so the edit box can anchor its pop-up to it.
     */
    private View rootView;

    /**
     * Required for the page to work: initViews finishes the activity when it is empty. It is sent
     * as "pid" in every detail, comment, praise and send request.
     */
    private String prprId;
    /**
     * Starts as the intent extra. It is replaced by the server title once the detail arrives and
     * is sent as "title" with each new comment.
     */
    private String prprTitle;

    private LinearLayout backButton;//返回按钮
    private LinearLayout shareButton;
    /**
     * Two taps on this view within 300 ms scroll the comment list back to the top.
     */
    private View doubleClickView;//双击区域
    private TextView titleView;//标题
    private TextView contentView;//内容
    private RoundImageView headImage;//头像
    private TextView dateView;//日期
    private TextView nicknameView;//作者昵称
    private TextView praiseCountView;
    private ThemeIcon praiseIcon;
    private ImageView typeImage;
    private VipIcon vipIcon;//Vip图标
    private LvIcon levelIcon;//等级图标
    private ImageView policeIcon;

    private TextView actionBarTitle;//标题
    private RelativeLayout actionBar;//actionBar;
    private RelativeLayout errorLayout;//错误Layout
    private LoadingCat loadingCat;//加载动画页面
    /**
     * Header row of commentList. It holds the author info, text, praise views, picture list, video
     * placeholder and the comment bar that scrolls with the content.
     */
    private View commentHeader;
    private MyListView picList;//图片列表

    private RelativeLayout topMsgNormal;//评论顶部栏
    private TextView commentCountView;//评论数量
    private TextView commentArrowView;//翻转箭头
    private ImageView arrowView;//翻转箭头
    /**
     * Invisible slot inside the header. Its on-screen position sets the top margin of
     * playerContainer, so the player, which sits outside the list, appears to scroll with the
     * header.
     */
    private View playerPlaceholder;//视频占位
    /**
     * Adapter set on commentList until the first comment page arrives. showEmptyComments swaps it
     * back when there are no comments to show.
     */
    private Loading_Error_EmptyAdapter commentEmptyAdapter;
    /**
     * Custom list that adds load-more, retry and no-more states on top of a normal list view. Its
     * data adapter is swapped between commentEmptyAdapter and commentListAdapter.
     */
    private CustomListView commentList;//评论列表
    private PrprCommentListAdapter commentListAdapter;
    private PicAdapter picAdapter;

    private RelativeLayout sendCommentLoading;
    private DanmuInputDialog danmuDialog;

    /**
     * Pinned copy of the header's comment bar. The scroll listener shows it once the real bar has
     * scrolled past the top.
     */
    private RelativeLayout topMsgVirtual;//评论虚拟头部栏
    private TextView commentCountVirtual;//评论数量
    private TextView commentArrowVirtual;//翻转箭头
    private ImageView arrowVirtual;//翻转箭头

    /**
     * Holds the video view. It stays outside the list and is moved by changing its margins.
     */
    private FrameLayout playerContainer = null;
    private TVK_IProxyFactory proxyFactory = null;
    private IVideoViewBase videoView = null;
    private TVK_IMediaPlayer mediaPlayer = null;

    private TVK_UserInfo userInfo = null;
    private TVK_PlayerVideoInfo videoInfo = null;

    private EmotionEditView sendEditView; //评论编辑view

    /**
     * Set by the full-screen button and cleared by a back press. Until it is cleared,
     * onBackPressed only restores the small player.
     */
    private boolean fullScreen = false;
    /**
     * Orientation and player size saved on the first full-screen entry only. Repeated full-screen
     * clicks therefore cannot overwrite the values that onBackPressed restores.
     */
    private int savedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private int savedPlayerWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int savedPlayerHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    /**
     * Set when the user accepts the mobile-data dialog before the video opens.
     * videoPreparedListener then skips its second pause-and-ask prompt.
     */
    private boolean playConfirmed = false;

    private PrprInfoBean prprInfo;//贴子详情

    /**
     * Scroll distance after which the header's comment bar has left the screen, kept up to date by
     * updateHeaderOffset.
     */
    private int headerOffset = 0;
    /**
     * Number of comment pages already merged. Requests ask for page pageIndex + 1, so 0 means the
     * next response is page 1 and replaces the list.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    private int firstVisible = 0;
    private int firstVisibleTop = 0;
    /**
     * Comment order sent as "type": 1 or 2, flipped by sortListener. In order 1 a new comment is
     * put at the top with a floor number one higher than the current first one. In order 2 it is
     * appended at the end.
     */
    private int sortOrder = 1;
    /**
     * True once the server reports no further comment pages. In order 2 a newly sent comment is
     * added locally only when this is true, since only then is the list's end its real end.
     */
    private boolean allLoaded = false;

    /**
     * False when initViews finished the page for lack of an id. onDestroy then skips the player
     * and receiver cleanup, because none of it was set up.
     */
    private boolean initialized;//初始化是否完毕

    /**
     * The first scroll callback after start, and after each re-sort, is dropped. This keeps the
     * virtual bar and player margins from reacting to the jump itself.
     */
    private boolean ignoreFirstScroll = true;//忽略第一次滚动事件
    /**
     * Guards against praising twice on this page. It is set before the request is sent, not on its
     * reply.
     */
    private boolean praised = false;//当前是否已经赞

    /**
     * Comments in display order. It is the list passed to the comment adapter, so every change
     * here is followed by notifyDataSetChanged.
     */
    private List<CommentInfo> comments = new ArrayList<>();

    /**
     * Time of the previous tap on doubleClickView, in milliseconds, used for double-tap detection.
     */
    private long lastTopClick = 0L;//上次顶部点击时间

    @Override
    public String getReportPageId() {
        return "";
    }

    @Override
    public void onNewCreate(final Bundle savedInstanceState) {
        // Inflated with no parent and then set as the content view, so the same instance can be
        // passed to sendEditView later.
        rootView = getLayoutInflater().inflate(R.layout.activity_prpr_detail, null);
        setContentView(rootView);
        // initViews returns false after calling finish() when there is no post id. The listeners,
        // request and receivers below are then never set up.
        initialized = initViews();
        if (initialized) {
            bindListeners();
            loadDetail();
            ShareUtil.addShareListener(this);
            BroadcastController.registerLoginReceiver(this, loginReceiver);
            // The danmu dialog's own send-button handling is replaced by the listener below, which
            // checks the text and routes it to the player.
            danmuDialog = new DanmuInputDialog(this, this);
            danmuDialog.sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //check input before add to danmu text
                    String ss = danmuDialog.editText.getText().toString().trim();
                    if (ss.length() == 0) {
                        ToastHelper.show(PrprDetailActivity.this, R.string.danmu_can_not_empty);
                    } else if (StringUtil.isGuanShui(danmuDialog.editText.getText().toString().trim())) {
                        ToastHelper.show(PrprDetailActivity.this, R.string.danmu_can_not_guan_shui);
                    } else if (StringUtil.isZangZi(danmuDialog.editText.getText().toString().trim())) {
                        ToastHelper.show(PrprDetailActivity.this, R.string.danmu_can_not_zang_zi);
                    } else {
                        // The danmu cookie depends on the login kind. A QQ login sends four
                        // key=value pairs (luin, lskey, skey, uin). A WeChat login sends openid
                        // and access_token, for example "openid=X;access_token=Y;". Each pair ends
                        // with ';'. Without a login the text is only added locally.
                        if (LoginManager.getInstance().isQQLogin()) {
                            StringBuilder cookie = new StringBuilder();
                            cookie.append("luin=").append(LoginManager.getInstance().getUin()).append(';');
                            cookie.append("lskey=").append(LoginManager.getInstance().getLskey()).append(';');
                            cookie.append("skey=").append(LoginManager.getInstance().getSkey()).append(';');
                            cookie.append("uin=").append(LoginManager.getInstance().getUin()).append(';');
                            mediaPlayer.addDanmuContent(cookie.toString(),ss);
                            cookie.delete(0, cookie.length());
                        } else if (LoginManager.getInstance().isWxLogin()) {
                            StringBuilder cookie = new StringBuilder();
                            cookie.append("openid=").append(LoginManager.getInstance().getOpenId()).append(';');
                            cookie.append("access_token=").append(LoginManager.getInstance().getAccessToken()).append(';');
                            mediaPlayer.addDanmuContent(cookie.toString(),ss);
                            cookie.delete(0,cookie.length());
                        } else {
                            mediaPlayer.addDanmuContentForLocal(ss);
                        }
                        // After sending, the keyboard and dialog close and playback resumes.
                        // onDanmuSendClick paused it when the dialog opened.
                        DensityUtil.hideKeyboard(PrprDetailActivity.this);
                        danmuDialog.dialog.dismiss();
                        mediaPlayer.start();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first. The player is stopped if it is playing and is then always
        // released when it exists.
        super.onDestroy();
        if (initialized) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            // Both receivers and the share listener are removed only when initialized, matching
            // the registrations made in onNewCreate.
            BroadcastController.unregisterReceiver(this, replyReceiver);
            BroadcastController.unregisterReceiver(this, loginReceiver);
            ShareUtil.removeShareListener(this);
            DensityUtil.hideKeyboard(this);
        }
    }

    /**
     * 初始化views
     */
    public boolean initViews() {
        // A data URI starting with "txcomic" supplies the id through its "pid" query parameter and
        // no title. Any other launch reads the id and title from the extras. Any exception here is
        // ignored and leaves prprId unset, which the check below handles.
        try {
            Intent i = getIntent();
            if (i != null) {
                String schemeString = i.getDataString();
                if (schemeString != null && schemeString.startsWith("txcomic")) {
                    Uri uri = i.getData();
                    if (uri != null) {
                        prprId = uri.getQueryParameter("pid");
                    }
                } else {
                    prprId = i.getStringExtra("STR_MSG_PRPR_ID");
                    prprTitle = i.getStringExtra("STR_MSG_PRPR_TITLE");
                }
            }
        } catch (Exception ex) {
            //ignore
        }
        // A missing or empty id closes the page at once. The false result stops onNewCreate from
        // doing any further setup.
        if (StringUtil.isEmpty(prprId)) {
            finish();
            return false;
        } else {
            loadingCat = (LoadingCat) findViewById(R.id.placeholder_loading);
            errorLayout = (RelativeLayout) findViewById(R.id.placeholder_error);
            actionBar = (RelativeLayout) findViewById(R.id.actionbar);
            actionBarTitle = (TextView) findViewById(R.id.tv_actionbar_title);
            doubleClickView = findViewById(R.id.double_click);
            backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);
            shareButton = (LinearLayout) findViewById(R.id.btn_actionbar_share);
            // Opens the share panel and reports the open through MtaUtil. Each share target then
            // runs through this activity's onClick.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareLayout.setVisibility(View.VISIBLE);
                    MtaUtil.OnShareAction(4, 1, 4, 0);
                }
            });
            // The intent title may be null here. handleDetailResponse later replaces it with the
            // server title.
            actionBarTitle.setText(prprTitle);

            shareLayout = (LinearLayout) findViewById(R.id.lin_share);
            wechatFriendLayout = (LinearLayout) findViewById(R.id.wechat_friend);
            wechatCircleLayout = (LinearLayout) findViewById(R.id.wechat_circle);
            qqFriendLayout = (LinearLayout) findViewById(R.id.qq_friend);
            qqZoneLayout = (LinearLayout) findViewById(R.id.qq_zone);
            weiboCircleLayout = (LinearLayout) findViewById(R.id.weibo_circle);
            cancelShareView = (TextView) findViewById(R.id.cancel_share);


            // All six share panel views share one handler. onClick tells them apart by view id.
            wechatFriendLayout.setOnClickListener(this);
            wechatCircleLayout.setOnClickListener(this);
            qqFriendLayout.setOnClickListener(this);
            qqZoneLayout.setOnClickListener(this);
            weiboCircleLayout.setOnClickListener(this);
            cancelShareView.setOnClickListener(this);

            // The header is inflated with no parent and added to the list. Every post widget is
            // therefore looked up inside commentHeader, not in the activity layout.
            commentHeader = LayoutInflater.from(this).inflate(R.layout.layout_prpr_comment_header, null);
            headImage = (RoundImageView) commentHeader.findViewById(R.id.qqhead);
            dateView = (TextView) commentHeader.findViewById(R.id.date);
            nicknameView = (TextView) commentHeader.findViewById(R.id.nickname);
            titleView = (TextView) commentHeader.findViewById(R.id.title);
            contentView = (TextView) commentHeader.findViewById(R.id.content);
            typeImage = (ImageView) commentHeader.findViewById(R.id.imageType);
            vipIcon = (VipIcon) commentHeader.findViewById(R.id.detailVip);
            levelIcon = (LvIcon) commentHeader.findViewById(R.id.detailLevel);
            policeIcon = (ImageView) commentHeader.findViewById(R.id.icon_police);
            praiseCountView = (TextView) commentHeader.findViewById(R.id.praise_count);
            praiseIcon = (ThemeIcon) commentHeader.findViewById(R.id.icon_praise_count_and_name);

            topMsgNormal = (RelativeLayout) commentHeader.findViewById(R.id.comment_top_msg_normal);
            commentCountView = (TextView) commentHeader.findViewById(R.id.comment_count);
            commentArrowView = (TextView) commentHeader.findViewById(R.id.comment_arrow);
            arrowView = (ImageView) commentHeader.findViewById(R.id.arrow);

            sendCommentLoading = (RelativeLayout) findViewById(R.id.send_comment_loading);

            picList = (MyListView) commentHeader.findViewById(R.id.pic_list);
            playerPlaceholder = commentHeader.findViewById(R.id.player_placeholder);

            commentList = (CustomListView) findViewById(R.id.prpr_comment_list);
            // The header is added before the first setAdapter call. Load-more stays off until a
            // comment page sets it.
            commentList.addHeaderView(commentHeader);
            commentList.setCanLoadMore(false);
            commentList.setOnLoadListener(loadListener);
            commentList.setFooterDividersEnabled(false);
            commentList.setHeaderDividersEnabled(false);
            // The placeholder adapter shows loading or empty states until real comments replace it
            // in handleCommentList.
            commentEmptyAdapter = new Loading_Error_EmptyAdapter(this);
            commentList.setAdapter(commentEmptyAdapter);
            commentEmptyAdapter.notifyDataSetChanged();

            // The player SDK config is set up before the proxy factory is requested below.
            PlayerManagerConfig.getInstance().init(FrameworkApplication.getInstance(), FrameworkApplication.isDebug);

            playerContainer = (FrameLayout) findViewById(R.id.player);
            proxyFactory = TVK_SDKMgr.getProxyFactory();
            // When the SDK returns no factory, videoView and mediaPlayer stay null. initPlayer
            // tries again if the post turns out to be a video.
            if (proxyFactory != null) {
                videoView = proxyFactory.createVideoView(this);
                ((View) videoView).setBackgroundColor(Color.BLACK);
                playerContainer.addView((View) videoView);
                if (mediaPlayer == null) {
                    mediaPlayer = proxyFactory.createMediaPlayer(this, videoView);
                    mediaPlayer.setOnVideoPreparedListener(videoPreparedListener);
                    mediaPlayer.setOnControllerClickListener(controllerListener);
                }
            }

            //虚拟的评论栏
            topMsgVirtual = (RelativeLayout) findViewById(R.id.comment_top_msg_virtual);
            commentCountVirtual = (TextView) findViewById(R.id.comment_count_virtual);
            commentArrowVirtual = (TextView) findViewById(R.id.comment_arrow_virtual);
            arrowVirtual = (ImageView) findViewById(R.id.arrow_virtual);

            //发送评论编辑框
            sendEditView = (EmotionEditView) findViewById(R.id.rel_send);
            // Lets the emotion edit view attach its pop-up to the page root.
            sendEditView.attachRootView(rootView);

            // The loading cat stays visible until the detail response or error hides it.
            showLoading();
            return true;
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves through exitPage, which may first bring the main screen forward.
                exitPage();
            }
        });
        doubleClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//双击
                // Counts as a double tap when the gap since the last tap is 300 ms or less. For
                // example, taps at 1000 and 1250 ms give a gap of 250 and scroll to the top.
                // lastTopClick is updated on every tap, so a third tap at 1500 ms also triggers
                // the scroll.
                if ((System.currentTimeMillis() - lastTopClick) <= 300) {
                    commentList.smoothScrollToPosition(0);
                }
                lastTopClick = System.currentTimeMillis();
            }
        });
        sendEditView.setRichEditInputListener(new EmotionEditView.RichEditInputListener() {
            @Override
            public void onInputHint() {
                ToastHelper.show(PrprDetailActivity.this, R.string.comment_publish_hint);
            }

            @Override
            public void onLengthError() {
                ToastHelper.show(PrprDetailActivity.this, R.string.comment_length_is_wrong);
            }

            @Override
            public void onOnlySpace() {
                ToastHelper.show(PrprDetailActivity.this, R.string.comment_only_key_space);
            }

            @Override
            public void onSend(String message) {
                // A comment goes through the same checks as a danmu: empty or null, then
                // isGuanShui, then isZangZi. Only text that passes all three reaches sendComment.
                if ((message == null) || message.equals("")) {
                    ToastHelper.show(PrprDetailActivity.this, R.string.danmu_can_not_empty);
                } else if (StringUtil.isGuanShui(message)) {
                    ToastHelper.show(PrprDetailActivity.this, R.string.danmu_can_not_guan_shui);
                } else if (StringUtil.isZangZi(message)) {
                    ToastHelper.show(PrprDetailActivity.this, R.string.danmu_can_not_zang_zi);
                } else {
                    sendComment(message);
                }
            }

            @Override
            public void onNeedLogin() {
                // Shows a toast and opens the login screen. The edit view calls this when a
                // logged-out user tries to send.
                ToastHelper.show(PrprDetailActivity.this, R.string.do_after_login);
                UIHelper.showActivity(PrprDetailActivity.this, LoginActivity.class);
            }
        });

        policeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Both the count text and the icon praise the post, and both the avatar and the nickname
        // open the author card.
        praiseCountView.setOnClickListener(praiseListener);
        praiseIcon.setOnClickListener(praiseListener);
        headImage.setOnClickListener(authorListener);
        nicknameView.setOnClickListener(authorListener);
        commentList.setOnScrollYListener(new CustomListView.OnScrollYListener() {
            @Override
            public void onScroll(int firstVisibleItem, int top) {
                // Drops exactly one callback, then sets the flag back to false. sortListener sets
                // it again before repositioning the list.
                if (ignoreFirstScroll) {
                    ignoreFirstScroll = false;
                } else {
                    // The offset is recomputed on every scroll because the header's height changes
                    // once the detail data and pictures are bound.
                    firstVisible = firstVisibleItem;
                    firstVisibleTop = top;
                    updateHeaderOffset();

                    // Hides the pinned bar while the header's own bar is still on screen. Example:
                    // with headerOffset 800, firstVisible 1 and top -500, 500 < 800, so it is
                    // hidden. At top -900 the first test fails and firstVisible != 0 shows it.
                    // With firstVisible 0 and top -900 neither branch runs and the bar keeps its
                    // state.
                    if (firstVisible <= 1 && -top < headerOffset) {
                        topMsgVirtual.setVisibility(View.GONE);
                    } else if ((firstVisible > 1 && -top > headerOffset) || firstVisible != 0) {
                        topMsgVirtual.setVisibility(View.VISIBLE);
                    }

                    // In portrait the player follows the placeholder. The top margin is the
                    // placeholder's screen y minus the status bar height, so y 600 with a 60 px
                    // bar gives 540. The side margins are normal_pacing. In landscape the margins
                    // are zeroed so the full-screen player fills the window.
                    if (playerContainer != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        playerPlaceholder.setVisibility(View.VISIBLE);
                        int topMargin;
                        int[] location = new int[2];
                        playerPlaceholder.getLocationOnScreen(location);
                        topMargin = location[1] - DensityUtil.getStatusBarHeight();
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer
                                .getLayoutParams();
                        float playerMargin = PrprDetailActivity.this.getResources().getDimension(
                                R.dimen.normal_pacing);
                        params.setMargins((int) playerMargin, topMargin, (int) playerMargin, 0);
                        playerContainer.setLayoutParams(params);
                    } else if (playerContainer != null && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer
                                .getLayoutParams();
                        params.setMargins(0, 0, 0, 0);
                        playerContainer.setLayoutParams(params);
                    }
                }
            }
        });

        // Touching the list while the comment box has focus hides the keyboard and emoji pop-up.
        // Returning false still lets the list scroll.
        commentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (sendEditView.getEdit().isFocused()) {
                    UserManager.getInstance();
                    DensityUtil.hideKeyboard(PrprDetailActivity.this);
                    sendEditView.getPopUpWindow().dismiss();
                }
                return false;
            }
        });

        // The arrow and text views in both the real and the pinned comment bar toggle the same
        // sort order.
        commentArrowView.setOnClickListener(sortListener);
        arrowView.setOnClickListener(sortListener);
        commentArrowVirtual.setOnClickListener(sortListener);
        arrowVirtual.setOnClickListener(sortListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // In portrait, touches inside the player's bounds go only to the player, and returning
        // false keeps them from every other view. In landscape, or outside the player, normal
        // dispatch applies.
        if (playerContainer != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return super.dispatchTouchEvent(ev);
            } else if (mediaPlayer != null && DensityUtil.isTouchInView(playerContainer, ev)) {
                mediaPlayer.onTouchEvent(playerContainer, ev);
                return false;
            } else {
                return super.dispatchTouchEvent(ev);
            }
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Builds the video view and player only when initViews could not, that is, when videoView is
     * still null. A player created earlier is reused.
     */
    private void initPlayer() {
        proxyFactory = TVK_SDKMgr.getProxyFactory();
        if (proxyFactory != null && videoView == null) {
            videoView = proxyFactory.createVideoView(this);
            ((View) videoView).setBackgroundColor(Color.BLACK);
            playerContainer = (FrameLayout) findViewById(R.id.player);
            playerContainer.addView((View) videoView);

            if (mediaPlayer == null) {
                mediaPlayer = proxyFactory.createMediaPlayer(this, videoView);
                mediaPlayer.setOnVideoPreparedListener(videoPreparedListener);
                mediaPlayer.setOnControllerClickListener(controllerListener);
            }

        }
    }

    /**
     * A new user and video info are built for each open, with an empty login cookie and uin. The
     * vid fills both the vid and cid fields, and need-charge and play type 2 are fixed values.
     */
    private void openVideo(String vid) {
        userInfo = new TVK_UserInfo();
        videoInfo = new TVK_PlayerVideoInfo();

        userInfo.setLoginCookie("");
        userInfo.setUin("");
        videoInfo.setVid(vid);
        videoInfo.setCid(vid);
        videoInfo.setNeedCharge(true);
        videoInfo.setPlayType(2);
        try {
            // Attaches the controller and danmu overlays before opening. Any exception from these
            // calls is ignored so the video still opens.
            mediaPlayer.attachControllerView();
            mediaPlayer.attachControllerView(null);
            mediaPlayer.attachDanmuView();
        } catch (Exception e) {
            //no code
        }

        // Opens in "hd" with 0L for both of the SDK's start offsets. Playback itself starts in
        // videoPreparedListener.
        mediaPlayer.openMediaPlayer(this, userInfo, videoInfo, "hd", 0L, 0L);
    }

    private void loadDetail() {
        requestDetail();
    }

    /**
     * Requests the detail by "pid", with request caching turned off. The response goes to
     * DetailResponseListener and a failure to DetailErrorListener.
     */
    private void requestDetail() {
        HashMap<String, String> param = new HashMap<>();
        param.put("pid", prprId);
        String url = ApiClient.buildUrl("Prpr/getPrPrDetail", param);
        GsonRequest request = new GsonRequest<>(url, PrprDetailResponse.class,
                new DetailResponseListener(), new DetailErrorListener());
        request.setShouldCache(false);
        request.setShouldNetWorkAfterCache(false);
        ComicApplication.getRequestQueue().add((request));
    }

    /**
     * Needs prprInfo, which is only set after the detail loads, the same moment the share button
     * becomes visible.
     */
    private ShareActivities buildShareActivities() {
        ShareActivities shareActivities = new ShareActivities();
        // A post without a title uses at most the first 10 characters of its content. A
        // 13-character content "abcdefghijklm" gives "abcdefghij".
        if (prprInfo.title != null && !prprInfo.title.equals("")) {
            shareActivities.title = prprInfo.title;
        } else {
            shareActivities.title = prprInfo.content.length() > 10 ? prprInfo.content.substring(0, 10) : prprInfo.content;
        }

        shareActivities.content = prprInfo.content;
        shareActivities.pageurl = "http://m.comic.example/event/previewTopicPRPR/prpr.html?pid=" + prprInfo.id;
        // The first picture's large image is shared when there is one. Otherwise a fixed default
        // image address is used.
        if (prprInfo.img_info != null && prprInfo.img_info.size() != 0) {
            shareActivities.imgurl = prprInfo.img_info.get(0).img_big;
        } else {
            shareActivities.imgurl = "http://img.comic.example/manhua_detail/0/03_12_16_c384c5df246be36dbbd54515ad2b5c6c.png/0";
        }
        return shareActivities;
    }

    @Override
    public void onClick(View v) {
        // The share data is built before the switch, so a cancel tap builds it too.
        ShareActivities shareActivities = buildShareActivities();
        switch (v.getId()) {
            // Each target hides the panel and reports to MtaUtil.OnShareAction with its own second
            // argument, from 2 to 7 down the cases.
            case R.id.wechat_friend:
                // The two WeChat targets differ only in the first boolean passed to
                // shareActivityToWx: true for the friend target, false for the circle target.
                ShareUtil.shareActivityToWx(this, shareActivities, true, false, null);
                shareLayout.setVisibility(View.GONE);
                MtaUtil.OnShareAction(4, 2, 4, 0);
                break;
            case R.id.wechat_circle:
                ShareUtil.shareActivityToWx(this, shareActivities, false, false, null);
                shareLayout.setVisibility(View.GONE);
                MtaUtil.OnShareAction(4, 3, 4, 0);
                break;
            case R.id.qq_friend:
                ShareUtil.shareActivityToQQ(this, shareActivities);
                shareLayout.setVisibility(View.GONE);
                MtaUtil.OnShareAction(4, 4, 4, 0);
                break;
            case R.id.qq_zone:
                ShareUtil.shareActivityToQzone(this, shareActivities);
                shareLayout.setVisibility(View.GONE);
                MtaUtil.OnShareAction(4, 5, 4, 0);
                break;
            case R.id.weibo_circle:
                ShareUtil.shareActivityToWeibo(this, shareActivities, null);
                shareLayout.setVisibility(View.GONE);
                MtaUtil.OnShareAction(4, 6, 4, 0);
                break;
            case R.id.cancel_share:
                shareLayout.setVisibility(View.GONE);
                MtaUtil.OnShareAction(4, 7, 4, 0);
                break;
            default:
                break;
        }
    }

    public void onShareStart(String to) {

    }


    @Override
    public void onCancel() {

    }

    //评论排序
    private View.OnClickListener sortListener = new View.OnClickListener() {
        // Does nothing while no comments are loaded. Otherwise it flips the order, resets paging
        // and asks for page 1 in the new order.
        @Override
        public void onClick(View v) {
            if (comments.size() != 0) {
                ignoreFirstScroll = true;
                // A list scrolled away from the top is reset to position 1 with no offset,
                // matching the jump made below.
                if (firstVisible != 0) {
                    firstVisible = 1;
                    firstVisibleTop = 0;
                }
                // Both labels stay disabled until handleCommentList or CommentListErrorListener
                // enables them again. A second toggle therefore cannot start before the first page
                // arrives.
                commentArrowView.setEnabled(false);
                commentArrowVirtual.setEnabled(false);
                if (sortOrder == 1) {
                    commentArrowView.setText("正序查看");
                    arrowView.setImageResource(R.drawable.topic_detail_arrow_down);
                    commentArrowVirtual.setText("正序查看");
                    arrowVirtual.setImageResource(R.drawable.topic_detail_arrow_down);
                    sortOrder = 2;
                } else {
                    commentArrowView.setText("倒序查看");
                    arrowView.setImageResource(R.drawable.topic_detail_arrow_up);
                    commentArrowVirtual.setText("倒序查看");
                    arrowVirtual.setImageResource(R.drawable.topic_detail_arrow_up);
                    sortOrder = 1;
                }
                // With pageIndex 0 the response makes pageIndex 1, which clears the old list
                // before the new order is added. allLoaded is cleared so paging in the new order
                // starts over.
                pageIndex = 0;
                allLoaded = false;
                commentList.setCanLoadMore(true);
                requestComments();
                //已滚过头部时，定位到评论栏位置
                if (commentList.getFirstVisiblePosition() > 1) {
                    commentList.setSelectionFromTop(2, topMsgNormal.getHeight());
                }
            }
        }
    };

    //作者详情监听器
    private View.OnClickListener authorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the author's user card, taking the id from getHost_qq() and falling back to
            // the host_qq field when that returns null.
            if (prprInfo.getHost_qq() != null) {
                JumpHelper.openUserCard((Context) PrprDetailActivity.this, prprInfo.getHost_qq());
            } else {
                JumpHelper.openUserCard((Context) PrprDetailActivity.this, prprInfo.host_qq);
            }
        }
    };

    //点赞
    private View.OnClickListener praiseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logged-out users get a toast and the login screen. Logged-in users can praise once,
            // and only after the detail has loaded.
            if (LoginManager.getInstance().isLogin()) {
                //如果没赞过，且数据已经加载完毕
                if (!praised && prprInfo != null) {
                    // The icon, count and local counter update without waiting for the request.
                    // For example, good_count "12" becomes 13 in the counter store with praised
                    // true, and the label shows "13人".
                    praised = true;
                    praisePrpr(prprId);
                    praiseIcon.setImageResource(R.drawable.praise_disable);
                    praiseIcon.setIconType(1);
                    int oldGoodCount = StringUtil.toInt((Object) prprInfo.getGood_count());
                    int oldCommentCount = StringUtil.toInt((Object) prprInfo.getComment_count());
                    ICounterData counterModel = new CounterDBImpl();
                    counterModel.updateOrInsert("1", String.valueOf(prprInfo.getId()), oldGoodCount + 1, oldCommentCount, true, CounterBean.Type.PRPR);
                    prprInfo.setGood_count(((oldGoodCount + 1) + ""));
                    praiseCountView.setText((prprInfo.good_count + "人"));
                }
            } else {
                ToastHelper.show(PrprDetailActivity.this, R.string.do_after_login);
                try {
                    Intent i = new Intent();
                    i.setClass(PrprDetailActivity.this, LoginActivity.class);
                    PrprDetailActivity.this.startActivity(i);
                } catch (Exception ex) {
                }
            }
        }
    };

    //非wifi提示对话框回调
    private ViewDialogListener dialogCallback = new ViewDialogListener() {
        // Handles only dialog type 28, the one shown by videoPreparedListener. OK resumes playback
        // and cancel leaves it paused. Both clear wifiDialogShown.
        @Override
        public void getView(int type, View view, final Dialog dialog){
            if (28 == type) {

                view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //video
                        wifiDialogShown = false;
                        mediaPlayer.start();
                        dialog.dismiss();
                    }
                });

                view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wifiDialogShown = false;
                        dialog.dismiss();
                    }
                });

            }
        }
    };


    //加载更多
    private CustomListView.OnLoadListener loadListener = new CustomListView.OnLoadListener() {
        @Override
        public void onLoad() {
            // Load-more runs only once some comments exist. The first page is always requested
            // from handleDetailResponse or sortListener.
            if (comments != null && comments.size() != 0) {
                requestComments();
            }
        }
    };

    TVK_IMediaPlayer.OnControllerClickListener controllerListener = new TVK_IMediaPlayer.OnControllerClickListener() {
        @Override
        public void onFullScreenClick(TVK_PlayerVideoInfo videoInfo) {
            // The pre-full-screen orientation and size are saved only when not already full
            // screen, so a second click keeps the first saved values.
            if (!fullScreen) {
                savedOrientation = getRequestedOrientation();
                savedPlayerWidth = playerContainer.getLayoutParams().width;
                savedPlayerHeight = playerContainer.getLayoutParams().height;
            }
            fullScreen = true;
            // Forces landscape, hides the status bar and stretches the container. onBackPressed
            // undoes each of these steps.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ViewGroup.LayoutParams paramsps = playerContainer.getLayoutParams();
            paramsps.width = FrameLayout.LayoutParams.MATCH_PARENT;
            paramsps.height = FrameLayout.LayoutParams.MATCH_PARENT;
            playerContainer.setLayoutParams(paramsps);

            MtaUtil.onPrprClick(getBaseContext(), "视频全屏播放");
        }

        @Override
        public void onFeedbackClick(TVK_PlayerVideoInfo videoInfo) {
        }

        @Override
        public void onDanmuSendClick(TVK_PlayerVideoInfo videoInfo) {
            // Pauses the video and shows the danmu dialog with focus and the soft keyboard. The
            // send button in onNewCreate resumes playback after a successful send.
            if (mediaPlayer!=null&&mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            if(!danmuDialog.dialog.isShowing()){
                danmuDialog.dialog.show();
            }
            //focus
            danmuDialog.editText.setFocusable(true);
            danmuDialog.editText.setFocusableInTouchMode(true);
            danmuDialog.editText.requestFocus();
            //show key board
            InputMethodManager imm = (InputMethodManager)
                    danmuDialog.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(danmuDialog.editText, 0);
        }

        @Override
        public void onAttationClick(TVK_PlayerVideoInfo videoInfo) {
        }

        @Override
        public void onCacheClick(TVK_PlayerVideoInfo videoInfo) {
        }

        @Override
        public void onBackClick(TVK_PlayerVideoInfo videoInfo) {
            // Closing the player closes the whole page, and so does the full-screen back button
            // below.
            finish();
        }

        @Override
        public void onBackOnFullScreenClick(TVK_PlayerVideoInfo videoInfo) {
            fullScreen = false;
            finish();
        }

        @Override
        public void onReopenClick(TVK_NetVideoInfo.RecommadInfo recommadInfo) {
        }
    };

    TVK_IMediaPlayer.OnVideoPreparedListener videoPreparedListener = new TVK_IMediaPlayer.OnVideoPreparedListener() {

        @Override
        public void onVideoPrepared(TVK_IMediaPlayer player) {
            // isDestroyed exists only from API 17, so older devices check only isFinishing before
            // touching the player.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing()) {
                    return;
                }
            } else {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
            }
            if (mediaPlayer != null) {
                // Playback always starts here. On a non-wifi network it is paused again below
                // unless the user already agreed before opening.
                mediaPlayer.start();
                MtaUtil.onPrprClick(getBaseContext(), "视频开始播放");

                // Playback starts and is paused at once when not on wifi, unless the user already
                // agreed to play off wifi. Dialog type 28 lets the user resume (see dialogCallback).
                if (!NetworkManager.getInstance().isWifi() && !playConfirmed) {
                    mediaPlayer.pause();
                    String title = getString(R.string.attention);
                    String content = getString(R.string.prpr_wifi_notice);
                    DialogHelper.getNormalTwoBtnDialog(PrprDetailActivity.this, title, content, dialogCallback, 28);
                }
            }
        }
    };

    /**
     * Adds a reply to the first loaded comment whose id matches the broadcast. The reply uses the
     * current user's nickname and a fromUin made by parsing the login uin as a long and XORing it
     * with a fixed constant. Any exception inside is ignored.
     */
    private BroadcastReceiver replyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String returnReply = intent.getStringExtra("commentString");
                String comment_id = intent.getStringExtra("STR_MSG_COMMENT_ID");
                String to_nick = intent.getStringExtra("STR_TO_NICK_ID");
                String to_qq = intent.getStringExtra("STR_TO_UIN_ID");
                for (CommentInfo info : comments) {
                    if (info.commentId.equals(comment_id)) {
                        ReplyInfo reply = new ReplyInfo();
                        reply.commentId = comment_id;
                        reply.fromNick = LoginManager.getInstance().getNickName();
                        reply.fromUin = "" + (Long.parseLong(LoginManager.getInstance().getUin()) ^ 0x140ED8L);
                        reply.toNick = to_nick;
                        reply.toUin = to_qq;
                        reply.content = returnReply;
                        // Comments that have no replies yet get a new list before the reply is
                        // added.
                        if (info.replyList == null) {
                            info.replyList = new ArrayList<>();
                        }
                        info.replyList.add(reply);
                        break;
                    }
                }
                commentListAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    };
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_LOGIN")) {
                LoginBroadcastState state = (LoginBroadcastState) intent.getSerializableExtra("state");
                if (state != null) {
                    switch (state) {
                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * Header height minus its comment bar height. For example, 1000 − 120 = 880 px of scroll
     * before the bar leaves the screen.
     */
    private void updateHeaderOffset() {
        headerOffset = commentHeader.getMeasuredHeight() - topMsgNormal.getHeight();
    }

    private void requestComments() {
        // Before the first page, the empty-state height is set once the layout has run. It is the
        // screen height minus the status bar, header, action bar and send box, and never less than
        // half the screen. With 1920, 60, 1200, 150 and 140 that gives 370, which is raised to
        // 960.
        if (comments.size() == 0) {
            commentHeader.post(new Runnable() {
                @Override
                public void run() {
                    updateHeaderOffset();
                    UserManager.getInstance();
                    int emptyViewHeight = UserManager.getInstance().getScreenHeight() - DensityUtil.getStatusBarHeight()
                            - commentHeader.getHeight()
                            - actionBar.getHeight()
                            - sendEditView.getHeight();
                    if (emptyViewHeight < (UserManager.getInstance().getScreenHeight() / 2)) {
                        emptyViewHeight = UserManager.getInstance().getScreenHeight() / 2;
                    }
                    commentEmptyAdapter.viewHeight = emptyViewHeight;
                }
            });
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("pid", prprId);
        // Pages count from 1 on the server. With pageIndex 2 the request asks for page 3 with
        // listcnt 10 in the current sortOrder.
        param.put("page", "" + (pageIndex + 1));
        param.put("listcnt", "" + pageSize);
        param.put("type", "" + sortOrder);
        String url = ApiClient.buildUrl("Prpr/commentList", param);
        GsonRequest request = new GsonRequest<>(url, PrprCommentListResponse.class,
                new CommentListResponseListener(), new CommentListErrorListener());
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    private class DetailResponseListener implements Response.Listener<PrprDetailResponse> {
        @Override
        public void onResponse(PrprDetailResponse response) {
            handleDetailResponse(response);
        }

        public void handleDetailResponse(PrprDetailResponse response) {
            // A null body or missing data shows the error view, where a tap retries. When
            // isNetWorkSameCache returns true the response is ignored and the page stays
            // unchanged.
            if (response == null || response.getData() == null) {
                hideLoading();
                showError();
            } else if (!isNetWorkSameCache(response)) {
                prprInfo = response.getData();
                if (prprInfo != null) {
                    hideLoading();
                    shareButton.setVisibility(View.VISIBLE);
                    //赞
                    refreshCounter(prprInfo.getId(), prprInfo);
                    ImageLoader2.getInstance().loadImage(PrprDetailActivity.this, prprInfo.getQqhead(), headImage);
                    dateView.setText(prprInfo.getDate());
                    nicknameView.setText(prprInfo.getNick_name());
                    titleView.setText(prprInfo.getTitle());
                    prprTitle = prprInfo.getTitle();
                    // Titles longer than 18 characters are cut by StringUtil.subStr and get "..".
                    // Shorter ones only have "&nbsp;" turned into spaces.
                    if (prprInfo.getTitle().length() > 18) {
                        String topicInfo_title = StringUtil.subStr(prprInfo.getTitle(), 18) + "..";
                        actionBarTitle.setText(topicInfo_title);
                    } else {
                        actionBarTitle.setText(prprInfo.getTitle().replace("&nbsp;", " "));
                    }

                    contentView.setText(prprInfo.getContent().replace("&nbsp;", " "));
                    //检查赞
                    praised = prprInfo.isPraised;
                    if (prprInfo.isPraised) {
                        praiseIcon.setImageResource(R.drawable.praise_disable);
                        praiseIcon.setIconType(1);
                    }
                    int count = StringUtil.toInt((Object) prprInfo.getGood_count());
                    praiseCountView.setText(count + "人");
                    commentCountView.setText("( " + prprInfo.comment_count + " )");
                    commentCountVirtual.setText("( " + prprInfo.comment_count + " )");
                    // is_artist 1 hides the type badge and 2 shows it, and is_vip 1 or 2 picks the
                    // VIP icon state. Any other value leaves the layout's default.
                    if (prprInfo.is_artist == 1) {
                        typeImage.setVisibility(View.GONE);
                    } else if (prprInfo.is_artist == 2) {
                        typeImage.setVisibility(View.VISIBLE);
                        typeImage.setImageResource(R.drawable.dav);
                    }
                    levelIcon.setLv("" + prprInfo.level);
                    //vip
                    if (prprInfo.is_vip == 1) {
                        //不是vip
                        vipIcon.setNoVip();
                    } else if (prprInfo.is_vip == 2) {
                        //是vip
                        vipIcon.setIsVip();
                    }

                    // Type "1" is a picture post. The adapter is built only once, so a later
                    // detail response does not replace the picture list.
                    if (prprInfo.getType().equals("1")) {//图片
                        picList.setVisibility(View.VISIBLE);
                        if (picAdapter == null) {
                            picAdapter = new PicAdapter(PrprDetailActivity.this, prprInfo.img_info);
                            picList.setAdapter(picAdapter);
                        }
                        MtaUtil.onPrprClick(getBaseContext(), "图片详情页");
                    } else if (prprInfo.getType().equals("2")) {//视频

                        // Only video posts listen for network changes, so onNetworkChanged can
                        // pause playback on a switch to mobile data.
                        NetworkManager.getInstance().addListener(PrprDetailActivity.this);
                        View player_Placeholder = findViewById(R.id.player_placeholder);
                        player_Placeholder.setVisibility(View.VISIBLE);
                        int topMargin;
                        int[] location = new int[2];
                        player_Placeholder.getLocationOnScreen(location);
                        topMargin = location[1] - DensityUtil.getStatusBarHeight();
                        // Places the player over the placeholder with the same status-bar-adjusted
                        // top margin that the scroll listener keeps updating.
                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
                        param.setMargins(param.leftMargin, topMargin, param.rightMargin, 0);
                        playerContainer.setLayoutParams(param);

                        picList.setVisibility(View.GONE);
                        playerContainer.setVisibility(View.VISIBLE);
                        initPlayer();

                        // Network type 0 shows a no-network toast and opens nothing. Any type
                        // other than 4 asks first, and confirming sets playConfirmed and opens the
                        // video. Type 4 opens it directly.
                        if (NetworkManager.getInstance().getNetworkType() == 0) {
                            ToastHelper.show(R.string.no_network);
                        } else if (NetworkManager.getInstance().getNetworkType() != 4) {
                            CommonDialog dialog = new CommonDialog(PrprDetailActivity.this);
                            dialog.setTitleText("提示");
                            dialog.setDesc((getString(R.string.notwifi_info)));
                            final CommonDialog finalDialog = dialog;
                            dialog.setPositiveButton("确定", new CommonDialog.PositiveClickListener() {
                                @Override
                                public void onClick() {
                                    finalDialog.dismiss();
                                    playConfirmed = true;
                                    openVideo(prprInfo.getVideo_id());
                                }
                            });

                            final CommonDialog finalDialog2 = dialog;
                            dialog.setNegativeButton("取消", new CommonDialog.NegativeClickListener() {
                                @Override
                                public void onClick() {
                                    finalDialog2.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            openVideo(prprInfo.getVideo_id());
                        }
                        MtaUtil.onPrprClick(getBaseContext(), "视频详情页");
                    } else {
                        // A post type other than "1" or "2" closes the page.
                        finish();
                    }
                    // Comments are requested only after the header is filled, so the empty-view
                    // height is measured from the finished header.
                    requestComments();
                } else {
                    hideLoading();
                    showError();
                }
            }
        }
    }

    private class CommentListResponseListener implements Response.Listener<PrprCommentListResponse> {
        @Override
        public void onResponse(PrprCommentListResponse response) {
            handleCommentList(response);
        }

        public void handleCommentList(PrprCommentListResponse response) {
            // Runs on every reply, so the sort labels and the load-more spinner are always reset,
            // even on failure.
            commentArrowView.setEnabled(true);
            commentArrowVirtual.setEnabled(true);
            commentList.onLoadMoreComplete();
            if (response == null || response.getData() == null || (!response.isSuccess())) {
                hideLoading();
                showEmptyComments();
            } else {
                List<CommentInfo> data = response.getData();
                // Merges when the page has items or some comments are already shown. For example,
                // pageIndex 0 with 10 items becomes 1, clears the old list and adds the 10. The
                // next page makes it 2 and is appended.
                if ((data != null && data.size() != 0) || comments.size() != 0) {
                    pageIndex++;
                    if (pageIndex == 1) {
                        comments.clear();
                    }
                    comments.addAll(data);
                    // The comment adapter is created on the first non-empty page and replaces the
                    // placeholder adapter.
                    if (commentListAdapter == null) {
                        commentListAdapter = new PrprCommentListAdapter(comments, PrprDetailActivity.this, prprId);
                        commentList.setAdapter(commentListAdapter);
                    }
                    commentListAdapter.notifyDataSetChanged();
                    commentList.setCanLoadMore(true);
                    // More pages are allowed only if the server says so and this page was
                    // non-empty. Otherwise the footer shows no-more and allLoaded is set for local
                    // inserts in order 2.
                    if (response.hasMore() && data != null && data.size() != 0) {
                        commentList.setCanLoadMore(true);
                    } else {
                        commentList.setNoMore();
                        allLoaded = true;
                    }
                } else {
                    // An empty first page shows the empty message and turns load-more off.
                    showEmptyComments();
                    commentList.setCanLoadMore(false);
                }
            }
        }
    }

    private class CommentListErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            commentArrowView.setEnabled(true);
            commentArrowVirtual.setEnabled(true);
            commentList.onLoadMoreComplete();
            // Shows a retry footer only when comments are already on screen. A failed first page
            // just re-enables the sort labels.
            if (comments.size() != 0) {
                commentList.showTryAgain(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestComments();
                    }
                });
            }
        }
    }

    private class DetailErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Shows the error view only when no detail was ever loaded, so an already bound page
            // stays visible.
            if (prprInfo == null) {
                hideLoading();
                showError();
            }
        }
    }

    /**
     * Lays out each picture at full content width with height scaled by its aspect ratio. Tapping
     * a picture opens the gallery.
     */
    private class PicAdapter extends BaseAdapter {
        int picWidth;
        public List<prprDetailPicInfo> pics = new ArrayList<>();
        private Context context;


        public PicAdapter(Context context, List<prprDetailPicInfo> pics) {
            this.context = context;
            // Screen width minus the normal_pacing margin on both sides. For example, 1080 − 2 ×
            // 30 = 1020 px.
            picWidth = UserManager.getInstance().getScreenWidth()
                    - (this.context.getResources()
                    .getDimensionPixelSize(R.dimen.normal_pacing) * 2);
            this.pics = pics;
        }

        @Override
        public int getCount() {
            return pics != null ? pics.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return pics != null ? pics.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            final prprDetailPicInfo info = pics.get(position);
            // Rows are recycled through the ViewHolder tag, so the sizing and the click listener
            // below are set again on every bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(PrprDetailActivity.this)
                        .inflate(R.layout.item_detail_prpr_pic, null);
                holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rel_main);
                holder.picImage = (ImageView) convertView.findViewById(R.id.prpr_detail_header_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.rootLayout.getLayoutParams();
            // Height follows the image's ratio. A 800 × 600 image at width 1020 gets 1020 × 600 /
            // 800 = 765 px.
            int picHeight = (int) (((float) picWidth) * info.img_height / info.img_width);
            params.width = picWidth;
            params.height = picHeight;
            holder.rootLayout.setLayoutParams(params);

            ImageLoader2.getInstance().loadImage(PrprDetailActivity.this, info.img_big, holder.picImage);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The gallery gets the tapped position as the string "ID" and the large
                        // URLs of all pictures, skipping null ones. Any failure to start it is
                        // ignored.
                        Intent i = new Intent(PrprDetailActivity.this, GalleryActivity.class);
                        i.putExtra("ID", position + "");
                        ArrayList<String> picUrls = new ArrayList<>();
                        for (prprDetailPicInfo info : pics) {
                            if (info.img_big != null) {
                                picUrls.add(info.img_big);
                            }
                        }
                        i.putStringArrayListExtra("data", picUrls);
                        PrprDetailActivity.this.startActivity(i);
                    } catch (Exception e) {

                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            public RelativeLayout rootLayout;
            public ImageView picImage;
        }
    }

    public void showLoading() {
        if (loadingCat != null) {
            loadingCat.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loadingCat != null) {
            loadingCat.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the loading cat and shows the error layout. A tap on it hides the error, shows loading
     * and requests the detail again.
     */
    public void showError() {
        if (loadingCat != null) {
            loadingCat.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideError();
                    showLoading();
                    requestDetail();
                }
            });
        }
    }

    public void hideError() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }
    //评论

    private class SendCommentResponseListener implements Response.Listener<SendCommentResponse> {
        @Override
        public void onResponse(SendCommentResponse response) {
            handleResponse(response);
        }

        /**
         * Hides the sending overlay on every reply. A null reply or a non-success reply shows the
         * send-failed toast.
         */
        public void handleResponse(SendCommentResponse response) {
            if (response == null) {
                hideSendLoading();
                ToastHelper.show(PrprDetailActivity.this, R.string.comment_send_fail);
            } else {
                hideSendLoading();
                if (response.isSuccess()) {
                    // The trimmed box text is saved with CacheUtil under the post id, which
                    // sendComment checks before the next send, and the box is cleared.
                    String currentComment = sendEditView.getEdit().getText().toString().trim();
                    CacheUtil.saveMsgForContent("" + prprInfo.getId(), currentComment);
                    sendEditView.getEdit().setText("");
                    ToastHelper.show(PrprDetailActivity.this, R.string.comment_send_success);
                    // The counter store and both count labels get the old count plus one, so "7"
                    // becomes "( 8 )". The good count is stored unchanged and praised false.
                    int oldCommentCount = StringUtil.toInt((Object) prprInfo.getComment_count());
                    int oldGoodCount = StringUtil.toInt((Object) prprInfo.getGood_count());
                    ICounterData counterModel = new CounterDBImpl();
                    counterModel.updateOrInsert("1", String.valueOf(prprInfo.getId()), oldGoodCount, oldCommentCount + 1, false, CounterBean.Type.PRPR);
                    commentCountView.setText("( " + (oldCommentCount + 1) + " )");
                    commentCountVirtual.setText("( " + (oldCommentCount + 1) + " )");
                    // The server's comment is completed locally with the current user's head,
                    // nickname, level and VIP state, the date "刚刚" and the sent text, and is shown
                    // without reloading.
                    if (response.data != null) {
                        CommentInfo comment = response.data;
                        comment.date = "刚刚";
                        comment.hostQq = "" + (Long.parseLong(LoginManager.getInstance().getUin()) ^ 0x140ED8L);
                        comment.isArtist = 1;
                        comment.isVip = LoginManager.getInstance().isVip() ? 2 : 1;
                        comment.talentState = 1;
                        comment.level = LoginManager.getInstance().getLevel();
                        comment.from = "来自安卓版";
                        comment.topState = 1;
                        comment.content = currentComment;
                        comment.qqHead = LoginManager.getInstance().getHead();
                        comment.nickName = LoginManager.getInstance().getNickName();
                        // In order 1 the comment goes to the top with the first comment's floor +
                        // 1, so 42 gives 43. In order 2 it is appended as adapter count + 1, so 20
                        // gives 21, but only once allLoaded. Otherwise it is not inserted locally.
                        if (sortOrder == 1 || (sortOrder == 2 && allLoaded)) {
                            if (sortOrder == 1) {
                                if (commentListAdapter == null || comments.size() == 0) {
                                    comment.floorSeq = 1;
                                } else {
                                    comment.floorSeq = comments.get(0).floorSeq + 1;
                                }
                                comments.add(0, comment);
                            } else if (sortOrder == 2 && allLoaded) {
                                if (commentListAdapter == null || comments.size() == 0) {
                                    comment.floorSeq = 1;
                                } else {
                                    comment.floorSeq = commentListAdapter.getCount() + 1;
                                }
                                comments.add(comments.size(), comment);
                            }
                            // Before any page was loaded there is no adapter yet, so one is
                            // created here around the list and set on commentList.
                            if (commentListAdapter == null) {
                                if (commentListAdapter == null) {
                                    commentListAdapter = new PrprCommentListAdapter(comments, PrprDetailActivity.this, prprId);
                                }
                                commentList.setCanLoadMore(true);
                                commentList.setAdapter(commentListAdapter);
                                commentListAdapter.notifyDataSetChanged();
                            } else {
                                commentListAdapter.notifyDataSetChanged();
                            }
                        }
                        // Records the new comment's id against the post through
                        // CommentDbFacade.saveType2, whether or not it was inserted into the list.
                        CommentDbFacade.saveType2(prprInfo.getId(), comment.commentId);
                    }
                    // From KitKat on, if notifications are off and PushUtils allows it, a dialog
                    // is shown that offers the notification settings.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !NotificationHelper.isNotificationEnabled(PrprDetailActivity.this) && PushUtils.INSTANCE.canShowReadingPushDialog()) {
                        showShareDialog();
                    }
                } else {
                    ToastHelper.show(PrprDetailActivity.this, R.string.comment_send_fail);
                }
            }
        }
    }

    private class SendCommentResponseErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            hideSendLoading();
            ToastHelper.show(PrprDetailActivity.this, R.string.comment_send_fail);
        }
    }

    private void sendComment(String message) {
        // The duplicate check reads the edit box's trimmed text, not the message argument. The
        // same text within CacheUtil's window, or a send too soon per UIHelper, is refused with a
        // toast.
        if (CacheUtil.isTheSameInTenMinute("" + prprInfo.getId(), sendEditView.getEdit().getText().toString().trim())) {
            ToastHelper.show(this, R.string.can_not_send_same_content_in_time);
        } else if (!UIHelper.isCanSendComment()) {
            ToastHelper.show(this, R.string.submission_is_too_frequent);
        } else {
            showSendLoading();
            HashMap<String, String> params = new HashMap<>();
            params.put("nick_name", LoginManager.getInstance().getNickName());
            params.put("pid", prprId);
            params.put("to_uin", prprInfo.getHost_qq());
            params.put("to_nick", StringUtil.convertEnter(prprInfo.getNick_name()));
            params.put("content", message);
            params.put("title", prprTitle);
            String url = ApiClient.getUrl("Prpr/addComment");
            // Method 1 is a POST with form params. The reply is handled by
            // SendCommentResponseListener and a failure by SendCommentResponseErrorListener.
            GsonRequest request = new GsonRequest<>(1, url,
                    SendCommentResponse.class, new SendCommentResponseListener(), new SendCommentResponseErrorListener());
            request.setShouldCache(false);
            request.setParams(params);
            ComicApplication.getRequestQueue().add(request);
        }
    }

    private void showShareDialog() {
        // Confirming opens the notification settings through PushUtils. No cancel action is
        // passed.
        DialogHelper.showCustomDialogSafely(this, getResources().getString(R.string.dlg_ac_friend_msg), () -> PushUtils.INSTANCE.openNotificationSettings(this), null);
    }

    /**
     * Shows the sending overlay and closes the keyboard and emoji pop-up while the request is in
     * flight.
     */
    public void showSendLoading() {
        sendCommentLoading.setVisibility(View.VISIBLE);
        UserManager.getInstance();
        DensityUtil.hideKeyboard(this);
        sendEditView.getPopUpWindow().dismiss();
    }

    public void hideSendLoading() {
        sendCommentLoading.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The edit view handles the key first. Code 2 means it consumed the key. Code -1 finishes
        // the page, and the key still goes to super afterwards.
        int code = sendEditView.handleKeyDown(keyCode);
        if (code == 2)//编辑框已处理该按键
        {
            return true;
        } else if (code == -1)//退出页面
        {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 提交赞
     */
    private void praisePrpr(String prprId) {
        // A POST whose reply is ignored by the empty listeners. The praise listener has already
        // updated the UI and the local counter.
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", prprId);
        params.put("nick_name", LoginManager.getInstance().getNickName());
        String url = ApiClient.getUrl("Prpr/addGoods");
        GsonRequest request = new GsonRequest<>(1, url,
                BaseResponse.class, new EmptyResponse(),
                new EmptyErrorResponse());
        request.setParams(params);
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * 刷新点赞计数器
     */
    private void refreshCounter(String prprId, PrprInfoBean prprInfo) {
        // Keeps whichever count is higher and takes the praised state from the local record.
        // Server "10" with local 11 gives "11". With no local record the server values stay as
        // they are.
        CounterDBImpl counterModel = new CounterDBImpl();
        CounterBean c = counterModel.getCounterInfo("1", prprId, CounterBean.Type.PRPR);
        String goodCount;
        if (c != null) {
            if (c.getGoodCount() > StringUtil.toInt((Object) prprInfo.getGood_count())) {
                goodCount = "" + c.getGoodCount();
            } else {
                goodCount = prprInfo.getGood_count();
            }
            prprInfo.isPraised = c.isPraised();
            prprInfo.setGood_count(goodCount);
        }
    }

    //无评论
    private void showEmptyComments() {
        // Works only once the placeholder adapter has its view. It swaps that adapter back in with
        // type 1 and the empty-comments text.
        if (commentEmptyAdapter != null && commentEmptyAdapter.mView_Main != null) {
            commentEmptyAdapter.type = 1;
            commentList.setAdapter(commentEmptyAdapter);
            commentEmptyAdapter.emptyString = getString(R.string.comment_empty1);
            commentEmptyAdapter.mTv_Empty.setText(R.string.comment_empty1);
            commentEmptyAdapter.mView_Main.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True between onResume and onPause. It stops onNetworkChanged from showing its dialog while
     * the page is in the background.
     */
    private boolean resumed = false;

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Resumes a video that onPause paused. onPause pauses it only if it was playing.
        if (mediaPlayer != null && mediaPlayer.isPauseing()) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Set while the network-change dialog is open, so another change cannot stack a second dialog.
     * Both of its buttons clear it.
     */
    private boolean wifiDialogShown = false;

    @Override
    public void onNetworkChanged(int netType) {
        // Only for video posts, the only case that registers this listener. A switch to a non-wifi
        // network while resumed pauses playback and asks whether to continue.
        if (mediaPlayer != null && !NetworkManager.getInstance().isWifi() && !wifiDialogShown && resumed) {
            mediaPlayer.pause();
            wifiDialogShown = true;
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitleText(getString(R.string.attention));
            dialog.setDesc(getString(R.string.prpr_wifi_notice));
            final CommonDialog finalDialog = dialog;
            dialog.setPositiveButton("确定", new CommonDialog.PositiveClickListener() {
                @Override
                public void onClick() {
                    wifiDialogShown = false;
                    mediaPlayer.start();
                    finalDialog.dismiss();
                }
            });

            final CommonDialog finalDialog2 = dialog;
            dialog.setNegativeButton("取消", new CommonDialog.NegativeClickListener() {
                @Override
                public void onClick() {
                    wifiDialogShown = false;
                    finalDialog2.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void exitPage() {
        // When this is the only open activity, the main screen is started with reorder-to-front
        // before finishing, so leaving lands on it instead of closing the task.
        if (ActivitiesManager.getActivityCount() == 1) {
            try {
                Intent i = new Intent();
                i.setClass(PrprDetailActivity.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                PrprDetailActivity.this.startActivity(i);
            } catch (Exception ex) {
            }
            PrprDetailActivity.this.finish();
        } else {
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back restores the small player without leaving. The margins are
        // recomputed from the placeholder, and the saved size, orientation and non-full-screen
        // window are restored.
        if (fullScreen) {
            //设置回来的时候准确的位置
            playerPlaceholder.setVisibility(View.VISIBLE);
            int topMargin;
            int[] location = new int[2];
            playerPlaceholder.getLocationOnScreen(location);
            topMargin = location[1] - DensityUtil.getStatusBarHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
            float playerMargin = PrprDetailActivity.this.getResources().getDimension(
                    R.dimen.normal_pacing);
            params.setMargins((int) playerMargin, topMargin, (int) playerMargin, 0);
            params.width = savedPlayerWidth;
            params.height = savedPlayerHeight;
            playerContainer.setLayoutParams(params);
            setRequestedOrientation(savedOrientation);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            fullScreen = false;
        } else {
            // Outside full screen, back runs the default handling and then exitPage, which may
            // bring the main screen forward.
            super.onBackPressed();
            exitPage();
        }
    }


    @Override
    public void onDialogDismiss() {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSuccess(String desc) {
        // Reports a completed share to MtaUtil. Cancel and error callbacks report nothing.
        MtaUtil.OnShareAction(4, 0, 0, 4);
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the Tencent SDK so that ShareUtil.qqShareListener receives the
        // outcome of QQ shares.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.qqShareListener);
    }
}
