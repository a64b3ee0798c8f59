/*
 * Drives the five home bottom tabs: it applies a skin background image or the default colors,
 * updates each TabItem's active, animation and girl-mode settings, and plays Lottie animations on
 * the first tab in response to RecommendLottieStateEvent. setTabs must be called first, because it
 * fills the tab fields, the index map and the Lottie and anchor views, and then registers this
 * object with the default EventBus. updateTabs and the event handler rely on those fields. The
 * stored state decides which animation an incoming event triggers, and unregisterEventBus stops
 * delivery.
 */
package com.qq.ac.android.utils.skin;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.R;
import com.qq.ac.android.eventbus.event.RecommendLottieStateEvent;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.view.TabItem;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeTabsSkinChange {

    /**
     * User sexual values as read from SharedPreferencesUtil. Any type up to boyType picks boy
     * animation assets, and any larger type picks girl assets.
     */
    public static int boyType = 1;
    public static int girlType = 2;

    /**
     * Last recommend state received from an event, starting at 1, and compared against by the
     * transition checks.
     */
    public int state = 1;

    public HashMap<Integer, TabItem> tabMap = new HashMap<>();
    public TabItem tabSecond, tabFirst, tabThird, tabFourth, tabFifth;

    public LottieAnimationView lottieView;

    public ImageView anchorImage;

    /**
     * Static and shared by all instances: updateAnchorLocation writes the fifth tab picture's
     * position here, and getScreenLocation returns this same mutable Point.
     */
    public static Point screenLocation = new Point();

    public Context context;
    public View lineView;

    public RelativeLayout container;

    public HomeTabsSkinChange(Context context) {
        this.context = context;
    }

    public static Point getScreenLocation() {
        return screenLocation;
    }

    /**
     * Each check compares the incoming state with the stored one: 3 after 2 shuts the arrow, 1
     * after 2 returns to the recommend animation, and 2 after 0 or 1 shows the arrow. State 0
     * matches isNormalState whatever the stored state is.
     */
    public final boolean isShutTransition(int state) {
        return state == 3 && this.state == 2;
    }

    public final boolean isNormalState(int state) {
        return state == 0;
    }

    public final boolean isBoyTransition(int state) {
        return state == 1 && this.state == 2;
    }

    public final boolean isGirlTransition(int state) {
        return state == 2 && (this.state == 1 || this.state == 0);
    }

    public final boolean isActiveTab(int currentTabId, int targetTabId) {
        return currentTabId == targetTabId;
    }

    /**
     * Returns null when the skin directory is missing. Otherwise it appends the file name
     * directly, with no separator added and without checking that the image exists;
     * applyBackgroundImage makes that check.
     */
    public final String getBgPath() {
        String dirPath = PathManager.getSkinDir();
        File file = new File(dirPath);
        if (!file.exists()) {
            return null;
        }
        return dirPath +  "tab_bg@3x.png";
    }

    /**
     * Keys 0 to 4 are the same tab indexes that updateTabItems gives to setTabIndex.
     */
    public final void putTabs() {
        tabMap.put(0, tabFirst);
        tabMap.put(1, tabSecond);
        tabMap.put(2, tabThird);
        tabMap.put(3, tabFourth);
        tabMap.put(4, tabFifth);
    }

    public void setTabs(TabItem tab1, TabItem tab2, TabItem tab3,
                        TabItem tab4, TabItem tab5, RelativeLayout container, View lineView) {
        this.tabFirst = tab1;
        this.tabFourth = tab2;
        this.tabThird = tab3;
        this.tabSecond = tab4;
        this.tabFifth = tab5;
        putTabs();
        tabSecond.getPic();
        lottieView = tabSecond.getLottie();
        tabSecond.getLottieGuide();
        anchorImage = tabFifth.getPic();
        lottieView.setImageAssetsFolder( "lottie/maintab/images/");
        this.container = container;
        this.lineView = lineView;

        // Registration comes last, so no event reaches the handler before the tab, Lottie,
        // container and line fields are set. EventBus throws if this object is already registered,
        // so calling setTabs twice without unregisterEventBus in between fails.
        registerEventBus();
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void updateTabs(int state, boolean isAnimation) {
        HomeTabsSkinChange.this.updateTabItems(state, isAnimation);
    }

    public final void showArrowAnimation(int type) {
        if (type <= boyType) {
            tabFirst.playLottie("lottie/maintabarrow/boy/arrow_show.json");
        } else {
            tabFirst.playLottie("lottie/maintabarrow/girl/arrow_show.json");
        }
    }

    public final void hideArrowAnimation(int type) {
        if (type <= boyType) {
            tabFirst.playLottie("lottie/maintabarrow/boy/arrow_shut.json");
        } else {
            tabFirst.playLottie("lottie/maintabarrow/girl/arrow_shut.json");
        }
    }

    public final void playRecommendAnimation(int type) {
        if (type <= boyType) {
            tabFirst.playLottie("lottie/maintab/boy/recommend.json");
        } else {
            tabFirst.playLottie("lottie/maintab/girl/recommend.json");
        }
    }

    /**
     * Falls back to the default colors when there is no skin directory or when the image file is
     * missing.
     */
    public final void applyBackground() {
        // 首页背景
        String bitMapPath = getBgPath();
        if (TextUtils.isEmpty(bitMapPath) || !applyBackgroundImage(bitMapPath)) {
            applyDefaultBackground();

        }
    }

    /**
     * Refreshes every tab the same way: reset, then the active flag, index, animation and girl
     * mode, then applyState, so each tab applies all of its new settings together. For newState 3
     * only tabFourth is active; a newState outside 0 to 4 leaves every tab inactive.
     */
    public void updateTabItems(int newState, boolean isAnimation) {
        // Girl mode is on only when the stored value equals girlType (2); any other value gives
        // the default mode.
        int userSexual = SharedPreferencesUtil.getUserSexual();

        applyBackground();

        // The anchor position is re-read on every update and written to the shared static point.
        updateAnchorLocation();

        tabFirst.reset();
        tabFirst.setActive(isActiveTab(newState, 0));
        tabFirst.setTabIndex(0);
        tabFirst.setAnimate(isAnimation);
        tabFirst.setGirlMode(userSexual == girlType);
        tabFirst.applyState();

        tabFourth.reset();
        tabFourth.setActive(isActiveTab(newState, 3));
        tabFourth.setTabIndex(3);
        tabFourth.setAnimate(isAnimation);
        tabFourth.setGirlMode(userSexual == girlType);
        tabFourth.applyState();

        tabSecond.reset();
        tabSecond.setActive(isActiveTab(newState, 1));
        tabSecond.setTabIndex(1);
        tabSecond.setAnimate(isAnimation);
        tabSecond.setGirlMode(userSexual == girlType);
        tabSecond.applyState();

        tabThird.reset();
        tabThird.setActive(isActiveTab(newState, 2));
        tabThird.setTabIndex(2);
        tabThird.setAnimate(isAnimation);
        tabThird.setGirlMode(userSexual == girlType);
        tabThird.applyState();

        tabFifth.reset();
        tabFifth.setActive(isActiveTab(newState, 4));
        tabFifth.setTabIndex(4);
        tabFifth.setAnimate(isAnimation);
        tabFifth.setGirlMode(userSexual == girlType);
        tabFifth.applyState();
    }

    public final boolean applyBackgroundImage(String bitMapPath) {
        // Returns false without touching any view when the file is missing, which makes
        // applyBackground apply the defaults.
        File file = new File(bitMapPath);
        if (!file.exists()) {
            return false;
        }
        BitmapDrawable drawable = new BitmapDrawable(bitMapPath);
        // A skin image hides the divider. applyDefaultBackground() recolors it and makes it
        // visible again.
        container.setBackgroundDrawable(drawable);
        lineView.setVisibility(View.GONE);
        return true;
    }

    public void applyDefaultBackground() {
        container.setBackgroundColor( ContextCompat.getColor(context, R .color.background_color_default));
        lineView.setBackgroundColor( ContextCompat.getColor(context, R.color.line_color_default));
        lineView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the main thread for the view and Lottie calls. For example, stored 2 with event 3
     * hides the arrow, stored 1 with event 2 shows it, and stored 2 with event 2 matches no branch
     * and plays nothing. The incoming state is stored in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recommendStateChange(RecommendLottieStateEvent event) {
        int currentState = event.getState();
        int sex = SharedPreferencesUtil.getUserSexual();
        if (isNormalState(currentState)) {
            playRecommendAnimation(sex);
        } else if (isBoyTransition(currentState)) {
            playRecommendAnimation(sex);
        } else if (isGirlTransition(currentState)) {
            showArrowAnimation(sex);
        } else if (isShutTransition(currentState)) {
            hideArrowAnimation(sex);
        }
        this.state = currentState;
    }

    public final void updateAnchorLocation() {
        int[] location = new int[2];
        // getLocationOnScreen fills index 0 with x and index 1 with y.
        anchorImage.getLocationOnScreen(location);
        HomeTabsSkinChange.screenLocation.x = location[0];
        HomeTabsSkinChange.screenLocation.y = location[1];
    }


    public final void registerEventBus() {
        EventBus.getDefault().register(this);
    }
}
