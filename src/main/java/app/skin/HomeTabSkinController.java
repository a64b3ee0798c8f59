/*
 * Styles and animates the five-tab home bar. bindTabs stores the tab views and maps them by index.
 * It registers with EventBus and waits for the first layout to record where the middle tab's icon
 * sits on screen. updateTabs restyles the nav bar from the current navigation-bar decoration, then
 * resets and refreshes each tab with its fixed index, selected flag and arrow flag.
 * Recommend-state events arrive on the main thread and play a Lottie animation on the home tab,
 * chosen by the move from the stored state to the new one. bindTabs must run before any update or
 * event, and unregisterEventBus undoes its registration.
 */
package app.skin;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.decoration.manager.DecorationManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.PrefUtil;
import com.qq.ac.android.view.TabItem;

import tabevent.RecommendStateEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页Tab换肤
 */
public class HomeTabSkinController {

    /**
     * Static, so it is shared by every instance; it holds the screen position of the middle tab's
     * icon and stays at (0,0) until the first layout after a bind.
     */
    private static Point tabCenterPoint = new Point();

    private Context context;
    private TabItem tabHome, tabDiscover, tabMiddle, tabChat, tabMine;
    private LottieAnimationView lottieView;
    private HashMap<Integer, TabItem> tabs = new HashMap<>();
    private ImageView centerIcon;
    /**
     * Last recommend state seen, starting at 1; the transition checks compare each new state
     * against it before it is overwritten.
     */
    private int state = 1;
    /**
     * Filled by registerTabs with the same indices that updateTabs assigns, for example 1 for the
     * chat tab and 3 for discover.
     */
    private HashMap<Integer, TabItem> tabsByIndex = new HashMap<>();
    private ImageView navBackgroundView;
    private View navLine;

    public HomeTabSkinController(Context context) {
        this.context = context;
    }

    /**
     * 初始化tab
     */
    public void bindTabs(TabItem tabHome,
                         TabItem tabDiscover,
                         TabItem tabMiddle,
                         TabItem tabChat,
                         TabItem tabMine,
                         ImageView navBackgroundView,
                         View navLine) {
        this.tabHome = tabHome;
        this.tabDiscover = tabDiscover;
        this.tabMiddle = tabMiddle;
        this.tabChat = tabChat;
        this.tabMine = tabMine;

        // Must come after the five tab fields are assigned, because registerTabs reads them.
        registerTabs();

        // The next line calls lottieView directly, so the chat tab must supply a Lottie view here;
        // a missing middle-tab picture is tolerated by observeTabCenter.
        lottieView = tabChat.getLottie();
        centerIcon = tabMiddle.getPic();

        lottieView.setImageAssetsFolder("lottie/maintab/images/");

        this.navBackgroundView = navBackgroundView;
        this.navLine = navLine;

        registerEventBus();
        // Needs centerIcon from above; if the middle tab has no picture view, the center point is
        // never recorded.
        observeTabCenter();
    }

    /**
     * 注销EventBus
     */
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * TabBar 选中状态变更
     */
    public void selectTab(int selectedIndex, boolean ifArrowShow) {
        updateTabs(selectedIndex, ifArrowShow);
    }

    public void updateTabs(int selectedIndex, boolean ifArrowShow) {
        refreshNavBar();
        // Each tab's index is fixed by the tab, not by the argument order: home 0, chat 1, middle
        // 2, discover 3, mine 4. So selectedIndex 3 highlights only discover, and any value
        // outside 0–4 leaves every tab unselected.
        tabHome.reset().setSelectedState(isSameIndex(selectedIndex, 0)).setTabIndex(0).setRemoteLottie(ifArrowShow).refresh();
        tabDiscover.reset().setSelectedState(isSameIndex(selectedIndex, 3)).setTabIndex(3).setRemoteLottie(ifArrowShow).refresh();
        tabChat.reset().setSelectedState(isSameIndex(selectedIndex, 1)).setTabIndex(1).setLabel("聊天").setRemoteLottie(ifArrowShow).refresh();
        tabMiddle.reset().setSelectedState(isSameIndex(selectedIndex, 2)).setTabIndex(2).setRemoteLottie(ifArrowShow).refresh();
        tabMine.reset().setSelectedState(isSameIndex(selectedIndex, 4)).setTabIndex(4).setRemoteLottie(ifArrowShow).refresh();
    }

