/*
 * Builds and drives a video player overlay entirely in code: a bottom control bar, a top title
 * bar, an optional promotion banner in the bottom-right corner, centered popups for volume and
 * seek gestures, and right-side panels for definition, episode and more options. The host passes a
 * MediaControllerListener that supplies position, duration and video info, and that receives play,
 * pause, seek, fullscreen and list-selection calls. Work is funneled through one Handler: a Timer
 * posts progress ticks every 200 ms, and delayed messages auto-hide the bar, the banner and the
 * panels. Layout depends on screen orientation, so each size change after the first rebuilds the
 * bars and the banner. In the shown code, startInit prepares a new playback, playTimer starts
 * progress updates and stopTimer resets the bar at the end.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.api.TVK_UIconfig;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A FrameLayout that stacks every overlay layer. Later children draw over earlier ones, so the
 * order of addView calls in the constructor and in startInit decides what covers what. The banner
 * is often removed and re-added, which also moves it back to the top of the stack.
 */
public class MediaControllerView extends FrameLayout
{
    public enum VideoState
    {
        PLAY_START, PLAY_PAUSE, PLAY_IDLE, PLAY_END
    }
    
    /**
     * Drives the play/pause button. It starts as PLAY_IDLE, startInit sets PLAY_START, stopTimer
     * sets PLAY_END and the button's click handler moves between states. createControllerUI reads
     * it to pick the right icon when the bar is rebuilt after rotation.
     */
    VideoState mVideoState = VideoState.PLAY_IDLE;
    
    /**
     * Banner content states. getBannarState chooses only INSTALLED, DOWNLOADED or NODOWNLOAD;
     * createBannarUI builds a text-and-progress layout for DOWNLOADING and an icon with two lines
     * of text for every other state.
     */
    public enum BannarState
    {
        NODOWNLOAD, DOWNLOADING, DOWNLOADED, INSTALLED
    }
    
    /**
     * Mirrors whether the bottom bar is shown. showController and hideController keep it in step,
     * onSingleTapUp toggles based on it, and createBannarUI reads it to decide whether the banner
     * sits above the bar or down in the corner.
     */
    private boolean mIsShowController = true; // 默认打开状态
    
    /**
     * Current banner state. mDownloadOrLauch reads it on each banner tap, so it must be refreshed
     * through getBannarState before the banner is rebuilt.
     */
    BannarState mBannarState = BannarState.NODOWNLOAD;
    
    /**
     * When false, createBannarUI never runs and mBannarLayout stays null, which is why every
     * banner access in this class first checks this flag.
     */
    boolean mHaveBannar = true; // 默认有bannar
    
    /**
     * Gates two behaviours: tapping the button of an already open panel closes it through dealview
     * only when this is true, and back in landscape rotates to portrait only when this is true,
     * rather than calling backOnClick.
     */
    private boolean mHaveController = true;
    
    Context mContext;
    
    // 定义播放器的控制接口
    IMediaController.MediaControllerListener mPlayListener;
    private static final String TAG = "MediaPlayerMgr";
    private static final String FILENAME = "MediaControllerView";
    
    /*************************************************** 控制层定义 ******************************************************/
    /**
     * title部分定义，UI层linearLayout嵌套：后退、节目title、弹幕、更多、电池和时间
     */
    private LinearLayout mTitleLayout;
    
    private ImageView mBack; // 后退当前播放界面返回
    
    TextView mDanmu;
    
    private TextView mTitle; // 视频名称
    
    private ImageView mMore; // 更多
    
    private LinearLayout mPowerLayout;// 电池电量
    
    /**
     * Battery indicator; it is stacked above a DigitalClock inside mPowerLayout at the right end
     * of the title bar.
     */
    private BatteryView mPower; // 电池控件
    
    /**
     * Controler部分定义，UI层linearLayout嵌套。 Controller ： 视频状态 暂停/播放 进度条 总时间 当前时间 清晰度 横竖屏 ect
     */
    private LinearLayout mControllerLayout;
    
    /**
     * Its icon is replaced through setbg on every state change, because setbg picks a scale that
     * depends on the current orientation.
     */
    ImageView mStartPauseButton; // 播放 暂停
    
    /**
     * Only one of the two current-time labels is ever visible: this one, before the seek bar, in
     * landscape, and mCurrentPlayTime, after the bar, in portrait. Both are always written
     * together, so either layout shows the same value.
     */
    TextView mCurrentPlayTimeBefore; // 当前播放时间，位于进度条前
    
    /**
     * createControllerUI calls setMax(1000), so progress is measured in thousandths of the total
     * duration, and the handler, the seek listener and onProgressChanged all convert with that
     * scale.
     */
    SeekBar mPlaySeekBar; // 播放进度条
    
    TextView mCurrentPlayTime;// 当前播放时间，位于进度条后
    
    /**
     * Shows the duration as "mm:ss". In portrait it gets a leading "/" so that it reads as
     * "current/total" next to mCurrentPlayTime.
     */
    private TextView mTotleTime;// 总时间
    
    private ImageView mFullScreen; // 全屏
    
    private TextView mDefination;// 清晰度
    
    private TextView mEpisode; // 剧集
    
    /**
     * banner部分定义 UI层linearLayout嵌套。 状态：1.不存在TencentVideo.apk 2.存在TencentVideo.apk 3.TencentVideo已安装
     */
    LinearLayout mBannarLayout;
    
    private TextView mBannarText; // 第一行文字
    
    private TextView mBannarImage; // 第二行文字
    
    /**
     * Created only in the DOWNLOADING layout; updateBANNARDownload writes percentages into it and
     * into mProgressTextView.
     */
    private ProgressBar mProgressBar;// 进度状态
    
    private TextView mProgressTextView;// 下载百分比
    
    /**
     * True while a side panel (definition, episode or more) is open. onSingleTapUp then closes the
     * panels through dealview instead of toggling the bar; dealview sets it back to false.
     */
    boolean mFixController = false;
    
    /*************************************************** 控件定义 ******************************************************/
    /******
     * 动画控件定义
     **********/
    Animation mFadeInAnim;
    
    private Animation mFadeOutAnim;
    
    /******
     * 定时器定义
     **********/
    private Timer mTimer;
    
