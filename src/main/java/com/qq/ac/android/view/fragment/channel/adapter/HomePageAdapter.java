/*
 * Feeds the home screen's ViewPager one fragment per tag and rebuilds fragments only for tags
 * whose data changed. setTags replaces the filtered tag list, rebuilds tagPositions from tag id to
 * index, and keeps a fragment-hash-to-tag-id entry only when the tag at the same index serializes
 * to identical JSON. getItem picks a fragment type for the tag, packs the tag and bar height into
 * its arguments and records its hash; getItemPosition maps that hash back through both maps to
 * tell the pager whether to keep, move or destroy the fragment. setPrimaryItem tracks the fragment
 * being shown.
 */
package com.qq.ac.android.view.fragment.channel.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.qq.ac.android.bean.HomeTagBean;
import com.qq.ac.android.hometag.HomeTagChannelChecker;
import com.qq.ac.android.readengine.bean.NovelHomeTagBean;
import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.view.activity.CommunityFragment;
import com.qq.ac.android.view.fragment.WeexHomeFragment;
import com.qq.ac.android.view.fragment.base.ComicBaseFragment;
import com.qq.ac.android.view.fragment.channel.ChannelFragment;
import com.qq.ac.android.view.fragment.channel.ChannelHomeFragment;
import com.qq.ac.android.view.fragment.channel.ComicDramaFragment;
import com.qq.ac.android.view.fragment.channel.DailyUpdateFragment;
import com.qq.ac.android.view.fragment.channel.NovelHomeFragment;
import com.qq.ac.android.view.fragment.channel.WebHomeFragment;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页tab的Adapter
 */
