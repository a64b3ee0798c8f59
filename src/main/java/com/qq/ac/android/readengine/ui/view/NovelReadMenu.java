/*
 * Builds the novel reader's menu overlay: one inflated view holding three panels for more actions,
 * chapter progress and settings. Each show method makes one panel visible and hides the others,
 * and hideAllMenus hides all three. Taps and seek-bar moves become calls on the PlaybackCallback
 * given to setMenuClickListener; until it is set, clicks do nothing and seek-bar changes are not
 * forwarded. At construction the controls are filled from NovelReadSettings, and day-style choices
 * are stored through SharedPreferencesUtil. A style change runs two frame animations on one
 * Handler, the old icon backwards and the new one forwards, and isSwitching blocks further
 * day-mode changes until the forward one ends.
 */
package com.qq.ac.android.readengine.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

import app.player.PlaybackCallback;
import reader.page.NovelReadSettings;
import app.resource.ids.ColorResources;
import app.resource.ids.DrawableRes2;
import app.resource.ids.LayoutRes2;
import app.resource.ids.ViewIds;

public class NovelReadMenu extends RelativeLayout implements View.OnClickListener {
    /**
     * Receiver of every action; null until setMenuClickListener, and each forwarding path checks
     * it first or runs only after onClick has.
     */
    private PlaybackCallback menuListener;
    private RelativeLayout moreMenuContainer;
    private RelativeLayout menuDetail, menuComment, menuShare;
    private RelativeLayout progressMenuContainer;
    private RelativeLayout menuPreChapter, menuNextChapter;
    private SeekBar progressSeekBar;
    private RelativeLayout settingMenuContainer;
    private SeekBar brightnessSeekBar;
    private SeekBar textSeekBar;
    private LinearLayout iconTextSmall, iconTextBig;
    public ThemeImageView styleIcon0, styleIcon1, styleIcon2;
    private ThemeRelativeLayout modeCover, modeScroll;
    private ThemeIcon modeCoverIcon, modeScrollIcon;
    private TextView modeCoverText, modeScrollText;
    private ThemeRelativeLayout autoBuyLayout;
    private ImageView autoBuyIcon;

    /**
     * The constructor's context, used for inflation and for loading seek-bar drawables;
     * getContext() elsewhere returns the same object.
     */
    private Context context;

    /**
     * Views are bound before initSettings, which needs the seek bars and icons; menuListener is
     * still null here, so the initial setProgress calls notify no one.
     */
    public NovelReadMenu(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews();
        initSettings();
    }

    /**
     * Moves the chapter bar one step right, never past its max, then asks for the next chapter;
     * onNextChapter is called even when the bar cannot move, e.g. progress 9 of max 9 stays 9.
     */
    private void seekForward() {
        long minInterval = 800;
        // Skips the click if less than 800 ms have passed since the time returned by getLastClickTime;
        // menuListener is non-null here because onClick returns early otherwise.
        if (System.currentTimeMillis() - menuListener.getLastClickTime() < minInterval) {
            return;// 距离上一次操作未满800毫秒时不处理
        }

        if (progressSeekBar.getProgress() < progressSeekBar.getMax()) {
            progressSeekBar.setProgress(progressSeekBar.getProgress() + 1);
        }

        menuListener.onNextChapter();
    }

    /**
     * Mirror of seekForward under the same 800 ms check: the bar steps down but never below 0, and
     * onPrevChapter is called whether or not it moved.
     */
    private void seekBackward() {
        long minInterval = 800;
        if (System.currentTimeMillis() - menuListener.getLastClickTime() < minInterval) {
            return;// 距离上一次操作未满800毫秒时不处理
        }

        if (progressSeekBar.getProgress() > 0) {
            progressSeekBar.setProgress(progressSeekBar.getProgress() - 1);
        }
        menuListener.onPrevChapter();
    }

    /**
     * Only moves the bar; because the bar's listener forwards every change, this reaches
     * setBrightness once a listener exists, but not during construction.
     */
    private void setCurrentBrightness(int brightness) {
        brightnessSeekBar.setProgress(brightness);
    }

    /**
     * Maps stored font-size codes 100 to 105 onto the text bar in steps of 20 (103 gives 60), the
     * same grid snapTextSizeProgress produces; any other code leaves the bar where it is.
     */
    private void setCurrentFont(int fontSize) {
        switch (fontSize) {
            case 100:
                textSeekBar.setProgress(0);
                break;

            case 101:
                textSeekBar.setProgress(20);
                break;

            case 102:
                textSeekBar.setProgress(40);
                break;

            case 103:
                textSeekBar.setProgress(60);
                break;

            case 104:
                textSeekBar.setProgress(80);
                break;

            case 105:
                textSeekBar.setProgress(100);
                break;
        }
    }

