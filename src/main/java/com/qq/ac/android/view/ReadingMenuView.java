/*
 * Builds the reader's overlay menu: a top bar and a bottom bar that slide in and out together, a
 * set of sub-panels (chapter list, progress slider, settings, bookmarks, danmu settings, share)
 * and the danmu send and switch controls. The constructor reads a styled attribute into b, and
 * initViews inflates one of two layouts from it. Only the layout used when b is not 2 inflates the
 * shop and sticker stubs, so shopView and stickerView stay null otherwise and each use checks
 * them. setData hands the comic, listener and danmu manager to the sub-panels, and click,
 * back-press and panel checks walk the panels in the same order. The two visibility setters share
 * menuVisible and animating, and both return early while a slide is running.
 */
package com.qq.ac.android.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.Gachapon;
import com.qq.ac.android.bean.httpresponse.ComicViewConfResponse;
import com.qq.ac.android.bean.httpresponse.DanmuCountInfo;
import toast.ToastHelper;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.PublishPermissionManager;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.reader.comic.data.bean.PicDetail;
import com.qq.ac.android.report.mtareport.IMta;
import com.qq.ac.android.report.mtareport.util.MtaReportUtil;
import com.qq.ac.android.utils.BarUtils;
import com.qq.ac.android.utils.FullScreenUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.utils.StringUtil;
import com.qq.ac.android.utils.UgcUtil;
import com.qq.ac.android.view.activity.HorizontalReadingActivity;
import com.qq.ac.android.view.danmu.DanmuManager;
import com.qq.ac.android.view.interfacev.IReadingMenuListener;

import java.util.Random;

