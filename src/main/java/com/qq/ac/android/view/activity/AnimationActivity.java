/*
 * Shows the detail page for one animation: a video player at the top, an episode strip grouped by
 * season, up to three preview-clip slots and a linked comic, all filled from one AnimationInfo
 * fetched by comic id. Start-up runs parseIntent, which seeds the shared history record with the
 * comic id, a target vid and maybe a saved position. loadData then fetches the info, lets
 * applyAnimationInfo pick what to play, binds the views and calls playVideo. Playback state is
 * held in currentSeason, currentEpisode and currentFlowerIndex; a flower index of -1 means an
 * episode is current. Player callbacks, list clicks and playNext change these indexes and then
 * call playVideo, which starts the player, saves episode history and reports the action.
 */
package com.qq.ac.android.view.activity;

import com.qq.ac.android.main.MainActivity;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.ac.android.R;
import com.qq.ac.android.model.AnimationHistoryDao;
import com.qq.ac.android.bean.AnimationHistory;
import com.qq.ac.android.bean.AnimationInfo;
import com.qq.ac.android.bean.CartoonHistory;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.ShareActivities;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import toast.ToastHelper;
import com.qq.ac.android.library.helper.ActivityNavigator;
import com.qq.ac.android.library.helper.DialogHelper;
import com.qq.ac.android.library.helper.LoginHelper;
import com.qq.ac.android.library.db.dao.PlayProgressStore;
import com.qq.ac.android.library.db.dao.history.HistoryDao;
import app.image.ImageLoader2;
import com.qq.ac.android.library.manager.ActivityStackManager;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.NetworkManager;
import com.qq.ac.android.library.manager.ScreenManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.CartoonHistoryManager;
import com.qq.ac.android.library.util.DensityUtil;
import com.qq.ac.android.library.util.PreferenceUtil;
import com.qq.ac.android.library.util.ReaderLauncher;
import com.qq.ac.android.library.util.ReportUtil;
import com.qq.ac.android.utils.ShareUtil;
import com.qq.ac.android.library.util.ThemeColorUtil;
import com.qq.ac.android.view.IdentityVerifyView;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.ShareBtnView;
import com.qq.ac.android.view.TagImageSpan;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.tencent.liteav.play.superplayer.SuperPlayerModel;
import com.tencent.liteav.play.superplayer.bean.TCVideoSetInfo;
import com.tencent.mediaplayer.CM_IMediaPlayer;
import com.tencent.mediaplayer.CMediaPlayerFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * Implements the share button callbacks; each share target builds its content through
 * buildShareInfo from the loaded AnimationInfo and the vid last handed to playVideo.
 */
public class AnimationActivity extends BaseActionBarActivity implements ShareBtnView.OnShareClickListener
{
    private String currentVidTitle; //当前播放剧集的vid title
    private RelativeLayout cartoonLayout;
    private TextView seasonUpdateInfo;
    private LinearLayout cartoonTitleLayout;
    /**
     * Horizontal episode strip below the player; it uses the same cartoonAdapter instance as the
     * popup grid.
     */
    private RecyclerView cartoonList;

    private FlowerPreviewAdapter flowerAdapter;
    /**
     * One adapter instance feeds both the strip and the popup grid, so a selection made in either
     * shows in both once notifyDataSetChanged runs.
     */
    private CartoonEpisodeAdapter cartoonAdapter;

    private TextView animTitle;
    private TextView animTypeView;
    private TextView playCountView;
    private TextView descView;

    private RelativeLayout flowerLayout;
    private RelativeLayout flower1Layout;
    private RelativeLayout flower2Layout;
    private RelativeLayout flower3Layout;
    private RoundImageView comicCover;
    private ImageView waitHead;
    private TextView comicTitle;
    private TextView comicType;
    private TextView gotoReadButton;
    private TextView comicIntroduction;

    private RelativeLayout popupLayout;
    private PopupWindow episodePopup;
    /**
     * Window attributes last read for dimming: opening either popup sets alpha to 0.5, and the
     * popup's dismiss listener sets it back to 1.
     */
    private WindowManager.LayoutParams windowParams;
    private TextView popTitle;
    private ImageView popImage;
    private RecyclerView popRecycler;

    private View rootView;


    /**
     * Title views of the three preview slots. They stay null until loadData binds a non-empty clip
     * list, which is why the player callback and the episode clicks check them for null before
     * recoloring.
     */
    private TextView flower1Desc;
    private TextView flower2Desc;
    private TextView flower3Desc;

    private CM_IMediaPlayer player;
    private CMediaPlayerFactory playerFactory;
    private FrameLayout playerContainer = null;
    /**
     * Set true on entering fullscreen and false on leaving it through the player's fullscreen
     * callbacks.
     */
    private boolean fullScreen = false;

    private RelativeLayout comicLayout;
    private TextView flowerTitle;
    private TextView flowerMore;

    private ShareBtnView shareBtn;
    private IdentityVerifyView identityVerifyView;
    private Subscription subscription;
    private LinearLayoutManager horizontalLayoutManager;
    private LinearLayoutManager verticalLayoutManager;
    private GridLayoutManager gridLayoutManager;

    private ImageView errorBackButton;
    private LinearLayout loadingLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout detailLayout;
    private TextView netDetectLink;

    private  AnimationHistoryDao repository;
    /**
     * Working record of what is playing: comic id, vid, position, season and episode titles and
     * sequence number. parseIntent seeds it, the playback paths keep it current, and reportClick
     * and saveHistory read from it.
     */
    private AnimationHistory history = new AnimationHistory();

    private String fromSource;
    /**
     * Portrait size of the player container. onFullScreenClick copies the layout params here
     * before switching them to MATCH_PARENT, and onBackOnFullScreenClick writes them back.
     */
    private int originalWidth;
    private int originalHeight;
    /**
     * Position passed to saveHistory. onPause stores the player's position multiplied by 1000,
     * while playVideo stores the value exactly as the player returns it.
     */
    private long playPosition;
    /**
     * Seasons of the animation, each with a cartoon_list of episodes. It is replaced by
     * info.cartoon only when that list is non-empty.
     */
    private ArrayList<AnimationInfo.Cartoon> cartoons = new ArrayList<>();
    private ArrayList<AnimationInfo.Flower> flowers = new ArrayList<>();
    /**
     * Set by applyAnimationInfo and read by saveHistory for the title, update info and cover.
     * currentInfo below is set before the null check in loadData and supplies playback titles and
     * share data.
     */
    private AnimationInfo animationInfo;
    private AnimationInfo currentInfo;
    /**
     * Index into flowers of the clip now current, or -1 when an episode is current. Each click
     * handler resets the other index: choosing a clip sets currentEpisode to -1, and choosing an
     * episode sets this to -1.
     */
    private int currentFlowerIndex = -1;
    private int currentSeason = -1;
    private int currentEpisode = -1;
    /**
     * Season whose episodes the strip and popup now show. It can differ from currentSeason, the
     * season being played, after the user taps another season title.
     */
    private int selectedSeason = 0;
    /**
     * Vid that follows the one passed to playVideo in its list, or empty when that one is last.
     */
    private String nextVid = "";
    private int verifyState = 0;// 发弹幕前的验证状态：-126、-1需先验证手机，其余可直接发送

