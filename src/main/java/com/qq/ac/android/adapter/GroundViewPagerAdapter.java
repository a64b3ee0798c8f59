/*
 * Serves a fixed list of fragments as ViewPager pages, adding each fragment to the FragmentManager
 * under its tab title and placing its view in the pager. It also listens to its own pager: on each
 * selection it pauses the fragment it leaves, resumes the one it enters, logs the tab change and
 * sets the activity's menu color. The fragment at index 2 is cast to PrprFragment and registered
 * with an internal Observable. The first drag, or the first selection of page 1, sends one
 * notification to the registered observers, and the isObserver flag keeps it to that one.
 */
package com.qq.ac.android.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.view.activity.GroundActivity;
import com.qq.ac.android.view.fragment.PrprFragment;

import java.util.ArrayList;
import java.util.Observable;

public class GroundViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Last selected page, so onPageSelected knows which fragment to pause and which move to log.
     */
    private int currentPageIndex = 0;
    private GroundActivity ctx;
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> tabTitles;
    private ViewPager viewPager;
    private MyObservable observable = new MyObservable();
    /**
     * Set on the first drag or the first move to page 1 and never cleared, so observers are told
     * at most once per adapter.
     */
    private boolean isObserver = false;
    public GroundViewPagerAdapter(GroundActivity ctx, FragmentManager fragmentManager, ViewPager viewPager, ArrayList<Fragment> fragments, ArrayList<String> tabTitles) {
        this.ctx = ctx;
        this.fragments = fragments;
        this.tabTitles = tabTitles;
        this.fragmentManager = fragmentManager;
        this.viewPager = viewPager;
        // The adapter registers itself as the pager's page-change listener, replacing any listener
        // set this way before.
        this.viewPager.setOnPageChangeListener(this);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is the fragment's view, so a plain identity check is enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the page-2 fragment registers as an observer, so observers are dropped only when
        // that page goes. It registers again when it is next instantiated.
        if (position == 2) {
            observable.deleteObservers();
        }
        container.removeView(fragments.get(position).getView());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // A fragment already in the manager under this tab's tag is reused in place of the list
        // entry.
        Fragment fragment = fragmentManager.findFragmentByTag(tabTitles.get(position));
        if (fragment == null) {
            fragment = fragments.get(position);
            if (!fragment.isAdded()) {
                ft.add(fragment, tabTitles.get(position));
            }
        }
        // The transaction is committed and run at once so the fragment has its view before it is
        // placed in the container.
        ft.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();

        // The view is added only if it has no parent, since adding a view that already has one
        // throws.
        if (fragment.getView() != null && fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }
        if (position == 2) {
            // The page at index 2 must be a PrprFragment, or this cast fails; Observable skips a
            // repeated registration.
            observable.addObserver((PrprFragment) fragment);
        }
        return fragment.getView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        ctx.setMenuTextColor(position);
        // The lifecycle calls are made directly on the fragments; the new page is resumed only if
        // it is added.
        fragments.get(currentPageIndex).onPause();
        if (fragments.get(position).isAdded()) {
            fragments.get(position).onResume();
        }
        // Logs only moves between pages 0, 1 and 2; any other pair logs nothing.
        if(currentPageIndex == 0 && position == 1){
            MtaUtil.onGroundBookArea(ctx, "发现->我的社团");
        } else if(currentPageIndex == 0 && position == 2){
            MtaUtil.onGroundBookArea(ctx, "发现->PRPR");
        } else if(currentPageIndex == 1 && position == 0){
            MtaUtil.onGroundBookArea(ctx, "我的社团->发现");
        } else if(currentPageIndex == 1 && position == 2){
            MtaUtil.onGroundBookArea(ctx, "我的社团->PRPR");
        } else if (currentPageIndex == 2 && position == 0) {
            MtaUtil.onGroundBookArea(ctx, "PRPR->发现");
        } else if (currentPageIndex == 2 && position == 1) {
            MtaUtil.onGroundBookArea(ctx, "PRPR->我的社团");
        }
        currentPageIndex = position;

        if(position == 1 && isObserver == false){
            isObserver = true;
            observable.stateChanged();
        }

        if(position == 0){
            MtaUtil.onPrprClick(ctx, "热门-fling+click");
        }else if(position == 1){
            MtaUtil.onPrprClick(ctx, "我的社团-Tab");
        }else if(position == 2){
            MtaUtil.onPrprClick(ctx, "prpr-fling+click");
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:// 1: // The user is currently dragging the pager
                if(isObserver == false){
                    isObserver = true;
                    observable.stateChanged();
                }
                break;
            case ViewPager.SCROLL_STATE_IDLE:// 0: // The pager is in an idle, settled state
                break;
            case ViewPager.SCROLL_STATE_SETTLING:// 2: // The pager is in the process of settling to a final position
                break;
        }
    }

    /**
     * Wraps the protected setChanged so notifyObservers really notifies; observers get a null
     * argument.
     */
    class MyObservable extends Observable{
        /**
         * 状态更新
         */
        public void stateChanged(){
            setChanged();
            notifyObservers();
        }
    }
}