public class ReadingMenuView extends BaseMenuView implements View.OnClickListener {
    /**
     * Height of the shop view in the layout used when b is not 2, added to FullScreenUtil.a.c in
     * initViews.
     */
    private static final float RIGHT_SPACE_HEIGHT = 193f;
    /**
     * Height of the danmu button container in the layout used when b is not 2, also added to
     * FullScreenUtil.a.c.
     */
    private static final float RIGHT_SPACE_HEIGHT_VIRTUAL = 130f;
    /**
     * Distance the danmu button travels in the layout used when b is 2; it is the start of the
     * show animators and the end of the hide animator.
     */
    private static final float DANMU_BUTTON_HEIGHT = 60f;
    public LinearLayout rightFirstLayout;
    public LinearLayout pageMsgLayout;
    public TextView chapterNumText;
    public LinearLayout chapterLayout;
    public TextView modeText;
    public ImageView modeIconImage;
    public LinearLayout modeLayout;
    public LinearLayout setLayout;
    public RelativeLayout.LayoutParams topLayoutParams;
    /**
     * Only the fixed part of the top bar height; onAttachedToWindow adds the status bar height to it.
     */
    public final int menuTopHeight = ScreenUtils.a(52f);
    public LinearLayout backLayout;
    public LinearLayout sliderLayout;
    public TranslateAnimation topEnterAnimation;
    public TranslateAnimation topExitAnimation;
    public TranslateAnimation bottomEnterAnimation;
    public TranslateAnimation bottomExitAnimation;
    public View topView;
    public View bottomView;
    public ReadingMenuChapterView chapterView;
    public ReadingMenuSliderView sliderView;
    public ReadingMenuSetView setView;
    public ReadingMenuBookmarkView bookmarkView;
    public ReadingMenuShareView shareView;
    public View rightSecondView;
    /**
     * Written by both visibility setters, and also passed to shopView.l and stickerView.i so those
     * views know the menu state when they are shown.
     */
    public boolean menuVisible = false;
    public IReadingMenuListener listener;
    public ReadingMenuDanmuSetView danmuSetView;
    public DanmuManager danmuManager;
    // 是否在动画进行中  true：正在执行动画；false:动画没有进行
    public boolean animating;
    /**
     * Attached only to topEnterAnimation and topExitAnimation. All four slides last 300 ms, so the
     * end of the top slide marks the end of both. After an exit, menuVisible is already false, so
     * both bars are hidden here. The exit path never sets GONE itself, which keeps the bars
     * visible while they slide out.
     */
    public Animation.AnimationListener menuAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation arg0) {
            animating = false;
            if (!isMenuVisible()) {
                topView.setVisibility(GONE);
                bottomView.setVisibility(GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationStart(Animation arg0) {
        }

    };
    //弹幕相关部分
    public int danmuHintIndex;
    public SendDanmuPopup sendDanmuPopup;
    public ImageView danmuGuideImage;
    public View danmuLayout;
    public TextView danmuHintText;
    public ObjectAnimator danmuShowAnimator;
    public ObjectAnimator danmuInstantShowAnimator;
    public ObjectAnimator danmuHideAnimator;
    public LinearLayout danmuButtonLayout;
    public ImageView danmuSwitchImage;
    public ImageView danmuFireImage;
    public TextView danmuCountText;
    public DanmuCountInfo danmuCountInfo;
    public View danmuButtonContainer;
    /**
     * Overwritten from SharedPreferencesUtil.d2 by setDanmuSwitch, so the stored preference wins
     * over this initial true.
     */
    public boolean danmuEnabled = true;
    public ComicViewConfResponse.DanmuRoleConf danmuRoleConf;
    public Comic comic;
    //贴贴相关部分
    public ViewStub stickerStub;
    public ReadingStickerView stickerView;

    //购买
    public ViewStub shopStub;
    public ReadingShopView shopView;

    /**
     * c and b must be set before initViews, because initViews inflates with c and branches on b.
     */
    public ReadingMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        c = context;
        // Index 0 of the ReadingMenu styleable is read with a default of 1, so b is 2 only when
        // the attribute says so. The TypedArray is recycled right after the read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ReadingMenu);
        b = a.getInt(0, 1);
        a.recycle();
        initViews();
    }

    /**
     * Registered as the dismiss listener of sendDanmuPopup in onClick, so the listener hears about
     * every dismissal, including one made by handleBackPressed.
     */
    private void notifyPopupDismissed() {
        if (listener != null) {
            listener.U5();
        }
    }

    public void refreshChapterView() {
        if (chapterView != null) {
            chapterView.u();
        }
    }

    public void refreshShopView() {
        if (shopView != null) {
            shopView.f();
        }
    }

    public void showBookmarkView() {
        bookmarkView.setVisibiltyWithAnimation(VISIBLE);
    }

    public void showDanmuSetView() {
        danmuSetView.setVisibiltyWithAnimation(VISIBLE);
    }

    public void showGachapon(Gachapon gachapon, String campaignTag, int payFromType) {
        if (shopView != null) {
            shopView.l(menuVisible, gachapon, campaignTag, payFromType);
        }
    }

    /**
     * Writes the shop view's d field directly and then calls e and o on it; nothing happens when
     * the shop view was never inflated.
     */
    public void setShopDisplayMode(int mode) {
        if (shopView != null) {
            shopView.d = mode;
            shopView.e();
            shopView.o();
        }
    }

    public void showSticker(PicDetail.Sticker sticker) {
        if (stickerView != null) {
            stickerView.i(menuVisible, sticker);
        }
    }

    public void showShareView() {
        shareView.setVisibiltyWithAnimation(VISIBLE);
    }


    @Override
    public void clearAnimation() {
        LogUtil.i("ReadingMenu", "clearAnimation: ");
        bottomEnterAnimation.reset();
        topEnterAnimation.reset();
        bottomExitAnimation.reset();
        topExitAnimation.reset();
        topView.clearAnimation();
        bottomView.clearAnimation();
    }

    /**
     * 处理返回键
     * 返回：true 表示处理了点击事件，
     * false 表示没有show出来，没有处理点击事件
     */
    public boolean handleBackPressed() {
        if (sendDanmuPopup != null && sendDanmuPopup.isShowing()) {
            dismissDanmuPopup();
            return true;
        }

        if (chapterView.getVisibility() == VISIBLE) {
            chapterView.setVisibiltyWithAnimation(GONE);
            return true;
        }

        if (b != 2) {
            if (sliderView.getVisibility() == VISIBLE) {
                sliderView.setVisibiltyWithAnimation(GONE);
                return true;
            }
        }

        if (setView.getVisibility() == VISIBLE) {
            setView.setVisibiltyWithAnimation(GONE);
            return true;
        }

        if (bookmarkView.getVisibility() == VISIBLE) {
            bookmarkView.setVisibiltyWithAnimation(GONE);
            return true;
        }

        if (danmuSetView.getVisibility() == VISIBLE) {
            danmuSetView.setVisibiltyWithAnimation(GONE);
            return true;
        }

        if (shareView.getVisibility() == VISIBLE) {
            shareView.setVisibiltyWithAnimation(GONE);
            return true;
        }


        return false;
    }

    /**
     * Checks the same panels in the same order as handleBackPressed; keep the two lists in step,
     * or a panel could block clicks without being closable by back, or the reverse.
     */
    public boolean isAnyPanelVisible() {
        if (sendDanmuPopup != null && sendDanmuPopup.isShowing()) {
            return true;
        }

        if (chapterView.getVisibility() == VISIBLE) {
            return true;
        }

        // As in handleBackPressed, the slider panel is not checked when b is 2.
        if (b != 2) {
            if (sliderView.getVisibility() == VISIBLE) {
                return true;
            }
        }

        if (setView.getVisibility() == VISIBLE) {
            return true;
        }

        if (bookmarkView.getVisibility() == VISIBLE) {
            return true;
        }

        if (danmuSetView.getVisibility() == VISIBLE) {
            return true;
        }

        if (shareView.getVisibility() == VISIBLE) {
            return true;
        }
        return false;
    }

    public void resetShopView() {
        if (shopView != null) {
            shopView.f();
        }
    }

    public void resetStickerView() {
        if (stickerView != null) {
            stickerView.b();
        }
    }


    public boolean isMenuVisible() {
        return menuVisible;
    }

    @Override
    public void onAttachedToWindow() {
        // The base class must run first. The height is rewritten on every attach, so a later
        // change in status bar height is picked up when the view is attached again.
        super.onAttachedToWindow();
        // The top bar height is menuTopHeight plus the status bar height. It is recomputed on every attach
        // rather than once in initViews.
        topLayoutParams.height = menuTopHeight + BarUtils.getStatusBarHeight(c);
        topView.setLayoutParams(topLayoutParams);
    }

    @Override
    public void onClick(View v) {

        // While any panel or the send popup is open, every menu tap is ignored, including back.
        // The tap that opens a panel also hides the bars, so this mainly stops taps that land
        // during the hide slide.
        if (isAnyPanelVisible()) {
            return;
        }
        switch (v.getId()) {
            case R.id.menu_back:
                if (listener != null) {
                    listener.T3();
                }
                break;
            // The first and second right-side buttons notify the listener and then slide the menu
            // away.
            case R.id.menu_right_first:
                if (listener != null) {
                    listener.D4();
                }
                setVisibiltyWithAnimation(GONE);
                break;
            case R.id.menu_right_second:
                if (listener != null) {
                    listener.P6();
                }
                setVisibiltyWithAnimation(GONE);
                break;
            // Opens the chapter panel and hides the bars in the same tap; from then on
            // isAnyPanelVisible blocks further menu clicks until the panel closes.
            case R.id.lin_chapter:
                chapterView.setVisibiltyWithAnimation(VISIBLE);
                setVisibiltyWithAnimation(GONE);
                MtaReportUtil.t.h((IMta) getContext(), "tools", "catalogue");
                break;
            // Same pattern as the chapter panel. The listener's a6 is also called, and this button
            // is wired only in the layout used when b is not 2.
            case R.id.lin_slider:
                sliderView.setVisibiltyWithAnimation(VISIBLE);
                setVisibiltyWithAnimation(GONE);
                if (listener != null) {
                    listener.a6();
                }
                MtaReportUtil.t.h((IMta) getContext(), "tools", "rate");
                break;
            case R.id.lin_set:
                setView.setVisibiltyWithAnimation(VISIBLE);
                setVisibiltyWithAnimation(GONE);
                MtaReportUtil.t.h((IMta) getContext(), "tools", "setting");
                break;
            // ThemeManager.e.n() is read after the listener's s6 returns, so the reported event
            // reflects the state seen at that point.
            case R.id.lin_mode:
                if (listener != null) {
                    listener.s6();
                }
                if (ThemeManager.e.n()) {
                    MtaReportUtil.t.h((IMta) getContext(), "tools", "night");
                } else {
                    MtaReportUtil.t.h((IMta) getContext(), "tools", "day");
                }
                break;
            // Four gates run in order: the UGC check, login, publish permission, and the comic's
            // danmu flag. Each failure returns before the menu hides or anything is reported, and
            // a null comic passes the danmu-flag gate.
            case R.id.layout_danmu:
                if (!UgcUtil.q.l(UgcUtil.UgcType.UGC_DANMU)) {
                    return;
                }
                if (!LoginManager.h_3.B()) {
                    UIHelper.j0(c);
                    return;
                }
                PublishPermissionManager publishManager = PublishPermissionManager.b;
                if (!publishManager.q()) {
                    publishManager.A((Activity) c);
                    return;
                }
                if (comic != null && !comic.isShowDanmu()) {
                    ToastHelper.showToast((Activity) c, "因版权原因，本漫画暂不支持弹幕");
                    return;
                }
                // The popup is built once and then reused, so it keeps the danmuHintIndex and
                // danmuRoleConf values that were current when it was first created. When
                // DialogHelper.a returns false, no popup is shown, but the menu still hides, the
                // send event is reported and U7 is called.
                if (DialogHelper.a((Activity) c)) {
                    if (sendDanmuPopup == null) {
                        sendDanmuPopup = new SendDanmuPopup((Activity) c, listener, danmuHintIndex, danmuRoleConf);
                        sendDanmuPopup.setOnDismissListener(this::notifyPopupDismissed);
                    }
                    sendDanmuPopup.a(this);
                }
                setVisibiltyWithAnimation(GONE);
                MtaReportUtil.t.h((IMta) getContext(), "tools", "send");
                if (listener != null) {
                    listener.U7();
                }
                break;
            // The new value is persisted with R4, and setDanmuSwitch then reads it back through
            // d2, so the icon and danmuEnabled both follow the stored value. Turning danmu on when
            // UgcUtil.q.j refuses returns after the icon update, with no listener call and no
            // report; turning it off always notifies the listener.
            case R.id.lin_danmu_button:
                danmuEnabled = !danmuEnabled;
                SharedPreferencesUtil.R4(danmuEnabled);
                setDanmuSwitch();
                if (danmuEnabled && !UgcUtil.q.j(UgcUtil.UgcType.UGC_DANMU)) {
                    return;
                }
                if (listener != null) {
                    listener.K2(danmuEnabled);
                }
                if (danmuEnabled) {
                    MtaReportUtil.t.h((IMta) getContext(), "roastOn", "");
                } else {
                    MtaReportUtil.t.h((IMta) getContext(), "roastOff", "");
                }
                break;
            default:
                break;
        }
    }

    public void setBrightness(int brightness) {
        setView.setBrightness(brightness);
    }

    /**
     * When ThemeManager.e.n() is true, the button shows the day icon and text, otherwise the night
     * ones.
     */
    public void setBrightnessModelView() {
        if (ThemeManager.e.n()) {
            modeIconImage.setImageResource(R.drawable.menu_mode_day);
            modeText.setText(R.string.menu_mode_day);
        } else {
            modeIconImage.setImageResource(R.drawable.menu_mode_night);
            modeText.setText(R.string.menu_mode_night);
        }
    }

    /**
     * A null argument is ignored and the previous info is kept. The object itself is stored, so
     * setDanmuCountAddOne changes this same object. The count text appears only above 10: a count
     * of 10 stays hidden and 11 is shown, formatted by StringUtil.b.
     */
    public void setDanmuCount(DanmuCountInfo danmuCountInfo) {
        if (danmuCountInfo == null) {
            return;
        }
        this.danmuCountInfo = danmuCountInfo;
        if (danmuCountInfo.isHot()) {
            danmuButtonLayout.setBackgroundResource(R.drawable.menu_danmu_switch_fire_bg);
            danmuFireImage.setVisibility(VISIBLE);
        } else {
            danmuButtonLayout.setBackgroundResource(R.drawable.shape_danmu_normal_bg);
            danmuFireImage.setVisibility(GONE);
        }
        if (danmuCountInfo.getDanmu_count() > 10) {
            danmuCountText.setVisibility(VISIBLE);
            danmuCountText.setText(StringUtil.b(danmuCountInfo.getDanmu_count()));
        } else {
            danmuCountText.setVisibility(GONE);
        }
    }

    /**
     * Precondition: a non-null setDanmuCount must have run first, since the stored info is
     * dereferenced directly. For example, a count of 10 becomes 11, and the count text appears
     * because it now passes the greater-than-10 check.
     */
    public void setDanmuCountAddOne() {
        danmuCountInfo.setDanmu_count(danmuCountInfo.getDanmu_count() + 1);
        setDanmuCount(danmuCountInfo);
    }

    /**
     * Only the field changes; a send popup that already exists keeps the value it was built with.
     */
    public void setDanmuRoleConf(ComicViewConfResponse.DanmuRoleConf danmuRoleConf) {
        this.danmuRoleConf = danmuRoleConf;
    }

    /**
     * Reads the persisted preference every time, replacing any in-memory value of danmuEnabled.
     */
    public void setDanmuSwitch() {
        danmuEnabled = SharedPreferencesUtil.d2();
        if (danmuEnabled) {
            danmuSwitchImage.setImageResource(R.drawable.menu_danmu_switch_open);
        } else {
            danmuSwitchImage.setImageResource(R.drawable.menu_danmu_switch_close);
        }
    }

    /**
     * With a null comic, nothing is stored and the panels keep whatever an earlier call gave them.
     * The slider and danmu-settings panels get only the listener (and the manager for danmu
     * settings), not the comic. Shop and sticker get the listener only when they were inflated.
     */
    public void setData(Comic comic, IReadingMenuListener listener, DanmuManager danmuManager) {
        if (comic == null) {
            return;
        }
        this.comic = comic;
        this.listener = listener;
        this.danmuManager = danmuManager;
        chapterView.setData(comic);
        setView.setData(this, comic);
        bookmarkView.setData(comic);
        shareView.setData(comic);
        chapterView.setReadingMenuListener(listener);
        sliderView.setReadingMenuListener(listener);
        setView.setReadingMenuListener(listener);
        bookmarkView.setReadingMenuListener(listener);
        danmuSetView.setManager(danmuManager);
        danmuSetView.setReadingMenuListener(listener);
        shareView.setReadingMenuListener(listener);
        if (shopView != null) {
            shopView.setReadingMenuListener(listener);
        }
        if (stickerView != null) {
            stickerView.setReadingMenuListener(listener);
        }
    }

    public void setMenuChapterMsg(int chapterId, String chapterMsg) {
        // For example, chapterId 12 and message "X" produce "第12话   X", with three spaces before
        // the message.
        chapterNumText.setText("第" + chapterId + "话" + "   " + chapterMsg);
    }


    public void setNeedRefresh(boolean flag) {
        chapterView.setNeedRefresh(flag);
    }

    public void setProgressMsg(int part, int total, int chapterId) {
        sliderView.setProgressMsg(part, total, chapterId);
    }

    /**
     * 带动画出现/消失 菜单
     *
     * @param visibility VISIBLE/GONE
     */
    public void setVisibiltyWithAnimation(int visibility) {
        // While a slide runs, the whole call is dropped, including the menuVisible update and the
        // fullscreen switch.
        if (animating) {
            return;
        }

        // A slide starts only when the top bar is not already in the requested state. On show, the
        // bars are made visible at once so the enter slide is drawn. On hide, they stay visible
        // until menuAnimationListener hides them at the end of the slide.
        if (visibility == VISIBLE && topView.getVisibility() != VISIBLE) {
            animating = true;
            clearAnimation();
            topView.startAnimation(topEnterAnimation);
            bottomView.startAnimation(bottomEnterAnimation);

            danmuShowAnimator.start();
            if (shopView != null) {
                shopView.j();
            }
            if (stickerView != null) {
                stickerView.d();
            }

            topView.setVisibility(VISIBLE);
            bottomView.setVisibility(VISIBLE);
            menuVisible = true;
            MtaReportUtil.t.t((IMta) getContext(), "tools");
        } else if (visibility == GONE && topView.getVisibility() != GONE) {
            animating = true;
            clearAnimation();
            topView.startAnimation(topExitAnimation);
            bottomView.startAnimation(bottomExitAnimation);
            danmuHideAnimator.start();

            if (shopView != null) {
                shopView.k();
            }
            if (stickerView != null) {
                stickerView.e();
            }
            menuVisible = false;
        }

        // This runs even when no slide started, so a repeated call with the same value still
        // reapplies the fullscreen state. Horizontal reading activities use FullScreenUtil.a.i and
        // e; any other context uses h and d.
        if (visibility == VISIBLE) {
            menuVisible = true;
            if (getContext() instanceof HorizontalReadingActivity) {
                FullScreenUtil.a.i((Activity) getContext());
            } else {
                FullScreenUtil.a.h((Activity) getContext());
            }
        } else {
            menuVisible = false;
            if (getContext() instanceof HorizontalReadingActivity) {
                FullScreenUtil.a.e((Activity) getContext());
            } else {
                FullScreenUtil.a.d((Activity) getContext());
            }
        }

        // The danmu guide image is hidden on any animated show or hide once
        // setVisibiltyWithOutAnimation has looked it up; before that it is null.
        if (danmuGuideImage != null) {
            danmuGuideImage.setVisibility(GONE);
        }
    }

    /**
     * 不带动画出现/消失 菜单
     *
     * @param visibility VISIBLE/GONE
     */
    public void setVisibiltyWithOutAnimation(int visibility) {
        // Respects a running slide but never sets animating itself, so instant changes never block
        // later calls.
        if (animating) {
            return;
        }
        if (visibility == VISIBLE && topView.getVisibility() != VISIBLE) {
            topView.setVisibility(VISIBLE);
            bottomView.setVisibility(VISIBLE);
            if (shopView != null) {
                shopView.j();
            }
            if (stickerView != null) {
                stickerView.d();
            }
            menuVisible = true;
            // The guide is shown once: the Y1 flag is cleared through y4(false) before the image
            // is shown, so later instant shows skip it. This is the only place danmuGuideImage is
            // looked up.
            if (SharedPreferencesUtil.Y1()) {
                SharedPreferencesUtil.y4(false);
                danmuGuideImage = (ImageView) findViewById(R.id.danmu_guide_pic);
                danmuGuideImage.setImageResource(R.drawable.reading_danmu_guide);
                danmuGuideImage.setVisibility(VISIBLE);
            }
        } else if (visibility == GONE && topView.getVisibility() != GONE) {
            topView.setVisibility(GONE);
            bottomView.setVisibility(GONE);
            if (shopView != null) {
                shopView.k();
            }
            if (stickerView != null) {
                stickerView.e();
            }
            menuVisible = false;
        }

        // On show, the zero-duration animator puts the danmu button in place at once. On hide, the
        // 300 ms animator is used even here, so the button still slides out.
        if (visibility == VISIBLE) {
            menuVisible = true;
            danmuInstantShowAnimator.start();
            if (getContext() instanceof HorizontalReadingActivity) {
                FullScreenUtil.a.i((Activity) getContext());
            } else {
                FullScreenUtil.a.h((Activity) getContext());
            }
        } else {
            menuVisible = false;
            danmuHideAnimator.start();
            if (getContext() instanceof HorizontalReadingActivity) {
                FullScreenUtil.a.e((Activity) getContext());
            } else {
                FullScreenUtil.a.d((Activity) getContext());
            }
        }
    }

    /**
     * Does nothing when no popup exists or it is already closed.
     */
    public void dismissDanmuPopup() {
        if (sendDanmuPopup != null && sendDanmuPopup.isShowing()) {
            sendDanmuPopup.dismiss();
        }
    }

    public final void initViews() {
        // When b is 2, the horizontal layout is inflated and its page message view is later given
        // to the slider. Otherwise, the vertical layout is inflated and its shop and sticker stubs
        // are expanded immediately, so both views exist from construction on.
        if (b == 2) {
            LayoutInflater.from(c).inflate(R.layout.reading_menu_horizontal_layout, this);
            pageMsgLayout = (LinearLayout) findViewById(R.id.page_msg);
        } else {
            LayoutInflater.from(c).inflate(R.layout.reading_menu_vertical_layout, this);
            shopStub = (ViewStub) this.findViewById(R.id.stub_shop);
            shopView = (ReadingShopView) shopStub.inflate();
            stickerStub = (ViewStub) this.findViewById(R.id.stub_sticker);
            stickerView = (ReadingStickerView) stickerStub.inflate();
            sliderLayout = (LinearLayout) findViewById(R.id.lin_slider);
            sliderLayout.setOnClickListener(this);
            danmuLayout = findViewById(R.id.layout_danmu);
            danmuHintText = (TextView) findViewById(R.id.danmu_hint);
            // nextInt(3) returns 0, 1 or 2, and each value selects one of the three hint strings;
            // the same index later reaches the send popup.
            Random random = new Random();
            danmuHintIndex = random.nextInt(3);
            switch (danmuHintIndex) {
                case 0:
                    danmuHintText.setText(R.string.danmu_edit_hint_1);
                    break;
                case 1:
                    danmuHintText.setText(R.string.danmu_edit_hint_2);
                    break;
                case 2:
                default:
                    danmuHintText.setText(R.string.danmu_edit_hint_3);
                    break;
            }
            danmuLayout.setOnClickListener(this);
            // The shop height is ScreenUtils.a(RIGHT_SPACE_HEIGHT) plus FullScreenUtil.a.c for
            // this context, and it is applied back through setLayoutParams.
            RelativeLayout.LayoutParams rightSpaceLayoutParams =
                    (RelativeLayout.LayoutParams) shopView.getLayoutParams();
            rightSpaceLayoutParams.height = ScreenUtils.a(RIGHT_SPACE_HEIGHT)
                    + FullScreenUtil.a.c(getContext());
            shopView.setLayoutParams(rightSpaceLayoutParams);
        }
        // The lookups from here on run for both layouts, so each layout must contain all of these
        // ids.
        topView = (View) this.findViewById(R.id.menu_top);
        topLayoutParams = (RelativeLayout.LayoutParams) topView.getLayoutParams();
        backLayout = (LinearLayout) this.findViewById(R.id.menu_back);
        rightFirstLayout = (LinearLayout) this.findViewById(R.id.menu_right_first);
        chapterNumText = (TextView) this.findViewById(R.id.chapter_num);

        bottomView = (View) this.findViewById(R.id.menu_bottom);
        chapterLayout = (LinearLayout) this.findViewById(R.id.lin_chapter);
        modeLayout = (LinearLayout) this.findViewById(R.id.lin_mode);
        modeIconImage = (ImageView) this.findViewById(R.id.iv_mode);
        modeText = (TextView) this.findViewById(R.id.tv_mode);
        setLayout = (LinearLayout) this.findViewById(R.id.lin_set);
        danmuButtonContainer = findViewById(R.id.rel_danmu_button);
        danmuButtonLayout = (LinearLayout) findViewById(R.id.lin_danmu_button);
        danmuSwitchImage = (ImageView) findViewById(R.id.danmu_button);
        danmuCountText = (TextView) findViewById(R.id.danmu_num);
        danmuFireImage = (ImageView) findViewById(R.id.danmu_fire);
        rightSecondView = (View) this.findViewById(R.id.menu_right_second);

        chapterView = (ReadingMenuChapterView) this.findViewById(R.id.menu_view_chapter);
        sliderView = (ReadingMenuSliderView) this.findViewById(R.id.menu_view_slider);
        setView = (ReadingMenuSetView) this.findViewById(R.id.menu_view_set);
        bookmarkView = (ReadingMenuBookmarkView) this.findViewById(R.id.menu_view_bookmark);
        shareView = (ReadingMenuShareView) this.findViewById(R.id.menu_view_share);
        danmuSetView = (ReadingMenuDanmuSetView) this.findViewById(R.id.menu_view_danmu_set);

        if (b == 2) {
            sliderView.setPageMsgView(pageMsgLayout);
        } else {
            // In the layout used when b is not 2, the bottom bar gets bottom padding equal to
            // FullScreenUtil.a.c, the same amount added to the shop and danmu container heights.
            bottomView.setPadding(0, 0, 0, FullScreenUtil.a.c(c));
        }

        // The slider and danmu-send buttons were registered in the branch above, so they respond
        // only in the layout used when b is not 2.
        backLayout.setOnClickListener(this);
        rightFirstLayout.setOnClickListener(this);
        chapterLayout.setOnClickListener(this);
        modeLayout.setOnClickListener(this);
        setLayout.setOnClickListener(this);
        danmuButtonLayout.setOnClickListener(this);

        rightSecondView.setOnClickListener(this);

        // Offsets are fractions of each bar's own height. The top bar enters from -1 (one full
        // height above) to 0 and exits back to -1. The bottom bar uses +1, so it slides in from
        // below and back out downward.
        topEnterAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        topExitAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        bottomEnterAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        bottomExitAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        topEnterAnimation.setDuration(300);
        topExitAnimation.setDuration(300);
        bottomEnterAnimation.setDuration(300);
        bottomExitAnimation.setDuration(300);
        // Only the top slides carry the listener, so animating and the end-of-exit hiding depend
        // on the top slide finishing.
        topEnterAnimation.setAnimationListener(menuAnimationListener);
        topExitAnimation.setAnimationListener(menuAnimationListener);
        // The mode button and danmu switch are synced with the current theme and stored preference
        // before the first show.
        setBrightnessModelView();
        setDanmuSwitch();
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) danmuButtonContainer.getLayoutParams();
        // When b is 2, the container is ScreenUtils.a(86) tall and the button moves by
        // DANMU_BUTTON_HEIGHT. Otherwise, the container is RIGHT_SPACE_HEIGHT_VIRTUAL plus
        // FullScreenUtil.a.c tall and the button moves by ScreenUtils.a(100) plus the same amount.
        // In both cases the instant animator covers the same range as the show animator, with zero
        // duration.
        if (b == 2) {
            params.height = ScreenUtils.a(86.0f);
            danmuShowAnimator = ObjectAnimator.ofFloat(danmuButtonLayout, "translationY",
                    ScreenUtils.a(DANMU_BUTTON_HEIGHT), 0).setDuration(300);
            danmuInstantShowAnimator = ObjectAnimator.ofFloat(danmuButtonLayout, "translationY",
                    ScreenUtils.a(DANMU_BUTTON_HEIGHT), 0).setDuration(0);
            danmuHideAnimator = ObjectAnimator.ofFloat(danmuButtonLayout, "translationY",
                    0, ScreenUtils.a(DANMU_BUTTON_HEIGHT)).setDuration(300);
        } else {
            params.height = ScreenUtils.a(RIGHT_SPACE_HEIGHT_VIRTUAL)
                    + FullScreenUtil.a.c(c);
            danmuShowAnimator = ObjectAnimator.ofFloat(danmuButtonLayout, "translationY",
                    ScreenUtils.a(100.0f)
                            + FullScreenUtil.a.c(c), 0)
                    .setDuration(300);
            danmuInstantShowAnimator = ObjectAnimator.ofFloat(danmuButtonLayout, "translationY",
                    ScreenUtils.a(100.0f)
                            + FullScreenUtil.a.c(c), 0)
                    .setDuration(0);
            danmuHideAnimator = ObjectAnimator.ofFloat(danmuButtonLayout, "translationY",
                    0, ScreenUtils.a(100.0f)
                            + FullScreenUtil.a.c(c))
                    .setDuration(300);
        }
        danmuButtonContainer.setLayoutParams(params);
    }


}
