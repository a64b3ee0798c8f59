/*
 * Supplies fixed groups of home tags as maps from tag id to HomeTagBean, from one shared instance
 * behind a private constructor. Each getter builds a fresh read-only map on every call with
 * Kotlin's mapOf, which keeps the listed order, and each key repeats the id passed as the bean's
 * third argument. The male and female groups differ only in their first entry, and the two
 * discover groups differ only in the id of their second entry.
 */
package app.hometag;

import com.qq.ac.android.bean.HomeTagBean;
import com.qq.ac.android.bean.Style;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

/**
 * 首页标签Provider，封装标签常量
 */
public final class HomeTagProvider {
    /**
     * The only instance; the private constructor keeps other code from making more.
     */
    @NotNull
    public static final HomeTagProvider INSTANCE = new HomeTagProvider();

    private HomeTagProvider() {
    }

    /**
     * 男生标签组
     */
    @NotNull
    public final Map<String, HomeTagBean> getMaleTags() {
        // Keys within the map are distinct, so no entry overwrites another. The first three
        // entries pass true as the fourth, sixth and seventh arguments; the 活动 entry passes false
        // there and matches them elsewhere, so it is the one tag built differently.
        return MapsKt.mapOf(
                new Pair<>("6819022", new HomeTagBean(
                        "男生", "center", "6819022", true, false, true, true, false, null, null, null, null, null,
                        false, null, false, false, 0, false, false, false, null, null
                )),
                new Pair<>("2023031516", new HomeTagBean(
                        "免费", "center", "2023031516", true, false, true, true, false, null, null, null, null, null,
                        false, null, false, false, 0, false, false, false, null, null
                )),
                new Pair<>("1022114690", new HomeTagBean(
                        "更新", "center", "1022114690", true, false, true, true, false, null, null, null, null, null,
                        false, null, false, false, 0, false, false, false, null, null
                )),
                new Pair<>("560642029", new HomeTagBean(
                        "活动", "center", "560642029", false, false, false, false, false, null, null, null, null,
                        null, false, null, false, false, 0, false, false, false, null, null
                ))
        );
    }

    /**
     * 女生标签组
     */
    @NotNull
    public final Map<String, HomeTagBean> getFemaleTags() {
        // Keys 2023031516, 1022114690 and 560642029 and their beans match getMaleTags exactly;
        // only the first entry, id 6819023, differs.
        return MapsKt.mapOf(
                new Pair<>("6819023", new HomeTagBean(
                        "女生", "center", "6819023", true, false, true, true, false, null, null, null, null, null,
                        false, null, false, false, 0, false, false, false, null, null
                )),
                new Pair<>("2023031516", new HomeTagBean(
                        "免费", "center", "2023031516", true, false, true, true, false, null, null, null, null, null,
                        false, null, false, false, 0, false, false, false, null, null
                )),
                new Pair<>("1022114690", new HomeTagBean(
                        "更新", "center", "1022114690", true, false, true, true, false, null, null, null, null, null,
                        false, null, false, false, 0, false, false, false, null, null
                )),
                new Pair<>("560642029", new HomeTagBean(
                        "活动", "center", "560642029", false, false, false, false, false, null, null, null, null,
                        null, false, null, false, false, 0, false, false, false, null, null
                ))
        );
    }

    /**
     * 发现标签组
     */
    @NotNull
    public final Map<String, HomeTagBean> getDiscoverTags() {
        // Both entries are left-aligned. The second one alone passes a Style.
        return MapsKt.mapOf(
                new Pair<>("6819013123", new HomeTagBean(
                        "发现", "left", "6819013123", false, false, false, false, false, null, null, null, null,
                        null, false, null, false, false, 0, false, false, false, null, null
                )),
                new Pair<>("6950604", new HomeTagBean(
                        "精选", "left", "6950604", true, true, true, true, false, null, null, null, null,
                        null, true, null, false, false, 0, false, false, false, new Style(), null
                ))
        );
    }

    /**
     * 发现替代标签组
     */
    @NotNull
    public final Map<String, HomeTagBean> getDiscoverTagsAlt() {
        // Identical to getDiscoverTags except that the 精选 entry's key and id are 6950605 rather
        // than 6950604.
        return MapsKt.mapOf(
                new Pair<>("6819013123", new HomeTagBean(
                        "发现", "left", "6819013123", false, false, false, false, false, null, null, null, null,
                        null, false, null, false, false, 0, false, false, false, null, null
                )),
                new Pair<>("6950605", new HomeTagBean(
                        "精选", "left", "6950605", true, true, true, true, false, null, null, null,
                        null, null, true, null, false, false, 0, false, false, false, new Style(), null
                ))
        );
    }
}