    public void updateNavBar() {
        // Background and line are read again from the current decoration on every call, so a skin
        // change shows the next time this runs.
        navBackgroundView.setBackground(DecorationManager.getInstance().getNavigationBar().getBackGround());
        // Style 1 shows the divider in the default line colour; any other style sets it to GONE,
        // so it takes no layout space.
        if (DecorationManager.getInstance().getNavigationBar().getStyle() == 1) {
            navLine.setVisibility(View.VISIBLE);
            navLine.setBackgroundColor(ContextCompat.getColor(context, ColorRes2.line_color_default));
        } else {
            navLine.setVisibility(View.GONE);
        }
    }


    private boolean isSameIndex(int selectedIndex, int index) {
        return selectedIndex == index;
    }

    /**
     * tabbar 箭头显示
     */
    private boolean isTabTwoFromHome(int newState) {
        // Example: 0→2 or 1→2 returns true; 3→2 returns false.
        return newState == 2 && (state == 1 || state == 0);
    }

    /**
     * tabbar 箭头隐藏
     */
    private boolean isTabThreeFromState2(int newState) {
        // True only for the move 2→3, the case where the arrow is hidden.
        return newState == 3 && state == 2;
    }

    private boolean isTabOneFromState2(int newState) {
        return newState == 1 && state == 2;
    }

    private boolean isHomeState(int newState) {
        return newState == 0;
    }

    private void registerTabs() {
        tabsByIndex.put(0, tabHome);
        tabsByIndex.put(1, tabChat);
        tabsByIndex.put(2, tabMiddle);
        tabsByIndex.put(3, tabDiscover);
        tabsByIndex.put(4, tabMine);
    }

    private void playArrowShow() {
        tabHome.playLottieByName("lottie/maintabarrow/arrow_show.json");
    }

    private void playArrowHide() {
        tabHome.playLottieByName("lottie/maintabarrow/arrow_shut.json");
    }

    private void playPos1Animation() {
        tabHome.playLottieByName("lottie/maintab/pos1.json");
    }

    private void refreshNavBar() {
        updateNavBar();
    }

    /**
     * With no center icon nothing is registered and tabCenterPoint keeps its previous value.
     */
    private void observeTabCenter() {
        if (centerIcon != null) {
            centerIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LogUtil.log("HomeTabsSkinChange", "setTabCenterObserver setTabCenterPoint");
                    updateTabCenterPoint();
                    // The listener removes itself after its first call, so the position is
                    // captured once, after the icon has been laid out and has its real place on
                    // screen.
                    centerIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    private void updateTabCenterPoint() {
        int[] location = new int[2];
        // getLocationOnScreen writes x into index 0 and y into index 1, in screen pixels.
        centerIcon.getLocationOnScreen(location);
        tabCenterPoint.x = location[0];
        tabCenterPoint.y = location[1];
        LogUtil.log("HomeTabsSkinChange", "setTabCenterPoint x = " + tabCenterPoint.x + " y = " + tabCenterPoint.y);
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recommendStateChange(RecommendStateEvent event) {
        int newState = event.getState();
        PrefUtil.getUserSexual();
        // The checks run in order and at most one animation plays. Entering 0 or moving 2→1 plays
        // pos1, moving to 2 from 0 or 1 shows the arrow, and 2→3 hides it. For example, 3→1 plays
        // nothing.
        if (isHomeState(newState)) {
            playPos1Animation();
        } else if (isTabOneFromState2(newState)) {
            playPos1Animation();
        } else if (isTabTwoFromHome(newState)) {
            playArrowShow();
        } else if (isTabThreeFromState2(newState)) {
            playArrowHide();
        }

        // Stored whether or not an animation played, so the next event is compared with this
        // state.
        state = newState;
    }
}