public class HomePageAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "HomePageAdapter";
    /**
     * 标签列表
     */
    private final List<HomeTagBean> tagBeans = new ArrayList<>();
    /**
     * 标签对应的位置
     */
    private final Map<String, Integer> tagPositions = new ConcurrentHashMap<>(32);
    /**
     * 标签绑定实例
     */
    private final Map<Integer, String> fragmentTagIds = new ConcurrentHashMap<>(32);

    /**
     * Position-indexed record of fragments made by getItem, padded with nulls and nulled again in
     * destroyItem; setTags leaves it alone, so entries keep their old positions until getItem or
     * destroyItem writes them.
     */
    @Deprecated
    private final List<ComicBaseFragment> fragments = new ArrayList<>();

    /**
     * Copied into each fragment's arguments when getItem creates it, so a new value reaches only
     * fragments created afterwards.
     */
    private int comicBarHeight;
    // 当前被选中，并和用户产生交互的fragment
    private ComicBaseFragment primaryFragment;
    /**
     * Accumulates a text trace of getItem positions and of the fragment list's size around
     * saveState and restoreState.
     */
    private final StringBuilder stateLog = new StringBuilder();

    public HomePageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Null until setPrimaryItem first receives a ComicBaseFragment.
     */
    public ComicBaseFragment getPrimaryFragment() {
        return primaryFragment;
    }

    @Deprecated
    public void release() {
    }

    /**
     * 指定位置的标签id，可能为空
     */
    public String getTagId2(int position) {
        // Callers must pass a non-negative position; past the end the result is an empty string.
        if (tagBeans.size() > position) {
            return tagBeans.get(position).getTagId();
        }
        return "";
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Exceptions from the superclass removal are printed and swallowed so a failed teardown
        // does not crash the pager; the slot below is cleared either way, so getFragmentAt returns
        // null for pages no longer alive.
        try {
            super.destroyItem(container, position, object);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (fragments != null && position < fragments.size()) {
            fragments.set(position, null);
        }
    }

    /**
     * Returns null past the end, for a position getItem never filled, or for a page already
     * destroyed; the position must not be negative.
     */
    public ComicBaseFragment getFragmentAt(int position) {
        if (position >= fragments.size()) {
            return null;
        }
        return fragments.get(position);
    }

    /**
     * Example: old tags [A,B,C], new [A,C]. At index 0, A's JSON equals old A, so A's fragment
     * entry is carried into pairs; at index 1, C is compared with old B, differs, and its entry is
     * dropped, so C's existing fragment will be destroyed and rebuilt. tagPositions ends as {A:0,
     * C:1}. Tags with empty ids are skipped and take no index, and a later duplicate id overwrites
     * the earlier index in tagPositions.
     */
    public void setTags(List<HomeTagBean> value) {
        // Holding the tagBeans lock keeps getItemPosition, which takes the same lock, from reading
        // tagPositions while it is half rebuilt.
        synchronized (tagBeans) {
            // Snapshot of the previous list, needed because tagBeans is cleared next and old tags
            // are compared by index below.
            List<HomeTagBean> last = new ArrayList<>();
            last.addAll(tagBeans);
            tagBeans.clear();
            tagPositions.clear();
            // New entries go into a separate map and replace fragmentTagIds only after the loop,
            // so findEntryByTagId keeps searching the old mapping throughout.
            Map<Integer, String> pairs = new HashMap<>();
            // On null the tag list and positions are emptied but the return comes before
            // fragmentTagIds is cleared; those stale entries still resolve to POSITION_NONE
            // because their tag ids no longer appear in tagPositions.
            if (value == null) {
                return;
            }
            for (HomeTagBean item : value) {
                if (StringFormatUtils.isEmptyOrNull(item.getTagId())) {
                    continue;
                }
                tagBeans.add(item);
                // Compares the new tag with the old one at the same index, so a tag that merely
                // moved to another index does not keep its fragment.
                if (last.size() >= tagBeans.size()) {
                    HomeTagBean oldTag = last.get(tagBeans.size() - 1);
                    // Any field that differs in the JSON form counts as a change, so such a tag
                    // loses its entry and its fragment is recreated with fresh arguments; letter
                    // case is ignored in the comparison.
                    if (oldTag != null && JsonUtils.toJson(oldTag).equalsIgnoreCase(JsonUtils.toJson(item))) {
                        Map.Entry<Integer, String> entry = findEntryByTagId(item);
                        if (entry != null) {
                            pairs.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
                tagPositions.put(item.getTagId(), tagBeans.size() - 1);
            }
            fragmentTagIds.clear();
            fragmentTagIds.putAll(pairs);
        }
    }

    /**
     * Linear scan of fragmentTagIds matching tag ids while ignoring case; if several fragments
     * carry the same id only the first in the map's iteration order is returned, so only one of
     * them is kept. getValue is never null because ConcurrentHashMap rejects null values.
     */
    private Map.Entry<Integer, String> findEntryByTagId(HomeTagBean tagBean) {
        for (Map.Entry<Integer, String> item : fragmentTagIds.entrySet()) {
            if (item.getValue().equalsIgnoreCase(tagBean.getTagId())) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        // Only IllegalStateException from committing the pending fragment transaction is logged
        // and swallowed; other exceptions still propagate.
        try {
            super.finishUpdate(container);
        } catch (IllegalStateException e) {
            LogUtil.error(TAG, "finishUpdate error: " + e.getMessage(), e);
        }
    }

    public void setComicBarHeight(int comicBarHeight) {
        this.comicBarHeight = comicBarHeight;
    }

    @Override
    public int getCount() {
        // Counts only the tags setTags kept, that is those with a non-empty id.
        return tagBeans.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The checks below run in order and the first match wins, so a tag matching two checks
        // gets the earlier fragment type. The web branch also needs a non-empty tag id and source
        // URL; otherwise the tag falls through to later checks and, failing all, to a plain
        // ChannelFragment.
        if (position >= tagBeans.size()) {
            return null;
        }
        HomeTagBean tagBean = tagBeans.get(position);
        Fragment fragment;
        if (HomeTagChannelChecker.INSTANCE.isWeexSource(tagBean)) {
            fragment = WeexHomeFragment.Companion.newInstance("index.js", "file:///android_asset/index.js");
        } else if (HomeTagChannelChecker.INSTANCE.isH5Source(tagBean) && !TextUtils.isEmpty(tagBean.getTagId()) && !TextUtils.isEmpty(tagBean.getSourceUrl())) {
            fragment = WebHomeFragment.Companion.newInstance(tagBean.getSourceUrl(), ScreenUtils.dpToPx(52.0F));
        } else if (HomeTagChannelChecker.INSTANCE.isPromoTag(tagBean.getTagId())) {
            fragment = CommunityFragment.newInstance(tagBean);
        } else if (HomeTagChannelChecker.INSTANCE.isCampaignTag(tagBean)) {
            fragment = ComicDramaFragment.ComicDramaFragmentFactory.create();
        } else if (HomeTagChannelChecker.INSTANCE.isRecommendTag(tagBean)) {
            fragment = NovelHomeFragment.Companion.newInstance(true);
        } else if (HomeTagChannelChecker.INSTANCE.isGameTag(tagBean)) {
            fragment = DailyUpdateFragment.newInstance();
        } else if (HomeTagChannelChecker.INSTANCE.isEventTag(tagBean.getTagId()) || HomeTagChannelChecker.INSTANCE.isPartnerTag(tagBean.getTagId())) {
            fragment = ChannelHomeFragment.ChannelHomeFragmentFactory.create(tagBean);
        } else {
            fragment = ChannelFragment.Companion.newInstance();
        }

        Bundle bundle = new Bundle();

        // For this tag type the bean is converted into a NovelHomeTagBean, copying color, icon
        // background and channel id with an empty second field when a style exists, and the search
        // bar flag is set; every other tag passes its own bean.
        if (HomeTagChannelChecker.INSTANCE.isRecommendTag(tagBean)) {
            com.qq.ac.android.readengine.bean.Style style = null;
            if (tagBean.getStyle() != null) {
                style = new com.qq.ac.android.readengine.bean.Style(tagBean.getStyle().getColor(), "", tagBean.getStyle().getIconBackgroundColor(), tagBean.getStyle().getChannelId());
            }

            NovelHomeTagBean current = new NovelHomeTagBean(tagBean.getTitle(), tagBean.getTagId(), tagBean.getActive(),
                    tagBean.getRankAction(), tagBean.getRank(), tagBean.getClassify(), tagBean.getWelroTor(),
                    tagBean.getMallAction(), tagBean.getMall(), tagBean.getGameAction(), tagBean.getGame(),
                    tagBean.isNew(), tagBean.getNewRecallDays(), style, tagBean.getReport());
            bundle.putSerializable("home_tag_bean", current);
            bundle.putBoolean("key_support_search_bar", true);
        } else {
            bundle.putSerializable("home_tag_bean", tagBean);
        }
        bundle.putInt("comic_bar_height", comicBarHeight);
        bundle.putBoolean("isStartChannel", tagBean.getActive());
        fragment.setArguments(bundle);

        // Keyed by the fragment's hashCode because getItemPosition later receives the same
        // fragment object and finds its tag id only through that value.
        fragmentTagIds.put(fragment.hashCode(), tagBean.getTagId());
        // Pads with nulls so set works for any position: position 3 on an empty list adds four
        // nulls, then slot 3 takes the fragment.
        while (position >= fragments.size()) {
            fragments.add(null);
        }
        stateLog.append("getItem=").append(position).append(";");
        ((List) fragments).set(position, fragment);
        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Example: after setTags turns [A,B,C] into [A,B], the fragments for A and B still map to
        // their ids and report positions 0 and 1, so the pager keeps them; C's hash was dropped,
        // so POSITION_NONE makes the pager destroy it. Any object without an entry, or whose tag
        // id is gone, is likewise destroyed.
        if (object == null) {
            return PagerAdapter.POSITION_NONE;
        }
        int hashCode = object.hashCode();
        String tagId = fragmentTagIds.get(hashCode);
        if (TextUtils.isEmpty(tagId)) {
            return PagerAdapter.POSITION_NONE;
        }
        // Locked with setTags so a lookup never sees tagPositions mid-rebuild.
        synchronized (tagBeans) {
            Integer index = tagPositions.get(tagId);
            if (index == null) {
                return PagerAdapter.POSITION_NONE;
            } else {
                return index;
            }
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // An empty list or an out-of-range position yields an empty title instead of throwing.
        if (tagBeans != null && tagBeans.size() > 0) {
            if (position >= 0 && position < tagBeans.size()) {
                return tagBeans.get(position).getTitle();
            }
        }

        return "";
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        // Only records sizes; the superclass restores its own saved fragments and does not refill
        // this adapter's position list.
        stateLog.append("restoreState before super=").append(fragments.size());
        super.restoreState(state, loader);
        stateLog.append("restoreState after super=").append(fragments.size());
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        stateLog.append("saveState=").append(fragments.size());
        return super.saveState();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Calls super first so its handling runs on every call, then returns early when the same
        // object is shown again, so the logs below fire only on a real switch.
        super.setPrimaryItem(container, position, object);
        if (primaryFragment == object) {
            // 显示的是同一个，不用刷新
            return;
        }
        // Objects that are not ComicBaseFragment leave primaryFragment unchanged, so it can still
        // point at the previous page.
        if (!(object instanceof ComicBaseFragment)) {
            return;
        }
        // Hide and show are only logged, and only for a resumed fragment, with the new one also
        // required to be added.
        if (primaryFragment != null && primaryFragment.isResumed()) {
            LogUtil.info(TAG, "setPrimaryItem onHide oldFragment=" + primaryFragment.getClass().getSimpleName() + ",hash=" + primaryFragment.hashCode());
        }
        primaryFragment = (ComicBaseFragment) object;
        if (primaryFragment != null && primaryFragment.isResumed() && primaryFragment.isAdded()) {
            LogUtil.info(TAG, "setPrimaryItem onShow newFragment=" + primaryFragment.getClass().getSimpleName() + ",hash=" + primaryFragment.hashCode());
        }
    }
}
