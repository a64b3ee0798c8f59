/*
 * Supplies the home screen's channel pages to a view pager, one page per tab bean that has a
 * non-empty tab id. Each page's fragment is built through the channel provider and started with an
 * intent that carries the bean, the bar height and a lazy-init flag. setTabList rebuilds dataList
 * and the id-to-index map together, then notifyDataSetChanged drops the cached fragments and saved
 * states. getItemPosition then uses that map to move each surviving fragment to its tab's new
 * index or to discard it.
 */
package com.qq.ac.android.view.fragment.channel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.qq.ac.android.bean.HomeTagBean;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.fragment.adapter.AbsFragmentStatePagerAdapter;
import com.qq.ac.android.view.fragment.base.ComicBaseFragment;
import com.qq.ac.android.view.fragment.channel.base.AbsBaseFragment;
import com.qq.ac.android.view.fragment.channel.base.AbsMainFragment;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MainFragmentStatePagerAdapter extends AbsFragmentStatePagerAdapter<HomeTagBean> {

    /**
     * Maps tab id to its index in dataList. setTabList rebuilds it, and getItemPosition reads it
     * without taking the dataList lock.
     */
    private Map<String, Integer> tabPositions = new ConcurrentHashMap<>(32);
    /**
     * Fragments whose channel id is in this set always get POSITION_NONE from getItemPosition, so
     * the pager recreates them.
     */
    private Set<String> excludedChannelIds = new HashSet<>();

    protected ChannelItemProvider channelProvider;

    private int barHeight;

    /**
     * Lazy flag given to inactive tabs only; the active tab is always built eagerly (see
     * getStartIntent).
     */
    private boolean initLazy = false;

    @Override
    protected PageItem createPageItem(HomeTagBean pageInfo) {
        return channelProvider.createPageItem(pageInfo);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ComicBaseFragment fragment = (ComicBaseFragment) super.instantiateItem(container, position);
        // Other fragment types are returned without a style or a destroy callback.
        if (fragment instanceof AbsBaseFragment) {
            ((AbsBaseFragment) fragment).applyTagStyle(dataList.get(position).getTab_id(),
                    dataList.get(position).getStyleInTag());
            ((AbsBaseFragment) fragment).setPagerCallback(channelProvider);
        }
        return fragment;
    }

    public MainFragmentStatePagerAdapter(Context context, FragmentManager fm) {
        super(context, fm);
        // Page creation and clearCaches both delegate to this provider, which is built on the same
        // fragment manager.
        channelProvider = new FragmentManagerChannelProvider(fm);
    }

    @Override
    public void setTabList(List<HomeTagBean> tabs) {
        // The list and the position map are cleared and refilled under one lock, so they always
        // describe the same tabs.
        synchronized (dataList) {
            dataList.clear();
            tabPositions.clear();
            // A null list leaves the adapter with no pages.
            if (tabs == null) {
                tabs = Collections.emptyList();
            }
            for (HomeTagBean tab : tabs) {
                // Tabs with an empty id are skipped, so positions are indices in the filtered
                // list: tabs A, "", B map A to 0 and B to 1.
                if (!StringUtil.isEmpty(tab.getTab_id())) {
                    dataList.add(tab);
                    // If two tabs share an id, both stay in dataList but the map keeps the later
                    // index.
                    tabPositions.put(tab.getTab_id(), dataList.size() - 1);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onPageChanged(ViewGroup container, int position, Object object) {
        super.onPageChanged(container, position, object);
        if (dataList != null && currentChannel < dataList.size()) {
            String channelId = dataList.get(currentChannel).getTab_id();
        }
    }

    @Override
    protected boolean isFragmentReady(Fragment fragment) {
        return fragment instanceof AbsBaseFragment && ((AbsBaseFragment) fragment).isKeepView();
    }

    @Override
    protected Intent getStartIntent(HomeTagBean tabInfo, int position) {
        LogUtil.log("MainPagerAdapter-FragmentCache",
                "getStartIntent position = " + position + " nCurrChannel = " + currentChannel + " pageName = " + tabInfo.getTitle());
        Intent intent = new Intent();
        intent.putExtra("home_tag_bean", tabInfo);
        intent.putExtra("comic_bar_height", getBarHeight());
        intent.putExtra("is_from_viewpager", true);
        intent.putExtra("isStartChannel", tabInfo.getActive());
        // The active tab always gets false. AbsBaseFragment treats a missing extra as true.
        intent.putExtra("is_init_lazy", tabInfo.getActive() ? false : initLazy);
        return intent;
    }

    @Override
    public void notifyDataSetChanged() {
        // The caches are emptied before the pager re-queries, so no fragment or saved state from
        // the previous tab list is reused.
        fragmentCache.clear();
        savedStateCache.clear();
        currentItem = null;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every object the pager passes in is cast to AbsBaseFragment, so each page must be one.
        Intent intent = ((AbsBaseFragment) object).getIntent();
        if (intent == null) {
            return POSITION_NONE;
        }
        String channelId = intent.getStringExtra("comic_chlid_channel");
        // Returns POSITION_NONE when the id is missing, empty, excluded or gone from the map.
        // Otherwise it returns the id's current index: if id X moves from index 0 to 3, the
        // fragment is kept and reported at 3.
        if (channelId != null && channelId.length() > 0 && !excludedChannelIds.contains(channelId)) {
            Integer pos = tabPositions.get(channelId);
            if (pos != null) {
                return pos;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public void clearCaches() {
        super.clearCaches();
        // The provider's own state is cleared along with the adapter's caches.
        channelProvider.clear();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An out-of-range position gives an empty title instead of throwing.
        if (dataList != null && dataList.size() > 0 && position >= 0 && position < dataList.size()) {
            return dataList.get(position).getTitle();
        }
        return "";
    }

    public String getTabId(int position) {
        if (dataList != null && dataList.size() > 0 && position >= 0 && position < dataList.size()) {
            return dataList.get(position).getTab_id();
        }
        return "";
    }

    @Override
    protected String describeTab(HomeTagBean tab) {
        // Builds a log label only; a null tab gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (tab != null) {
            builder.append("MainTab channelId:");
            builder.append(tab.getTab_id());
            builder.append("MainTab channelName:");
            builder.append(tab.getTitle());
        }

        return builder.toString();
    }

    @Override
    protected String describeFragment(Fragment fragment) {
        StringBuilder builder = new StringBuilder();
        // Any fragment that is not an AbsMainFragment gives an empty string.
        if (fragment != null && fragment instanceof AbsMainFragment) {
            AbsMainFragment mainFragment = (AbsMainFragment) fragment;
            builder.append("MainTab channel:");
            builder.append(mainFragment.getTabId());
            builder.append("MainTab channelName:");
            builder.append(mainFragment.getTabTitle());
        }

        return builder.toString();
    }

    public int getBarHeight() {
        return barHeight;
    }

    public void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
    }

    public void setInitLazy(boolean mIsRealInit) {
        this.initLazy = mIsRealInit;
    }
}