    /**
     * Highlights one of the two page-mode options, 100 for cover and 101 for scroll, matching the
     * codes onClick sends; the branches are mirror images that swap stroke, icon and green text
     * between the two, and other values change nothing.
     */
    private void setCurrentMode(int mode) {
        if (mode == 100) {
            modeCover.setStrokeColor(3);
            modeScroll.setStrokeColor(9);
            modeCoverIcon.setIconType(6);
            modeScrollIcon.setIconType(2);
            modeCoverText.setTextColor(getContext().getResources().getColor(ColorResources.support_color_green_default));
            modeScrollText.setTextColor(getContext().getResources().getColor(ColorResources.text_color_9));
        } else if (mode == 101) {
            modeCover.setStrokeColor(9);
            modeScroll.setStrokeColor(3);
            modeCoverIcon.setIconType(2);
            modeScrollIcon.setIconType(6);
            modeCoverText.setTextColor(getContext().getResources().getColor(ColorResources.text_color_9));
            modeScrollText.setTextColor(getContext().getResources().getColor(ColorResources.support_color_green_default));
        }
    }

    /**
     * Resets all three style icons to their first frame, then shows the fourth frame, which is
     * also the image a switch animation ends on, for the selected style; a code outside 100 to 102
     * leaves none marked.
     */
    private void setCurrentStyle(int style) {
        styleIcon0.setImageResource(DrawableRes2.icon_novel_style_0_1);
        styleIcon1.setImageResource(DrawableRes2.icon_novel_style_1_1);
        styleIcon2.setImageResource(DrawableRes2.icon_novel_style_2_1);
        switch (style) {
            case 100:
                styleIcon0.setImageResource(DrawableRes2.icon_novel_style_0_4);
                break;

            case 101:
                styleIcon1.setImageResource(DrawableRes2.icon_novel_style_1_4);
                break;

            case 102:
                styleIcon2.setImageResource(DrawableRes2.icon_novel_style_2_4);
                break;
        }
    }

    // 每种风格帧动画的前4帧，倒序播放用于取消选中
    int[] styleIcons0 = {
            DrawableRes2.icon_novel_style_0_1,
            DrawableRes2.icon_novel_style_0_2,
            DrawableRes2.icon_novel_style_0_3,
            DrawableRes2.icon_novel_style_0_4};
    /**
     * Like styleIcons0, read by getStyleIconRes with index 3 down to 0, so each icon array must
     * keep four entries.
     */
    int[] styleIcons1 = {
            DrawableRes2.icon_novel_style_1_1,
            DrawableRes2.icon_novel_style_1_2,
            DrawableRes2.icon_novel_style_1_3,
            DrawableRes2.icon_novel_style_1_4};
    int[] styleIcons2 = {
            DrawableRes2.icon_novel_style_2_1,
            DrawableRes2.icon_novel_style_2_2,
            DrawableRes2.icon_novel_style_2_3,
            DrawableRes2.icon_novel_style_2_4};

    // 完整帧动画序列（第8帧=第4帧=最终状态）
    int[] styleFrames0 = {
            DrawableRes2.icon_novel_style_0_1, DrawableRes2.icon_novel_style_0_2,
            DrawableRes2.icon_novel_style_0_3, DrawableRes2.icon_novel_style_0_4,
            DrawableRes2.icon_novel_style_0_5, DrawableRes2.icon_novel_style_0_6,
            DrawableRes2.icon_novel_style_0_7, DrawableRes2.icon_novel_style_0_4};
    /**
     * Read by getStyleFrameRes with frameIndex 0 to 7, so each frame array must keep exactly eight
     * entries.
     */
    int[] styleFrames1 = {
            DrawableRes2.icon_novel_style_1_1, DrawableRes2.icon_novel_style_1_2,
            DrawableRes2.icon_novel_style_1_3, DrawableRes2.icon_novel_style_1_4,
            DrawableRes2.icon_novel_style_1_5, DrawableRes2.icon_novel_style_1_6,
            DrawableRes2.icon_novel_style_1_7, DrawableRes2.icon_novel_style_1_4};
    int[] styleFrames2 = {
            DrawableRes2.icon_novel_style_2_1, DrawableRes2.icon_novel_style_2_2,
            DrawableRes2.icon_novel_style_2_3, DrawableRes2.icon_novel_style_2_4,
            DrawableRes2.icon_novel_style_2_5, DrawableRes2.icon_novel_style_2_6,
            DrawableRes2.icon_novel_style_2_7, DrawableRes2.icon_novel_style_2_4};

