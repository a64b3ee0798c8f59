/*
 * Builds and drives the reading settings panel: a brightness seekbar, three reading-mode choices,
 * two direction choices, and on/off switches for click switching, chapter topics and danmu.
 * setData supplies the comic and the parent menu, then calls setView, which redraws every control
 * from SharedPreferencesUtil, ComicBookUtil and ThemeManager. setVisibiltyWithAnimation slides the
 * panel in and out. Clicks write new settings through SharedPreferencesUtil or ComicBookUtil,
 * forward them to the IReadingMenuListener given to setReadingMenuListener, report them through
 * MtaReportUtil and play Lottie switch animations whose compositions are loaded lazily and kept in
 * fields. The clickLocked flag is shared by all click paths so only one click is handled at a
 * time.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.library.LottieUtil;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.report.mtareport.IMta;
import com.qq.ac.android.report.mtareport.util.MtaReportUtil;
import com.qq.ac.android.utils.ComicBookUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.view.activity.HorizontalReadingActivity;
import com.qq.ac.android.view.activity.VerticalReadingActivity;
import com.qq.ac.android.view.interfacev.IReadingMenuListener;
import com.qq.ac.android.view.themeview.ThemeReadStateSelect;

/**
 * Uses context and menuOrientation from BaseMenuView. menuOrientation picks the layout, and a tap
 * on the direction already in use is ignored.
 */
public class ReadingMenuSetView extends BaseMenuView implements View.OnClickListener {
    public RelativeLayout settingLayout;
    public SeekBar brightnessSeekBar;
    public ThemeReadStateSelect normalStateSelect;
    public ImageView normalStateIcon;
    public ImageView normalStateDisabledIcon;
    public ThemeReadStateSelect japanStateSelect;
    public ImageView japanStateIcon;
    public ImageView japanStateDisabledIcon;
    public ThemeReadStateSelect rollStateSelect;
    public ImageView rollStateIcon;
    public ImageView rollStateDisabledIcon;
    public ThemeReadStateSelect verticalDirectionSelect;
    public ImageView verticalDirectionIcon;
    public ThemeReadStateSelect horizontalDirectionSelect;
    public ImageView horizontalDirectionIcon;
    public LottieAnimationView topicSwitchIcon;
    public TextView exchangeText;
    public TextView directionText;
    public LottieAnimationView exchangeSwitchIcon;
    public LottieAnimationView danmuSwitchIcon;
    public View danmuSetLayout;

    public Comic comic;

    public TranslateAnimation showAnimation;
    public TranslateAnimation hideAnimation;
    /**
     * Runs after hideAnimation ends and hides the inner panel and then this whole view, so nothing
     * disappears before the slide-out has finished.
     */
    public Animation.AnimationListener hideAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            settingLayout.setVisibility(View.GONE);
            setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public String readState;
    /**
     * Compared with the stored setting when the panel hides, so the listener hears about a
     * click-switch change once rather than on every toggle.
     */
    public boolean exchangeStateOnShow;//弹出菜单时的漫画切换状态记录
    public ReadingMenuView readingMenuView;
    /**
     * 点击锁定,处理期间忽略新的点击
     */
    public boolean clickLocked = false;

    /**
     * These fields are static, so every instance shares them. updateBrightnessRange copies the
     * normal or the night pair into brightnessMaxProgress and brightnessOffset, depending on the
     * theme.
     */
    public static int normalBrightnessMax = 255;
    public static int normalBrightnessOffset = 75;
    public static int nightBrightnessMax = 255;
    public static int nightBrightnessOffset = 75;
    /**
     * The seekbar's working range runs from 0 to brightnessMaxProgress - brightnessOffset. Each
     * bar position maps to a brightness by adding brightnessOffset. Until updateBrightnessRange
     * runs, initViews uses 255 as the bar max.
     */
    public static int brightnessMaxProgress = 255;
    public static int brightnessOffset = 0;

    public IReadingMenuListener listener;
    /**
     * Cached kai and guan switch compositions. Each stays null until its first asynchronous load
     * succeeds, and both the play and set helpers reuse them.
     */
    public LottieComposition kaiComposition;
    public LottieComposition guanComposition;

