/*
 * Bottom navigation bar with five tab items inflated from one layout. Clicks are turned into a tab
 * index and passed to the OnTabClickListener, while highlighting is handed to HomeTabsController.
 * setHomeIconHover stores the highlighted tab, and skin changes, welfare events and
 * refreshHomeIcon replay it. The view also follows a live guide drawable for the v_club tab,
 * registers with EventBus while attached, and turns grayscale inside MainActivity when the gray
 * mode flag is on.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import app.ralratix.beacon.ReportTarget;
import app.event3.WelfareUserStateChange;
import app.home.HomeTabsController;
import app.home.SkinManager;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.community.message.widget.RedPointView;
import com.qq.ac.android.main.MainActivity;
import com.qq.ac.android.utils.ViewVisibilityUtils;
import com.qq.ac.android.welrotor.tabguide.WelroTorTabGuideManager;
import gray.GrayStateManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabView extends RelativeLayout implements View.OnClickListener, SkinManager.SkinListener {

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    public TabItem welroTorTab;
    private TabItem bookshelfTab;
    private TabItem recommendTab;
    private TabItem groundTab;
    private TabItem userCenterTab;
    private ImageView backgroundImage;
    private View radioLine;
    private HomeTabsController tabManager;
    private OnTabClickListener tabClickListener;
    // 首页图标点亮的位置
    private int homeIconIndex = -1;

    public MainTabView(Context context) {
        this(context, null);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        applyGrayIfNeeded();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.view_main_tab, this);
        welroTorTab = (TabItem) findViewById(ViewIds.v_club);
        recommendTab = (TabItem) findViewById(ViewIds.recommend);
        bookshelfTab = (TabItem) findViewById(ViewIds.bookshelf);
        groundTab = (TabItem) findViewById(ViewIds.ground);
        backgroundImage = (ImageView) findViewById(ViewIds.background);
        userCenterTab = (TabItem) findViewById(ViewIds.user_center);
        radioLine = findViewById(ViewIds.radio_line);
        recommendTab.setOnClickListener(this);
        groundTab.setOnClickListener(this);
        welroTorTab.setOnClickListener(this);
        bookshelfTab.setOnClickListener(this);
        userCenterTab.setOnClickListener(this);
        tabManager = new HomeTabsController(getContext());
        tabManager.bindTabs(recommendTab, bookshelfTab, welroTorTab, groundTab, userCenterTab, backgroundImage, radioLine);
        SkinManager.getInstance().addListener(this);
        // Observing with the context as lifecycle owner requires the view to be created in a
        // FragmentActivity; updates stop when that activity is destroyed.
        WelroTorTabGuideManager.INSTANCE.getTipLiveData()
                .observe((FragmentActivity) getContext(), this::onGuideDrawableChanged);
    }

    private void applyGrayIfNeeded() {
        if (getContext() instanceof MainActivity) {
            if (GrayStateManager.INSTANCE.isGrayEnabled()) {
                ViewVisibilityUtils.setGrayscale(this);
            }
        }
    }

    private void onGuideDrawableChanged(Drawable drawable) {
        // Compared before the setter overwrites it: the tab is reset only when a different
        // drawable arrives, and every non-null drawable triggers reportClick, so the context must
        // also be a ReportTarget.
        boolean kept = drawable == welroTorTab.getGuideDrawable();
        welroTorTab.setGuideDrawable(drawable);
        if (!kept) {
            welroTorTab.reset();
        }
        if (drawable != null) {
            WelroTorTabGuideManager.INSTANCE.reportClick((ReportTarget) getContext());
        }
    }

    /**
     * 当切换主题时，刷新底部icon颜色
     */
    @Override
    public void onSkinChanged() {
        // Re-applies the stored selection without the from-home flag so the tab icons pick up the
        // new theme.
        tabManager.setSelectedTab(homeIconIndex, false);
    }

    /**
     * 刷新 hover 状态跟主题
     */
    public void refreshHomeIcon() {
        tabManager.setSelectedTab(homeIconIndex, false);
    }

    public RedPointView getRedPoint(int tabType) {
        return getTabItem(tabType).getRedPoint();
    }

    /**
     * Tab types 2, 3 and 5 map to ground, v_club and user centre. Any other value also returns the
     * user centre tab.
     */
    public TabItem getTabItem(int tabType) {
        switch (tabType) {
            case 2:
                return groundTab;
            case 3:
                return welroTorTab;
            case 5:
            default:
                return userCenterTab;
        }
    }

    public View getGroundTab() {
        return groundTab;
    }

    public void setGroundTabVisible(boolean visible) {
        if (groundTab == null) {
            return;
        }
        // True when the tab was GONE before this call, so only a GONE-to-visible switch with a
        // stored tab re-runs updateTabItems; INVISIBLE to visible does not.
        boolean changed = groundTab.getVisibility() == GONE;
        groundTab.setVisibility(visible ? VISIBLE : GONE);
        if (visible && changed && homeIconIndex >= 0) {
            tabManager.updateTabItems(homeIconIndex, false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow so events stop reaching a detached
        // view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // These indices are their own numbering: ground is 1 here but tab type 2 in getTabItem,
        // and an unknown id sends -1 to the listener.
        int index = -1;
        if (v.getId() == ViewIds.recommend) {
            index = 0;
        } else if (v.getId() == ViewIds.bookshelf) {
            index = 3;
        } else if (v.getId() == ViewIds.v_club) {
            index = 2;
        } else if (v.getId() == ViewIds.ground) {
            index = 1;
        } else if (v.getId() == ViewIds.user_center) {
            index = 4;
        }
        if (tabClickListener != null) {
            tabClickListener.onTabClick(index);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SkinManager.getInstance().removeListener(this);
        // Detach also drops the skin listener and the controller's event bus registration, both of
        // which were set up in the constructor.
        tabManager.unregisterEventBus();
        EventBus.getDefault().unregister(this);
    }

    public void setHomeIconHover(int tabType, boolean fromHome) {
        // Stored before delegating so later skin, welfare and refresh calls can re-apply the same
        // tab.
        homeIconIndex = tabType;
        tabManager.updateTabItems(tabType, fromHome);
    }

    public void setOnTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * 福利购标识是否重置
     *
     * @param event 是否重置事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void welfareUserStateChange(WelfareUserStateChange event) {
        // Delivered on the main thread per the annotation; it re-applies the stored selection just
        // as onSkinChanged does.
        tabManager.setSelectedTab(homeIconIndex, false);
    }
}