    /**
     * Style code (100 to 102) whose icon the forward animation draws on.
     */
    private int animatingStyle = 0;
    /**
     * Style that was stored before the latest switch; the reverse animation draws on its icon.
     */
    private int currentStyle = 0;
    /**
     * Next position in the eight-frame sequence, 0 to 7.
     */
    private int frameIndex = 0;
    /**
     * Next index into the four-frame icon array, counted down from 3 to 0.
     */
    private int remainingFrames = 3;
    /**
     * Set when a style is chosen and cleared only when the forward animation shows its last frame;
     * while set, day-mode taps on another style are ignored.
     */
    private boolean isSwitching = false;

    /**
     * Drives both animations on the Looper of the thread that created this view, one frame per
     * message: what 100 advances the switch sequence and what 200 the reverse one. Each reposts
     * itself every 50 ms until its counter ends, so the two run interleaved.
     */
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: {
                    // 切换动画：播放完整8帧序列
                    ThemeImageView icon = getStyleImageView(animatingStyle);
                    // frameIndex 0 to 7 draws eight frames over about 350 ms after the first one.
                    icon.setImageResource(getStyleFrameRes(animatingStyle, frameIndex));
                    // isSwitching is cleared only after index 7 is drawn, so in day mode a new
                    // selection cannot start mid-sequence.
                    if (frameIndex < 7) {
                        frameIndex++;
                        animHandler.sendEmptyMessageDelayed(100, 50);
                    } else {
                        isSwitching = false;
                    }
                    break;
                }
                case 200: {
                    // 取消动画：原风格倒序播放前4帧
                    ThemeImageView icon = getStyleImageView(currentStyle);
                    // remainingFrames 3, 2, 1, 0 draws frames four down to one, leaving the old
                    // icon on its first frame; the chain stops once index 0 is drawn.
                    icon.setImageResource(getStyleIconRes(currentStyle, remainingFrames));
                    if (remainingFrames > 0) {
                        remainingFrames--;
                        animHandler.sendEmptyMessageDelayed(200, 50);
                    }
                    break;
                }
            }
        }
    };

    /**
     * remainingFrames is set before posting so the handler starts at index 3; the first frame is
     * drawn on a later handler turn, not during this call.
     */
    private void restartCurrentStyleAnim() {
        remainingFrames = 3;
        animHandler.sendEmptyMessage(200);
    }

    /**
     * Starts the forward sequence from frame 0 on the chosen style's icon; it does not touch
     * isSwitching, which callers set beforehand.
     */
    private void startStyleSwitchAnim(int style) {
        animatingStyle = style;
        frameIndex = 0;
        animHandler.sendEmptyMessage(100);
    }

    /**
     * Chooses the eight-frame array by style code and returns 0 for any other code; index must be
     * 0 to 7.
     */
    private int getStyleFrameRes(int style, int index) {
        if (style == 100) {
            return styleFrames0[index];
        } else if (style == 101) {
            return styleFrames1[index];
        } else if (style == 102) {
            return styleFrames2[index];
        }
        return 0;
    }
    /**
     * Same lookup on the four-frame arrays, so index must be 0 to 3.
     */
    private int getStyleIconRes(int style, int index) {
        if (style == 100) {
            return styleIcons0[index];
        } else if (style == 101) {
            return styleIcons1[index];
        } else if (style == 102) {
            return styleIcons2[index];
        }
        return 0;
    }

    /**
     * Unknown codes fall back to the first icon.
     */
    private ThemeImageView getStyleImageView(int style) {
        if (style == 100) {
            return styleIcon0;
        } else if (style == 101) {
            return styleIcon1;
        } else if (style == 102) {
            return styleIcon2;
        }
        return styleIcon0;
    }

    /**
     * Handles a tap on the first style. In day mode a tap on the stored style, or during a running
     * switch, does nothing; in night mode every tap proceeds. E.g. stored 101, not switching: the
     * listener gets 100, icon 1 plays backwards, 100 is stored, icon 0 plays forward.
     */
    private void selectStyle0() {
        int cur = SharedPreferencesUtil.getNovelDayStyle(100);
        if (ThemeManager.INSTANCE.isNightMode() || (cur != 100 && !isSwitching)) {
            // currentStyle must hold the old stored style before restartCurrentStyleAnim, because
            // the reverse animation reads it to pick the icon to unselect; an ignored click leaves
            // it to the running animation.
            currentStyle = cur;
            isSwitching = true;
            menuListener.onPageStyleChanged(100);
            restartCurrentStyleAnim();
            SharedPreferencesUtil.setNovelDayStyle(100);
            startStyleSwitchAnim(100);
        }
        // Runs whether or not the tap was accepted.
        applyStatusBarStyle();
    }

    /**
     * Same steps as selectStyle0 for code 101.
     */
    private void selectStyle1() {
        int cur = SharedPreferencesUtil.getNovelDayStyle(100);
        if (ThemeManager.INSTANCE.isNightMode() || (cur != 101 && !isSwitching)) {
            currentStyle = cur;
            isSwitching = true;
            menuListener.onPageStyleChanged(101);
            restartCurrentStyleAnim();
            SharedPreferencesUtil.setNovelDayStyle(101);
            startStyleSwitchAnim(101);
        }
        applyStatusBarStyle();
    }

    /**
     * Same steps as selectStyle0 for code 102.
     */
    private void selectStyle2() {
        int cur = SharedPreferencesUtil.getNovelDayStyle(100);
        if (ThemeManager.INSTANCE.isNightMode() || (cur != 102 && !isSwitching)) {
            currentStyle = cur;
            isSwitching = true;
            menuListener.onPageStyleChanged(102);
            restartCurrentStyleAnim();
            SharedPreferencesUtil.setNovelDayStyle(102);
            startStyleSwitchAnim(102);
        }
        applyStatusBarStyle();
    }

    /**
     * Only an Activity context gets its status bar restyled; any other Context type is skipped.
     */
    private void applyStatusBarStyle() {
        Context ctx = getContext();
        if (ctx instanceof Activity) {
            ThemeManager.INSTANCE.applyStatusBarStyle((Activity) ctx);
        }
    }

    /**
     * Inflates the layout into this view and binds each child; every id must exist there with the
     * cast type, or construction fails.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_novel_read_menu_view, this);
        moreMenuContainer = (RelativeLayout) findViewById(ViewIds.more_menu_container);
        menuDetail = (RelativeLayout) findViewById(ViewIds.menu_detail);
        menuComment = (RelativeLayout) findViewById(ViewIds.menu_comment);
        menuShare = (RelativeLayout) findViewById(ViewIds.menu_share);
        progressMenuContainer = (RelativeLayout) findViewById(ViewIds.progress_menu_container);
        menuPreChapter = (RelativeLayout) findViewById(ViewIds.menu_pre_chapter);
        menuNextChapter = (RelativeLayout) findViewById(ViewIds.menu_next_chapter);
        progressSeekBar = (SeekBar) findViewById(ViewIds.progress_seek_bar);
        settingMenuContainer = (RelativeLayout) findViewById(ViewIds.setting_menu_container);
        brightnessSeekBar = (SeekBar) findViewById(ViewIds.brightness_seek_bar);
        textSeekBar = (SeekBar) findViewById(ViewIds.text_seek_bar);
        iconTextSmall = (LinearLayout) findViewById(ViewIds.icon_text_small);
        iconTextBig = (LinearLayout) findViewById(ViewIds.icon_text_big);
        styleIcon0 = (ThemeImageView) findViewById(ViewIds.icon_style0);
        styleIcon1 = (ThemeImageView) findViewById(ViewIds.icon_style1);
        styleIcon2 = (ThemeImageView) findViewById(ViewIds.icon_style2);
        modeCover = (ThemeRelativeLayout) findViewById(ViewIds.mode_cover);
        modeCoverIcon = (ThemeIcon) findViewById(ViewIds.icon_mode_cover);
        modeCoverText = (TextView) findViewById(ViewIds.text_mode_cover);
        modeScroll = (ThemeRelativeLayout) findViewById(ViewIds.mode_scroll);
        modeScrollIcon = (ThemeIcon) findViewById(ViewIds.icon_mode_scroll);
        modeScrollText = (TextView) findViewById(ViewIds.text_mode_scroll);
        autoBuyLayout = (ThemeRelativeLayout) findViewById(ViewIds.auto_buy_layout);
        autoBuyIcon = (ImageView) findViewById(ViewIds.icon_auto_buy);
        // All tappable children share one listener; onClick tells them apart by id.
        menuDetail.setOnClickListener(this);
        menuComment.setOnClickListener(this);
        menuShare.setOnClickListener(this);
        menuPreChapter.setOnClickListener(this);
        menuNextChapter.setOnClickListener(this);
        styleIcon0.setOnClickListener(this);
        styleIcon1.setOnClickListener(this);
        styleIcon2.setOnClickListener(this);
        iconTextSmall.setOnClickListener(this);
        iconTextBig.setOnClickListener(this);
        modeCover.setOnClickListener(this);
        modeScroll.setOnClickListener(this);
        autoBuyIcon.setOnClickListener(this);

        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Runs whenever the value changes, from a drag or from setProgress in
                // showProgressMenu, so opening that panel also updates the chapter preview once a
                // listener is set.
                if (menuListener != null) {
                    menuListener.showChapterProgress(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Only a finished drag reports a position through onProgressJump; the one-step changes
            // from the chapter buttons reach the listener only through showChapterProgress.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (menuListener != null) {
                    menuListener.onProgressJump(seekBar.getProgress());
                }
            }
        });

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Applies brightness live on every change, including the one made by
                // setCurrentBrightness.
                if (menuListener != null) {
                    menuListener.setBrightness(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves only when a drag ends and only if a listener is set; values set from code
                // are applied but not saved here.
                if (menuListener != null) {
                    menuListener.setBrightness(seekBar.getProgress());
                    NovelReadSettings.getInstance().setBrightness(seekBar.getProgress());
                }
            }
        });

        textSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Intermediate positions are ignored; the font size changes only when the drag ends.
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps the released position to a step, e.g. 47 becomes 40, and sets it back so
                // the thumb rests there; the font callback fires inside snapTextSizeProgress.
                int progress = snapTextSizeProgress(seekBar.getProgress());
                seekBar.setProgress(progress);
            }
        });
    }

    /**
     * Brightness, day style and font come from NovelReadSettings; page mode is fixed at cover
     * (100) here and the scroll option is hidden.
     */
    private void initSettings() {
        NovelReadSettings settings = NovelReadSettings.getInstance();
        setCurrentBrightness(settings.getBrightness());
        setCurrentStyle(settings.getDayStyle());
        setCurrentFont(settings.getFontSize());
        setCurrentMode(100);
        modeScroll.setVisibility(View.GONE);
    }

    /**
     * Rounds a bar position to the nearest multiple of 20 within 0 to 100, exact midpoints going
     * down (30 gives 20, 31 gives 40), and clamps out-of-range input (-20 gives 0, 120 gives 100).
     * It then reports font code 100 plus snapped/20 when a listener is set and returns the snapped
     * value for the caller to apply.
     */
    private int snapTextSizeProgress(int progress) {
        int snapProgress;
        if (progress <= 10) {
            snapProgress = 0;
        } else if (progress <= 30) {
            snapProgress = 20;
        } else if (progress <= 50) {
            snapProgress = 40;
        } else if (progress <= 70) {
            snapProgress = 60;
        } else if (progress <= 90) {
            snapProgress = 80;
        } else {
            snapProgress = 100;
        }

        if (menuListener != null) {
            switch (snapProgress) {
                case 0:
                    menuListener.onFontSizeChanged(100);
                    break;
                case 20:
                    menuListener.onFontSizeChanged(101);
                    break;
                case 40:
                    menuListener.onFontSizeChanged(102);
                    break;
                case 60:
                    menuListener.onFontSizeChanged(103);
                    break;
                case 80:
                    menuListener.onFontSizeChanged(104);
                    break;
                case 100:
                    menuListener.onFontSizeChanged(105);
                    break;
                default:
                    break;
            }
        }
        return snapProgress;
    }

    /**
     * Only makes the auto-buy row visible; its icon state comes from setAutoBuy.
     */
    public void showAutoBuy() {
        autoBuyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the actions panel and hides the progress and settings panels.
     */
    public void showMoreMenu() {
        moreMenuContainer.setVisibility(View.VISIBLE);
        progressMenuContainer.setVisibility(View.GONE);
        settingMenuContainer.setVisibility(View.GONE);
    }

    /**
     * setMax runs before setProgress because SeekBar clamps progress to the current max; in the
     * other order a progress above the old max would be cut down.
     */
    public void showProgressMenu(int progress, int maxProgress) {
        moreMenuContainer.setVisibility(View.GONE);
        progressMenuContainer.setVisibility(View.VISIBLE);
        settingMenuContainer.setVisibility(View.GONE);

        progressSeekBar.setMax(maxProgress);
        progressSeekBar.setProgress(progress);

        progressSeekBar.setProgressDrawable(context.getResources().getDrawable(DrawableRes2.novel_seek_bar_line));
        progressSeekBar.setThumb(context.getResources().getDrawable(DrawableRes2.novel_seek_bar_thumb));
    }

    /**
     * Reloads the drawables of both setting bars each time the panel opens; their values are left
     * as they are.
     */
    public void showSettingMenu() {
        moreMenuContainer.setVisibility(View.GONE);
        progressMenuContainer.setVisibility(View.GONE);
        settingMenuContainer.setVisibility(View.VISIBLE);

        brightnessSeekBar.setProgressDrawable(context.getResources().getDrawable(DrawableRes2.novel_seek_bar_line));
        brightnessSeekBar.setThumb(context.getResources().getDrawable(DrawableRes2.novel_seek_bar_thumb));
        textSeekBar.setProgressDrawable(context.getResources().getDrawable(DrawableRes2.novel_font_seek_bar_line));
        textSeekBar.setThumb(context.getResources().getDrawable(DrawableRes2.novel_seek_bar_thumb));
    }

    @Override
    public void onClick(View view) {
        // Before setMenuClickListener every tap is ignored, even ones that would only change this
        // view, such as the font buttons.
        if (menuListener == null) {
            return;
        }
        int vId = view.getId();
        if (vId == ViewIds.menu_detail) {
            menuListener.onNovelDetailClick();

        } else if (vId == ViewIds.menu_comment) {
            menuListener.onCommentClick();

        } else if (vId == ViewIds.menu_share) {
            menuListener.showShareView();

        } else if (vId == ViewIds.menu_pre_chapter) {
            seekBackward();

        } else if (vId == ViewIds.menu_next_chapter) {
            seekForward();

        } else if (vId == ViewIds.icon_style0) {
            selectStyle0();

        } else if (vId == ViewIds.icon_style1) {
            selectStyle1();

        } else if (vId == ViewIds.icon_style2) {
            selectStyle2();

        } else if (vId == ViewIds.icon_text_small) {
            // One step smaller: 40 becomes 20 and reports code 101; at 0 it stays 0 and reports
            // 100 again.
            int progress = snapTextSizeProgress(textSeekBar.getProgress() - 20);
            textSeekBar.setProgress(progress);

        } else if (vId == ViewIds.icon_text_big) {
            // One step bigger, clamped at 100, which reports code 105.
            int progress = snapTextSizeProgress(textSeekBar.getProgress() + 20);
            textSeekBar.setProgress(progress);

        } else if (vId == ViewIds.mode_cover) {
            // The listener is told first, then the highlight moves; a tap on the already selected
            // mode is sent again.
            menuListener.onPageModeChanged(100);
            setCurrentMode(100);

        } else if (vId == ViewIds.mode_scroll) {
            menuListener.onPageModeChanged(101);
            setCurrentMode(101);

        } else if (vId == ViewIds.icon_auto_buy) {
            // Shows the toggled state and passes it to onFavoriteToggle; this view does not write the
            // setting back.
            boolean isAuto = NovelReadSettings.getInstance().isAutoBuy();
            setAutoBuy(!isAuto);
            menuListener.onFavoriteToggle(!isAuto);
        }
    }

    /**
     * Only swaps the icon image; nothing is read or stored here.
     */
    public void setAutoBuy(boolean isAuto) {
        if (isAuto) {
            autoBuyIcon.setImageResource(DrawableRes2.icon_novel_auto_buy_select);

        } else {
            autoBuyIcon.setImageResource(DrawableRes2.icon_novel_auto_buy_unselect);
        }
    }

    /**
     * Passing null turns forwarding off again, since every path checks this field.
     */
    public void setMenuClickListener(PlaybackCallback playbackCallback) {
        menuListener = playbackCallback;
    }

    /**
     * Hides all three panels; the auto-buy row is left as it is.
     */
    public void hideAllMenus() {
        moreMenuContainer.setVisibility(View.GONE);
        progressMenuContainer.setVisibility(View.GONE);
        settingMenuContainer.setVisibility(View.GONE);
    }
}