    /**
     * Reads menuOrientation from the first ReadingMenu styleable attribute, with 1 as the default.
     * This must happen before initViews because the value picks the layout. The TypedArray is
     * recycled right after the read.
     */
    public ReadingMenuSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ReadingMenu);
        menuOrientation = typedArray.getInt(0, 1);
        typedArray.recycle();
        initViews();
    }


    public final void initViews() {
        // A value of 2 inflates the horizontal layout. Any other value, including the default 1,
        // inflates the vertical one. Both layouts need every id looked up below, because each
        // found view is used without a null check.
        if (menuOrientation == 2) {
            LayoutInflater.from(context).inflate(R.layout.reading_menu_set_horizontal_layout, this);
        } else
            LayoutInflater.from(context).inflate(R.layout.reading_menu_set_vertical_layout, this);


        settingLayout = (RelativeLayout) findViewById(R.id.rel_set);
        brightnessSeekBar = (SeekBar) findViewById(R.id.set_seekbar);
        normalStateSelect = (ThemeReadStateSelect) findViewById(R.id.lin_state_normal);
        normalStateIcon = (ImageView) findViewById(R.id.iv_state_normal);
        normalStateDisabledIcon = (ImageView) findViewById(R.id.can_not_state_normal);
        japanStateSelect = (ThemeReadStateSelect) findViewById(R.id.lin_state_japan);
        japanStateIcon = (ImageView) findViewById(R.id.iv_state_japan);
        japanStateDisabledIcon = (ImageView) findViewById(R.id.can_not_state_japan);
        rollStateSelect = (ThemeReadStateSelect) findViewById(R.id.lin_state_roll);
        rollStateIcon = (ImageView) findViewById(R.id.iv_state_roll);
        rollStateDisabledIcon = (ImageView) findViewById(R.id.can_not_state_roll);
        verticalDirectionSelect = (ThemeReadStateSelect) findViewById(R.id.lin_direction_vertical);
        verticalDirectionIcon = (ImageView) findViewById(R.id.iv_direction_vertical);
        horizontalDirectionSelect = (ThemeReadStateSelect) findViewById(R.id.lin_direction_horizontal);
        horizontalDirectionIcon = (ImageView) findViewById(R.id.iv_direction_horizontal);
        topicSwitchIcon = (LottieAnimationView) findViewById(R.id.chapter_topic_select_icon);
        exchangeText = (TextView) findViewById(R.id.click_state_tv);
        directionText = (TextView) findViewById(R.id.direction_tv);
        exchangeSwitchIcon = (LottieAnimationView) findViewById(R.id.click_state_select_icon);

        danmuSwitchIcon = (LottieAnimationView) findViewById(R.id.danmu_switch_select_icon);
        danmuSetLayout = findViewById(R.id.danmu_set_layout);

        normalStateSelect.setOnClickListener(this);
        japanStateSelect.setOnClickListener(this);
        rollStateSelect.setOnClickListener(this);
        verticalDirectionSelect.setOnClickListener(this);
        horizontalDirectionSelect.setOnClickListener(this);
        topicSwitchIcon.setOnClickListener(this);
        exchangeSwitchIcon.setOnClickListener(this);
        danmuSwitchIcon.setOnClickListener(this);
        danmuSetLayout.setOnClickListener(this);

        // This max is provisional. setView later narrows it through updateBrightnessRange.
        brightnessSeekBar.setMax(brightnessMaxProgress);
        brightnessSeekBar.setOnSeekBarChangeListener(brightnessChangeListener);

        // A tap on this view itself, outside the child views that handle their own clicks, slides
        // the panel out and tells the listener the menu was dismissed.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibiltyWithAnimation(GONE);
                if (listener != null) {
                    listener.onSetMenuDismiss();
                }
            }

        });

        // Both animations move on Y only, by the panel's own height. Show moves from one height
        // below into place, and hide moves from place to one height below. Each takes 300 ms.
        showAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        hideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);

        showAnimation.setDuration(300);
        hideAnimation.setDuration(300);
        hideAnimation.setAnimationListener(hideAnimationListener);
    }

    /**
     * Redraws every control from the stored settings. It is called by setData, on each show, and
     * after the click-switch and topic toggles.
     */
    public void setView() {
        updateBrightnessRange();//更新亮度条
        updateStateIcons();//阅读方式icon
        updateDirectionIcons();//阅读方向icon
        updateTopicIcon();//吐槽icon
        updateExchangeIcon();//点击切换icon
        updateDanmuSwitchIcon();//弹幕icon
    }

    public final void updateDanmuSwitchIcon() {
        if (SharedPreferencesUtil.isDanmuSwitchOn()) {
            danmuSwitchIcon.setImageResource(R.drawable.btn_kai);
        } else {
            danmuSwitchIcon.setImageResource(R.drawable.btn_guan);
        }
    }

    /**
     * 刷新点击切换按钮状态
     */
    public final void updateExchangeIcon() {
        // Returns at once when the icon already shows a drawable. The look is therefore set up
        // only while the icon is empty, and later calls leave the current image or animation
        // alone.
        if (exchangeSwitchIcon.getDrawable() != null) {
            return;
        }
        // The switch can be used only when the host is a VerticalReadingActivity. In any other
        // host it is made unclickable, both it and its label are dimmed, and a static image is
        // shown instead of a Lottie composition.
        if (getContext() instanceof VerticalReadingActivity) {
            exchangeSwitchIcon.setClickable(true);
            exchangeSwitchIcon.setAlpha(255);
            exchangeText.setAlpha(1f);
            if (SharedPreferencesUtil.getClickStateSwitch()) {
                setBtnKai(exchangeSwitchIcon);
            } else {
                setBtnGuan(exchangeSwitchIcon);
            }
        } else {
            exchangeSwitchIcon.setClickable(false);
            exchangeSwitchIcon.setAlpha(102);//0.4 * 255
            exchangeText.setAlpha(0.4f);
            if (SharedPreferencesUtil.getClickStateSwitch()) {
                exchangeSwitchIcon.setImageResource(R.drawable.btn_guan);
            } else {
                exchangeSwitchIcon.setImageResource(R.drawable.btn_kai);
            }
        }

    }

    /**
     * 刷新吐槽切换按钮状态
     */
    public final void updateTopicIcon() {
        // Like updateExchangeIcon, this does nothing once the icon holds a drawable.
        if (topicSwitchIcon.getDrawable() != null) {
            return;
        }
        // In a HorizontalReadingActivity the topic switch is locked, shown with the guan image,
        // and directionText is dimmed with it.
        if (getContext() instanceof HorizontalReadingActivity) {
            topicSwitchIcon.setClickable(false);
            topicSwitchIcon.setAlpha(102);//0.4 * 255
            directionText.setAlpha(0.4f);
            topicSwitchIcon.setImageResource(R.drawable.btn_guan);
        } else {
            topicSwitchIcon.setClickable(true);
            topicSwitchIcon.setAlpha(255);
            directionText.setAlpha(1f);
            if (SharedPreferencesUtil.isChapterTopicOn()) {
                setBtnGuan(topicSwitchIcon);
            } else {
                setBtnKai(topicSwitchIcon);
            }
        }
    }

    /**
     * 刷新横竖屏切换按钮状态
     */
    public final void updateDirectionIcons() {
        if (ComicBookUtil.isVerticalReading()) {
            verticalDirectionIcon.setImageResource(R.drawable.menu_direction_vertical_select);
            horizontalDirectionIcon.setImageResource(R.drawable.menu_direction_horizontal);
        } else {
            verticalDirectionIcon.setImageResource(R.drawable.menu_direction_vertical);
            horizontalDirectionIcon.setImageResource(R.drawable.menu_direction_horizontal_select);
        }
    }

    /**
     * 刷新漫画阅读状态按钮的icon
     */
    public final void updateStateIcons() {
        // Re-reads the state instead of trusting the field. It then clears every disabled marker,
        // so each branch below only has to mark what it disables.
        readState = ComicBookUtil.getReadState(comic);
        normalStateSelect.setCanSelect(true);
        japanStateSelect.setCanSelect(true);
        rollStateSelect.setCanSelect(true);
        normalStateDisabledIcon.setVisibility(GONE);
        japanStateDisabledIcon.setVisibility(GONE);
        rollStateDisabledIcon.setVisibility(GONE);
        // An is_strip value of 2 locks the normal and Japanese modes. Roll stays usable and shows
        // as selected, unless the state is horizontal roll, in which case roll is locked as well.
        if (null != comic && comic.getIs_strip() == 2) {
            normalStateIcon.setImageResource(R.drawable.menu_state_normal);
            japanStateIcon.setImageResource(R.drawable.menu_state_japan);
            normalStateSelect.setCanSelect(false);
            japanStateSelect.setCanSelect(false);
            normalStateDisabledIcon.setVisibility(VISIBLE);
            japanStateDisabledIcon.setVisibility(VISIBLE);
            if (readState.equals("READ_STATE_ROLL_HORIZONTAL")) {
                rollStateIcon.setImageResource(R.drawable.menu_state_roll);
                rollStateSelect.setCanSelect(false);
                rollStateDisabledIcon.setVisibility(VISIBLE);
            } else {
                rollStateSelect.setCanSelect(true);
                rollStateIcon.setImageResource(R.drawable.menu_state_roll_select);
            }
        } else if (readState.equals("READ_STATE_VERTICAL_NORMAL")) {
            normalStateIcon.setImageResource(R.drawable.menu_state_normal_select);
            japanStateIcon.setImageResource(R.drawable.menu_state_japan);
            rollStateIcon.setImageResource(R.drawable.menu_state_roll);
        } else if (readState.equals("READ_STATE_VERTICAL_JAPAN")) {
            normalStateIcon.setImageResource(R.drawable.menu_state_normal);
            japanStateIcon.setImageResource(R.drawable.menu_state_japan_select);
            japanStateIcon.setImageResource(R.drawable.menu_state_japan_select);
            rollStateIcon.setImageResource(R.drawable.menu_state_roll);
        } else if (readState.equals("READ_STATE_ROLL")) {
            normalStateIcon.setImageResource(R.drawable.menu_state_normal);
            japanStateIcon.setImageResource(R.drawable.menu_state_japan);
            rollStateIcon.setImageResource(R.drawable.menu_state_roll_select);
        } else {
            // Any state not matched above shows no selection and disables all three modes. For
            // example, READ_STATE_ROLL_HORIZONTAL on a comic whose is_strip is not 2 ends up here.
            normalStateIcon.setImageResource(R.drawable.menu_state_normal);
            japanStateIcon.setImageResource(R.drawable.menu_state_japan);
            rollStateIcon.setImageResource(R.drawable.menu_state_roll);
            normalStateSelect.setCanSelect(false);
            japanStateSelect.setCanSelect(false);
            rollStateSelect.setCanSelect(false);
            normalStateDisabledIcon.setVisibility(VISIBLE);
            japanStateDisabledIcon.setVisibility(VISIBLE);
            rollStateDisabledIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Example with the current values: either theme gives max 255 and offset 75, so the bar spans
     * 0..180 and position 100 means brightness 175. The static fields are overwritten, so other
     * instances see the new range too.
     */
    public final void updateBrightnessRange() {
        if (ThemeManager.INSTANCE.isNightMode()) {
            brightnessMaxProgress = nightBrightnessMax;
            brightnessOffset = nightBrightnessOffset;
        } else {
            brightnessMaxProgress = normalBrightnessMax;
            brightnessOffset = normalBrightnessOffset;
        }
        brightnessSeekBar.setMax(brightnessMaxProgress - brightnessOffset);
    }

    /**
     * The comic must be stored before setView runs, because updateStateIcons reads it. A null
     * comic is passed to ComicBookUtil.getReadState as it is.
     */
    public void setData(ReadingMenuView readingMenuView, Comic comic) {
        this.comic = comic;
        this.readingMenuView = readingMenuView;
        readState = ComicBookUtil.getReadState(comic);
        setView();
    }

    /**
     * Resets both animations so a half-run one does not carry over. Showing snapshots the
     * click-switch setting, redraws everything and releases the click lock left by mode and
     * direction clicks. Hiding only starts the slide; hideAnimationListener sets the view to GONE
     * afterwards. Any other visibility value does nothing beyond the resets.
     */
    public void setVisibiltyWithAnimation(int visibility) {
        showAnimation.reset();
        hideAnimation.reset();
        if (visibility == VISIBLE) {
            setVisibility(VISIBLE);
            settingLayout.setVisibility(View.VISIBLE);
            settingLayout.startAnimation(showAnimation);
            exchangeStateOnShow = SharedPreferencesUtil.getClickStateSwitch();
            setView();
            clickLocked = false;
        } else if (visibility == GONE) {
            // If the click-switch setting changed while the panel was shown, the listener gets one
            // call carrying the inverse of the stored flag. Without a listener, the change is not
            // passed on.
            if (exchangeStateOnShow != SharedPreferencesUtil.getClickStateSwitch() && listener != null) {
                listener.onClickStateSwitchChanged(!SharedPreferencesUtil.getClickStateSwitch());
            }
            settingLayout.startAnimation(hideAnimation);
        }
    }


    /**
     * Every case reports through MtaReportUtil by casting the context, so the host must implement
     * IMta. The mode and direction cases that act leave clickLocked set and hide the view with
     * plain setVisibility. That skips the slide, the dismiss callback and the click-switch check,
     * and only the next show releases the lock. Cases that end early release the lock before
     * returning.
     */
    @Override
    public void onClick(View v) {
        if (clickLocked)
            return;
        clickLocked = true;
        switch (v.getId()) {
            case R.id.lin_state_normal://阅读方式
                // Compares against the live read state rather than readState, so a repeated tap on
                // the active mode changes nothing.
                if (ComicBookUtil.getReadState(comic).equals("READ_STATE_VERTICAL_NORMAL")) {
                    clickLocked = false;
                    return;
                }
                ComicBookUtil.setReadState("READ_STATE_VERTICAL_NORMAL");
                if (listener != null) {
                    listener.switchToNormalMode();
                }
                setVisibility(GONE);
                MtaReportUtil.INSTANCE.reportClick((IMta) getContext(), "setting", "common");
                break;

            case R.id.lin_state_japan://阅读方式
                if (ComicBookUtil.getReadState(comic).equals("READ_STATE_VERTICAL_JAPAN")) {
                    clickLocked = false;
                    return;
                }
                ComicBookUtil.setReadState("READ_STATE_VERTICAL_JAPAN");
                if (listener != null) {
                    listener.switchToJapanMode();
                }
                setVisibility(GONE);
                MtaReportUtil.INSTANCE.reportClick((IMta) getContext(), "setting", "jp");
                break;

            case R.id.lin_state_roll://阅读方式
                if (ComicBookUtil.getReadState(comic).equals("READ_STATE_ROLL")) {
                    clickLocked = false;
                    return;
                }
                ComicBookUtil.setReadState("READ_STATE_ROLL");
                if (listener != null) {
                    listener.switchToRollMode();
                }
                setVisibility(GONE);
                MtaReportUtil.INSTANCE.reportClick((IMta) getContext(), "setting", "scroll");
                break;

            case R.id.lin_direction_vertical://阅读方向
                // menuOrientation 1 means the vertical layout is in use, so the tap is ignored.
                // Otherwise the vertical state to store comes from
                // ComicBookUtil.getVerticalReadState.
                if (menuOrientation == 1) {
                    clickLocked = false;
                    return;
                }
                ComicBookUtil.setReadState(ComicBookUtil.getVerticalReadState());
                if (listener != null) {
                    listener.switchToVertical();
                }
                setVisibility(GONE);
                MtaReportUtil.INSTANCE.reportClick((IMta) getContext(), "setting", "vertical");
                break;

            case R.id.lin_direction_horizontal://阅读方向
                // With the horizontal layout in use the tap is ignored. Otherwise the state
                // becomes horizontal roll, which updateStateIcons treats specially for strip
                // comics.
                if (menuOrientation == 2) {
                    clickLocked = false;
                    return;
                }
                ComicBookUtil.setReadState("READ_STATE_ROLL_HORIZONTAL");
                if (listener != null) {
                    listener.switchToHorizontal();
                }
                setVisibility(GONE);
                MtaReportUtil.INSTANCE.reportClick((IMta) getContext(), "setting", "horizontal");
                break;

            // Flips the stored click-switch flag and plays an animation for it. The listener is
            // not told here; it is told when the panel hides, by comparing the flag with
            // exchangeStateOnShow.
            case R.id.click_state_select_icon:
                if (SharedPreferencesUtil.getClickStateSwitch()) {
                    SharedPreferencesUtil.setClickStateSwitch(false);
                    playKaiAnimation(exchangeSwitchIcon);
                    MtaReportUtil.INSTANCE.reportClick((IMta) getContext(), "setting", "exchange_on");
                } else {
                    SharedPreferencesUtil.setClickStateSwitch(true);
                    playGuanAnimation(exchangeSwitchIcon);
                    MtaReportUtil.INSTANCE.reportClick((IMta) getContext(), "setting", "exchange_off");
                }
                clickLocked = false;
                setView();
                break;

            // The listener gets the flag read back after the write, so it sees the new value. The
            // lock is released only after the listener returns.
            case R.id.chapter_topic_select_icon://吐槽
                if (SharedPreferencesUtil.isChapterTopicOn()) {
                    SharedPreferencesUtil.setChapterTopicOn(false);
                    playGuanAnimation(topicSwitchIcon);
                    MtaReportUtil.INSTANCE.reportClick((IMta) getContext(), "setting", "topic_off");
                } else {
                    SharedPreferencesUtil.setChapterTopicOn(true);
                    playKaiAnimation(topicSwitchIcon);
                    MtaReportUtil.INSTANCE.reportClick((IMta) getContext(), "setting", "topic_on");
                }
                setView();
                if (listener != null) {
                    listener.onChapterTopicSwitch(SharedPreferencesUtil.isChapterTopicOn());
                }
                clickLocked = false;
                break;

            // Besides the listener, the parent ReadingMenuView refreshes its own danmu switch when
            // setData supplied one.
            case R.id.danmu_switch_select_icon:
                if (SharedPreferencesUtil.isDanmuSwitchOn()) {
                    SharedPreferencesUtil.setDanmuSwitchOn(false);
                    playGuanAnimation(danmuSwitchIcon);
                    MtaReportUtil.INSTANCE.reportClick((IMta) getContext(), "setting", "roast_off");
                } else {
                    SharedPreferencesUtil.setDanmuSwitchOn(true);
                    playKaiAnimation(danmuSwitchIcon);
                    MtaReportUtil.INSTANCE.reportClick((IMta) getContext(), "setting", "roast_on");
                }
                if (listener != null) {
                    listener.onDanmuSwitch(SharedPreferencesUtil.isDanmuSwitchOn());
                }
                if (readingMenuView != null) {
                    readingMenuView.setDanmuSwitch();
                }
                clickLocked = false;
                break;

            // Closes the panel with the slide and then hands over to the listener for the danmu
            // settings screen.
            case R.id.danmu_set_layout:
                if (listener != null) {
                    listener.onDanmuSetClick();
                }
                setVisibiltyWithAnimation(GONE);
                clickLocked = false;
                MtaReportUtil.INSTANCE.reportClick((IMta) getContext(), "setting", "roast_set");
                break;
        }
    }


    /**
     * Plays the kai animation on the given view. The first call loads the composition
     * asynchronously and plays it in the callback. A failed load returns null, plays nothing and
     * leaves the cache empty, so the next call tries again. The images folder is set on every
     * call, not only on the loading path.
     */
    public final void playKaiAnimation(final LottieAnimationView kaiAnimationView) {
        kaiAnimationView.setImageAssetsFolder("lottie/btn_kai/images/");
        if (kaiComposition == null) {
            LottieComposition.Factory.fromAssetFileName(getContext(), "lottie/btn_kai/btn_kai.json", new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(@Nullable LottieComposition composition) {
                    if (composition != null) {
                        kaiComposition = composition;
                        LottieUtil.playComposition(kaiAnimationView, composition);
                    }
                }
            });
        } else {
            LottieUtil.playComposition(kaiAnimationView, kaiComposition);
        }
    }

    /**
     * Works like playKaiAnimation but for the guan asset, and here the images folder is set only
     * on the loading path.
     */
    public final void playGuanAnimation(final LottieAnimationView guanAnimationView) {
        if (guanComposition == null) {
            guanAnimationView.setImageAssetsFolder("lottie/btn_guan/images/");
            LottieComposition.Factory.fromAssetFileName(getContext(), "lottie/btn_guan/btn_guan.json", new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(@Nullable LottieComposition composition) {
                    if (composition != null) {
                        guanComposition = composition;
                        LottieUtil.playComposition(guanAnimationView, composition);
                    }
                }
            });
        } else {
            LottieUtil.playComposition(guanAnimationView, guanComposition);
        }
    }

    /**
     * Shows the kai composition through LottieUtil.setComposition instead of playing it, and
     * shares the cache with playKaiAnimation.
     */
    private void setBtnKai(final LottieAnimationView kaiAnimationView) {
        if (kaiComposition == null) {
            kaiAnimationView.setImageAssetsFolder("lottie/btn_kai/images/");
            LottieComposition.Factory.fromAssetFileName(getContext(), "lottie/btn_kai/btn_kai.json", new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(@Nullable LottieComposition composition) {
                    if (composition != null) {
                        kaiComposition = composition;
                        LottieUtil.setComposition(kaiAnimationView, composition);
                    }
                }
            });
        } else {
            LottieUtil.setComposition(kaiAnimationView, kaiComposition);
        }
    }

    /**
     * Guan counterpart of setBtnKai. It shares guanComposition with playGuanAnimation, so
     * whichever method loads first fills the cache for both.
     */
    private void setBtnGuan(final LottieAnimationView guanAnimationView) {
        if (guanComposition == null) {
            guanAnimationView.setImageAssetsFolder("lottie/btn_guan/images/");
            LottieComposition.Factory.fromAssetFileName(getContext(), "lottie/btn_guan/btn_guan.json", new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(@Nullable LottieComposition composition) {
                    if (composition != null) {
                        guanComposition = composition;
                        LottieUtil.setComposition(guanAnimationView, composition);
                    }
                }
            });
        } else {
            LottieUtil.setComposition(guanAnimationView, guanComposition);
        }
    }


    /**
     * Only user drags reach the listener; the fromUser check filters out setProgress calls from
     * setBrightness. Each position is shifted by brightnessOffset, so position 0 sends 75 and the
     * top position, 180, sends 255.
     */
    public SeekBar.OnSeekBarChangeListener brightnessChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && listener != null) {
                LogUtil.info("ReadingMenuSetView", "setWindowBright-- onProgressChanged progress = " + progress);
                int progressOrg = progress + brightnessOffset;
                listener.onBrightnessChanged(progressOrg);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stores 1 under INT_READING_BRIGHT_TYPE as soon as a drag begins, before any progress
            // value arrives.
            SharedPreferencesUtil.putInt("INT_READING_BRIGHT_TYPE", 1);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Reports once per drag when the finger lifts, not on each progress change.
            MtaReportUtil.INSTANCE.reportClick((IMta) getContext(), "setting", "light");
        }
    };

    public void setReadingMenuListener(IReadingMenuListener readingMenuListener) {
        listener = readingMenuListener;
    }

    /**
     * Reverses the seekbar mapping: brightness 175 with offset 75 gives position 100. A brightness
     * below the offset gives a negative position, which SeekBar clamps to 0.
     */
    public void setBrightness(int brightness) {
        LogUtil.info("ReadingMenuSetView", "setBrightness progress = " + brightness);
        int progress = brightness - brightnessOffset;
        brightnessSeekBar.setProgress(progress);
    }
}
