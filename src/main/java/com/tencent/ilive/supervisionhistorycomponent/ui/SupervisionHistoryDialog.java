/*
 * Half-screen dialog with two tabs, ban history and kick-out history, each backed by its own
 * fragment. newInstance stores the service adapter and orientation; onCreateView picks the
 * landscape or normal layout, styles the tab strip and builds both fragments. It hands the
 * fragments to a ViewPager through MyPageAdapter, then links the strip to the pager so the tab
 * labels come from mTitles.
 */
package com.tencent.ilive.supervisionhistorycomponent.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.dialog.HalfDialogBase;
import com.tencent.ilive.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.tencent.ilive.supervisionhistorycomponent_interface.SupervisionHistoryAdapter;
import com.tencent.ilive.uicomponent.supervisionhistorycomponent.R;

import java.util.ArrayList;
import java.util.List;

public class SupervisionHistoryDialog extends HalfDialogBase implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private PagerSlidingTabStrip mTabs;
    private SupervisionHistoryAdapter adapter;
    private View mContent;

    public ArrayList<Fragment> mFragments;
    /**
     * The order of these titles must match the fragment order from initFragments, because getCount
     * uses this array's length and getPageTitle indexes it.
     */
    private String[] mTitles = {"禁言历史", "移出历史"};

    private boolean isLandscape = false;

    public static SupervisionHistoryDialog newInstance(SupervisionHistoryAdapter adapter, boolean isLandscape) {
        SupervisionHistoryDialog historyDialog = new SupervisionHistoryDialog();
        historyDialog.adapter = adapter;
        historyDialog.isLandscape = isLandscape;
        return historyDialog;
    }

    /**
     * Returns a new list in tab order, ban first and kick-out second; both get the dialog's empty
     * view, though each fragment replaces it with the one from its own layout.
     */
    public ArrayList<Fragment> initFragments(View emptyView) {
        ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.add(HistoryBannedFragment.newInstance(adapter, emptyView));
        mFragments.add(HistoryKickOutFragment.newInstance(adapter, emptyView));

        return mFragments;
    }


    @Override
    public boolean isLandscape() {
        return isLandscape;
    }

    @Override
    public int getLandscapeWidthDp() {
        // Values in dp handed to HalfDialogBase: 375 wide in landscape, and 354 tall in portrait
        // below.
        return 375;
    }

    @Override
    public int getPortraitHeightDp() {
        return 354;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        int layoutId = isLandscape ? R.layout.layout_history_landscape_dialog
                : R.layout.layout_history_normal_dialog;

        mContent = inflater.inflate(layoutId, container, false);

        mViewPager = (ViewPager) mContent.findViewById(R.id.pager_view);
        mTabs = (PagerSlidingTabStrip) mContent.findViewById(R.id.tab_view);

        // Going through dp2px makes the indicator 70 dp wide and 2 dp high at any screen density.
        mTabs.setIndicatorWidth(UIUtil.dp2px(inflater.getContext(), 70));
        mTabs.setIndicatorHeight(UIUtil.dp2px(inflater.getContext(), 2));
        mTabs.setIndictorTopMargin(UIUtil.dp2px(inflater.getContext(), 1));
        mTabs.setIndictorBottomMargin(0);
        mTabs.setIndicatorColor(0xff2980ff);

        mTabs.setTextSize(UIUtil.dp2px(inflater.getContext(), 16));
        mTabs.setTypeface(null, Typeface.NORMAL);
        mTabs.setSelectedTypeface(null, Typeface.NORMAL);
        mTabs.setTabBackground(0);
        mTabs.setTextColor(0xff000000);
        mTabs.setUnSelectedTextColor(0xff777777);
        mTabs.setShouldExpand(true);
        mTabs.setOnPageChangeListener(this);

        mFragments = initFragments(mContent.findViewById(R.id.empty_tips));

        // The child fragment manager places the pages inside this dialog's own fragment lifecycle.
        mViewPager.setAdapter(new MyPageAdapter(getChildFragmentManager(), mFragments));
        mTabs.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);

        return mContent;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Serves the prebuilt fragments; FragmentPagerAdapter calls getItem only when it first creates
     * a page.
     */
    public class MyPageAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentPagers;

        public MyPageAdapter(FragmentManager fm, List<Fragment> mFragmentPagers) {
            super(fm);
            this.mFragmentPagers = mFragmentPagers;
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        /**
         * Unlike getItem, this returns null for an index past the list instead of throwing.
         */
        public Fragment getFragment(int position) {
            if (mFragmentPagers != null && mFragmentPagers.size() > position) {
                return mFragmentPagers.get(position);
            }
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentPagers.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