    /**
     * Empty listener given to the definition panel. Giving a view a click listener makes it
     * clickable, so touches on the panel are consumed there instead of falling through to this
     * view's onTouchEvent, which would toggle the controller.
     */
    View.OnClickListener mLisTodo = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
        }
    };
    
    /**
     * 控件添加定义
     */
    LinearLayout mDefnLayout;
    
    LinearLayout mEspiLayout;
    
    /**
     * Holds the ShowMoreView that startInit creates; showMore slides it in and dealview slides it
     * out.
     */
    ScrollView mShowMoreLayout;
    
    /***************************************************** 时间定义 *******************************************************/
    // 当前播放时间（分、秒）
    protected int mMin ;
    
    protected int mSec ;
    
    /**
     * Minutes are not wrapped into hours, so a position of 3725 s is shown as "62:05".
     */
    protected static final String TIME_FORMAT_WITHOUT_HOUR = "%02d:%02d";
    
    protected static final String TIME_FORMAT_WITH_HOUR = "%d:%02d:%02d";
    
    /****************************************************** Handler 定义 ********************************************/
    // 更新时间
    private static final int UPDATETIMER = 3;
    
    // 控制界面隐藏
    private static final int HIDE_CONTROLLER = 1;
    
    // 播放相关events
    private static final int PLAY_EVENT = 2;
    
    private static final int HIDE_BANNAR = 5;
    
    private static final int UPDATE_BANNAR = 6; // 用于刷新bannar
    
    private static final int DEALVIEW = 8;
    
    private static final int PRELOAD = 9;
    
    /**
     * A Handler built with the no-argument constructor binds to the Looper of the thread that
     * creates this view. The Timer's background ticks and all delayed timeouts run through it, so
     * view changes happen on that thread.
     */
    Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            // Posted every 200 ms by playTimer. The duration check keeps a zero duration from
            // being used as a divisor before playback has reported a length.
            case UPDATETIMER:
                // 更新播放进度
                if (mPlayListener != null && mPlayListener.getTotlePlayTime() > 0)
                {
                    // Per-mille progress, for example position 30000 ms of 120000 ms gives 30000 *
                    // 1000 / 120000 = 250.
                    int progress = (int) (mPlayListener.getPlayPostion() * 1000 / mPlayListener
                            .getTotlePlayTime());
                    // When the value changes, SeekBar calls onProgressChanged, which recomputes
                    // mMin and mSec from the new progress before the two labels below format them.
                    mPlaySeekBar.setProgress(progress);
                    mCurrentPlayTime.setText(String.format(TIME_FORMAT_WITHOUT_HOUR, mMin, mSec));
                    mCurrentPlayTimeBefore.setText(String.format(TIME_FORMAT_WITHOUT_HOUR, mMin, mSec));
                }
                
                break;
            
            // Posted by onSizeChanged so the bars are rebuilt from the message loop after the size
            // pass, not inside it.
            case UPDATAUI:
                updateUI();
                break;
            
            case UPDATE_BANNAR:
                updateBANNAR();
                break;
            
            // This code is public; the download percentage travels in msg.arg1 and is passed to
            // updateBANNARDownload.
            case UPDATEBANNAR_DOWNLOAD:
                updateBANNARDownload(msg.arg1);
                break;
            
            case HIDE_BANNAR:
                hideBannar();
                
                break;
            
            // Fires after the 5 s timeouts posted by showController's callers. It hides the bar
            // and the title and then moves the banner down into the corner. An orientation value
            // of 1 equals Configuration.ORIENTATION_PORTRAIT.
            case HIDE_CONTROLLER:
                if (Utils.getScreenOrientation(mContext) == 1)
                {
                    mIsShowController = false;
                    mControllerLayout.setVisibility(8);
                    dealTitleView(false);
                   if (mHaveBannar) {
                       // The banner is removed and re-added rather than just given new params;
                       // re-adding also places it last in the FrameLayout so it draws above the
                       // other layers.
                       removeView(mBannarLayout);
                       FrameLayout.LayoutParams mBannarParams;
                       if (Utils.getScreenOrientation(mContext) == 1){
                           // Portrait corner size is 115 x 38 dp with 5 dp margins; at a density
                           // of 2 that is 230 x 76 px with 10 px margins.
                           mBannarParams = new FrameLayout.LayoutParams((int) (115 * Utils.sDensity),
                                   (int) (38 * Utils.sDensity));
                           mBannarParams.rightMargin = (int) (5 * Utils.sDensity);
                           mBannarParams.bottomMargin = (int) (5 * Utils.sDensity);
                       }
                       else {
                           mBannarParams = new FrameLayout.LayoutParams((int) (125 * Utils.sDensity),
                                   (int) (45 * Utils.sDensity));
                           mBannarParams.bottomMargin = (int) (10 * Utils.sDensity);
                           mBannarParams.rightMargin = (int) (15 * Utils.sDensity);
                       }
                       
                       mBannarParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                       addView(mBannarLayout, mBannarParams);
                   }
                }
                else
                {
                    // Landscape branch: same steps as above but with the larger 125 x 45 dp banner
                    // and 10 dp bottom and 15 dp right margins.
                    mIsShowController = false;
                    mControllerLayout.setVisibility(8);
                    dealTitleView(false);
                    if (mHaveBannar) {
                        removeView(mBannarLayout);
                        FrameLayout.LayoutParams mBannarParams;
                        mBannarParams = new FrameLayout.LayoutParams((int) (125 * Utils.sDensity),
                                (int) (45 * Utils.sDensity));
                        mBannarParams.bottomMargin = (int) (10 * Utils.sDensity);
                        mBannarParams.rightMargin = (int) (15 * Utils.sDensity);
                        mBannarParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                        addView(mBannarLayout, mBannarParams);
                    }
                    
                }
                
                break;
            
            default:
                break;
            
            case DEALVIEW:
                dealview();
                break;
            }
        }
    };
    
    /**
     * Runs after a panel's 200 ms slide-out started by dealview. It hides all three panels at
     * once, shows the banner again, shows the bar and schedules its auto-hide.
     */
    private Animation.AnimationListener mFadeOutAnimlis = new Animation.AnimationListener()
    {
        
        @Override
        public void onAnimationStart(Animation animation)
        {
        }
        
        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }
        
        @Override
        public void onAnimationEnd(Animation animation)
        {
            
            // The panels are hidden here rather than in dealview so they stay visible while they
            // slide out.
            if (mDefnLayout != null)
                mDefnLayout.setVisibility(View.GONE);
            if (mEspiLayout != null)
                mEspiLayout.setVisibility(View.GONE);
            if (mShowMoreLayout != null)
                mShowMoreLayout.setVisibility(View.GONE);
            if (mHaveBannar) {
                mBannarLayout.setVisibility(View.VISIBLE);
            }
            showController();
            mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
            // Removing the listener stops this animation object from calling back again if it is
            // reused.
            animation.setAnimationListener(null);
        }
    };
    
    /**
     * Order matters: getBannarState runs before createBannarUI because the banner layout depends
     * on the state; the bar, the title and the banner are added before the gesture popups, so the
     * popups draw on top.
     */
    public MediaControllerView(Context context, IMediaController.MediaControllerListener playListener, boolean haveBannar,
            boolean havecontroller, TVK_UIconfig.CONFIG config)
    {
        super(context);
        this.mContext = context;
        this.mPlayListener = playListener;
        this.mHaveBannar = haveBannar;
        this.mHaveController = havecontroller;
        this.mConfig = config;
        getBannarState(); // 首先获取bannar状态 --共用。
        
        createControllerUI(); // 创建控制条 --共用。
        createTitleUI(); // 创建标题 --共用。
        if (mHaveBannar)
            createBannarUI(); // 创建广告条 --共用。
        
        mGestureDetector = new GestureDetector(context, new GestureListener()); // 定义手势 --共用。
                
        // The audio service and the music stream's maximum volume are read once here; onTouchEvent
        // and onScroll use them on every drag.
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        VoiceGestureUI();
        ProgressUI();
        // Reset to 0 so that the first onSizeChanged, from the initial layout, only arms the flag
        // and does not rebuild the UI.
        mChangeState = 0;
        
        // Tap on the bare overlay: visibility 0 is View.VISIBLE. Hiding cancels the pending
        // auto-hide and hides the banner at once through a message; showing cancels any pending
        // banner hide so the banner stays with the bar.
        setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View arg0)
            {
                
                if (mControllerLayout.getVisibility() == 0)
                {
                    mHandler.removeMessages(HIDE_CONTROLLER);
                    hideController();
                    if (mHaveBannar) {
                        if (mBannarLayout.getVisibility() == View.VISIBLE)
                        mHandler.sendEmptyMessage(HIDE_BANNAR);
                    }
                    
                }
                else
                {
                    mHandler.removeMessages(HIDE_CONTROLLER);
                    showController();
                    if (mHaveBannar) {
                        if (mBannarLayout.getVisibility() == View.VISIBLE)
                        mHandler.removeMessages(HIDE_BANNAR);
                    }
                    
                }
                
            }
        });
        
    }
    
    /**
     * Public wrappers. They do not touch the Handler, so any auto-hide already pending still
     * fires.
     */
    public void showControllerBar()
    {
        showController();
    }
    
    public void hideControllerBar()
    {
        hideController();
    }
    
    /**
     * DOWNs record the volume at touch start, so vertical drags change volume relative to it.
     * Every event goes to the gesture detector. On UP the popups are hidden and a horizontal drag
     * commits one seek with the last mNewPosition; state then returns to DISABLE so the next drag
     * can pick its direction again.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        final int action = event.getAction();
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN)
        {
            // ACTION_MASK strips the pointer index bits so the comparison also works for
            // multi-touch event codes.
            mDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        mGestureDetector.onTouchEvent(event);
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
        {
            if (mGesturePlayLayout != null && mGesturePlayLayout.getVisibility() == VISIBLE)
            {
                mGesturePlayLayout.setVisibility(GONE);
            }
            if (mVoiceLayout != null && mVoiceLayout.getVisibility() == VISIBLE)
            {
                mVoiceLayout.setVisibility(GONE);
            }
            
            if (mPlayListener != null)
            {
                // Only horizontal drags seek here; vertical drags have already set the volume live
                // during onScroll.
                if (state == SCROLL_HORIZONTAL)
                {
                    mPlayListener.seekPlayOnClick((int) mNewPosition);
                }
            }
            
            state = DISABLE;
        }
        // Passing the event to the superclass keeps normal click handling, so the click listener
        // set in the constructor still runs.
        return super.onTouchEvent(event);
    }
    
    /**
     * 重新创建控制条、标题栏和bannar，由updateUI调用
     */
    private void createUI()
    {
        createControllerUI();
        createTitleUI();
        if (mHaveBannar)
        createBannarUI();
        if (mControllerLayout.getVisibility() == 0)
        {
            mHandler.removeMessages(HIDE_CONTROLLER);
            mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
        }
        else
        {
            if (mHaveBannar)
            mHandler.removeMessages(HIDE_BANNAR);
        }
    }
    
    /**
     * 定义标题栏UI，后退 + 视频名称 + 弹幕 + 更多按钮 + 电池 + 时间
     */
    private void createTitleUI()
    {
        
        mTitleLayout = new LinearLayout(mContext);
        mTitleLayout.setGravity(Gravity.TOP);
        mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTitleLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png", mContext,
                Utils.sDensity / 2));
        mBack = new ImageView(mContext);
        int padding = 0;
        padding = (int) (16 * Utils.sDensity);
        mBack.setPadding(padding, 0, 0, 0);
        mBack.setImageDrawable(Utils.DRAWABLEFROMASSETS("ic_back_bg_player.png", mContext, Utils.sDensity / 2));
        
        LinearLayout.LayoutParams backLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        mBack.setScaleType(ImageView.ScaleType.CENTER);
        mTitleLayout.addView(mBack, backLayoutParams);
        
        // The back arrow is hidden in portrait, where mBackListener would otherwise only reach
        // backOnClick.
        if (Utils.getScreenOrientation(mContext) == 1)
            mBack.setVisibility(8);
        else
            mBack.setVisibility(0);
        mBack.setOnClickListener(mBackListener);
        
        mTitle = new TextView(mContext);
        
        // Each step of the getter chain is null-checked; without video info the title is left
        // empty.
        if (mPlayListener != null && mPlayListener.getVideoInfoUI() != null
                && mPlayListener.getVideoInfoUI().getmTitle() != null)
        {
            mTitle.setText(mPlayListener.getVideoInfoUI().getmTitle());
        }
        else
            mTitle.setText("");
        if (Utils.getScreenOrientation(mContext) == 1)
        {
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        else
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        
        // A 0.5 weight with WRAP_CONTENT width lets the title take the leftover width, keeping
        // danmu, more and the battery block at the right.
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, 0.5f);
        
        mTitleLayout.addView(mTitle, titleLayoutParams);
        
        mDanmu = new TextView(mContext);
        LinearLayout.LayoutParams danmuLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        danmuLayoutParams.leftMargin = (int) (12 * Utils.sDensity);
        danmuLayoutParams.rightMargin = (int) (12 * Utils.sDensity);
        danmuLayoutParams.gravity = Gravity.CENTER;
        mDanmu.setGravity(Gravity.CENTER);
        mDanmu.setText("     弹幕");
        mDanmu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mDanmu.setTextColor(Color.rgb(0xff, 0x70, 0x00));
        mDanmu.setBackgroundDrawable(Utils
                .DRAWABLEFROMASSETS("bullet_on.png", mContext, (Utils.sDensity * 4 / 5)));
        mTitleLayout.addView(mDanmu, danmuLayoutParams);
        mDanmu.setOnClickListener(mDanmuListener);
        // The config object is optional: a null mConfig keeps every optional control visible.
        if (mConfig != null && !mConfig.ismHaveDanmu())
            mDanmu.setVisibility(View.GONE);
        
        mMore = new ImageView(mContext);
        mMore.setScaleType(ImageView.ScaleType.CENTER);
        mMore.setImageDrawable(Utils.DRAWABLEFROMASSETS("player_morebt_normal.png", mContext,
                (Utils.sDensity * 2 / 3)));
        int morePaddingLeft = 0;
        int morePaddingRight = 0;
        
        morePaddingLeft = (int) (12 * Utils.sDensity);
        morePaddingRight = (int) (12 * Utils.sDensity);
        mMore.setPadding(morePaddingLeft, 0, morePaddingRight, 0);
        
        LinearLayout.LayoutParams setLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        // INVISIBLE rather than GONE keeps the button's width, so the battery block does not shift
        // left.
        if (mConfig != null && !mConfig.ismHaveShowMore())
            mMore.setVisibility(View.INVISIBLE);
        mTitleLayout.addView(mMore, setLayoutParams);
        mMore.setOnClickListener(mShowMoreListener);
        mPowerLayout = new LinearLayout(mContext);
        mPowerLayout.setGravity(Gravity.CENTER);
        mPowerLayout.setOrientation(LinearLayout.VERTICAL);
        
        mPower = new BatteryView(mContext);
        mPower.setScaleType(ImageView.ScaleType.CENTER);
        
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 0.50f);
        mPowerLayout.setGravity(Gravity.CENTER);
        mPowerLayout.addView(mPower, layoutParams1);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 0.50f);
        DigitalClock mTime = new DigitalClock(mContext);
        mTime.setGravity(Gravity.CENTER);
        mTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        mTime.setTextColor(Color.rgb(0xb3, 0xb3, 0xb3));
        mPowerLayout.addView(mTime, layoutParams2);
        
        LinearLayout.LayoutParams mPowerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mPowerLayoutParams.leftMargin = (int) (12 * Utils.sDensity);
        mPowerLayoutParams.rightMargin = (int) (16 * Utils.sDensity);
        mPowerLayoutParams.gravity = Gravity.CENTER;
        mTitleLayout.addView(mPowerLayout, mPowerLayoutParams);
        
        // Height is 40 dp in portrait and 52 dp otherwise (getCurrentHeigth), matching the bottom
        // bar.
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getCurrentHeigth());
        layoutParams.gravity = Gravity.TOP;
        addView(mTitleLayout, layoutParams);
        
        dealTitleView(true);
        
    }
    
    /**
     * In portrait the bar stays VISIBLE but transparent with every child hidden, so isvisible has
     * no effect there. In landscape the background is restored and the whole bar is shown or
     * hidden by isvisible, with danmu and more still obeying the config.
     */
    private void dealTitleView(boolean isvisible)
    {
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT)
        {
            mTitleLayout.setVisibility(View.VISIBLE);
            mBack.setVisibility(View.GONE);
            mTitle.setVisibility(View.INVISIBLE);
            mDanmu.setVisibility(View.GONE);
            mMore.setVisibility(View.INVISIBLE);
            mPowerLayout.setVisibility(View.INVISIBLE);
            // Color 0 is fully transparent, removing the background while the empty bar keeps its
            // space.
            mTitleLayout.setBackgroundColor(0);
        }
        else
        {
            mTitleLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png", mContext,
                    Utils.sDensity / 2));
            if (isvisible)
            {
                mTitleLayout.setVisibility(View.VISIBLE);
                mBack.setVisibility(View.VISIBLE);
                mTitle.setVisibility(View.VISIBLE);
                if (mConfig != null && !mConfig.ismHaveDanmu())
                    mDanmu.setVisibility(View.GONE);
                else
                mDanmu.setVisibility(View.VISIBLE);
                if (mConfig != null && !mConfig.ismHaveShowMore())
                    mMore.setVisibility(View.INVISIBLE);
                else
                    mMore.setVisibility(View.VISIBLE);
                mPowerLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                mTitleLayout.setVisibility(View.GONE);
            }
        }
        
    }
    
    /**
     * Builds a state selector from resource ids; -1 means no drawable for that state and stores
     * null. StateListDrawable uses the first entry whose states all match, so the
     * pressed-and-enabled entry must come before plain enabled, and the empty set added last is
     * the fallback.
     */
    public static StateListDrawable newSelector(Context context, int idNormal, int idPressed, int idFocused,
            int idUnable)
    {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = idNormal == -1 ? null : context.getResources().getDrawable(idNormal);
        Drawable pressed = idPressed == -1 ? null : context.getResources().getDrawable(idPressed);
        Drawable focused = idFocused == -1 ? null : context.getResources().getDrawable(idFocused);
        Drawable unable = idUnable == -1 ? null : context.getResources().getDrawable(idUnable);
        // pressed
        bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
        // focused
        bg.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, focused);
        bg.addState(new int[] { android.R.attr.state_enabled }, normal);
        bg.addState(new int[] { android.R.attr.state_focused }, focused);
        bg.addState(new int[] { android.R.attr.state_window_focused }, unable);
        // default
        bg.addState(new int[] {}, normal);
        return bg;
    }
    
    /**
     * Builds the two-image selector used for the play/pause icon. The scale is 2/5 of
     * Utils.sDensity in portrait and 9/20 in landscape; at a density of 3 that is 1.2 versus 1.35.
     */
    public StateListDrawable setbg(String normal, String highlight)
    {
        StateListDrawable localStateListDrawable = new StateListDrawable();
        float scale=(Utils.sDensity * 2 / 5);
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT)
            scale=(Utils.sDensity * 2 / 5);
        else
            scale=(Utils.sDensity * 9 / 20);
        Drawable enable = Utils.DRAWABLEFROMASSETS(normal, mContext,
                scale);
        Drawable document = Utils.DRAWABLEFROMASSETS(highlight, mContext,
                scale);
        Drawable downoder = Utils.DRAWABLEFROMASSETS(highlight, mContext,
                scale);
        // Entries are matched in order, so the two-state sets must stay ahead of the one-state
        // sets and the empty set must stay last as the default.
        localStateListDrawable.addState(new int[] { 16842919, 16842910 }, downoder);
        localStateListDrawable.addState(new int[] { 16842908, 16842910 }, document);
        localStateListDrawable.addState(new int[] { 16842910 }, enable);
        localStateListDrawable.addState(new int[] { 16842908 }, document);
        localStateListDrawable.addState(new int[] {}, enable);
        return localStateListDrawable;
    }
    
    // 创建控制条
    private void createControllerUI()
    {
        mControllerLayout = new LinearLayout(mContext);
        mControllerLayout.setGravity(Gravity.BOTTOM);
        mControllerLayout.setOrientation(LinearLayout.HORIZONTAL);
        mControllerLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png", mContext,
                Utils.sDensity / 2));
        mStartPauseButton = new ImageView(mContext);
        // The icon follows mVideoState so that a rebuild after rotation keeps the correct play or
        // pause image.
        if (mVideoState == VideoState.PLAY_START)
            mStartPauseButton.setImageDrawable(setbg("control_icon_pause_n.png", "control_icon_pause_s.png"));
        else
            mStartPauseButton.setImageDrawable(setbg("control_icon_play_n.png", "control_icon_play_s.png"));
        int mStartPauseButtonPaddingLeft = 0;
        int mStartPauseButtonRight = 0;
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE)
        {
            mStartPauseButtonPaddingLeft = (int) (18 * Utils.sDensity);
            mStartPauseButtonRight = (int) (14 * Utils.sDensity);
        }
        else
        {
            // Portrait left padding is 18 dp times 1.25 = 22.5 dp; at a density of 2 that is (int)
            // 45.0 = 45 px.
            mStartPauseButtonPaddingLeft = (int) (18 * 1.25 * Utils.sDensity);
            mStartPauseButtonRight = (int) (18 * Utils.sDensity);
        }
        mStartPauseButton.setPadding(mStartPauseButtonPaddingLeft, 0, mStartPauseButtonRight, 0);
        LinearLayout.LayoutParams layoutParams_button = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        mStartPauseButton.setScaleType(ImageView.ScaleType.CENTER);
        mControllerLayout.addView(mStartPauseButton, layoutParams_button);
        mStartPauseButton.setOnClickListener(new View.OnClickListener()
        {
            
            /**
             * 有4个状态 1.开始 2.暂停 3.空闲 4.结束 视频播放
             */
            @Override
            public void onClick(View v)
            {
                // Four-state toggle. With no listener a tap does nothing, and the state stays
                // unchanged.
                if (mPlayListener != null)
                {
                    // Idle and ended both restart playback and show the bar with a fresh 5 s
                    // auto-hide.
                    if (mVideoState == VideoState.PLAY_IDLE)
                    {
                        mPlayListener.restart();
                        mVideoState = VideoState.PLAY_START;
                        mStartPauseButton.setImageDrawable(setbg("control_icon_pause_n.png", "control_icon_pause_s.png"));
                        mHandler.removeMessages(HIDE_CONTROLLER);
                        showController();
                        mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
                        
                    }
                    else if (mVideoState == VideoState.PLAY_END)
                    {
                        mPlayListener.restart();
                        mVideoState = VideoState.PLAY_START;
                        mStartPauseButton.setImageDrawable(setbg("control_icon_pause_n.png", "control_icon_pause_s.png"));
                        mHandler.removeMessages(HIDE_CONTROLLER);
                        showController();
                        mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
                        
                    }
                    else if (mVideoState == VideoState.PLAY_PAUSE)
                    {
                        mPlayListener.pause();
                        mVideoState = VideoState.PLAY_START;
                        mStartPauseButton.setImageDrawable(setbg("control_icon_pause_n.png", "control_icon_pause_s.png"));
                        
                        mHandler.removeMessages(HIDE_CONTROLLER);
                        showController();
                        mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
                    }
                    else
                    {
                        mPlayListener.pause();
                        mVideoState = VideoState.PLAY_PAUSE;
                        mStartPauseButton.setImageDrawable(setbg("control_icon_play_n.png", "control_icon_play_s.png"));
                        mHandler.removeMessages(HIDE_CONTROLLER);
                        showController();
                    }
                    
                }
            }
        });
        
        mCurrentPlayTimeBefore = new TextView(mContext);
        LinearLayout.LayoutParams mCurrentPlayTimeBeforeParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mCurrentPlayTimeBefore.setGravity(Gravity.CENTER);
        mCurrentPlayTimeBefore.setText("00:00");
        mCurrentPlayTimeBefore.setTextColor(Color.rgb(0xff, 0xff, 0xff));
        int mCurrentPlayTimeBeforePadding = (int) (10 * Utils.sDensity);
        int mCurrentPlayTimeBeforePaddingRight = (int) (10 * Utils.sDensity);
        mCurrentPlayTimeBefore.setPadding(mCurrentPlayTimeBeforePadding, 0, mCurrentPlayTimeBeforePaddingRight, 0);
        mCurrentPlayTimeBeforeParams.rightMargin = (int) (10 * Utils.sDensity);
        mControllerLayout.addView(mCurrentPlayTimeBefore, mCurrentPlayTimeBeforeParams);
        // Hidden in portrait, where mCurrentPlayTime after the bar is shown instead.
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT)
            mCurrentPlayTimeBefore.setVisibility(8);
        
        // 创建进度条-----------------------------------
        LinearLayout seekBarLayout = new LinearLayout(mContext);
        seekBarLayout.setGravity(Gravity.CENTER);
        seekBarLayout.setOrientation(LinearLayout.HORIZONTAL);
        mPlaySeekBar = new SeekBar(mContext);
        int paddingLeft = (int) (10 * Utils.sDensity);
        int paddingRight = (int) (10 * Utils.sDensity);
        mPlaySeekBar.setPadding(paddingLeft, 0, paddingRight, 0);
        LinearLayout.LayoutParams seekBarLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 1);
        
        mPlaySeekBar.setMinimumHeight((int) (3 * Utils.sDensity));
        mPlaySeekBar.setIndeterminate(false);
        
        // Replaces each layer of the default progress drawable with asset images, matched by layer
        // id. The progress layer is wrapped in a ClipDrawable anchored left so the platform's
        // level updates clip it horizontally as progress changes.
        LayerDrawable drawable = (LayerDrawable) mPlaySeekBar.getProgressDrawable();
        Drawable[] drawArray = new Drawable[drawable.getNumberOfLayers()];
        for (int i = 0; i < drawable.getNumberOfLayers(); i++)
        {
            switch (drawable.getId(i))
            {
            case android.R.id.background:
                drawArray[i] = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png", mContext, Utils.sDensity * 3 / 2);
                break;
            case android.R.id.secondaryProgress:
                drawArray[i] = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png", mContext,  Utils.sDensity * 3 / 2);
                break;
            case android.R.id.progress:
                Drawable drawable1 = drawable.getDrawable(i);
                Drawable progress = Utils.DRAWABLEFROMASSETS("progress_bg04.9.png", mContext, Utils.sDensity * 3 / 2);
                ClipDrawable clipProgress = new ClipDrawable(progress, Gravity.LEFT,
                        ClipDrawable.HORIZONTAL);
                // Copying the old layer's level keeps the current fill when the drawable is
                // swapped.
                clipProgress.setLevel(drawable1.getLevel());
                drawArray[i] = clipProgress;
                break;
            default:
                break;
            }
        }
        LayerDrawable result = new LayerDrawable(drawArray);
        mPlaySeekBar.setProgressDrawable(result);
        mPlaySeekBar.setFocusable(true);
        float scale=Utils.sDensity / 2;
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT)
            scale=(Utils.sDensity * 9 / 20);
        Drawable progressThumb = Utils.DRAWABLEFROMASSETS("progress_button.png", mContext, scale);
        mPlaySeekBar.setThumb(progressThumb);
        // A range of 0 to 1000 gives per-mille precision, which every position conversion in this
        // class assumes.
        mPlaySeekBar.setMax(1000);
        // Half the thumb's intrinsic width lets the thumb center sit on the track ends.
        mPlaySeekBar.setThumbOffset(progressThumb.getIntrinsicWidth() / 2);
        mPlaySeekBar.setSecondaryProgress(0);
        Utils.setFieldValue(mPlaySeekBar, "mOnlyIndeterminate", new Boolean(false));
        mPlaySeekBar.setOnSeekBarChangeListener(mSeekBarListener);
        seekBarLayout.addView(mPlaySeekBar, seekBarLayoutParams);
        // A 200 px base width plus weight 1 lets the seek bar block share the spare width of the
        // bar.
        LinearLayout.LayoutParams seekBarProgressLayoutParams = new LinearLayout.LayoutParams(200,
                LayoutParams.MATCH_PARENT, 1);
        
        mControllerLayout.addView(seekBarLayout, seekBarProgressLayoutParams);
        
        // 当前播放时间-----------------------------------
        mCurrentPlayTime = new TextView(mContext);
        LinearLayout.LayoutParams mCurrentPlayTimeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        mCurrentPlayTime.setGravity(Gravity.CENTER);
        mCurrentPlayTime.setText("00:00");
        mCurrentPlayTime.setTextColor(Color.rgb(0xff, 0xff, 0xff));
        int mCurrentPlayTimePadding = (int) (10 * Utils.sDensity);
        mCurrentPlayTime.setPadding(mCurrentPlayTimePadding, 0, 0, 0);
        mCurrentPlayTimeParams.leftMargin = (int) (10 * Utils.sDensity);
        mControllerLayout.addView(mCurrentPlayTime, mCurrentPlayTimeParams);
        // Hidden in landscape, where mCurrentPlayTimeBefore is used instead.
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE)
            mCurrentPlayTime.setVisibility(8);
        // 总时间-----------------------------------
        
        mTotleTime = new TextView(mContext);
        LinearLayout.LayoutParams mControllerTotleTimeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        mTotleTime.setGravity(Gravity.CENTER);
        // mLastTotleTime survives rebuilds, so the duration stays on screen after a rotation; 0
        // means no duration has been set yet.
        if (mLastTotleTime != 0)
        {
            setTotalTime(mLastTotleTime);
        }
        else
        {
            // Orientation value 2 equals Configuration.ORIENTATION_LANDSCAPE; only portrait uses
            // the "/" prefix.
            if (Utils.getScreenOrientation(mContext) == 2)
                mTotleTime.setText("00:00");
            else
                mTotleTime.setText("/00:00");
        }
        mTotleTime.setTextColor(Color.rgb(0x88, 0x88, 0x88));
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE)
            mControllerTotleTimeParams.leftMargin = (int) (15 * Utils.sDensity);
        mControllerTotleTimeParams.rightMargin = (int) (15 * Utils.sDensity);
        
        mControllerLayout.addView(mTotleTime, mControllerTotleTimeParams);
        
        mFullScreen = new ImageView(mContext);
        mFullScreen.setImageDrawable(Utils.DRAWABLEFROMASSETS("control_icon_full_screen_n.png", mContext,
                Utils.sDensity / 2));
        int padding = 0;
        padding = (int) (9 * Utils.sDensity);
        
        int fullScreenPaddingRight = 0;
        fullScreenPaddingRight = (int) (18 * Utils.sDensity);
        mFullScreen.setPadding(padding, 0, fullScreenPaddingRight, 0);
        
        LinearLayout.LayoutParams mFullScreenLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        mFullScreen.setScaleType(ImageView.ScaleType.CENTER);
        mControllerLayout.addView(mFullScreen, mFullScreenLayoutParams);
        mFullScreen.setOnClickListener(mFullScreenLis);
        // Fullscreen is only offered in portrait; in landscape the back button in the title bar
        // returns.
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE)
            mFullScreen.setVisibility(8);
        
        mDefination = new TextView(mContext);
        
        int mDefinationPaddingLeft = 0;
        int mDefinationPaddingRight = 0;
        
        mDefinationPaddingLeft = (int) (18 * Utils.sDensity);
        mDefinationPaddingRight = (int) (15 * Utils.sDensity);
        mDefination.setPadding(mDefinationPaddingLeft, 0, mDefinationPaddingRight, 0);
        
        LinearLayout.LayoutParams mDefinationLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        
        // The label shows only the first two characters of the current definition's display name,
        // so its width stays steady.
        if (mDefination != null && mPlayListener != null && mPlayListener.getVideoInfoUI() != null
                && mPlayListener.getVideoInfoUI().getmCurDefn() != null
                && mPlayListener.getVideoInfoUI().getmCurDefn().getmDefnShowName() != null)
        {
            mDefination.setText(mPlayListener.getVideoInfoUI().getmCurDefn().getmDefnShowName().substring(0, 2));
            
        }
        else
        {
            mDefination.setText("标清");
        }
        mDefination.setTextColor(Color.WHITE);
        mDefination.setGravity(Gravity.CENTER);
        
        mControllerLayout.addView(mDefination, mDefinationLayoutParams);
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT)
            mDefination.setVisibility(8);
        if (mConfig != null && !mConfig.ismHaveDefn())
            mDefination.setVisibility(View.GONE);
        // Taps toggle the panel built by defnListShow; see mDefnClickListener.
        mDefination.setOnClickListener(mDefnClickListener);
        
        mEpisode = new TextView(mContext);
        
        int mEpisodePaddingLeft = 0;
        int mEpisodePaddingRight = 0;
        
        mEpisodePaddingLeft = (int) (15 * Utils.sDensity);
        
        mEpisodePaddingRight = (int) (15 * Utils.sDensity);
        
        mEpisode.setPadding(mEpisodePaddingLeft, 0, mEpisodePaddingRight, 0);
        
        LinearLayout.LayoutParams mEpisodeLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        mEpisode.setText("剧集");
        mEpisode.setTextColor(Color.WHITE);
        mEpisode.setGravity(Gravity.CENTER);
        if (mConfig != null && !mConfig.ismHaveEspi())
            mEpisode.setVisibility(View.GONE);
        mControllerLayout.addView(mEpisode, mEpisodeLayoutParams);
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT)
            mEpisode.setVisibility(8);
        
        // Text sizes differ only for episode and definition, 14 dp in portrait and 15 dp
        // otherwise; the time labels use 13 dp in both.
        if (Utils.getScreenOrientation(mContext) == 1)
        {
            mCurrentPlayTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mCurrentPlayTimeBefore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mTotleTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mEpisode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mDefination.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        else
        {
            mCurrentPlayTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mTotleTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mCurrentPlayTimeBefore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mEpisode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            mDefination.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }
        
        mEpisode.setOnClickListener(mespiClickListener);
        FrameLayout.LayoutParams controlLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getCurrentHeigth());
        controlLayoutParams.gravity = Gravity.BOTTOM;
        addView(mControllerLayout, controlLayoutParams);
    }
    
    /**
     * Shared height for the title bar, the bottom bar and the banner offset: 40 dp in portrait, 52
     * dp otherwise. At a density of 2 that is 80 px or 104 px.
     */
    private int getCurrentHeigth()
    {
        
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT)
            return (int) (40 * Utils.sDensity);
        return (int) (52 * Utils.sDensity);
        
    }
    
    /**
     * Toggles between portrait and landscape. mIsfullScreen ensures fullScreenOnClick and
     * exitFullScreen fire only on a real change of that flag; onSizeChanged keeps the same flag in
     * step when the system rotates.
     */
    OnClickListener mFullScreenLis = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (mPlayListener == null)
                return;
                       // 强软兼容
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                
                // Both values come from Utils and only pick which portrait helper is used: soft ==
                // 1 or hard == 0 uses the plain portrait call, any other pair uses the
                // status-showing variant.
                int soft = Utils.checkDeviceHasNavigationBar((Activity) mContext);
                int hard = Utils.getHasNavigationBar((Activity) mContext);
                if (soft == 1 ||
                        hard == 0){
                    // 设置全屏
                   if (Utils.getScreenOrientation(mContext)==Configuration.ORIENTATION_PORTRAIT)
                   {
                       Utils.setScreenOritentationLandscape((Activity) mContext);
                       if (mIsfullScreen == false) {
                           mIsfullScreen = true;
                           mPlayListener.fullScreenOnClick();
                       }
                   }
                   else
                   {
                       Utils.setScreenOritentationPortrait((Activity) mContext);
                       if (mIsfullScreen == true) {
                           mIsfullScreen = false;
                           mPlayListener.exitFullScreen();
                       }
                   }
                } else {
                    if (Utils.getScreenOrientation(mContext)==Configuration.ORIENTATION_PORTRAIT)
                    {
                        Utils.setScreenOritentationLandscape((Activity) mContext);
                        if (mIsfullScreen == false) {
                            mIsfullScreen = true;
                            mPlayListener.fullScreenOnClick();
                        }
                    }
                    else
                    {
                        Utils.setScreenOritentationPortraitShowStatus((Activity) mContext);
                        if (mIsfullScreen == true) {
                            mIsfullScreen = false;
                            mPlayListener.exitFullScreen();
                        }
                    }
                }
            } else {
             // 设置全屏
                if (Utils.getScreenOrientation(mContext)==Configuration.ORIENTATION_PORTRAIT &&
                 mIsfullScreen== false)
                {
                    Utils.setScreenOritentationLandscapeWithKitKat((Activity) mContext);
                    mIsfullScreen = true;
                    mPlayListener.fullScreenOnClick();
                }
                else
                {
                    Utils.setScreenOritentationPortraitWithKitKat((Activity) mContext);
                    mIsfullScreen = false;
                    mPlayListener.exitFullScreen();
                }
            }
            
        }
    };
    
    /**
     * 0 until the first onSizeChanged, then 1 for good; it lets the initial layout skip the
     * rebuild.
     */
    private int mChangeState = 0;
    
    /**
     * Stores the size used to scale drags: height for volume, width for seeking. The fullscreen
     * flag is synced with the orientation so the listener hears about rotations not started by the
     * button.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        this.width = w;
        this.height = h;
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT)
        {
            if (mIsfullScreen && mPlayListener != null)
            {
                mIsfullScreen = false;
                mPlayListener.exitFullScreen();
            }
        }
        else
        {
            if (!mIsfullScreen && mPlayListener != null)
            {
                mIsfullScreen = true;
                mPlayListener.fullScreenOnClick();
            }
        }
        // The first size change comes from the initial layout and the UI built in the constructor
        // already fits it; later ones, such as rotations, post UPDAUI to rebuild for the new
        // orientation.
        if (mChangeState == 0)
            mChangeState = 1;
        else
            mHandler.sendEmptyMessage(UPDATAUI);
        super.onSizeChanged(w, h, oldw, oldh);
    }
    
    boolean mIsfullScreen = false;
    
    boolean mIsNeedDelete = false;
    
    boolean mIsNeedUpdate = false;
    
    /**
     * Used as a polling point for banner state on each layout pass. mLastState is saved first so
     * the mIsNeedUpdate branch can tell whether a fresh getBannarState changed anything.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        mLastState = mBannarState;
        // Set after tapping a DOWNLOADED banner. Once the package check reports INSTALLED the
        // downloaded APK file is deleted and polling stops; until then each measure repeats the
        // check.
        if (mIsNeedDelete)
        {
            getBannarState();
            if (mBannarState == BannarState.INSTALLED)
            {
                mIsNeedDelete = false;
                File mFile = new File(Environment.getExternalStorageDirectory() + "/Download/TencentVideo.apk");
                if (mFile.exists())
                    mFile.delete();
            }
        }
        if (mIsNeedUpdate)
        {
            getBannarState();
            // The banner is rebuilt only when the state differs from the start of this pass, and
            // the flag stays set until that happens.
            if (mLastState != mBannarState)
            {
                updateBANNAR();
                mIsNeedUpdate = false;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    /**
     * Toggles the definition panel. Opening it pins the bar through mFixController, hides the
     * banner and schedules DEALVIEW to close everything after 5 s. mDefnLayout exists only after
     * startInit has called defnListShow; before that, taps do nothing.
     */
    OnClickListener mDefnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (mDefnLayout != null && mDefnLayout.getVisibility() == 0)
            {
                if (mHaveController)
                    dealview();
            }
            else if (mPlayListener != null && mDefnLayout != null)
            {
                mDefnLayout.setVisibility(View.VISIBLE);
                mFixController = true;
                if (mHaveBannar)
                {
                    mBannarLayout.setVisibility(GONE);
                    mHandler.removeMessages(HIDE_BANNAR);
                }
                mHandler.sendEmptyMessageDelayed(DEALVIEW, 5000);
            }
        }
    };
    
    /**
     * Each opening calls espiListShow, which builds and adds a new episode panel from the
     * listener's current list.
     */
    OnClickListener mespiClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (mEspiLayout != null && mEspiLayout.getVisibility() == 0)
            {
                if (mHaveController)
                    dealview();
            }
            else if (mPlayListener != null)
            espiListShow(mPlayListener.getEspiPlayList());
        }
    };
    
    /**
     * In landscape with a controller, back only rotates to portrait; otherwise, or without a
     * controller, it asks the listener to handle back.
     */
    OnClickListener mBackListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if ((Utils.getScreenOrientation(mContext)==Configuration.ORIENTATION_LANDSCAPE) && mHaveController){
                Utils.setScreenOritentationPortrait((Activity)mContext);
            }
            else if (mPlayListener != null){
                mPlayListener.backOnClick();
            }
            
        }
    };
    
    /**
     * Local on/off state of the danmu toggle, starting on.
     */
    boolean mIsBullet = true;
    
    /**
     * Flips mIsBullet and swaps the background image; nothing else is called.
     */
    OnClickListener mDanmuListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            mIsBullet = !mIsBullet;
            if (mIsBullet)
            {
                mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("bullet_on.png", mContext, (Utils.sDensity * 4 / 5)));
            }
            else
            {
                
                mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("bullet_off.png", mContext, (Utils.sDensity * 4 / 5)));
                
            }
        }
    };
    
    /**
     * With the eight-argument TranslateAnimation constructor, type 0 is Animation.ABSOLUTE, so the
     * panel slides from 300 px right of its place to 0 over 100 ms. Opening pins the bar, hides
     * the banner and schedules DEALVIEW in 5 s, like the other panels.
     */
    final void showMore()
    {
        mFadeInAnim = new TranslateAnimation(0, 300, 0, 0, 0, 0, 0, 0);
        mFadeInAnim.reset();
        mFadeInAnim.setDuration(100);
        if (mShowMoreLayout != null)
        {
            mShowMoreLayout.setVisibility(View.VISIBLE);
            mShowMoreLayout.setAnimation(mFadeInAnim);
            mFadeInAnim.startNow();
            mFixController = true;
            if (mHaveBannar)
            {
                mBannarLayout.setVisibility(GONE);
                mHandler.removeMessages(HIDE_BANNAR);
            }
            mHandler.sendEmptyMessageDelayed(DEALVIEW, 5000);
        }
    }
    
    /**
     * Toggles the more panel; opening needs a listener because the panel was created with it in
     * startInit.
     */
    OnClickListener mShowMoreListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (mShowMoreLayout != null && mShowMoreLayout.getVisibility() == 0)
            {
                if (mHaveController)
                    dealview();
            }
            else if (mPlayListener != null)
                showMore();
        }
    };
    
    private LinearLayout mVoiceLayout;
    
    private ImageView dragTime;
    
    private TextView mTimeView;
    
    private ImageView gesture;
    
    private TextView mProgeressView;
    
    private LinearLayout mGesturePlayLayout;
    
    private int height;
    
    private int width;
    /**
     * Drag distances, in pixels from the touch-down point, that must be passed before a scroll
     * counts as vertical or horizontal.
     */
    private static final int HORIZONTAL_MIN_DISTANCE = 10;
    private static final int VERTICAL_MIN_DISTANCE = 10;
    private static final int UPDATAUI = 4;
    /**
     * Values for state: DISABLE between gestures, then SCROLL_VERTICAL or SCROLL_HORIZONTAL once
     * onScroll picks a direction. Each gesture keeps its first direction until ACTION_UP resets
     * it.
     */
    public static final int DISABLE = -1;
    public static final int IDLE = 0;
    public static final int SCROLL_HORIZONTAL = 2;
    public static final int SCROLL_VERTICAL = 3;
    
    private int state = DISABLE;
    
    private int mMaxVolume;
    
    private AudioManager mAudioManager;
    
    private GestureDetector mGestureDetector;
    
    /**
     * Stream volume at ACTION_DOWN; vertical drags add an offset to it instead of stepping from
     * the last value.
     */
    private int mDownVolume;
    
    /**
     * Seek target in ms computed by seekRel during a horizontal drag and sent to the listener on
     * ACTION_UP.
     */
    private long mNewPosition = 0;
    
    /**
     * Turns taps and drags into controller toggles, volume changes and seek previews; its fields
     * hold the latest values computed during a drag.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener
    {
        private float distanceH;
        
        private float distanceV;
        
        private int mCurrentVolume;
        
        private float newPercent;
       
        /**
         * While no panel is pinned, taps toggle the bar. Hiding also schedules the banner to hide
         * 3 s later; showing cancels that hide or makes the banner visible again, then schedules
         * the bar's 5 s auto-hide. With a panel open, a tap just closes the panels.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            if (mFixController == false)
            {
                if (mIsShowController)
                {
                    mIsShowController = false;
                    hideController();
                    mHandler.removeMessages(HIDE_CONTROLLER);
                    mHandler.sendEmptyMessageDelayed(HIDE_BANNAR, 3000);
                }
                else
                {
                    mIsShowController = true;
                    
                    showController();
                    if (mHaveBannar) {
                        if (mBannarLayout != null && mBannarLayout.getVisibility() == View.VISIBLE)
                            mHandler.removeMessages(HIDE_BANNAR);
                        else
                        mBannarLayout.setVisibility(View.VISIBLE);
                    }
                    mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
                }
            }
            else
            {
                dealview();
                mHandler.removeMessages(DEALVIEW);
            }
            return true;
        }
        
        /**
         * distanceH and distanceV are measured from the DOWN event e1, so volume and seek follow
         * the total drag, while the per-event deltas x and y only decide the direction. distanceV
         * is positive for an upward drag.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float x, float y)
        {
            if (e1 == null || e2 == null)
            {
                return true;
            }
            
            distanceH = e2.getX() - e1.getX();
            distanceV = e1.getY() - e2.getY();
            // The state test locks direction: once a drag is horizontal it can no longer become
            // vertical, and the horizontal branch below makes the same check the other way.
            if (Math.abs(distanceV) > VERTICAL_MIN_DISTANCE && Math.abs(y) > Math.abs(x) && state != SCROLL_HORIZONTAL)
            {
                state = SCROLL_VERTICAL;
                // Example: an upward drag of 500 px on a 1000 px high view with a maximum volume
                // of 15 gives (int) (500 * 1.08 * 15 / 1000) = (int) 8.1 = 8 steps, then it is
                // clamped to 0..max.
                int increaseVolume = (int) (distanceV * 1.08f * mMaxVolume / height);
                mCurrentVolume = mDownVolume + increaseVolume;
                if (mCurrentVolume < 0)
                    mCurrentVolume = 0;
                if (mCurrentVolume > mMaxVolume)
                    mCurrentVolume = mMaxVolume;
                // The percentage is shown on the popup, for example volume 8 of 15 gives 53%.
                newPercent = ((float) mCurrentVolume / (float) mMaxVolume) * 100;
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, 0);
                if (mVoiceLayout.getVisibility() != View.VISIBLE)
                    mVoiceLayout.setVisibility(View.VISIBLE);
                if (mGesturePlayLayout.getVisibility() != View.GONE)
                    mGesturePlayLayout.setVisibility(View.GONE);
                
                mTimeView.setText(Integer.toString((int) newPercent) + "%");
                if (mCurrentVolume == 0)
                {
                    dragTime.setImageDrawable(Utils.DRAWABLEFROMASSETS("control_volume_center_mute.png", mContext,
                            Utils.sDensity / 2));
                }
                else
                {
                    dragTime.setImageDrawable(Utils.DRAWABLEFROMASSETS("control_volume_center.png", mContext,
                            Utils.sDensity / 2));
                }
                
            }
            else if (Math.abs(distanceH) > HORIZONTAL_MIN_DISTANCE && Math.abs(x) > Math.abs(y)
                    && state != SCROLL_VERTICAL)
            {
                if (mPlayListener != null)
                {
                    // 播放类型为1时不支持手势拖动进度
                    if (mPlayListener.getVideoInfoUI() == null
                            || mPlayListener.getVideoInfoUI().getmPlayType() == 1)
                    {
                        return true;
                    }
                    state = SCROLL_HORIZONTAL;
                    if (mGesturePlayLayout.getVisibility() != View.VISIBLE)
                        mGesturePlayLayout.setVisibility(View.VISIBLE);
                    if (mVoiceLayout.getVisibility() != View.GONE)
                        mVoiceLayout.setVisibility(View.GONE);
                    // Passes the drag as a fraction of the view width; a right drag is positive, a
                    // left one negative.
                    seekRel((float) distanceH / width);
                }
            }
            
            return true;
        }
    }
    
    /**
     * Volume popup: a centered 90 x 80 dp box with an icon and a percentage, added hidden.
     * onScroll shows it and updates it; onTouchEvent hides it on ACTION_UP.
     */
    private void VoiceGestureUI()
    {
        mVoiceLayout = new LinearLayout(mContext);
        mVoiceLayout.setGravity(Gravity.CENTER);
        
        LinearLayout mGestureTimeLayout = new LinearLayout(mContext);
        mGestureTimeLayout.setGravity(Gravity.CENTER);
        mGestureTimeLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png", mContext,
                Utils.sDensity / 2));
        mGestureTimeLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        dragTime = new ImageView(mContext);
        dragTime.setImageDrawable(Utils.DRAWABLEFROMASSETS("control_volume_center.png", mContext, Utils.sDensity / 2));
        mGestureTimeLayout.addView(dragTime, params);
        
        mTimeView = new TextView(mContext);
        // This text is overwritten by the first vertical drag before the popup is ever shown.
        mTimeView.setText("8%");
        mTimeView.setTextColor(Color.WHITE);
        mTimeView.setTextSize(14);
        params.topMargin = (int) (4 * Utils.sDensity);
        mGestureTimeLayout.addView(mTimeView, params);
        
        LinearLayout.LayoutParams mGestureTimeLayoutParams = new LinearLayout.LayoutParams((int) (90 * Utils.sDensity),
                (int) (80 * Utils.sDensity));
        mGestureTimeLayoutParams.gravity = Gravity.CENTER;
        mVoiceLayout.addView(mGestureTimeLayout, mGestureTimeLayoutParams);
        
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        mVoiceLayout.setVisibility(View.GONE);
        addView(mVoiceLayout, layoutParams);
    }
    
    /**
     * Seek popup, built like the volume popup: a direction icon over the target time, added hidden
     * and shown by the horizontal branch of onScroll.
     */
    private void ProgressUI()
    {
        mGesturePlayLayout = new LinearLayout(mContext);
        mGesturePlayLayout.setGravity(Gravity.CENTER);
        
        LinearLayout mProgressTimeLayout = new LinearLayout(mContext);
        mProgressTimeLayout.setGravity(Gravity.CENTER);
        mProgressTimeLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png", mContext,
                Utils.sDensity / 2));
        mProgressTimeLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        gesture = new ImageView(mContext);
        mProgressTimeLayout.addView(gesture, params);
        
        mProgeressView = new TextView(mContext);
        mProgeressView.setText("00:00");
        mProgeressView.setTextColor(Color.WHITE);
        mProgeressView.setTextSize(14);
        params.topMargin = (int) (4 * Utils.sDensity);
        mProgressTimeLayout.addView(mProgeressView, params);
        
        LinearLayout.LayoutParams mGesturePlayLayoutParams = new LinearLayout.LayoutParams((int) (90 * Utils.sDensity),
                (int) (80 * Utils.sDensity));
        mGesturePlayLayoutParams.gravity = Gravity.CENTER;
        mGesturePlayLayout.addView(mProgressTimeLayout, mGesturePlayLayoutParams);
        
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        mGesturePlayLayout.setVisibility(View.GONE);
        addView(mGesturePlayLayout, layoutParams);
    }
    
    /**
     * Maps a width fraction to a target position. For a video of 2 minutes or less, a full-width
     * drag moves about half the duration: 90000 ms with a half-width drag gives 45000 * 0.5 * 1.01
     * = 22725 ms past the current position. Longer videos move 120000 ms per full width.
     */
    private void seekRel(float percent)
    {
        if (mPlayListener != null)
        {
            long totletime = mPlayListener.getTotlePlayTime();
            long currentPosition = mPlayListener.getPlayPostion();
            // A negative position from the listener is treated as 0 so the target is computed from
            // the start.
            if (currentPosition < 0)
            {
                currentPosition = 0;
            }
            if (totletime <= 2 * 60 * 1000)
            {
                mNewPosition = (long) (totletime / 2 * percent * 1.01f) + currentPosition;
            }
            else
            {
                mNewPosition = (long) (percent * 60 * 2 * 1000) + currentPosition;
            }
            // The target is kept at least 3 s before the end and never below 0; with a 100000 ms
            // video the highest target is 97000 ms.
            if (mNewPosition > totletime - 3000)
            {
                mNewPosition = totletime - 3000;
            }
            else if (mNewPosition < 0)
            {
                mNewPosition = 0;
            }
            // The icon compares with the real current position, not the previous target, so it
            // shows the direction of the whole drag.
            if (mNewPosition > currentPosition)
            {
                gesture.setImageDrawable(Utils.DRAWABLEFROMASSETS("img_drag_forward.png", mContext,Utils.sDensity / 2));
            }
            else
            {
                gesture.setImageDrawable(Utils.DRAWABLEFROMASSETS("img_drag_back.png", mContext,Utils.sDensity / 2));
            }
            // Shown as minutes and seconds without hours, for example 97000 ms gives "01:37".
            mProgeressView.setText(String.format("%02d:%02d", mNewPosition / 1000 / 60, mNewPosition / 1000 % 60));
        }
        
    }
    
    private BannarState mLastState;
    
    /**
     * Derives the banner state from the system: INSTALLED if the fixed package is known to the
     * package manager, otherwise DOWNLOADED if the fixed APK file exists under the external
     * Download folder, otherwise NODOWNLOAD.
     */
    private void getBannarState()
    {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo info = null;
        try
        {
            // NameNotFoundException is the normal path when the package is absent; info stays null
            // and the file check decides.
            info = pm.getPackageInfo("com.tencent.qqlive", 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        if (info != null)
            mBannarState = BannarState.INSTALLED;
        else
        {
            String filename = Environment.getExternalStorageDirectory() + "/Download/TencentVideo.apk";
            File file = new File(filename);
            if (file.exists())
                mBannarState = BannarState.DOWNLOADED;
            else
                mBannarState = BannarState.NODOWNLOAD;
        }
        
    }
    
    /**
     * 创建播放器bannar布局，默认在播放器的右下角。需要区分已安装、下载中、已下载和未下载。
     */
    private void createBannarUI()
    {
        
        mBannarLayout = new LinearLayout(mContext);
        mBannarLayout.setGravity(Gravity.CENTER);
        GradientDrawable mImageView = new GradientDrawable();
        // A corner radius of 50 dp is larger than half the banner height, giving a pill shape;
        // alpha 242 of 255 leaves it slightly see-through.
        mImageView.setCornerRadius((int) (50 * Utils.sDensity));
        mImageView.setColor(Color.rgb(0x19, 0x19, 0x19)); // 背景色
        mImageView.setAlpha(242);
        mBannarLayout.setBackgroundDrawable(mImageView);
        // The downloading layout is vertical: a bold "downloading 00%" line over a thin progress
        // bar whose percent updateBANNARDownload sets.
        if (mBannarState == BannarState.DOWNLOADING)
        {
            mBannarLayout.setOrientation(LinearLayout.VERTICAL);
            mProgressTextView = new TextView(mContext);
            mProgressTextView.setText("下载中 00%");
            mProgressTextView.setAlpha(255);
            mProgressTextView.setTextColor(Color.WHITE);
            mProgressTextView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams;
            
            if (Utils.getScreenOrientation(mContext) == 1)
            {
                mProgressTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (16 * Utils.sDensity));
            }
            else
            {
                mProgressTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (20 * Utils.sDensity));
            }
            TextPaint tp = mProgressTextView.getPaint();
            tp.setFakeBoldText(true);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            
            mBannarLayout.addView(mProgressTextView, layoutParams);
            LinearLayout bg1 = new LinearLayout(mContext);
            bg1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // The same params object, with its fixed height, is reused for the text row and the
            // progress bar row, so both rows are equally tall.
            mBannarLayout.addView(bg1, layoutParams); // 这里同样使用progress bar实现
            
            mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
            // The bar's height of 5 is raw pixels, not scaled by density like the other sizes
            // here.
            LinearLayout.LayoutParams bLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 5);
            bLayoutParams.gravity = Gravity.CENTER;
            bLayoutParams.leftMargin = (int) (22 * Utils.sDensity);
            bLayoutParams.rightMargin = (int) (22 * Utils.sDensity);
            mProgressBar.setMinimumHeight(1);
            // A maximum of 100 lets download percentages be passed to setProgress without scaling.
            mProgressBar.setMax(100);
            mProgressBar.setProgress(0);
            
            // Same layer-swapping approach as the seek bar in createControllerUI, using a
            // different progress image.
            LayerDrawable drawable = (LayerDrawable) mProgressBar.getProgressDrawable();
            Drawable[] drawArray = new Drawable[drawable.getNumberOfLayers()];
            for (int i = 0; i < drawable.getNumberOfLayers(); i++)
            {
                switch (drawable.getId(i))
                {
                case android.R.id.background:
                    drawArray[i] = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png", mContext, Utils.sDensity * 3 / 2);
                    break;
                case android.R.id.secondaryProgress:
                    drawArray[i] = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png", mContext, Utils.sDensity * 3 / 2);
                    break;
                case android.R.id.progress:
                    Drawable drawable1 = drawable.getDrawable(i);
                    Drawable progress = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_progress.9.png", mContext, Utils.sDensity * 3 / 2);
                    ClipDrawable clipProgress = new ClipDrawable(progress, Gravity.LEFT,
                            ClipDrawable.HORIZONTAL);
                    clipProgress.setLevel(drawable1.getLevel());
                    drawArray[i] = clipProgress;
                    break;
                default:
                    break;
                }
            }
            LayerDrawable result = new LayerDrawable(drawArray);
            mProgressBar.setProgressDrawable(result);
            bg1.addView(mProgressBar, bLayoutParams);
            
        }
        else
        {
            // Every other state uses a horizontal layout: an icon, then a column with a bold
            // orange first line and a white second line whose texts depend on the state.
            mBannarLayout.setOrientation(LinearLayout.HORIZONTAL);
            Drawable mDrawable = null;
            String mBannarText1 = "";
            String mBannarImage1 = "";
            LinearLayout bg = new LinearLayout(mContext);
            bg.setOrientation(LinearLayout.VERTICAL);
            ImageView mImage = new ImageView(mContext);
            
            mBannarText = new TextView(mContext);
            mBannarText.setGravity(Gravity.CENTER); // center
            mBannarText.setAlpha(255);
            mBannarText.setTextColor(Color.WHITE);
            
            // Portrait uses 16 dp rows and half-density icons; the landscape branch below uses 20
            // dp rows and 11/20 of the density.
            if (Utils.getScreenOrientation(mContext) == 1)
            {
                float scale = Utils.sDensity / 2;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        (int) (16 * Utils.sDensity));
                bg.addView(mBannarText, layoutParams);
                mBannarImage = new TextView(mContext);
                mBannarImage.setTextColor(Color.WHITE);
                mBannarImage.setAlpha(255);
                mBannarImage.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                bg.addView(mBannarImage, layoutParams);
                
                if (mBannarState == BannarState.DOWNLOADED)
                {
                    mDrawable = Utils.DRAWABLEFROMASSETS("icon_ok.png", mContext, scale);
                    mBannarText1 = "点击安装";
                    mBannarImage1 = "腾讯视频等你";
                }
                else if (mBannarState == BannarState.INSTALLED)
                {
                    mDrawable = Utils.DRAWABLEFROMASSETS("icon_open.png", mContext, scale);
                    mBannarText1 = "看完整版";
                    mBannarImage1 = "打开腾讯视频";
                }
                else
                {
                    mDrawable = Utils.DRAWABLEFROMASSETS("icon_download.png", mContext, scale);
                    mBannarText1 = "看完整版";
                    mBannarImage1 = "下载腾讯视频";
                    
                }
                TextPaint tp = mBannarText.getPaint();
                tp.setFakeBoldText(true);
                mBannarText.setText(mBannarText1);
                mBannarText.setTextColor(Color.rgb(0xff, 0x70, 0x00));
                if (Utils.getScreenOrientation(mContext) == 1)
                {
                    mBannarImage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    mBannarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }
                else
                {
                    mBannarImage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    mBannarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                }
            }
            else
            {
                float scale = Utils.sDensity * 11 / 20;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        (int) (20 * Utils.sDensity));
                bg.addView(mBannarText, layoutParams);
                mBannarImage = new TextView(mContext);
                mBannarImage.setTextColor(Color.WHITE);
                mBannarImage.setAlpha(255);
                mBannarImage.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                bg.addView(mBannarImage, layoutParams);
                
                if (mBannarState == BannarState.DOWNLOADED)
                {
                    mDrawable = Utils.DRAWABLEFROMASSETS("icon_ok.png", mContext, scale);
                    mBannarText1 = "点击安装";
                    mBannarImage1 = "腾讯视频等你";
                }
                else if (mBannarState == BannarState.INSTALLED)
                {
                    mDrawable = Utils.DRAWABLEFROMASSETS("icon_open.png", mContext, scale);
                    mBannarText1 = "看完整版";
                    mBannarImage1 = "打开腾讯视频";
                }
                else
                {
                    mDrawable = Utils.DRAWABLEFROMASSETS("icon_download.png", mContext, scale);
                    mBannarText1 = "看完整版";
                    mBannarImage1 = "下载腾讯视频";
                    
                }
                TextPaint tp = mBannarText.getPaint();
                tp.setFakeBoldText(true);
                mBannarText.setText(mBannarText1);
                mBannarText.setTextColor(Color.rgb(0xff, 0x70, 0x00));
                
                mBannarImage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                mBannarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            }
            mImage.setImageDrawable(mDrawable);
            mBannarLayout.addView(mImage);
            
            mBannarImage.setText(mBannarImage1);
            
            mBannarLayout.addView(bg);
            
        }
        FrameLayout.LayoutParams mBannarParams;
        // With the bar hidden the banner sits in the corner. With the bar shown its bottom margin
        // is the bar height plus a gap, for example in portrait at a density of 2: 80 + 8 = 88 px.
        if (mIsShowController == false)
        {
            if (Utils.getScreenOrientation(mContext) == 1)
            {
                mBannarParams = new FrameLayout.LayoutParams((int) (115 * Utils.sDensity), (int) (38 * Utils.sDensity));
                mBannarParams.rightMargin = (int) (5 * Utils.sDensity);
                mBannarParams.bottomMargin = (int) (5 * Utils.sDensity);
            }
            else
            {
                mBannarParams = new FrameLayout.LayoutParams((int) (125 * Utils.sDensity), (int) (45 * Utils.sDensity));
                mBannarParams.bottomMargin = (int) (10 * Utils.sDensity);
                mBannarParams.rightMargin = (int) (15 * Utils.sDensity);
            }
            
            mBannarParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            
        }
        else
        {
            if (Utils.getScreenOrientation(mContext) == 1)
            {
                mBannarParams = new FrameLayout.LayoutParams((int) (115 * Utils.sDensity),
                        (int) (38 * Utils.sDensity));
                mBannarParams.bottomMargin = getCurrentHeigth() + (int) (4 * Utils.sDensity);
                mBannarParams.rightMargin = (int) (5 * Utils.sDensity);
            }
            else
            {
                mBannarParams = new FrameLayout.LayoutParams((int) (125 * Utils.sDensity),
                        (int) (45 * Utils.sDensity));
                mBannarParams.bottomMargin = getCurrentHeigth() + (int) (5 * Utils.sDensity);
                mBannarParams.rightMargin = (int) (15 * Utils.sDensity);
            }
            
            mBannarParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        }
        
        mBannarLayout.setOnClickListener(mDownloadOrLauch);
        addView(mBannarLayout, mBannarParams);
        
    }
    
    /**
     * Banner tap by state: NODOWNLOAD starts the download thread, INSTALLED asks the listener to
     * go back and show the public video, DOWNLOADED arms mIsNeedDelete for onMeasure. A
     * DOWNLOADING banner ignores taps.
     */
    OnClickListener mDownloadOrLauch = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (mBannarState == BannarState.NODOWNLOAD)
            {
                // A Thread can be started only once, so only its first start runs; once it has
                // left the NEW state, later taps do nothing.
                if (mDownloadThread.getState() == Thread.State.NEW)
                {
                    mDownloadThread.start();
                }
            }
            else if (mBannarState == BannarState.INSTALLED)
            {
                mPlayListener.backAndshowpublicVideo();
            }
            else if (mBannarState == BannarState.DOWNLOADED)
            {
                // 安装完成后在onMeasure中删除安装包
                mIsNeedDelete = true;
            }
        }
    };
    
    /**
     * Runs downloadApk on a background thread with the host app's package name, so the listener's
     * download work is kept off the thread that handles taps.
     */
    Thread mDownloadThread = new Thread(new Runnable()
    {
        @Override
        public void run()
        {
            mPlayListener.downloadApk(mContext.getPackageName());
        }
    });
    
    /**
     * Shows the bar and the title and lifts the banner above the bar. It does not post any
     * auto-hide; callers schedule HIDE_CONTROLLER themselves when needed.
     */
    private void showController()
    {
        mIsShowController = true;
        mControllerLayout.setVisibility(0);
        dealTitleView(true);
       if (mHaveBannar) {
           removeView(mBannarLayout);
           FrameLayout.LayoutParams mBannarParams;
           if (Utils.getScreenOrientation(mContext) == 1)
           {
               mBannarParams = new FrameLayout.LayoutParams((int) (115 * Utils.sDensity),
                       (int) (38 * Utils.sDensity));
               // At a density of 2 in portrait this is 80 + 10 = 90 px, so the banner clears the
               // 80 px bar.
               mBannarParams.bottomMargin = getCurrentHeigth() + (int) (5 * Utils.sDensity);
               mBannarParams.rightMargin = (int) (5 * Utils.sDensity);
           }
           else
           {
               mBannarParams = new FrameLayout.LayoutParams((int) (125 * Utils.sDensity),
                       (int) (45 * Utils.sDensity));
               mBannarParams.bottomMargin = getCurrentHeigth() + (int) (10 * Utils.sDensity);
               mBannarParams.rightMargin = (int) (15 * Utils.sDensity);
           }
           
           mBannarParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
           addView(mBannarLayout, mBannarParams);
       }
       
    }
    
    /**
     * Holds one grid cell's views so a recycled convertView can be rebound without searching its
     * children.
     */
    private static class ViewHolder
    {
        public TextView title;
        
        public View rightDevider;
        
        public View bottomDevider;
    }
    
    /**
     * Message code for download progress; handled by mHandler, which passes msg.arg1 as the
     * percent.
     */
    public static final int UPDATEBANNAR_DOWNLOAD = 7;
    
    /**
     * Passes the grid position, which is the index in the list given to espiListShow.
     */
    AdapterView.OnItemClickListener mespiItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if (mPlayListener != null)
                mPlayListener.espiListItemOnClick(position);
        }
    };
    
    /**
     * Adapter for the three-column episode grid. It reads the list it was given on every call, so
     * changes to that list show up only after the grid refreshes.
     */
    private class EspiAdapter extends BaseAdapter
    {
        private Context mContext;
        
        private List<EspiInfoUI> mInfo;
        
        private int selectedPosition = 0;
        
        public EspiAdapter(Context context, List<EspiInfoUI> info)
        {
            this.mContext = context;
            this.mInfo = info;
        }
        
        @Override
        public int getCount()
        {
            return mInfo.size();
        }
        
        @Override
        public Object getItem(int position)
        {
            return mInfo.get(position);
        }
        
        @Override
        public long getItemId(int position)
        {
            return (long) position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // New cells are a 60 dp row with a right divider and a 1 dp bottom divider; reused
            // cells get their holder back from the tag.
            if (convertView == null)
            {
                holder = new ViewHolder();
                LinearLayout container = new LinearLayout(mContext);
                convertView = container;
                container.setOrientation(LinearLayout.VERTICAL);
                container.setBackgroundColor(Color.TRANSPARENT);
                
                RelativeLayout top = new RelativeLayout(mContext);
                TextView divider1 = new TextView(mContext);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (1 * Utils.sDensity),
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                divider1.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("control_line_shu.png", mContext,
                        Utils.sDensity));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                top.addView(divider1, layoutParams);
                TextView textView = new TextView(mContext);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
                layoutParams1.addRule(RelativeLayout.LEFT_OF, divider1.getId());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                textView.setTextColor(Color.WHITE);
                textView.setGravity(Gravity.CENTER);
                top.addView(textView, layoutParams1);
                
                TextView divider2 = new TextView(mContext);
                divider2.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("control_line_heng.png", mContext,
                        Utils.sDensity));
                container.addView(top, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (60 * Utils.sDensity)));
                container.addView(divider2, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (1 * Utils.sDensity)));
                
                holder.title = textView;
                holder.rightDevider = divider1;
                holder.bottomDevider = divider2;
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            
            // Indexes below 10 get a leading zero: 7 becomes "07", 12 stays "12".
            holder.title.setText(mInfo.get(position).getmIndex() < 10 ? "0" + mInfo.get(position).getmIndex() : ""
                    + mInfo.get(position).getmIndex());
            holder.title.setTag(position);
            // In three columns, positions 2, 5, 8 and so on are the last in their row and lose the
            // right divider.
            if (position % 3 == 2)
            {
                holder.rightDevider.setVisibility(View.INVISIBLE);
            }
            else
            {
                holder.rightDevider.setVisibility(View.VISIBLE);
            }
            // The last row loses its bottom divider. With 7 items, (7 - 1) / 3 * 3 = 6, so only
            // position 6 hides it; with 6 items the value is 3, so positions 3 to 5 hide it.
            if (position >= (getCount() - 1) / 3 * 3)
            {
                holder.bottomDevider.setVisibility(View.INVISIBLE);
            }
            else
            {
                holder.bottomDevider.setVisibility(View.VISIBLE);
            }
            // Selected state marks the episode now playing; its look comes from the text view's
            // state handling.
            if (mInfo.get(position).ismIsCurrentPlay())
            {
                holder.title.setSelected(true);
            }
            else
            {
                holder.title.setSelected(false);
            }
            
            return convertView;
        }
    }
    
    private GridView mEspiGridView;
    
    /**
     * Builds a new 250 dp episode panel on the right and shows it at once. It pins the bar, hides
     * the banner and schedules DEALVIEW so it closes after 5 s. A null list does nothing.
     */
    final void espiListShow(List<EspiInfoUI> espilist)
    {
        if (espilist != null)
        {
            
            mEspiLayout = new LinearLayout(mContext);
            mEspiLayout.setGravity(Gravity.CENTER);
            mEspiLayout.setOrientation(LinearLayout.VERTICAL);
            mEspiLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png", mContext,
                    Utils.sDensity / 2));
            mEspiGridView = new GridView(mContext);
            mEspiGridView.setAdapter(new EspiAdapter(mContext, espilist));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (180 * Utils.sDensity),
                    LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            mEspiGridView.setNumColumns(3);
            mEspiGridView.setColumnWidth((int) (50 * Utils.sDensity));
            mEspiGridView.setGravity(Gravity.CENTER_HORIZONTAL);
            mEspiGridView.setOnItemClickListener(mespiItemClickListener);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.topMargin = (int) (20 * Utils.sDensity);
            mEspiLayout.addView(mEspiGridView, layoutParams);
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams((int) (250 * Utils.sDensity),
                    LayoutParams.MATCH_PARENT);
            layoutParams1.gravity = Gravity.RIGHT;
            addView(mEspiLayout, layoutParams1);
            mFixController = true;
            if (mHaveBannar)
            {
                mBannarLayout.setVisibility(GONE);
                mHandler.removeMessages(HIDE_BANNAR);
            }
            
            mHandler.sendEmptyMessageDelayed(DEALVIEW, 5000);
        }
    }
    
    /**
     * Closes every open panel with a 200 ms slide; mFadeOutAnimlis hides them when the slide ends.
     * It then unpins the bar, clears pending panel and hide timeouts, shows the bar and the banner
     * and restarts the 5 s auto-hide.
     */
    final void dealview()
    {
        if (mDefnLayout != null && mDefnLayout.getVisibility() == View.VISIBLE)
        {
            // Type 0 is Animation.ABSOLUTE, so the panel moves on X from 300 px to 600 px, sliding
            // out to the right.
            mFadeOutAnim = new TranslateAnimation(0, 300, 0, 600, 0, 0, 0, 0);
            mFadeOutAnim.reset();
            mFadeOutAnim.setDuration(200);
            mFadeOutAnim.setAnimationListener(mFadeOutAnimlis);
            mDefnLayout.setAnimation(mFadeOutAnim);
            mFadeOutAnim.startNow();
        }
        if (mEspiLayout != null && mEspiLayout.getVisibility() == View.VISIBLE)
        {
            mFadeOutAnim = new TranslateAnimation(0, 300, 0, 600, 0, 0, 0, 0);
            mFadeOutAnim.reset();
            mFadeOutAnim.setDuration(200);
            mFadeOutAnim.setAnimationListener(mFadeOutAnimlis);
            mEspiLayout.setAnimation(mFadeOutAnim);
            mFadeOutAnim.startNow();
        }
        if (mShowMoreLayout != null && mShowMoreLayout.getVisibility() == View.VISIBLE)
        {
            mFadeOutAnim = new TranslateAnimation(0, 300, 0, 600, 0, 0, 0, 0);
            mFadeOutAnim.reset();
            mFadeOutAnim.setDuration(200);
            mFadeOutAnim.setAnimationListener(mFadeOutAnimlis);
            mShowMoreLayout.setAnimation(mFadeOutAnim);
            mFadeOutAnim.startNow();
        }
        // Unpinned here, before the slide ends, so taps during the animation go back to toggling
        // the bar.
        mFixController = false;
        mHandler.removeMessages(DEALVIEW);
        mHandler.removeMessages(HIDE_CONTROLLER);
        showController();
        if (mHaveBannar)
        {
            mBannarLayout.setVisibility(VISIBLE);
            if (mBannarLayout != null && mBannarLayout.getVisibility() == View.VISIBLE)
            {
                mHandler.removeMessages(HIDE_BANNAR);
            }
            else
            {
                mBannarLayout.setVisibility(View.VISIBLE);
            }
        }
        mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
    }
    
    /**
     * At 100 the state switches to DOWNLOADED and the banner is rebuilt as the install banner.
     * Other values update the bar and a two-digit label: 5 gives "05", 42 gives "42", 0 gives
     * "00".
     */
    final void updateBANNARDownload(int percent)
    {
        if (percent == 100)
        {
            mBannarState = BannarState.DOWNLOADED;
            updateBANNAR();
        }
        else
        {
            mProgressBar.setProgress(percent);
            String percentText = percent < 10 && percent > 0 ? String.format("0%d", percent)
                    : percent >= 10 ? String.format("%d", percent) : "00";
            mProgressTextView.setText("下载中 " + percentText + "%");
        }
    }
    
    /**
     * Replaces the banner with one built for the current mBannarState and the current orientation.
     */
    final void updateBANNAR()
    {
        if (mHaveBannar)
        {
            removeView(mBannarLayout);
            createBannarUI();
        }
    }
    
    final void hideBannar()
    {
        if (mHaveBannar)
        {
            mBannarLayout.setVisibility(GONE);
        }
    }
    
    /**
     * Removes the bar, title and banner and rebuilds them for the current orientation, keeping
     * mVideoState and mLastTotleTime. The panels and popups are left in place.
     */
    final void updateUI()
    {
        removeView(mControllerLayout);
        removeView(mTitleLayout);
        if (mHaveBannar)
        {
            removeView(mBannarLayout);
        }
        createUI();
    }
    
    /**
     * Hides the bar and the title (the title only in landscape, see dealTitleView) and drops the
     * banner to the corner. It cancels no messages; callers decide on timers.
     */
    final void hideController()
    {
        mIsShowController = false;
        mControllerLayout.setVisibility(8);
        dealTitleView(false);
       if (mHaveBannar) {
           removeView(mBannarLayout);
           FrameLayout.LayoutParams mBannarParams;
           if (Utils.getScreenOrientation(mContext) == 1)
           {
               mBannarParams = new FrameLayout.LayoutParams((int) (115 * Utils.sDensity),
                       (int) (38 * Utils.sDensity));
               mBannarParams.rightMargin = (int) (5 * Utils.sDensity);
               mBannarParams.bottomMargin = (int) (5 * Utils.sDensity);
           }
           else
           {
               mBannarParams = new FrameLayout.LayoutParams((int) (125 * Utils.sDensity),
                       (int) (45 * Utils.sDensity));
               mBannarParams.bottomMargin = (int) (10 * Utils.sDensity);
               mBannarParams.rightMargin = (int) (15 * Utils.sDensity);
           }
           
           mBannarParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
           addView(mBannarLayout, mBannarParams);
       }
       
    }
    
    List<DefnInfoUI> mDefnInfoUIs;
    
    /**
     * Builds the hidden definition panel, one centered row per entry with dividers between rows.
     * The current definition is orange, compared by getmDefn. A visible old panel is hidden first;
     * the new one is added hidden and opened by mDefnClickListener.
     */
    private void defnListShow(List<DefnInfoUI> defnlist, String currentDefn)
    {
        if (defnlist != null)
        {
            mDefnInfoUIs = defnlist;
            if (mDefnLayout != null && mDefnLayout.getVisibility() == View.VISIBLE)
            {
                mDefnLayout.setVisibility(View.GONE);
                mDefnLayout = null;
                
            }
            
            mDefnLayout = new LinearLayout(mContext);
            mDefnLayout.setOnClickListener(mLisTodo);
            mDefnLayout.setGravity(Gravity.CENTER);
            mDefnLayout.setOrientation(LinearLayout.VERTICAL);
            mDefnLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png", mContext,
                    Utils.sDensity / 2));
            LinearLayout mView = new LinearLayout(mContext);
            mView.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < defnlist.size(); i++)
            {
                TextView mDefnTextView = new TextView(mContext);
                mDefnTextView.setText(defnlist.get(i).getmDefnShowName());
                if (defnlist.get(i).getmDefn().equals(currentDefn))
                    mDefnTextView.setTextColor(Color.rgb(0xff, 0x70, 0x00));
                else
                    mDefnTextView.setTextColor(Color.WHITE);
                mDefnTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                mDefnTextView.setGravity(Gravity.CENTER);
                // The view id is the list index; the click listener reads it back to report which
                // entry was chosen.
                mDefnTextView.setId(i);
                mDefnTextView.setOnClickListener(getRadioButtonListener(i));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (180 * Utils.sDensity),
                        LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = (int) (15 * Utils.sDensity);
                layoutParams.gravity = Gravity.CENTER;
                mView.addView(mDefnTextView, layoutParams);
                if (i != defnlist.size() - 1) {
                    TextView mView1 = new TextView(mContext);
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams((int) (180 * Utils.sDensity),
                            (int) (1 * Utils.sDensity));
                    layoutParams1.topMargin = (int) (15 * Utils.sDensity);
                    mView1.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("control_line_heng.png", mContext,
                            Utils.sDensity / 2));
                    mView.addView(mView1, layoutParams1);
                }
            }
            
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            mDefnLayout.addView(mView, layoutParams);
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams((int) (230 * Utils.sDensity),
                    LayoutParams.MATCH_PARENT);
            layoutParams1.gravity = Gravity.RIGHT;
            addView(mDefnLayout, layoutParams1);
            mDefnLayout.setVisibility(View.GONE);
            
        }
    }
    
    /**
     * Reports the clicked view's id, which defnListShow and upDateDefn set to the entry's index in
     * the list.
     */
    private View.OnClickListener getRadioButtonListener(int position)
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if (mPlayListener != null)
                    mPlayListener.defnListItemOnClick(arg0.getId());
                
            }
        };
    }
    
    /**
     * Refills the existing definition panel in place with the same rows as defnListShow, for
     * example to move the highlight after a switch. mDefnLayout must already exist, so startInit
     * must have built it first.
     */
    final void upDateDefn(List<DefnInfoUI> defnlist, String currentDefn)
    {
        mDefnLayout.removeAllViews();
        LinearLayout mView = new LinearLayout(mContext);
        mView.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < defnlist.size(); i++)
        {
            TextView mDefnTextView = new TextView(mContext);
            mDefnTextView.setText(defnlist.get(i).getmDefnShowName());
            if (defnlist.get(i).getmDefn().equals(currentDefn))
                mDefnTextView.setTextColor(Color.rgb(0xff, 0x70, 0x00));
            else
                mDefnTextView.setTextColor(Color.WHITE);
            mDefnTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mDefnTextView.setGravity(Gravity.CENTER);
            mDefnTextView.setId(i);
            mDefnTextView.setOnClickListener(getRadioButtonListener(i));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (180 * Utils.sDensity),
                    LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = (int) (15 * Utils.sDensity);
            layoutParams.gravity = Gravity.CENTER;
            mView.addView(mDefnTextView, layoutParams);
            if (i != defnlist.size() - 1) {
                TextView mView1 = new TextView(mContext);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                        (int) (180 * Utils.sDensity), (int) (1 * Utils.sDensity));
                layoutParams1.topMargin = (int) (15 * Utils.sDensity);
                mView1.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("control_line_heng.png", mContext,
                        Utils.sDensity / 2));
                mView.addView(mView1, layoutParams1);
            }
        }
        
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mDefnLayout.addView(mView, layoutParams);
    }
    
    private TVK_UIconfig.CONFIG mConfig;
    
    /**
     * Prepares the overlay for a new playback: it sets the playing state and icon, refreshes the
     * definition label and panel from the listener, builds a new hidden more panel and shows the
     * bar with a 5 s auto-hide.
     */
    public void startInit()
    {
        mVideoState = VideoState.PLAY_START;
        mIsPreLoad = false;
        mIsChangeDefn = false;
        this.mStartPauseButton.setImageDrawable(setbg("control_icon_pause_n.png", "control_icon_pause_s.png"));
        if (mDefination != null && mPlayListener != null && mPlayListener.getVideoInfoUI() != null
                && mPlayListener.getVideoInfoUI().getmCurDefn() != null
                && mPlayListener.getVideoInfoUI().getmCurDefn().getmDefnShowName() != null)
            mDefination.setText(mPlayListener.getVideoInfoUI().getmCurDefn().getmDefnShowName().substring(0, 2));
        if (mPlayListener != null && mPlayListener.getVideoInfoUI() != null
                && mPlayListener.getVideoInfoUI().getmDefnList() != null)
            defnListShow(mPlayListener.getVideoInfoUI().getmDefnList(),
                    mPlayListener.getVideoInfoUI().getmCurDefn().getmDefn());
        // An old visible more panel is hidden before the reference is replaced, so it does not
        // stay on screen under the new one.
        if (mShowMoreLayout != null && mShowMoreLayout.getVisibility() == View.VISIBLE)
        {
            mShowMoreLayout.setVisibility(GONE);
            mShowMoreLayout = null;
        }
        mShowMoreLayout = new ShowMoreView(mContext, mPlayListener);
        
        mShowMoreLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png", mContext,
                Utils.sDensity / 2));
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams((int) (320 * Utils.sDensity),
                LayoutParams.MATCH_PARENT);
        layoutParams1.gravity = Gravity.RIGHT;
        addView(mShowMoreLayout, layoutParams1);
        mShowMoreLayout.setVisibility(GONE);
        mHandler.removeMessages(HIDE_CONTROLLER);
        showController();
        mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
    }
    
    boolean mIsPreLoad = false;
    
    boolean mIsChangeDefn = false;
    
    int mLastTotleTime = 0;
    
    /**
     * Seek bar handling: dragging updates the labels live, releasing sends one seek, and the
     * auto-hide is paused while the thumb is held.
     */
    SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener()
    {
        @Override
        public void onStopTrackingTouch(SeekBar mSeekBar)
        {
            if (mPlayListener != null)
            {
                int progress = mSeekBar.getProgress();
                // Converts thousandths back to ms, for example progress 250 of 1000 on a 120000 ms
                // video gives 30000 ms.
                int pos = (int) (progress * mPlayListener.getTotlePlayTime() / mPlaySeekBar.getMax());
                mCurrentPlayTime.setText(String.format(TIME_FORMAT_WITHOUT_HOUR, mMin, mSec));
                mCurrentPlayTimeBefore.setText(String.format(TIME_FORMAT_WITHOUT_HOUR, mMin, mSec));
                mPlayListener.seekPlayOnClick(pos);
                mHandler.removeMessages(HIDE_CONTROLLER);
                mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
            }
        }
        
        @Override
        public void onStartTrackingTouch(SeekBar mSeekBar)
        {
            // Cancels the auto-hide so the bar cannot vanish mid-drag; onStopTrackingTouch posts
            // it again.
            mHandler.removeMessages(HIDE_CONTROLLER);
        }
        
        @Override
        public void onProgressChanged(SeekBar mSeekBar, int progress, boolean fromUser)
        {
            if (mPlayListener != null)
            {
                // The literal 1000 matches setMax. For example progress 500 on a 200000 ms video
                // gives 100000 ms, so mMin = 1 and mSec = 40, shown as "01:40". This also runs for
                // timer ticks, not only for user drags.
                int pos = (int) (progress * mPlayListener.getTotlePlayTime() / 1000);
                if (pos < 0)
                    pos = 0;
                mSec = (int) (pos / 1000 % 60);
                mMin = (int) (pos / 1000 / 60);
                mCurrentPlayTime.setText(String.format(TIME_FORMAT_WITHOUT_HOUR, mMin, mSec));
                mCurrentPlayTimeBefore.setText(String.format(TIME_FORMAT_WITHOUT_HOUR, mMin, mSec));
            }
            
        }
    };
    
    /**
     * Stores a position for the next label redraw; the timer tick formats mMin and mSec but
     * onProgressChanged may overwrite them first.
     */
    final void setCurrentTime(int min, int secs)
    {
        mSec = secs;
        mMin = min;
    }
    
    /**
     * Remembers the duration for rebuilds and shows it as minutes and seconds, for example 125000
     * ms gives "02:05", or "/02:05" in portrait.
     */
    private void setTotalTime(int timelenght)
    {
        mLastTotleTime = timelenght;
        if (Utils.getScreenOrientation(mContext) == 1)
            mTotleTime.setText("/"
                    + String.format(TIME_FORMAT_WITHOUT_HOUR, timelenght / 1000 / 60, timelenght / 1000 % 60));
        else
        mTotleTime.setText(String.format(TIME_FORMAT_WITHOUT_HOUR, timelenght / 1000 / 60, timelenght / 1000 % 60));
    }
    
    /**
     * Reads the duration once, then posts UPDATETIMER at once and every 200 ms after; the Timer
     * thread only sends messages and the Handler does the view work. stopTimer cancels it.
     */
    public void playTimer()
    {
        setTotalTime((int) mPlayListener.getTotlePlayTime());
        mTimer = new Timer();
        mTimer.schedule(new TimerTask()
        {
            public void run()
            {
                mHandler.sendEmptyMessage(UPDATETIMER);
            }
        }, 0, 200);
        
    }
    
    /**
     * Always stops the ticks. Unless a definition change is in progress, it also marks playback
     * ended, resets the times, progress and icon, and shows the bar with a 5 s auto-hide.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
       if (mIsChangeDefn == false) {
           mVideoState = VideoState.PLAY_END;
           if (Utils.getScreenOrientation(mContext) == 1)
               mTotleTime.setText("/00:00");
           else
               mTotleTime.setText("00:00");
           mCurrentPlayTime.setText("00:00");
           mCurrentPlayTimeBefore.setText("00:00");
           mPlaySeekBar.setProgress(0);
           mStartPauseButton.setImageDrawable(setbg("control_icon_play_n.png", "control_icon_play_s.png"));
           mHandler.removeMessages(HIDE_CONTROLLER);
           showController();
           mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
       }
    }
    
    /**
     * Replaces the listener used by every callback and timer tick from now on; views built earlier
     * keep the text they got from the old one.
     */
    public void setListener(IMediaController.MediaControllerListener listener)
    {
        mPlayListener = listener;
    }
}