    //播放器控制的回调
    CM_IMediaPlayer.OnControllerClickListener controllerListener = new CM_IMediaPlayer.OnControllerClickListener() {

        @Override
        public void onStart(CM_IMediaPlayer cmMediaPlayer) {

        }

        @Override
        public void onPause(CM_IMediaPlayer cmMediaPlayer) {

        }

        @Override
        public void onResume(CM_IMediaPlayer cmMediaPlayer) {

        }

        @Override
        public void onFullScreenClick(CM_IMediaPlayer cmMediaPlayer) {
            fullScreen = true;
            // Landscape orientation plus the window fullscreen flag turn the page into the
            // fullscreen player.
            AnimationActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // The current layout params are saved before they are replaced, so leaving fullscreen
            // can restore exactly this size.
            ViewGroup.LayoutParams params = playerContainer.getLayoutParams();
            originalHeight = params.height;
            originalWidth = params.width;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerContainer.setLayoutParams(params);
            // An open episode or clip popup is closed on entering fullscreen.
            episodePopup.dismiss();
        }

        @Override
        public void onDanmuSendClick(CM_IMediaPlayer cmMediaPlayer) {
            // verifyState comes from the IdentityVerifyView listener set in onNewCreate. Both -126
            // and -1 ask the player for mode 1 and set NEED_VERIFY_PHONE. -126 shows the inline
            // verify view with the keyboard on its editor, and -1 opens the phone verification
            // dialog instead.
            if (verifyState == -126) {
                player.requestPlayMode(1);
                PreferenceUtil.putBoolean("NEED_VERIFY_PHONE", true);
                identityVerifyView.setVisibility(View.VISIBLE);
                showInputKeyBoard(identityVerifyView.getFocusEditor());
            } else if (verifyState == -1) {
                player.requestPlayMode(1);
                PreferenceUtil.putBoolean("NEED_VERIFY_PHONE", true);
                DialogHelper.startPhoneVerify(getActivity(), false);
            } else {
                // Any other state clears the preference flag and leaves sending to the player.
                PreferenceUtil.putBoolean("NEED_VERIFY_PHONE", false);
            }
        }

        @Override
        public void onBackClick(CM_IMediaPlayer cmMediaPlayer) {
            exitPage();
        }

        @Override
        public void onBackOnFullScreenClick(CM_IMediaPlayer cmMediaPlayer) {

            fullScreen = false;
            // FLAG_FULLSCREEN is cleared by editing the attributes directly, and
            // FLAG_LAYOUT_NO_LIMITS is cleared too, before the container gets back the width and
            // height saved on entry.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            AnimationActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            lp.flags &= (~ WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            ViewGroup.LayoutParams params = playerContainer.getLayoutParams();
            params.height = originalHeight;
            params.width = originalWidth;
            playerContainer.setLayoutParams(params);
        }

        //显示分享按钮
        @Override
        public void onShareClick(CM_IMediaPlayer cmMediaPlayer) {
            shareBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPlayRetry(CM_IMediaPlayer cmMediaPlayer) {
            //重试按钮点击
            if (player.isPausing()) {
                player.start();
            } else {
                playVideo(history.vid, 0);
            }
        }

        @Override
        public void onPlayNext(CM_IMediaPlayer cmMediaPlayer) {
            playNext();
        }

        @Override
        public void onPlayVideo(CM_IMediaPlayer cmMediaPlayer, String title, String vid) {
            // The vid is looked up only in currentSeason. findEpisodeIndex returns 0 when the vid
            // is not there, so the episode at index 0 of that season then supplies the title.
            currentEpisode = findEpisodeIndex(vid);
            currentFlowerIndex = -1;
            if (flower1Desc != null) {
                flower1Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
            }
            if (flower2Desc != null) {
                flower2Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
            }
            if (flower3Desc != null) {
                flower3Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
            }
            // Highlights the episode in the shared adapter; this also writes history.seq_no.
            cartoonAdapter.setSelection(currentSeason, currentEpisode);
            // While the full-list popup is open, the strip is scrolled to the same episode so both
            // lists agree when the popup closes.
            if (episodePopup.isShowing()) {
                reportClick("AnimationContents", "动画剧集", "18", "点全集页单集");
                horizontalLayoutManager.scrollToPositionWithOffset(currentEpisode, 0);
            } else {
                reportClick("AnimationContents", "动画剧集", "5", "选集");
            }
            AnimationInfo.CartoonList cartoonList = cartoons.get(currentSeason).cartoon_list.get(currentEpisode);
            currentVidTitle = cartoonList.vid_title;
            history.vid = vid;
            playVideo(vid, 0);
        }

        @Override
        public void seekTo(float v, CM_IMediaPlayer cmMediaPlayer) {

        }
    };

    //播放完成后自动播放下一集或下一个片花
    CM_IMediaPlayer.OnCompletionListener completionListener = new CM_IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(CM_IMediaPlayer cmMediaPlayer) {
            // playNext updates views, so it is posted with runOnUiThread whichever thread the
            // player calls back on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playNext();
                }
            });
        }
    };
    /**
     * Vid last passed to playVideo after its network check; buildShareInfo puts it into the share
     * link.
     */
    private String playingVid = null;

    /**
     * Builds the page in a fixed order. The player is created before its container size is read,
     * parseIntent runs before loadData because the fetch needs history.comic_id, and initPopup
     * runs before loadData because the success callback fills popTitle and popRecycler.
     */
    @Override
    @SuppressLint("WrongViewCast")
    public void onNewCreate(Bundle savedInstanceState) {
        rootView = getLayoutInflater().inflate(R.layout.activity_animation, null);
        setContentView(rootView);
        shareBtn = (ShareBtnView) findViewById(R.id.view_share);
        errorBackButton = (ImageView) findViewById(R.id.iv_error_back);
        loadingLayout = (LinearLayout) findViewById(R.id.placeholder_loading);
        errorLayout = (RelativeLayout) findViewById(R.id.placeholder_error);
        netDetectLink = (TextView) findViewById(R.id.test_netdetect);
        // Draws the network-check link underlined.
        netDetectLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        detailLayout = (RelativeLayout) findViewById(R.id.animation_detail);
        cartoonLayout = (RelativeLayout) findViewById(R.id.cartoon_layout);
        seasonUpdateInfo = (TextView) findViewById(R.id.season_update_info);
        cartoonTitleLayout = (LinearLayout) findViewById(R.id.cartoon_title_layout);
        cartoonList = (RecyclerView) findViewById(R.id.cartoon_list);

        comicLayout = (RelativeLayout) findViewById(R.id.rel_comic);
        comicCover = (RoundImageView) findViewById(R.id.comic_cover);
        comicCover.setBorderRadiusInDP(2);
        waitHead = (ImageView) findViewById(R.id.wait_head);
        comicTitle = (TextView) findViewById(R.id.comic_title);
        comicType = (TextView) findViewById(R.id.comic_type);
        gotoReadButton = (TextView) findViewById(R.id.gotoread);
        comicIntroduction = (TextView) findViewById(R.id.comic_introduction);

        animTitle = (TextView)findViewById(R.id.anim_title);
        animTypeView = (TextView)findViewById(R.id.anim_type);
        playCountView = (TextView)findViewById(R.id.anim_playcount);
        descView = (TextView)findViewById(R.id.anim_desc);

        flowerLayout = (RelativeLayout)findViewById(R.id.flower_layout);
        flower1Layout = (RelativeLayout)findViewById(R.id.flower1);
        flower2Layout = (RelativeLayout)findViewById(R.id.flower2);
        flower3Layout = (RelativeLayout)findViewById(R.id.flower3);

        flowerTitle = (TextView)findViewById(R.id.flower_title);
        flowerMore = (TextView)findViewById(R.id.flower_more);

        // initPlayer must run first: it looks up playerContainer, which the next two lines read.
        initPlayer();
        // These starting sizes are overwritten from the layout params when fullscreen is entered.
        originalWidth = playerContainer.getWidth();
        originalHeight = playerContainer.getHeight();

        identityVerifyView = (IdentityVerifyView) findViewById(R.id.identityVerifyView);
        // The verify view reports whether sending comments needs a check. The verifyState it sets
        // is read only by onDanmuSendClick.
        identityVerifyView.setListener(new IdentityVerifyView.IdentityVerifyListener() {
            @Override
            public void onNeedVerify() {
                verifyState = -126;
            }

            @Override
            public void onNoNeedVerify() {
                verifyState = 2;
            }

            @Override
            public void onNeedBind() {
                verifyState = -1;
            }

            @Override
            public void onVerifySuccess() {
                // A successful check allows sending from now on and closes the view and keyboard
                // through onClose.
                verifyState = 2;
                onClose();
            }

            @Override
            public void onClose() {
                identityVerifyView.setVisibility(View.GONE);
                hideInputKeyBoard(identityVerifyView.getFocusEditor());
            }
        });
        identityVerifyView.setTitle("弹幕");
        // When the user is already logged in, the verify view is told now; later logins reach it
        // through loginReceiver.
        if (LoginManager.getInstance().isLogin()) {
            identityVerifyView.onLogin();
        }
        errorBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
        shareBtn.setShareBtnClickListener(this);
        // The page starts with detail hidden behind the loading view. loadData's callbacks then
        // reveal the content or the error view.
        hideError();
        showLoading();
        parseIntent();
        initPopup();
        loadData();
        // Registered here and unregistered in onDestroy with the same receiver.
        BroadcastManager.registerLoginReceiver(getActivity(), loginReceiver);
    }


    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // Creates a video view and a player bound to it. The callbacks are wired only when the
        // factory returned a player, and the view is mounted inside the player frame either way.
        playerFactory = new CMediaPlayerFactory();
        View videoView = playerFactory.createVideoView(this, 1);
        player = playerFactory.createMediaPlayer(this, videoView);
        if (null != player) {
            player.setOnCompletionListener(completionListener);
            player.setOnControllerClickListener(controllerListener);
        }
        playerContainer = (FrameLayout) findViewById(R.id.player);
        playerContainer.addView(videoView);
    }


    /**
     * Sends one view event for this page with fromSource. Only a successful parseIntent calls it,
     * at its end.
     */
    private void reportPageView() {
        ReportUtil.ReportInfo report = new ReportUtil.ReportInfo();
        report.actionType = "view";
        report.from = fromSource;
        report.pageId = getResources().getString(R.string.PdAnimationDetail);
        ReportUtil.report(report);
    }

    /**
     * Builds a click report for this page. extInfo carries history.vid and history.title as JSON,
     * so each report shows the history record as it stands at the moment of the call. A
     * JSONException is caught, and the partly filled object is still sent.
     */
    private void reportClick(String moduleId, String moduleName, String itemId, String itemName) {
        ReportUtil.ReportInfo report = new ReportUtil.ReportInfo();
        report.actionType = "click";
        report.from = fromSource;
        report.pageId = getResources().getString(R.string.PdAnimationDetail);
        report.moduleId = moduleId;
        report.moduleName = moduleName;
        report.itemId = itemId;
        report.itemName = itemName;
        JSONObject object = new JSONObject();
        try {
            object.put("key", history.vid);
            object.put("title", history.title);
        } catch (JSONException e) {
        }
        report.extInfo = object.toString();
        ReportUtil.report(report);
    }

    /**
     * 初始化全集/片花弹窗
     */
    private void initPopup() {
        // One popup serves both the full episode grid and the full clip list. Each opener sets its
        // title, layout manager and adapter before showing it.
        popupLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.animtion_popupwindow, null);
        // Height is the screen height minus the statusbar_height and animation_height dimensions,
        // each cut to int. For example, 1920 - 60 - 600 gives a 1260-pixel popup.
        episodePopup = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenManager.getInstance().getScreenHeight() - (int) (getResources().getDimension(R.dimen.statusbar_height)) - (int) (getResources().getDimension(R.dimen.animation_height)));
        // Neither focusable nor closed by outside touches, so the popup closes through the close
        // image, fullscreen entry or a dismiss call.
        episodePopup.setFocusable(false);
        episodePopup.setOutsideTouchable(false);
        episodePopup.setBackgroundDrawable(new ColorDrawable(-218103809));
        episodePopup.setAnimationStyle(R.style.vote_anim);
        // Undoes the 0.5 dimming applied by either opener, whatever the reason the popup closed.
        episodePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams = getWindow().getAttributes();
                windowParams.alpha = 1f;
                getWindow().setAttributes(windowParams);
            }
        });
        popTitle = (TextView) episodePopup.getContentView().findViewById(R.id.pop_title);
        popImage = (ImageView) episodePopup.getContentView().findViewById(R.id.pop_img);
        popRecycler = (RecyclerView) episodePopup.getContentView().findViewById(R.id.cartoon_pop_list);

        popImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                episodePopup.dismiss();
                // Closing puts the shared episode adapter back to layout style 0, so holders
                // created for the strip use the strip layouts again.
                if (cartoonAdapter != null) {
                    cartoonAdapter.setLayoutStyle(0);
                }
                // The title prefix tells which list was open. Episode titles begin with 剧集 and
                // clip titles with 片花预告, so the report names the right close action.
                if (popTitle.getText().toString().startsWith("剧集")) {
                    reportClick("AnimationContents", "动画剧集", "7", "关闭全集");
                } else {
                    reportClick("AnimationPreview", "动画预告", "10", "关闭全部片花");
                }
            }
        });
    }

    /**
     * 读取从其他页面传入的值
     */
    private void parseIntent() {
        // Fills history either from a deep link or from extras. Any RuntimeException is caught,
        // and history keeps whatever was set before it.
        try {
            Intent intent = getIntent();
            if (intent == null) {
                return;
            }
            String dataString = intent.getDataString();
            // A data string starting with txcomic carries comic id and vid as the cartoon_id and
            // vid query parameters, and the source is marked as the H5 page.
            if (dataString != null && dataString.startsWith("txcomic")) {
                Uri uri = intent.getData();
                if (uri == null) {
                    return;
                }
                history.comic_id = uri.getQueryParameter("cartoon_id");
                history.vid = uri.getQueryParameter("vid");
                fromSource = getResources().getString(R.string.PdH5);
            } else {
                String cartoonId = intent.getStringExtra("STR_MSG_CARTOON_ID");

                // Without a comic id there is nothing to load, so the method returns before the
                // page view is reported.
                if ((cartoonId == null) || (cartoonId.equals(""))) {
                    return;
                }

                history.comic_id = cartoonId.trim();
                history.vid = intent.getStringExtra("STR_MSG_CARTOON_VID");
                fromSource = intent.getStringExtra("STR_MSG_CARTOON_FROM");
                // Saved history for this comic decides where to start. With no vid passed, the
                // last played vid is used, and applyAnimationInfo may restore its time later. When
                // the passed vid is the saved one, the saved time is used. Any other vid leaves
                // position untouched.
                CartoonHistory cartoonHistory = HistoryDao.getHistory(history.comic_id);
                if (cartoonHistory != null) {
                    if (TextUtils.isEmpty(history.vid)) {
                        history.vid = cartoonHistory.getPlayVid();
                    } else if (history.vid.equals(cartoonHistory.getPlayVid())) {
                        history.position = cartoonHistory.getPlayTime();
                    }
                }
            }
            reportPageView();
        } catch (RuntimeException e) {
        }
    }

    /**
     * 根据vid寻找集数的index
     */
    private int findEpisodeIndex(String vid) {
        // Linear search in currentSeason only, which must be a valid index, with a non-null vid. A
        // vid absent from the list gives 0; for example, a vid not among 12 episodes selects the
        // first episode.
        int result = 0;
        ArrayList<AnimationInfo.CartoonList> currentEpisodes = cartoons.get(currentSeason).cartoon_list;
        int size = currentEpisodes.size();
        for (int i = 0; i < size;i++) {
            if (vid.equals(currentEpisodes.get(i).vid)) {
                return i;
            }
        }
        return result;
    }

    /**
     * 判断播放下一个片花或者动画
     */
    private void playNext() {
        // Moves on after a video ends or the player asks for the next one. Clip mode goes to the
        // next clip. Episode mode goes to the next episode, or to the next season's first episode,
        // and the replay view shows after the last item. Each path that continues resets
        // history.position and plays history.vid from 0.
        if (currentFlowerIndex != -1) {
            currentFlowerIndex += 1;
            // With 3 clips and index 2, the index becomes 3, which is not below 3. So replay is
            // shown and the screen may turn off again.
            if (currentFlowerIndex >= flowers.size()) {
                player.showReplay();
                ScreenManager.getInstance().setScreenOffEnabled(this, true);
                return;
            }
            if (!flowers.isEmpty()) {
                if (currentFlowerIndex < flowers.size()) {
                    history.vid = flowers.get(currentFlowerIndex).vid;
                    // Only three preview slots exist on the page, so slot colors follow indexes 1
                    // and 2. An index of 3 or more, possible with more than three clips, leaves
                    // all three slots normal.
                    if (currentFlowerIndex == 1) {
                        flower1Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                        flower2Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getHighlightColorRes()));
                        flower3Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                    } else if (currentFlowerIndex == 2) {
                        flower1Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                        flower2Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                        flower3Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getHighlightColorRes()));
                    } else {
                        flower1Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                        flower2Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                        flower3Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                    }
                }
            }
        } else {
            // With 10 episodes in the season, indexes 0 to 8 step to the next episode. Index 9 is
            // the last one and moves on to the next season if there is one.
            if (currentEpisode < (cartoons.get(currentSeason).cartoon_list.size() - 1)) {
                currentEpisode += 1;
                history.vid = cartoons.get(currentSeason).cartoon_list.get(currentEpisode).vid;
                history.season_title = cartoons.get(currentSeason).title;
                history.title = cartoons.get(currentSeason).cartoon_list.get(currentEpisode).vid_title;
                currentVidTitle = history.title;
                cartoonAdapter.setSelection(currentSeason, currentEpisode);
            } else if (currentEpisode == (cartoons.get(currentSeason).cartoon_list.size() - 1)) {
                if (currentSeason < (cartoons.size() - 1)) {
                    currentSeason += 1;
                    currentEpisode = 0;
                    // Season titles were added last season first, so season s sits at child count
                    // - 1 - s. With 3 seasons, moving into season 1 highlights child 3 - 1 - 1 =
                    // 1.
                    for (int i = 0; i < cartoonTitleLayout.getChildCount(); i++) {
                        ((TextView) cartoonTitleLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.text_color_6));
                    }
                    ((TextView) cartoonTitleLayout.getChildAt(cartoonTitleLayout.getChildCount() - 1 - currentSeason)).setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getHighlightColorRes()));
                    seasonUpdateInfo.setText(cartoons.get(currentSeason).update_info);
                    popTitle.setText("剧集（" + cartoons.get(currentSeason).update_info + "）");
                    // The strip and popup switch to the new season's episodes, and the grid column
                    // count follows its show_desc.
                    cartoonAdapter.setEpisodes(cartoons.get(currentSeason).cartoon_list, cartoons.get(currentSeason).show_desc);
                    cartoonList.setAdapter(cartoonAdapter);
                    // Existing item decorations are removed before one is added, so spacing does
                    // not stack when playNext crosses seasons again.
                    while (popRecycler.getItemDecorationCount() > 0) {
                        popRecycler.removeItemDecorationAt(0);
                    }
                    // show_desc 1 gives a 4-column grid and any other value 2 columns, matching
                    // the adapter's view type for that season.
                    if (cartoons.get(currentSeason).show_desc == 1) {
                        gridLayoutManager = new GridLayoutManager(this, 4, OrientationHelper.VERTICAL, false);
                        popRecycler.addItemDecoration(new GridSpacingDecoration(4, getResources().getDimensionPixelSize(R.dimen.animtion_pop_pacing), true));
                    } else {
                        gridLayoutManager = new GridLayoutManager(this, 2, OrientationHelper.VERTICAL, false);
                        popRecycler.addItemDecoration(new GridSpacingDecoration(2, getResources().getDimensionPixelSize(R.dimen.animtion_pop_pacing), true));
                    }
                    popRecycler.setHasFixedSize(true);
                    popRecycler.setLayoutManager(gridLayoutManager);
                    popRecycler.setAdapter(cartoonAdapter);
                    cartoonAdapter.setSelection(currentSeason, currentEpisode);
                    history.vid = cartoons.get(currentSeason).cartoon_list.get(currentEpisode).vid;
                    history.season_title = cartoons.get(currentSeason).title;
                    history.title = cartoons.get(currentSeason).cartoon_list.get(currentEpisode).vid_title;
                    currentVidTitle = history.title;
                } else if (currentSeason == (cartoons.size() - 1)) {
                    // After the last episode of the last season nothing follows. Replay is shown
                    // and the method returns without playing.
                    ScreenManager.getInstance().setScreenOffEnabled(this, true);
                    player.showReplay();
                    return;
                }
            }
        }
        // The next item always starts at the beginning, not at any saved time.
        history.position = 0;
        playVideo(history.vid, 0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the splash shows, resuming waits for onSplashDismiss. The verify view is resumed
        // either way.
        if (!isShowingSplash()) {
            if (player.isPausing()) {
                player.resume();
            }
        }
        identityVerifyView.resume();
    }

    @Override
    public void onSplashDismiss() {
        if (player.isPausing()) {
            player.resume();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each branch returns super.dispatchTouchEvent, so a touch is delivered the same way in
        // landscape, inside the player or elsewhere.
        if (playerContainer != null) {
            if (this.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                return super.dispatchTouchEvent(ev);
            } else if (DensityUtil.isTouchInView(playerContainer, ev)) {
                return super.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 应用获取到的动画数据，确定当前要播放的片花或剧集
     */
    private void applyAnimationInfo(AnimationInfo info) {
        // Chooses what to play from the fetched info and history.vid, in this order: a clip with
        // that vid, then an episode with it, then the first episode of the last season, then the
        // first clip. flowers and cartoons are replaced only by non-empty lists from info.
        animationInfo = info;
        if (info.fragment_list != null && info.fragment_list.size() > 0) {
            flowers = info.fragment_list;
            final int fragSize = info.fragment_list.size();
            if (!TextUtils.isEmpty(history.vid)) {
                for (int k = 0; k < fragSize; k++) {
                    if (history.vid.equals(info.fragment_list.get(k).vid)) {
                        currentFlowerIndex = k;
                        break;
                    }
                }
            }
        }
        if (info.cartoon != null && info.cartoon.size() > 0) {
            cartoons = info.cartoon;
            // The episode search runs only when no clip matched. break leaves only the inner loop,
            // so a vid found in more than one season ends on the last such season. The saved play
            // time is restored only when the saved vid equals this vid.
            if (currentFlowerIndex == -1) {
                final int sessionSize = info.cartoon.size();
                for (int k = 0; k < sessionSize;k++) {
                    final int episodeSize = info.cartoon.get(k).cartoon_list.size();
                    for (int u = 0; u < episodeSize; u++) {
                        if (history.vid != null && history.vid.equals(info.cartoon.get(k).cartoon_list.get(u).vid)) {
                            currentSeason = k;
                            currentEpisode = u;
                            currentVidTitle = info.cartoon.get(k).cartoon_list.get(u).vid_title;
                            CartoonHistory cartoonHistory = HistoryDao.getHistory(history.comic_id);
                            if (cartoonHistory != null && history.vid.equals(cartoonHistory.getPlayVid())) {
                                history.position = cartoonHistory.getPlayTime();
                            }
                            break;
                        }
                    }
                }
            }
        }
        // Default when nothing matched. With seasons S1, S2 and S3 and no usable vid, playback
        // starts at S3 episode 0; with no seasons it starts at the first clip.
        if (currentFlowerIndex == -1 && currentEpisode == -1) {
            if ( info.cartoon != null && info.cartoon.size() > 0) {
                currentSeason = cartoons.size() - 1;
                currentEpisode = 0;
                history.vid = cartoons.get(currentSeason).cartoon_list.get(currentEpisode).vid;
                currentVidTitle = cartoons.get(currentSeason).cartoon_list.get(currentEpisode).vid_title;
            } else {
                currentFlowerIndex = 0;
                history.vid = flowers.get(0).vid;
            }
        }
    }

    /**
     * 获取动画信息并显示详情页
     */
    private void loadData() {
        // Fetches AnimationInfo for history.comic_id and keeps the Subscription, so onDestroy can
        // unsubscribe. The first callback gets the info and the second any Throwable. The error
        // view's retry click calls this again, which creates a new repository and subscription.
        repository = new AnimationHistoryDao();
        subscription = repository.getAnimationInfo(history.comic_id).b(rx.f.a.a()).a(rx.a.b.a.a()).a(new rx.b.b<AnimationInfo>() {
            @Override
            public void call(AnimationInfo info) {
                onSuccess(info);
            }

            public void onSuccess(AnimationInfo info) {
                // currentInfo is set even when info is null. The content is shown and the error
                // hidden first, and a null info then switches to the error view.
                currentInfo = info;
                showContent();
                hideError();
                if (info == null) {
                    showError();
                    return;
                }
                // Must run before binding, since it sets the season, episode and clip indexes and
                // history.vid that the views below use.
                applyAnimationInfo(info);
                animTitle.setText(info.title);
                if (info.tag != null) {
                    animTypeView.setText(info.tag + " ");
                }
                else {
                    animTypeView.setText(" ");
                }
                playCountView.setText(" " + info.play_count + "次播放 ");
                if (info.update_info != null) {
                    descView.setText(" " + info.update_info);
                } else {
                    descView.setText(" ");
                }
                if (cartoons != null && cartoons.size() > 0) {
                    horizontalLayoutManager = new LinearLayoutManager(AnimationActivity.this);
                    horizontalLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
                    cartoonList.setLayoutManager(horizontalLayoutManager);
                    // Column style for the popup grid, taken from the chosen season's show_desc.
                    int style = 1;
                    if (cartoonAdapter == null) {
                        cartoonAdapter = new CartoonEpisodeAdapter();
                    }
                    // currentSeason is still -1 here only when a clip was chosen. The strip then
                    // shows the first season, and currentSeason becomes 0.
                    if (currentSeason == -1) {
                        cartoonAdapter.setEpisodes(cartoons.get(0).cartoon_list, cartoons.get(0).show_desc);
                        style = cartoons.get(0).show_desc;
                        currentSeason = 0;
                    } else {
                        cartoonAdapter.setEpisodes(cartoons.get(currentSeason).cartoon_list, cartoons.get(currentSeason).show_desc);
                        style = cartoons.get(currentSeason).show_desc;
                    }
                    cartoonList.setAdapter(cartoonAdapter);
                    // With currentEpisode -1, as in clip mode, no episode is highlighted and the
                    // strip is not scrolled.
                    cartoonAdapter.setSelection(currentSeason, currentEpisode);
                    if (currentEpisode != -1) {
                        horizontalLayoutManager.scrollToPositionWithOffset(currentEpisode, 0);
                    }

                    if (style == 1) {
                        gridLayoutManager = new GridLayoutManager(AnimationActivity.this, 4, OrientationHelper.VERTICAL, false);
                    } else {
                        gridLayoutManager = new GridLayoutManager(AnimationActivity.this, 2, OrientationHelper.VERTICAL, false);
                    }
                    popRecycler.setLayoutManager(gridLayoutManager);
                    popRecycler.setAdapter(cartoonAdapter);
                    // Clears titles from a previous load before rebuilding them, so a retry does
                    // not duplicate seasons.
                    cartoonTitleLayout.removeAllViews();

                    // Season titles are added from last to first, so child 0 holds the last
                    // season; with 3 seasons, season 0 ends at child 2. Each title except season
                    // 0's gets the divider drawable on its right, and the season index rides along
                    // as the view tag.
                    for (int s = cartoons.size() - 1; s >= 0; s--) {
                        final ThemeTextView textView = new ThemeTextView(AnimationActivity.this);
                        textView.setText(cartoons.get(s).title);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        textView.setTextColor(getResources().getColor(R.color.text_color_6));
                        if (currentSeason == s) {
                            textView.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getHighlightColorRes()));
                        }
                        if (s != 0) {
                            Drawable drawable = getResources().getDrawable(R.drawable.cartoon_line);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            textView.setCompoundDrawables(null, null, drawable, null);
                            textView.setCompoundDrawablePadding((int)getResources().getDimension(R.dimen.ground_pacing));
                        }
                        textView.setPadding(0, 0, (int)getResources().getDimension(R.dimen.ground_pacing), 0);
                        textView.setTag(Integer.valueOf(s));
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping a season title only changes what is listed and
                                // highlighted; playback goes on. The current episode is
                                // highlighted only when the tapped season is the one playing.
                                // Otherwise nothing is highlighted and the strip scrolls to its
                                // start.
                                reportClick("AnimationContents", "动画剧集", "4", "切换分季");
                                Integer season = (Integer)v.getTag();
                                selectedSeason = season;
                                for (int m = 0; m < cartoonTitleLayout.getChildCount(); m++) {
                                    ((TextView)cartoonTitleLayout.getChildAt(m)).setTextColor(getResources().getColor(R.color.text_color_6));
                                }
                                if (v instanceof  TextView) {
                                    ((TextView)v).setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getHighlightColorRes()));
                                }

                                seasonUpdateInfo.setText(cartoons.get(season.intValue()).update_info);
                                popTitle.setText("剧集（" + cartoons.get(season.intValue()).update_info + "）");
                                cartoonAdapter.setEpisodes(cartoons.get(season.intValue()).cartoon_list, cartoons.get(season.intValue()).show_desc);
                                cartoonList.setAdapter(cartoonAdapter);
                                // Integer compared with int unboxes, so this tests the season
                                // number itself.
                                if (season == currentSeason) {
                                    cartoonAdapter.setSelection(season.intValue(), currentEpisode);
                                    horizontalLayoutManager.scrollToPositionWithOffset(currentEpisode, 0);
                                } else {
                                    cartoonAdapter.setSelection(season.intValue(), -1);
                                    horizontalLayoutManager.scrollToPositionWithOffset(0, 0);
                                }

                                if (cartoons.get(season.intValue()).show_desc == 1) {
                                    gridLayoutManager = new GridLayoutManager(AnimationActivity.this, 4, OrientationHelper.VERTICAL, false);
                                } else {
                                    gridLayoutManager = new GridLayoutManager(AnimationActivity.this, 2, OrientationHelper.VERTICAL, false);
                                }
                                popRecycler.setLayoutManager(gridLayoutManager);
                                popRecycler.setAdapter(cartoonAdapter);
                            }
                        });
                        cartoonTitleLayout.addView(textView);
                        // Opens the full episode popup for the browsed season. It switches the
                        // adapter to layout style 2 so new holders use the popup layouts, dims the
                        // window, and shows the popup at the bottom only while the activity is
                        // alive. The same listener is assigned on each pass of the loop.
                        seasonUpdateInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reportClick("AnimationContents", "动画剧集", "6", "点全集");
                                popTitle.setText("剧集（" + cartoons.get(selectedSeason).update_info + "）");
                                if (cartoons.get(selectedSeason).show_desc == 1) {
                                    gridLayoutManager = new GridLayoutManager(AnimationActivity.this, 4, OrientationHelper.VERTICAL, false);
                                } else {
                                    gridLayoutManager = new GridLayoutManager(AnimationActivity.this, 2, OrientationHelper.VERTICAL, false);
                                }

                                popRecycler.setLayoutManager(gridLayoutManager);
                                cartoonAdapter.setLayoutStyle(2);
                                popRecycler.setAdapter(cartoonAdapter);

                                windowParams = getWindow().getAttributes();
                                windowParams.alpha = 0.5f;
                                getWindow().setAttributes(windowParams);
                                if (DialogHelper.isActivityAlive(AnimationActivity.this)) {
                                    episodePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                                }
                            }
                        });
                    }
                    if (currentSeason == -1) {
                        selectedSeason = 0;
                        seasonUpdateInfo.setText(cartoons.get(0).update_info);
                        popTitle.setText("剧集（" + cartoons.get(0).update_info + "）");
                    } else {
                        // The popup title and update line start on the season being played.
                        selectedSeason = currentSeason;
                        seasonUpdateInfo.setText(cartoons.get(currentSeason).update_info);
                        popTitle.setText("剧集（" + cartoons.get(currentSeason).update_info + "）");
                    }

                } else {
                    cartoonLayout.setVisibility(View.GONE);
                }

                // The page has three fixed preview slots. The first is filled whenever there is at
                // least one clip, and the clip count decides the other two.
                if (flowers != null && flowers.size() > 0) {
                    flowerTitle.setText("片花预告（" + flowers.size() + "）");
                    flower1Layout.setVisibility(View.VISIBLE);
                    RoundImageView cover1 = (RoundImageView)flower1Layout.findViewById(R.id.flower_cover);
                    cover1.setBorderRadiusInDP(2);
                    flower1Desc = (TextView)flower1Layout.findViewById(R.id.flower_desc);
                    RoundImageView cover2 = (RoundImageView) flower2Layout.findViewById(R.id.flower_cover);
                    cover2.setBorderRadiusInDP(2);
                    flower2Desc = (TextView)flower2Layout.findViewById(R.id.flower_desc);
                    RoundImageView cover3 = (RoundImageView) flower3Layout.findViewById(R.id.flower_cover);
                    cover3.setBorderRadiusInDP(2);
                    flower3Desc = (TextView)flower3Layout.findViewById(R.id.flower_desc);
                    ImageLoader2.getInstance().loadImage(getActivity(), flowers.get(0).cover_url, cover1);
                    // For is_flag 2, a TagImageSpan covers the first character of a prefix placed
                    // before the title, so the tag image shows in front of it.
                    if (flowers.get(0).is_flag == 2) {
                        TagImageSpan unique = new TagImageSpan(AnimationActivity.this, R.drawable.anim_unique);
                        SpannableString span = new SpannableString("标 " + flowers.get(0).vid_title);
                        span.setSpan(unique, 0,1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        flower1Desc.setText(span);
                    } else {
                        flower1Desc.setText(flowers.get(0).vid_title);
                    }
                    // Highlights slot one when the chosen clip is the first one; slots two and
                    // three get the same check once they are bound.
                    if (currentFlowerIndex == 0) {
                        flower1Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getHighlightColorRes()));
                        flower2Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                        flower3Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                    }
                    flower1Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the clip already current does nothing. Otherwise the clip
                            // becomes current, the episode selection is cleared, and the clip
                            // plays from 0.
                            if (currentFlowerIndex == 0) {
                                return;
                            }
                            reportClick("AnimationPreview", "动画预告", "8", "点单个片花");
                            currentFlowerIndex = 0;
                            flower1Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getHighlightColorRes()));
                            flower2Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                            flower3Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                            if (cartoonAdapter != null) {
                                cartoonAdapter.setSelection(currentSeason, -1);
                                currentEpisode = -1;
                            }
                            playVideo(flowers.get(0).vid, 0);
                        }
                    });

                    // The link to the full clip list appears only when there are more than three
                    // clips, more than the slots can show.
                    if (flowers.size() > 3) {
                        flowerMore.setVisibility(View.VISIBLE);
                    } else {
                        flowerMore.setVisibility(View.GONE);
                    }
                    flowerMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportClick("AnimationPreview", "动画预告", "9", "点全部片花");

                            // The full clip list reuses the popup with a vertical list and the
                            // clip adapter, and scrolls to the current clip. When a clip index is
                            // -1, no row is highlighted.
                            verticalLayoutManager = new LinearLayoutManager(AnimationActivity.this);
                            verticalLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                            popRecycler.setLayoutManager(verticalLayoutManager);
                            if (flowerAdapter == null) {
                                flowerAdapter = new FlowerPreviewAdapter();
                            }
                            flowerAdapter.setFlowers(flowers);
                            popRecycler.setAdapter(flowerAdapter);
                            // Change animations are turned off for this list's item animator.
                            RecyclerView.ItemAnimator items = popRecycler.getItemAnimator();
                            if (items instanceof SimpleItemAnimator) {
                                ((SimpleItemAnimator) items).setSupportsChangeAnimations(false);
                            }
                            flowerAdapter.setSelectedIndex(currentFlowerIndex);
                            verticalLayoutManager.scrollToPositionWithOffset(currentFlowerIndex, 0);
                            windowParams = getWindow().getAttributes();
                            windowParams.alpha = 0.5f;
                            getWindow().setAttributes(windowParams);
                            if (DialogHelper.isActivityAlive(AnimationActivity.this)) {
                                episodePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                            }
                            // The title is set after showing, from the list the adapter now holds.
                            popTitle.setText("片花预告（" + flowerAdapter.flowers.size() + "）");
                        }
                    });

                    // The visibility of slots two and three follows counts 1 to 3. With more than
                    // three clips none of these checks match, and both slots keep their current
                    // visibility.
                    if (flowers.size() == 1) {
                        flower2Layout.setVisibility(View.GONE);
                        flower3Layout.setVisibility(View.GONE);
                    }
                    if (flowers.size() == 2) {
                        flower2Layout.setVisibility(View.VISIBLE);
                        flower3Layout.setVisibility(View.GONE);
                    }
                    if (flowers.size() == 3) {
                        flower2Layout.setVisibility(View.VISIBLE);
                        flower3Layout.setVisibility(View.VISIBLE);
                    }
                    // The second and third slots are bound and made clickable only when visible,
                    // so their clip indexes exist.
                    if (flower2Layout.getVisibility() == View.VISIBLE) {
                        ImageLoader2.getInstance().loadImage(getActivity(), flowers.get(1).cover_url, cover2);
                        if (flowers.get(1).is_flag == 2) {
                            TagImageSpan unique = new TagImageSpan(AnimationActivity.this, R.drawable.anim_unique);
                            SpannableString span = new SpannableString("标 " + flowers.get(1).vid_title);
                            span.setSpan(unique, 0,1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            flower2Desc.setText(span);
                        } else {
                            flower2Desc.setText(flowers.get(1).vid_title);
                        }
                        if (currentFlowerIndex == 1) {
                            flower1Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                            flower2Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getHighlightColorRes()));
                            flower3Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                        }
                        flower2Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (currentFlowerIndex == 1) {
                                    return;
                                }
                                reportClick("AnimationPreview", "动画预告", "8", "点单个片花");
                                currentFlowerIndex = 1;
                                flower1Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                                flower2Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getHighlightColorRes()));
                                flower3Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                                if (cartoonAdapter != null) {
                                    cartoonAdapter.setSelection(currentSeason, -1);
                                    currentEpisode = -1;
                                }

                                playVideo(flowers.get(1).vid, 0);
                            }
                        });
                    }
                    if (flower3Layout.getVisibility() == View.VISIBLE) {
                        ImageLoader2.getInstance().loadImage(getActivity(), flowers.get(2).cover_url, cover3);
                        if (flowers.get(2).is_flag == 2) {
                            TagImageSpan unique = new TagImageSpan(AnimationActivity.this, R.drawable.anim_unique);
                            SpannableString span = new SpannableString("标 " + flowers.get(2).vid_title);
                            span.setSpan(unique, 0,1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            flower3Desc.setText(span);
                        } else {
                            flower3Desc.setText(flowers.get(2).vid_title);
                        }
                        if (currentFlowerIndex == 2) {
                            flower1Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                            flower2Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                            flower3Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getHighlightColorRes()));
                        }
                        flower3Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (currentFlowerIndex == 2) {
                                    return;
                                }
                                reportClick("AnimationPreview", "动画预告", "8", "点单个片花");
                                currentFlowerIndex = 2;
                                flower1Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                                flower2Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                                flower3Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getHighlightColorRes()));
                                if (cartoonAdapter != null) {
                                    cartoonAdapter.setSelection(currentSeason, -1);
                                    currentEpisode = -1;
                                }

                                playVideo(flowers.get(2).vid, 0);
                            }
                        });
                    }

                } else {
                    flowerLayout.setVisibility(View.GONE);
                }

                // The comic section is bound before the network check, so it appears even when
                // playback does not start.
                bindComic(info.comic);
                // When getNetworkType() returns 0, the page shows the no_network toast and skips
                // autoplay.
                if (NetworkManager.getInstance().getNetworkType() == 0) {
                    ToastHelper.showToast(AnimationActivity.this, R.string.no_network);
                    return;
                }

                // Starts the chosen item, resuming from the saved position when parseIntent or
                // applyAnimationInfo restored one.
                playVideo(history.vid, (long) history.position);
            }
        }, new rx.b.b<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onFailure(throwable);
            }

            public void onFailure(Throwable throwable) {
                // The content view is shown and the error view is laid over it, giving the retry
                // and network-check actions.
                showContent();
                showError();
            }
        });
    }

    /**
     * 播放指定vid对应的视频
     * @param vid 要播放的视频vid
     * @param position 开始播放的位置
     */
    public void playVideo(String vid, long position) {
        // Without a network, the player is stopped if playing and shows its error view. Nothing
        // else changes, including playingVid and history.
        if (!NetworkManager.getInstance().isNetworkAvailable()) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.showError();
            return;
        }
        playingVid = vid;
        SuperPlayerModel model = new SuperPlayerModel();
        model.videoId = vid;
        model.cartoonId = history.comic_id;
        model.title = "";
        // In episode mode the title is the animation title plus episodeTitle(). Otherwise the
        // current clip's title is used. If that lookup throws, for example for index -1, the title
        // stays empty.
        if (currentFlowerIndex == -1 && currentEpisode != -1 && currentSeason != -1) {
            model.title = currentInfo.title + " " + episodeTitle();
        } else {
            try {
                model.title = currentInfo.title + " " + flowers.get(currentFlowerIndex).vid_title;
            } catch (Exception e) {
            }
        }
        // The player takes a float start position, so the long value is widened unchanged.
        model.startPosition = 1f * position;
        // Episode mode hands the player the adapter's whole list, with the given vid marked as
        // playing, and haveNextVideo is false only at the list's last index. nextVid is the entry
        // after the match: with 5 episodes and the vid at index 2 it is index 3's vid, and at
        // index 4 it is empty. An unmatched vid leaves index -1, so nextVid becomes the first
        // entry.
        if (currentEpisode != -1 && currentFlowerIndex == -1) {
            try {
                ArrayList<AnimationInfo.CartoonList> cartoons = cartoonAdapter.episodes;
                model.haveNextVideo = currentEpisode != (cartoons.size() - 1);
                ArrayList<TCVideoSetInfo> infoList = new ArrayList<>();
                int index = -1;
                for (int i = 0; i < cartoons.size(); i++) {
                    TCVideoSetInfo info = new TCVideoSetInfo();
                    AnimationInfo.CartoonList cartoon = cartoons.get(i);
                    info.setPlaying(cartoon.vid.equals(vid));
                    if (cartoon.vid.equals(vid)) {
                        index = i;
                    }
                    info.setVideoSeqNo(cartoon.seq_no);
                    info.setVideoId(cartoon.vid);
                    infoList.add(info);
                }
                if (index + 1 < cartoons.size()) {
                    nextVid = cartoons.get(index  + 1).vid;
                } else {
                    nextVid = "";
                }

                player.setVideoSetInfo(infoList);
            } catch (IndexOutOfBoundsException e) {
            }

        } else if (currentEpisode == -1 && currentFlowerIndex != -1) {
            // Clip mode clears the player's episode set and finds nextVid in flowers by the same
            // rule.
            player.setVideoSetInfo(new ArrayList<TCVideoSetInfo>());
            int index = -1;
            for (int i = 0; i < flowers.size(); i++) {
                if (vid.equals(flowers.get(i).vid)) {
                    index = i;
                }
            }
            if (index  + 1 < flowers.size()) {
                nextVid = flowers.get(index  + 1).vid;
            } else {
                nextVid = "";
            }
        }
        player.start(model);
        // History is written right after start only if the player already reports playing or
        // pausing, and only for an episode. The position saved is the player's current position as
        // returned.
        if (player != null && (player.isPlaying() || player.isPausing()))
        {
            if (currentFlowerIndex == -1 && currentEpisode != -1 && currentSeason != -1) {
                playPosition = (long) player.getCurrentPostion();
                if (history != null) {
                    history.position = playPosition;
                    history.season_title = cartoons.get(currentSeason).title;
                    history.title = currentVidTitle;
                    history.vid = vid;
                    history.seq_no = (currentEpisode + 1) + "";
                    saveHistory();
                }
            }

        }
        if (currentFlowerIndex != -1) {
            reportClick("AnimationPreview", "动画预告", "3", "开始播放");
        } else {
            reportClick("AnimationContents", "动画剧集", "3", "开始播放");
        }

        LoginHelper.bindActivity(this);
        LoginHelper.recordEvent("NEW_USER_ANIMATION");
        // Progress key is season and episode counted from 1: season 0 episode 4 gives "1_5". A
        // clip, with episode -1, gives the season number followed by "_0".
        PlayProgressStore.saveProgress(history.comic_id, (currentSeason+1) +"_"+ (currentEpisode+1));
        // Screen-off is disabled while playing; the replay paths in playNext enable it again.
        ScreenManager.getInstance().setScreenOffEnabled(this, false);
    }

    /**
     * 绑定关联漫画信息
     * @param comic 漫画信息
     */
    private void bindComic(final Comic comic) {
        // A null comic hides the section. Otherwise cover, titles and introduction are bound, and
        // the wait_head image shows only for wait_state 2.
        if (comic != null) {
            comicLayout.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadCover(this, comic.getCoverUrl(), comicCover);
            if (comic.wait_state == 2) {
                waitHead.setVisibility(View.VISIBLE);
            } else {
                waitHead.setVisibility(View.GONE);
            }
            comicTitle.setText(comic.getTitle());
            comicType.setText(comic.getType());
            comicIntroduction.setText(comic.getIntroduction());

            comicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportClick("RelatedComic", "关联漫画", "11", "点漫画");
                    // Both actions report first and then leave the page for the comic, one to its
                    // detail screen and one straight into reading.
                    ActivityNavigator.startComicDetail(AnimationActivity.this, comic.getId(), 19);
                }
            });
            gotoReadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportClick("RelatedComic", "关联漫画", "12", "漫画阅读按钮");
                    ReaderLauncher.startReading(AnimationActivity.this, comic.getId(), null, "1", true, null, 0);
                }
            });
        } else {
            comicLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves history for an episode before pausing the player; clip playback is not saved. The
        // position is the player's value times 1000, so 83 becomes 83000.
        if (history != null && currentFlowerIndex == -1 && currentEpisode != -1 && currentSeason != -1) {
            playPosition = (long) (player.getCurrentPostion()) * 1000;
            history.position = playPosition;
            history.season_title = cartoons.get(currentSeason).title;
            history.title = currentVidTitle;
            history.seq_no = (currentEpisode + 1) + "";
            saveHistory();
        }
        player.pause();
    }

    /**
     * 构造当前剧集的显示标题
     * @return 分季标题和集数
     */
    private String episodeTitle() {
        // The season title prefix appears only with more than one season. The episode part is
        // vid_title, with 集 added when it is all digits, or vid_desc when vid_title is empty. With
        // two seasons, season title S2 and vid_title "5", the result is "S2 5集".
        String season = "";
        String episode = "";
        if (cartoons.size() == 1) {
            season = "";
        } else {
            season = cartoons.get(currentSeason).title + " ";
        }
        if (TextUtils.isEmpty(cartoons.get(currentSeason).cartoon_list.get(currentEpisode).vid_title)) {
            episode = cartoons.get(currentSeason).cartoon_list.get(currentEpisode).vid_desc;
        } else {
            if (isAllDigits(cartoons.get(currentSeason).cartoon_list.get(currentEpisode).vid_title)) {
                episode = cartoons.get(currentSeason).cartoon_list.get(currentEpisode).vid_title + "集";
            } else {
                episode = cartoons.get(currentSeason).cartoon_list.get(currentEpisode).vid_title;
            }
        }
        return season + episode;
    }

    /**
     * 持久化当前的播放进度
     */
    private void saveHistory() {
        // Copies the current episode into a CartoonHistory and hands it to CartoonHistoryManager.
        // animationInfo must be loaded and currentSeason and currentEpisode must be valid indexes.
        // Play info follows the same rule as episodeTitle. The season number is stored from 0, and
        // the sequence number from 1.
        CartoonHistory cartoonHistory = new CartoonHistory();
        cartoonHistory.setCartoonId(history.comic_id);
        cartoonHistory.setPlayTime(playPosition + "");
        cartoonHistory.setSeasonTitle(cartoons.get(currentSeason).title);
        cartoonHistory.setTitle(animationInfo.title);
        cartoonHistory.setSeqNo((currentEpisode + 1) + "");
        cartoonHistory.setSeasonNo(currentSeason + "");
        cartoonHistory.setType("v_qq");
        cartoonHistory.setUpdateInfo(animationInfo.update_info);
        cartoonHistory.setPic(animationInfo.cover_url);
        cartoonHistory.setPlayVid(cartoons.get(currentSeason).cartoon_list.get(currentEpisode).vid);
        cartoonHistory.setId(cartoons.get(currentSeason).cartoon_list.get(currentEpisode).id);
        String season = "";
        String episode = "";
        if (cartoons.size() == 1) {
            season = "";
        } else {
            season = cartoons.get(currentSeason).title + " ";
        }
        if (TextUtils.isEmpty(cartoons.get(currentSeason).cartoon_list.get(currentEpisode).vid_title)) {
            episode = cartoons.get(currentSeason).cartoon_list.get(currentEpisode).vid_desc;
        } else {
            if (isAllDigits(cartoons.get(currentSeason).cartoon_list.get(currentEpisode).vid_title)) {
                episode = cartoons.get(currentSeason).cartoon_list.get(currentEpisode).vid_title + "集";
            } else {
                episode = cartoons.get(currentSeason).cartoon_list.get(currentEpisode).vid_title;
            }
        }
        cartoonHistory.setPlayInfo(season + episode);
        // Last play time is in whole seconds since the epoch.
        cartoonHistory.setLastPlayTime(System.currentTimeMillis() / 1000 + "");
        CartoonHistoryManager.INSTANCE.addHistory(cartoonHistory);
    }

    /**
     * 判断字符串是否全部为数字
     */
    public boolean isAllDigits(String str) {
        // Scans from the last character back. An empty string has nothing to fail on and returns
        // true; "12" is true and "12a" false. Character.isDigit also accepts non-ASCII digits.
        int len = str.length();
        while (--len >= 0) {
            if (!Character.isDigit(str.charAt(len))) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the player, stops the pending fetch and unregisters the login receiver that
        // onNewCreate registered.
        super.onDestroy();
        player.release();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        DensityUtil.onActivityDestroy(this);
        BroadcastManager.unregisterLoginReceiver(getActivity(), loginReceiver);
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the login action with state LOGIN_SUCCESS reaches the verify view; a missing
            // state ends the call.
            if (action.equals("com.qq.ac.intent.action.ACTION_USER_LOGIN")) {
                LoginBroadcastState state = (LoginBroadcastState) intent.getSerializableExtra("state");
                if (state == null) {
                    return;
                }
                switch (state) {
                    case LOGIN_SUCCESS:
                        identityVerifyView.onLogin();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void onBackPressed()
    {
        // In play mode 2, back asks the player for mode 1 and keeps the page. Otherwise the
        // default back handling runs and exitPage follows.
        if(player != null && player.getPlayMode() == 2)
        {
            player.requestPlayMode(1);
        }
        else
        {
            super.onBackPressed();
            exitPage();
        }
    }

    public void showLoading() {
        // Detail goes INVISIBLE, keeping its layout space, while the loading view shows. Each
        // helper checks for null views.
        if (detailLayout != null) {
            detailLayout.setVisibility(View.INVISIBLE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showContent() {
        if (detailLayout != null) {
            detailLayout.setVisibility(View.VISIBLE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the error view and its back button. A tap on the error area retries loadData and the
     * link opens NetDetectActivity. The listeners are set again on each call.
     */
    public void showError() {
        if (errorBackButton != null) {
            errorBackButton.setVisibility(View.VISIBLE);
        }
        if (detailLayout != null) {
            detailLayout.setVisibility(View.INVISIBLE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
            netDetectLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.startActivity(getActivity(), NetDetectActivity.class);
                }
            });
        }
    }

    public void hideError() {
        if (errorBackButton != null) {
            errorBackButton.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    private void exitPage() {
        // When this is the only activity on the stack, MainActivity is started with
        // REORDER_TO_FRONT before finishing, so leaving opens the main screen. If starting it
        // throws, the trace is printed and the page still finishes.
        if (ActivityStackManager.getActivityCount() == 1) {
            try {
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // For request code 101 on API 23 and above, a missing overlay permission shows a toast and
        // closes the page. Results for 10103 are passed to Tencent.onActivityResultData with the
        // QQ share listener. The superclass runs in each case.
        if (requestCode == 101)
        {
            if (Build.VERSION.SDK_INT >= 23)
            {
                if (!Settings.canDrawOverlays(this))
                {
                    Toast.makeText(this, "请打开写入设置权限", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        } else if (requestCode == 10103)
        {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.qqShareListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 构造分享内容
     */
    private ShareActivities buildShareInfo() {
        // Share title, text and image come from currentInfo, which must be loaded. The page link
        // combines the comic id with playingVid.
        ShareActivities share = new ShareActivities();
        share.title = currentInfo.share_title;
        share.content = currentInfo.share_desc;
        share.pageurl = "http://m.comic.example/event/player/index.shtml?animation_id=" + history.comic_id +"&video_id=" + playingVid;
        share.imgurl = currentInfo.cover_url;
        return share;
    }

    @Override
    public void shareToWeChat() {
        // The two WeChat targets differ only in the flag passed: true from shareToWeChat and false
        // from shareToWeChatMoments.
        ShareUtil.shareActivityToWx(AnimationActivity.this,buildShareInfo(), true, false, null);
    }

    @Override
    public void shareToWeChatMoments() {
        ShareUtil.shareActivityToWx(AnimationActivity.this,buildShareInfo(), false, false, null);
    }

    @Override
    public void shareToQQ() {
        ShareUtil.shareActivityToQQ(AnimationActivity.this, buildShareInfo());
    }

    @Override
    public void shareToQZone() {
        ShareUtil.shareActivityToQzone(AnimationActivity.this,buildShareInfo());
    }

    @Override
    public void shareToWeibo() {
        ShareUtil.shareActivityToWeibo(AnimationActivity.this,buildShareInfo(), null);
    }

    @Override
    public void onShareShown() {

    }

    @Override
    public void onShareHidden() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 片花预告列表的adapter
     */
    private class FlowerPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds the clip list passed in by reference. setFlowers does not redraw, and
         * setSelectedIndex redraws every row.
         */
        private ArrayList<AnimationInfo.Flower> flowers = new ArrayList<>();
        private int selectedIndex = -1;

        public void setFlowers(ArrayList<AnimationInfo.Flower> flowers) {
            this.flowers = flowers;
        }

        public void setSelectedIndex(int index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new FlowerViewHolder(LayoutInflater.from(AnimationActivity.this).inflate(R.layout.item_anim_flower, viewGroup, false));
        }

        /**
         * Highlights the row at selectedIndex and shows the tag span for is_flag 2, as the page's
         * slots do. The row's click plays its clip.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            final AnimationInfo.Flower flower = flowers.get(position);
            if (position == selectedIndex) {
                ((FlowerViewHolder) viewHolder).descText.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getHighlightColorRes()));
            } else {
                ((FlowerViewHolder) viewHolder).descText.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
            }

            if (flower.is_flag == 2) {
                TagImageSpan unique = new TagImageSpan(AnimationActivity.this, R.drawable.anim_unique);
                SpannableString span = new SpannableString("标 " + flower.vid_title);
                span.setSpan(unique, 0,1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((FlowerViewHolder) viewHolder).descText.setText(span);
            } else {
                ((FlowerViewHolder) viewHolder).descText.setText(flower.vid_title);
            }
            ImageLoader2.getInstance().loadImage(AnimationActivity.this.getActivity(), flower.cover_url, ((FlowerViewHolder) viewHolder).coverImage);
            ((FlowerViewHolder)viewHolder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound. Tapping the clip already current
                    // does nothing.
                    if (currentFlowerIndex == position) {
                        return;
                    }
                    reportClick("AnimationPreview", "动画预告", "17", "点全部片花页单个片花");
                    currentFlowerIndex = position;
                    // Only positions 0 to 2 have a slot on the page, so picking a later clip
                    // leaves all three slots normal.
                    if (position == 0) {
                        flower1Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getHighlightColorRes()));
                    } else {
                        flower1Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                    }
                    if (position == 1) {
                        flower2Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getHighlightColorRes()));
                    } else {
                        flower2Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                    }
                    if (position == 2) {
                        flower3Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getHighlightColorRes()));
                    } else {
                        flower3Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                    }
                    if (cartoonAdapter != null) {
                        cartoonAdapter.setSelection(currentSeason, -1);
                        currentEpisode = -1;
                    }
                    // Moves the highlight in the popup list before playing the clip from 0.
                    setSelectedIndex(position);
                    playVideo(flower.vid, 0);
                }
            });
        }

        @Override
        public int getItemCount() {
            if (flowers == null) {
                return 0;
            } else {
                return flowers.size();
            }
        }

        public class FlowerViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout itemLayout;
            public ImageView coverImage;
            public TextView descText;

            public FlowerViewHolder(View v) {
                super(v);
                itemLayout = (RelativeLayout)v.findViewById(R.id.flower_item);
                coverImage = (ImageView)v.findViewById(R.id.flower_cover);
                descText = (TextView)v.findViewById(R.id.flower_desc);
            }
        }
    }

    /**
     * Grid等间距的分割线
     */
    class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;
        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each column's share adds up to spacing at every gap. With spanCount 4 and spacing
            // 20, column 0 gets left 20 and right 5, column 1 gets 15 and 10, and column 3 gets 5
            // and 20, so neighbours meet at 5 + 15 = 20. The first row also gets top spacing, and
            // each item gets bottom spacing.
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Without edges, outer sides get nothing and only inner gaps are spaced; rows
                // after the first get top spacing.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * 动画选集的adapter
     */
    private class CartoonEpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Episodes of one season, shared by the strip and the popup grid; setEpisodes does not
         * redraw on its own.
         */
        private ArrayList<AnimationInfo.CartoonList> episodes = new ArrayList<>();
        private int selectedEpisode = 0;
        /**
         * Season of the held episodes. Inside this adapter the name hides the activity's
         * selectedSeason field.
         */
        private int selectedSeason = 0;
        private int viewType;
        /**
         * 0 selects the strip item layouts and other values the popup layouts. It is read only
         * when a holder is created.
         */
        private int layoutStyle = 0;

        public void setEpisodes(ArrayList<AnimationInfo.CartoonList> episodes, int viewType) {
            this.episodes = episodes;
            this.viewType = viewType;
        }

        public void setLayoutStyle(int layoutStyle) {
            this.layoutStyle = layoutStyle;
        }

        /**
         * Also writes history.seq_no as episode + 1, so -1 gives "0", and redraws every item.
         */
        public void setSelection(int season, int episode) {
            this.selectedSeason = season;
            this.selectedEpisode = episode;
            history.seq_no = (episode + 1) + "";
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // View type is the season's show_desc: 1 gives the number-only holder, and other
            // values give the holder with a description line.
            if (i == 1) {
                if (layoutStyle == 0) {
                    return new SeqViewHolder(LayoutInflater.from(AnimationActivity.this).inflate(R.layout.item_cartoon_1, viewGroup, false));
                } else {
                    return new SeqViewHolder(LayoutInflater.from(AnimationActivity.this).inflate(R.layout.item_cartoon_3, viewGroup, false));
                }
            } else {
                if (layoutStyle == 0) {
                    return new DescViewHolder(LayoutInflater.from(AnimationActivity.this).inflate(R.layout.item_cartoon_2, viewGroup, false));
                } else {
                    return new DescViewHolder(LayoutInflater.from(AnimationActivity.this).inflate(R.layout.item_cartoon_4, viewGroup, false));
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            final AnimationInfo.CartoonList episode = episodes.get(position);
            if (viewHolder instanceof SeqViewHolder) {
                ((SeqViewHolder)viewHolder).seqText.setText(episode.vid_title);
                if (position == selectedEpisode) {
                    ((SeqViewHolder)viewHolder).seqText.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getHighlightColorRes()));
                } else {
                    ((SeqViewHolder)viewHolder).seqText.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                }
                ((SeqViewHolder)viewHolder).itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the episode already playing in this season does nothing.
                        // Otherwise the adapter's season becomes the playing season, clip mode
                        // ends and the three preview titles go back to normal. With the popup
                        // open, the strip scrolls to the same index.
                        if (currentEpisode == position && currentSeason == selectedSeason) {
                            return;
                        }
                        currentEpisode = position;
                        currentSeason = selectedSeason;
                        currentFlowerIndex = -1;
                        if (flower1Desc != null) {
                            flower1Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                        }
                        if (flower2Desc != null) {
                            flower2Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                        }
                        if (flower3Desc != null) {
                            flower3Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                        }
                        setSelection(selectedSeason, position);
                        if (episodePopup.isShowing()) {
                            reportClick("AnimationContents", "动画剧集", "18", "点全集页单集");
                            horizontalLayoutManager.scrollToPositionWithOffset(position, 0);
                        } else {
                            reportClick("AnimationContents", "动画剧集", "5", "选集");
                        }
                        currentVidTitle = episode.vid_title;
                        history.vid = episode.vid;
                        playVideo(episode.vid, 0);
                    }
                });
                ((SeqViewHolder)viewHolder).itemLayout.setBackgroundResource(R.drawable.item_anim_bg);
            } else if (viewHolder instanceof  DescViewHolder) {
                ((DescViewHolder)viewHolder).itemLayout.setBackgroundResource(R.drawable.item_anim_bg);
                ((DescViewHolder)viewHolder).seqText.setText(episode.vid_title);
                ((DescViewHolder)viewHolder).descText.setText(episode.vid_desc + " ");
                if (position == selectedEpisode) {
                    ((DescViewHolder)viewHolder).seqText.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getHighlightColorRes()));
                    ((DescViewHolder)viewHolder).descText.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getHighlightColorRes()));
                } else {
                    ((DescViewHolder)viewHolder).seqText.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                    ((DescViewHolder)viewHolder).descText.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                }
                ((DescViewHolder)viewHolder).itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same handling as the number-only holder: ignore a repeat tap, switch to
                        // this season and episode, clear clip mode, then play from 0.
                        if (currentEpisode == position && currentSeason == selectedSeason) {
                            return;
                        }
                        currentEpisode = position;
                        currentSeason = selectedSeason;
                        currentFlowerIndex = -1;
                        if (flower1Desc != null) {
                            flower1Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                        }
                        if (flower2Desc != null) {
                            flower2Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                        }
                        if (flower3Desc != null) {
                            flower3Desc.setTextColor(ContextCompat.getColor(AnimationActivity.this, ThemeColorUtil.getNormalColorRes()));
                        }
                        setSelection(selectedSeason, position);
                        if (episodePopup.isShowing()) {
                            reportClick("AnimationContents", "动画剧集", "18", "点全集页单集");
                            horizontalLayoutManager.scrollToPositionWithOffset(position, 0);
                        } else {
                            reportClick("AnimationContents", "动画剧集", "5", "选集");
                        }
                        currentVidTitle = episode.vid_title;
                        history.vid = episode.vid;
                        playVideo(episode.vid, 0);
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Every position gets the same type, so one season's list uses a single holder kind.
            return viewType;
        }

        @Override
        public int getItemCount() {
            if (episodes == null) {
                return 0;
            } else {
                return episodes.size();
            }
        }

        public class SeqViewHolder extends  RecyclerView.ViewHolder {
            public RelativeLayout itemLayout;
            public TextView seqText;

            public SeqViewHolder(View v) {
                super(v);
                itemLayout = (RelativeLayout)v.findViewById(R.id.item_cartoon);
                seqText = (TextView)v.findViewById(R.id.cartoon_seq);
            }
        }

        public class DescViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout itemLayout;
            public TextView seqText;
            public TextView descText;

            public DescViewHolder(View v) {
                super(v);
                itemLayout = (RelativeLayout)v.findViewById(R.id.item_cartoon);
                seqText = (TextView)v.findViewById(R.id.cartoon_seq);
                descText = (TextView)v.findViewById(R.id.cartoon_desc);
            }
        }
    }
}
