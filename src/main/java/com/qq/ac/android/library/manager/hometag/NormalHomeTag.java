/*
 * Builds the ordered list of home tabs for non-teen mode, with sticky tabs always first and normal
 * tabs after them, arranged by what the user has stored in shared preferences. Default tabs come
 * from fixed maps, one pair for each value of the user-sex setting. The lists last passed through
 * mergeAndCache are kept in static fields, and getHomeTags reuses them. Ordering falls back in
 * steps: the auto-order flag keeps the given order; otherwise a stored id order is applied;
 * otherwise stored tab ids are pulled to the front; otherwise the given order stands.
 */
package com.qq.ac.android.library.manager.hometag;

import com.qq.ac.android.bean.HomeTagBean;
import com.qq.ac.android.bean.Style;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class NormalHomeTag implements BaseHomeTag {
    /**
     * Normal list last passed to mergeAndCache; while it is null, getHomeTags builds the defaults
     * instead.
     */
    public static ArrayList<HomeTagBean> normalTags;
    public static final NormalHomeTag INSTANCE;
    /**
     * Sticky counterpart of normalTags, cached and checked the same way.
     */
    public static ArrayList<HomeTagBean> stickyTags;
    /**
     * Default sticky tabs, chosen by isModeOne; they use "left" where the normal defaults use
     * "center".
     */
    public static Map<String, HomeTagBean> stickyTagsForModeOne;
    public static Map<String, HomeTagBean> stickyTagsForModeZero;
    /**
     * Default normal tabs; mapOf keeps declaration order, which becomes the default tab order.
     * mergeAndCache does not use these keys; it keys on each bean's getTagId.
     */
    public static Map<String, HomeTagBean> tagsForModeOne;
    public static Map<String, HomeTagBean> tagsForModeZero;

    static {
        NormalHomeTag homeTag = new NormalHomeTag();
        INSTANCE = homeTag;
        tagsForModeOne = MapsKt.mapOf(new Pair("6859972", new HomeTagBean("\u5c11\u5e74\u9b42", "center", "6819022", false, false, false, false, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null)), new Pair("6848786", new HomeTagBean("\u5c11\u5973\u5fc3", "center", "6819023", false, false, false, false, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null)), new Pair("6761843", new HomeTagBean("\u5144\u5f1f\u60c5", "center", "6819024", false, false, false, false, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null)), new Pair("6588200", new HomeTagBean("放映室", "center", "682001", false, false, false, false, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null)), new Pair("6749173", new HomeTagBean("日漫", "center", "6749173", false, false, false, false, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null)), new Pair("7108836", new HomeTagBean("ice+", "center", "6702688", false, false, false, false, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null)), new Pair("6665764", new HomeTagBean("品牌馆", "center", "6819020", false, false, false, false, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null)), new Pair("6665764", new HomeTagBean("斗罗4", "center", "6819019", false, false, false, false, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null)));
        tagsForModeZero = MapsKt.mapOf(new Pair("6848786", new HomeTagBean("少女心", "center", "6819023", false, false, false, false, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null)), new Pair("6859972", new HomeTagBean("少年魂", "center", "6819022", false, false, false, false, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null)), new Pair("6761843", new HomeTagBean("兄弟情", "center", "6819024", false, false, false, false, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null)), new Pair("6588200", new HomeTagBean("放映室", "center", "682001", false, false, false, false, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null)), new Pair("6749173", new HomeTagBean("日漫", "center", "6749173", false, false, false, false, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null)), new Pair("7108836", new HomeTagBean("ice+", "center", "6702688", false, false, false, false, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null)), new Pair("6665764", new HomeTagBean("品牌馆", "center", "6819020", false, false, false, false, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null)), new Pair("6665764", new HomeTagBean("斗罗4", "center", "6819019", false, false, false, false, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null)));
        stickyTagsForModeOne = MapsKt.mapOf(new Pair("6755689", new HomeTagBean("更新", "left", "6755689", false, false, false, false, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null)), new Pair("6950604", new HomeTagBean("精选", "left", "6950604", true, true, true, true, false, null, null, null, null, null, true, null, false, false, 0, false, false, false, new Style(), null)));
        stickyTagsForModeZero = MapsKt.mapOf(new Pair("6755689", new HomeTagBean("更新", "left", "6755689", false, false, false, false, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null)), new Pair("6950605", new HomeTagBean("精选", "left", "6950605", true, true, true, true, false, null, null, null, null, null, true, null, false, false, 0, false, false, false, new Style(), null)));
    }

    private NormalHomeTag() {

    }

    @Override
    public ArrayList<HomeTagBean> getHomeTags() {
        // Cached lists win over defaults, so after sortHomeTags this returns that same
        // arrangement. Defaults are rebuilt only while a cache field is null, and the two fields
        // are checked separately.
        ArrayList<HomeTagBean> normal = normalTags;
        if (normal == null) {
            normal = getDefaultTags();
        }
        ArrayList<HomeTagBean> tags = stickyTags;
        if (tags == null) {
            tags = getStickyDefaultTags();
        }
        Intrinsics.checkNotNull(tags);
        Intrinsics.checkNotNull(normal);
        // Re-caches the lists and reapplies the stored order, because the preferences may have
        // changed since the lists were cached.
        return mergeAndCache(tags, normal);
    }

    @Override
    public ArrayList<HomeTagBean> sortHomeTags(ArrayList<HomeTagBean> src) {
        Intrinsics.checkNotNullParameter(src, "src");
        ArrayList<HomeTagBean> sticky = new ArrayList<>();
        ArrayList<HomeTagBean> normal = new ArrayList<>();
        // Input order is kept within each group; anything other than exactly "left", null
        // included, counts as normal. Example: [N1, S1, N2] with S1 "left" gives sticky [S1] and
        // normal [N1, N2].
        for (HomeTagBean bean : src) {
            if (Intrinsics.areEqual(bean.getStick(), "left")) {
                sticky.add(bean);
            } else {
                normal.add(bean);
            }
        }
        return mergeAndCache(sticky, normal);
    }

    // Tags whose id is in localTabIds come first, the rest keep their order after them.
    public final void partitionByTabIds(ArrayList<HomeTagBean> src, ArrayList<String> localTabIds, ArrayList<HomeTagBean> dest) {
        // Matched tags keep their order in src, not their order in localTabIds. Example: src [A,
        // B, C] with ids [C, A] appends A, C, B after whatever dest already holds.
        ArrayList<HomeTagBean> matched = new ArrayList<>();
        ArrayList<HomeTagBean> unmatched = new ArrayList<>();
        for (HomeTagBean bean : src) {
            if (localTabIds.contains(bean.getTagId())) {
                matched.add(bean);
            } else {
                unmatched.add(bean);
            }
        }

        dest.addAll(matched);
        dest.addAll(unmatched);
    }

    // Appends tags in the stored order, then whatever tags are left in the map.
    public final void appendOrderedTags(ArrayList<String> localOrderedIds, LinkedHashMap<String, HomeTagBean> tags, ArrayList<HomeTagBean> result) {
        // Example: stored B|A with tags A, B, C gives B, A, C. Ids missing from the map are
        // skipped. Each found tag is removed, so the second loop appends only the rest in
        // insertion order, and the caller's map loses every listed id.
        for (String id : localOrderedIds) {
            if (tags.containsKey(id)) {
                HomeTagBean bean = tags.remove(id);
                Intrinsics.checkNotNull(bean);
                result.add(bean);
            }
        }

        for (Map.Entry<String, HomeTagBean> entry : tags.entrySet()) {
            result.add(entry.getValue());
        }
    }

    public final ArrayList<String> getLocalTabIds() {
        ArrayList<String> ret = new ArrayList<>();
        String idStr = SharedPreferencesUtil.getInterfaceId();
        // Splits on "|" with no limit; empty pieces are kept here, unlike in getLocalOrderedIds,
        // and a null preference yields an empty list.
        List<String> localList = (null != idStr) ? StringsKt.split(idStr, new String[]{"|"}, false, 0) : null;
        if (null != localList) {
            for (String id : localList) {
                try {
                    ret.add(id);
                } catch (NumberFormatException e) {
                    LogUtil.logError("getLocalInterfaceIdList", e);
                }
            }

        }
        return ret;
    }

    public final ArrayList<HomeTagBean> getDefaultTags() {
        ArrayList<HomeTagBean> ret = new ArrayList<>();
        // The mode is read on each call, so the defaults follow the current setting; values are
        // added in map order.
        for (Map.Entry<String, HomeTagBean> entry : (isModeOne() ? tagsForModeOne.entrySet() : tagsForModeZero.entrySet())) {
            ret.add(entry.getValue());
        }

        return ret;
    }

    public final ArrayList<String> getLocalOrderedIds() {
        ArrayList<String> ret = new ArrayList<>();
        String idStr = SharedPreferencesUtil.getInterfaceOrderedId();
        List<String> localList = (null != idStr) ? StringsKt.split(idStr, new String[]{"|"}, false, 0) : null;
        if (null != localList) {
            for (String id : localList) {
                try {
                    // Splitting "" (nothing stored) or a trailing "|" gives an empty piece, which is
                    // no id.
                    if (!id.isEmpty()) {
                        ret.add(id);
                    }
                } catch (NumberFormatException e) {
                    LogUtil.logError("getLocalOrderedIdList", e);
                }
            }
        }
        return ret;
    }

    public final ArrayList<HomeTagBean> getStickyDefaultTags() {
        ArrayList<HomeTagBean> ret = new ArrayList<>();
        // Same mode selection as getDefaultTags, applied to the sticky maps.
        for (Map.Entry<String, HomeTagBean> entry : (isModeOne() ? stickyTagsForModeOne.entrySet() : stickyTagsForModeZero.entrySet())) {
            ret.add(entry.getValue());
        }
        return ret;
    }

    public final boolean isUnrestrictedMode() {
        return SharedPreferencesUtil.isInterfaceOrderAuto();
    }

    public final boolean isModeOne() {
        // Any stored value other than 1 selects the mode-zero maps.
        return SharedPreferencesUtil.getUserSexual() == 1;
    }

    // Caches both lists and returns sticky tags followed by the normal tags in the user's order.
    public final ArrayList<HomeTagBean> mergeAndCache(ArrayList<HomeTagBean> sticky, ArrayList<HomeTagBean> normal) {
        // Cached before ordering, so the caches hold the lists as given, not the merged result.
        stickyTags = sticky;
        normalTags = normal;
        // Keyed by getTagId, so beans with a null id are left out of the stored-order path. For a
        // repeated id, the later bean replaces the earlier one but keeps the earlier one's
        // position.
        LinkedHashMap<String, HomeTagBean> tagsById = new LinkedHashMap<>();
        for (HomeTagBean bean : normal) {
            if (null != bean.getTagId()) {
                String tabId = bean.getTagId();
                Intrinsics.checkNotNull(tabId);
                tagsById.put(tabId, bean);
            }
        }

        ArrayList<HomeTagBean> result = new ArrayList<>();
        // Sticky tabs are never reordered.
        result.addAll(sticky);
        if (isUnrestrictedMode()) {
            result.addAll(normal);
        } else {
            ArrayList<String> localOrderedIds = getLocalOrderedIds();
            // A stored id order takes precedence; stored tab ids are used only when no non-empty
            // ordered id is stored.
            if (null != localOrderedIds && !localOrderedIds.isEmpty()) {
                appendOrderedTags(localOrderedIds, tagsById, result);
            } else {
                ArrayList<String> list = getLocalTabIds();
                if (null != list && !list.isEmpty()) {
                    // Works from the normal list rather than the map, so null-id beans stay here.
                    partitionByTabIds(normal, list, result);
                } else {
                    result.addAll(normal);
                }
            }
        }
        return result;
    }
}
