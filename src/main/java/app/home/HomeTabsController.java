/*
 * Drives the home screen's bottom tab bar. bindTabs takes the five tab views plus background and
 * divider, maps them by index (0 home, 1 video, 2 community, 3 discover, 4 profile), registers
 * with EventBus and waits for the first layout to record the community picture's screen position.
 * updateTabItems restyles every tab for the selected index, and index 1 switches the tabs and bar
 * background to the video style. recommendStateChange picks a Lottie animation for the home tab
 * from the move between the previous and new state. bindTabs must run first, since every other
 * method dereferences the views it binds.
 */
package app.home;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.decoration.manager.DecorationManager;
import com.qq.ac.android.decoration.manager.bean.NavigationBar;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.view.TabItem;

import app.event3.RecommendLottieStateEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class HomeTabsController {


 /**
  * Static, so every controller instance writes the same point: the top-left screen coordinates of
  * the community tab picture, measured after layout.
  */
 private  static  Point tabCenterPoint=new Point();
    private Context context;


    private ImageView tabBarBackground;
    private View tabDivider;
    private TabItem homeTab;
    private TabItem discoverTab;

    private TabItem communityTab;
    private TabItem videoTab;
    private TabItem profileTab;
    private ImageView tabCenterImage;
    private LottieAnimationView videoTabLottie;

    /**
     * Last state received from RecommendLottieStateEvent, starting at 1. The transition helpers
     * compare each incoming state against it.
     */
    private  int tabState;
    private  HashMap<Integer,TabItem> tabsByIndex;
    public HomeTabsController(Context context){
         new HashMap<>();
         tabState = 1;
         tabsByIndex =new HashMap<>();
        this.context=context;
    }
    /**
     * True only for a move from state 2 to state 1.
     */
    private boolean isVideoSwitch(int state){
        return  state==1&&tabState ==2;
    }
    /**
     * True for state 2 arriving from state 0 or 1; arriving from 3 shows nothing.
     */
    private boolean shouldShowArrow(int state){
        return state==2&&(tabState ==1||tabState ==0);
    }
    /**
     * True only for a move from state 2 to state 3.
     */
    private boolean shouldHideArrow(int state){
        return  state==3&&tabState ==2;
    }

    /**
     * The keys match the positions given to setPosition in updateTabItems.
     */
    private void fillTabMap(){
        tabsByIndex.put(0,homeTab);
        tabsByIndex.put(1,videoTab);
        tabsByIndex.put(2,communityTab);
        tabsByIndex.put(3,discoverTab);
        tabsByIndex.put(4,profileTab);
    }

    private void showArrowAnimation(){
        homeTab.showLottie("lottie/maintabarrow/arrow_show.json");

    }
    private void hideArrowAnimation(){
        homeTab.showLottie("lottie/maintabarrow/arrow_shut.json");

    }
    private void playPos1Animation(){
        homeTab.showLottie("lottie/maintab/pos1.json");

    }
    /**
     * Index 1 forces the fixed video background colour and hides the divider; any other index
     * restores the decoration-driven style.
     */
    private void updateBackground(int index){
        if(index==1){
            tabBarBackground.setBackgroundColor(ContextCompat.getColor(context,ColorRes2.main_tab_video_bg));
            tabDivider.setVisibility(View.GONE);
        }else{
            updateNavigationBar();
        }
    }
    private void observeTabCenter(){
        if (tabCenterImage != null) {
            // The listener removes itself after its first callback, so the point is measured once
            // per bindTabs, after the view has a screen position.
            tabCenterImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LogUtil.debug("HomeTabsSkinChange", "setTabCenterObserver setTabCenterPoint");
                    updateTabCenterPoint();
                    tabCenterImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

    }
    private void updateTabCenterPoint(){
        int[] location = new int[2];
        tabCenterImage.getLocationOnScreen(location);
        tabCenterPoint.x = location[0];
        tabCenterPoint.y = location[1];
        LogUtil.debug("HomeTabsSkinChange", "setTabCenterPoint x = " + tabCenterPoint.x + " y = " + tabCenterPoint.y);

    }
    private void registerEventBus(){
        EventBus.getDefault().register(this);
    }
    /**
     * Registers this object with EventBus, so events can arrive as soon as it returns. Calling it
     * twice without unregisterEventBus makes EventBus throw, because the subscriber is already
     * registered.
     */
    public void bindTabs(TabItem homeTab, TabItem discoverTab, TabItem commTab, TabItem videoTab, TabItem profileTab, ImageView background, View divider){
        this.homeTab =homeTab;
        this.discoverTab =discoverTab;
        this.communityTab=commTab;
        this.videoTab =videoTab;
        this.profileTab =profileTab;
        fillTabMap();
        videoTabLottie=videoTab.getLottie();
        // The center image is the middle (community) tab's picture.
        tabCenterImage=communityTab.getPic();
        // The video tab's Lottie loads its image assets from this folder.
        videoTabLottie.setImageAssetsFolder("lottie/maintab/images/");
        tabBarBackground=background;
        tabDivider=divider;
        registerEventBus();
        observeTabCenter();
    }
    public void unregisterEventBus(){


        EventBus.getDefault().unregister(this);


    }
    public void setSelectedTab(int index,boolean isSkinChanged){
        updateTabItems(index,isSkinChanged);
    }
    /**
     * Every tab is reset and rebuilt, and is selected only when checkedId equals its position.
     * current and current1 are both true only for index 1. Example: checkedId 1 gives the video
     * background, a hidden divider, a selected video tab, and plain icons with video resources on
     * every other tab.
     */
    public void updateTabItems(int checkedId,boolean isSkinChanged){


        updateBackground(checkedId);


        boolean current = isSameIndex(checkedId, 1);
        boolean current1 = isSameIndex(checkedId, 1);
        homeTab.reset().setItemSelected(isSameIndex(checkedId,  0)).setPosition(0).setPlainIcon(current).setUseVideoRes(current1).setNetworkLottie(isSkinChanged).updateIcon();
        discoverTab.reset().setItemSelected(isSameIndex(checkedId, 3)).setPosition(3).setPlainIcon(current).setUseVideoRes(current1).setNetworkLottie(isSkinChanged).updateIcon();

        // A hidden video tab is not restyled. The visible one gets a fixed label and no
        // setUseVideoRes call.
        if (videoTab.getVisibility() != View.GONE) {
            videoTab.reset().setItemSelected(isSameIndex(checkedId, 1)).setPosition(1).setPlainIcon(current).setText("快刷").setNetworkLottie(isSkinChanged).updateIcon();



        }



        communityTab.reset().setItemSelected(isSameIndex(checkedId, 2)).setPosition(2).setPlainIcon(current).setUseVideoRes(current1).setNetworkLottie(isSkinChanged).updateIcon();

        profileTab.reset().setItemSelected(isSameIndex(checkedId, 4)).setPosition(4).setPlainIcon(current).setUseVideoRes(current1).setNetworkLottie(isSkinChanged).updateIcon();

    }
    private boolean isSameIndex(int checkedId, int position) {
        return checkedId == position;
    }

    /**
     * Style 0 uses the decoration's background drawable, and any other style uses the default line
     * colour. The divider shows only for style 1. Example: style 2 gives a colour background with
     * no divider.
     */
    public void updateNavigationBar(){
        NavigationBar navigationBar = DecorationManager.getDecoration().getNavigationBar();
    if(navigationBar.getStyle() == 0) {
        tabBarBackground.setBackground(navigationBar.getBackGround());
    } else {
        tabBarBackground.setBackgroundColor(ContextCompat.getColor(context, ColorRes2.line_color_default));

    }
    if(navigationBar.getStyle() == 1) {
        tabDivider.setVisibility(View.VISIBLE);
        tabDivider.setBackgroundColor(ContextCompat.getColor(context, ColorRes2.line_color_default));
    } else {
        tabDivider.setVisibility(View.GONE);
    }
	}
    
	/**
	 * Runs on the main thread, and the branches are checked in order. State 0 plays pos1 whatever
	 * came before, 2→1 plays pos1, 0 or 1→2 shows the arrow, 2→3 hides it, and other moves play
	 * nothing. Example: events 0, 2, 3 play pos1, arrow_show, arrow_shut.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void recommendStateChange(RecommendLottieStateEvent event) {
		int state = event.getState();
		 
		AppPreferences.getUserSexual();
		if(isHomeState(state)) {
			playPos1Animation();
		} else if(isVideoSwitch(state)) {
			playPos1Animation();
			
		} else if(shouldShowArrow(state)) {
			showArrowAnimation();
		} else if(shouldHideArrow(state)){
			hideArrowAnimation();
		}
		// Stored after the checks, so the next event is compared with this one.
		tabState = state;
	}
	private boolean isHomeState(int state) {
		return state == 0;
	}

}
