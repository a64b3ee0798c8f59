/*
 * Adapts the home screen's list of HomeTagBean tabs to a fragment pager. setItems keeps only
 * entries with a non-empty tab id and records each id's position in tabIndexMap. getItemPosition
 * uses that map to tell the pager where an existing fragment, identified by the
 * "comic_chlid_channel" extra of its intent, now belongs. getStartIntent packs the tab, the bar
 * height and the lazy-init choice into the intent a new page receives. Every data change first
 * clears the inherited fragment pool, saved states and restoring fragment.
 */
package com.qq.ac.android.view.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.ViewGroup;

import com.qq.ac.android.bean.HomeTagBean;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.fragment.base.AbsBaseFragment;
import com.qq.ac.android.view.fragment.base.AbsMainFragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 主页面ViewPager的专用Adapter
 */
public class MainFragmentStatePagerAdapter extends AbsFragmentStatePagerAdapter<HomeTagBean> {
    /**
     * Maps each tab id to its index in items. It is cleared and refilled together with items
     * inside setItems, so the two stay in step.
     */
    private HashMap<String, Integer> tabIndexMap = new HashMap<String, Integer>(32);
    // 有以下channelid的页面pager不用管
    private Set<String> excludedChannels = new HashSet<String>();
    private int barHeight;
    /**
     * Sets is_init_lazy for tabs that are not active. An active tab is always sent false.
     */
    private boolean lazyInit = true;

    public MainFragmentStatePagerAdapter(Context context, FragmentManager fm) {
        super(context, fm, new FragmentCache(fm));
    }

    @Override
    protected ItemKey createItemKey(HomeTagBean item) {
        return TabKeyFactory.createKey(item);
    }

    @Override
    protected boolean isFragmentPinned(Fragment fm) {
        // A fragment that is not an AbsBaseFragment counts as not pinned.
        return fm instanceof AbsBaseFragment ? ((AbsBaseFragment)fm).isPinned() : false;
    }

    @Override
    public void setItems(List<HomeTagBean> channels) {
        // Both collections are rebuilt under one lock on items. notifyDataSetChanged runs after
        // the lock is released.
        synchronized (items) {
            items.clear();
            tabIndexMap.clear();
            
            // A null list leaves the adapter empty, and notifyDataSetChanged is still called.
            if (channels == null) {
                channels = Collections.emptyList();
            }
            for (HomeTagBean channel : channels) {
                // Tabs with an empty id are dropped, so indices count only the tabs that are kept:
                // ids "a", "", "b" give a→0 and b→1. If two tabs share an id, the later index
                // replaces the earlier one in the map.
                if (StringUtil.isEmpty(channel.getTab_id())) {
                    continue;
                }
                items.add(channel);
                tabIndexMap.put(channel.getTab_id(), items.size() - 1);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onPrimaryItemChanged(ViewGroup container, int position, Object object) {
        super.onPrimaryItemChanged(container, position, object);
        if (items != null && currentChannel < items.size()) {
            items.get(currentChannel).getTab_id();
        }
    }

    @Override
    protected Intent getStartIntent(HomeTagBean item, int position) {
        LogUtil.log("MainPagerAdapter-FragmentCache", "getStartIntent position = " + position + " nCurrChannel = " + currentChannel + " pageName = " + item.getTitle());
        Intent intent = new Intent();
        intent.putExtra("home_tag_bean", item);
        intent.putExtra("comic_bar_height", getBarHeight());
        intent.putExtra("is_from_viewpager", true);
        intent.putExtra("isStartChannel", item.getActive());
        // false makes AbsBaseFragment build an active tab's content directly in onCreateView.
        // Other tabs follow lazyInit.
        intent.putExtra("is_init_lazy", item.getActive() ? false : lazyInit);
        return intent;
    }

    /**
     * Affects only intents built after this call.
     */
    public void setLazyInit(boolean lazyInit) {
        this.lazyInit = lazyInit;
    }

    @Override
    public void notifyDataSetChanged() {
        // Cleared before super runs, so the refresh that follows starts with an empty pool, no
        // saved states and no restoring fragment.
        fragmentPool.clear();
        savedStates.clear();
        restoringFragment = null;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Casts every pager object to AbsBaseFragment. A fragment with no intent, an empty or
        // excluded channel id, or an id missing from tabIndexMap returns POSITION_NONE. Otherwise
        // it returns the id's current index, so id "b" stored at 1 returns 1.
        Intent intent = ((AbsBaseFragment) object).getIntent();
        if (intent == null) {
            return POSITION_NONE;
        }
        String channelId = intent.getStringExtra("comic_chlid_channel");

        if (channelId != null && channelId.length() > 0
                && !excludedChannels.contains(channelId)) {
            Integer index = tabIndexMap.get(channelId);
            if (index != null) {
                return index;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An empty list or an out-of-range position returns "" instead of throwing.
        if (items == null || items.size() <= 0 || position < 0 || position >= items.size()) {
            return "";
        }
        return items.get(position).getTitle();
    }

    public String getTabId(int position) {
        // Uses the same bounds guard as getPageTitle, with "" as the fallback value.
        if (items == null || items.size() <= 0 || position < 0 || position >= items.size()) {
            return "";
        }
        return items.get(position).getTab_id();
    }

    @Override
    protected String describeItem(HomeTagBean channel) {
        // A null channel yields "". The two labels are appended with no separator between them.
        StringBuilder sb = new StringBuilder();
        if (channel != null) {
            sb.append("MainTab channelId:").append(channel.getTab_id());
            sb.append("MainTab channelName:").append(channel.getTitle());
        }
        return sb.toString();
    }

    @Override
    protected String describeFragment(Fragment fm) {
        StringBuilder sb = new StringBuilder();
        // Only AbsMainFragment instances are described. Any other fragment yields "".
        if (fm != null && fm instanceof AbsMainFragment) {
            sb.append("MainTab channel:").append(((AbsMainFragment) fm).getChannelId());
            sb.append("MainTab channelName:").append(((AbsMainFragment) fm).getPageTitle());
        }
        return sb.toString();
    }

    public int getBarHeight() {
        return barHeight;
    }

    public void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
    }
}
