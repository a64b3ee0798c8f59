/*
 * Supplies four fixed tag tables, each built by passing Pair entries to MapsKt.m, where every
 * Pair's key string equals the third constructor argument of its HomeTagBean. Each call constructs
 * new HomeTagBean objects, so two calls never return the same bean instances.
 */
package app.home.tag;

import com.qq.ac.android.bean.HomeTagBean;
import com.qq.ac.android.bean.Style;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class HomeTagProvider {
    @NotNull
    public static final HomeTagProvider instance = new HomeTagProvider();

    private HomeTagProvider() {
    }

    @NotNull
    public final Map<String, HomeTagBean> getMaleTags() {
        // The male and female tables differ only in their first entry; the "2023031516",
        // "1022114690" and "560642029" entries are built with identical arguments in both.
        return MapsKt.m(
                new Pair<>("6819022", new HomeTagBean("男生", "center", "6819022", true, false, true, true, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null, 8388480, null)),
                new Pair<>("2023031516", new HomeTagBean("免费", "center", "2023031516", true, false, true, true, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null, 8388480, null)),
                new Pair<>("1022114690", new HomeTagBean("更新", "center", "1022114690", true, false, true, true, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null, 8388480, null)),
                new Pair<>("560642029", new HomeTagBean("活动", "center", "560642029", false, false, false, false, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null, 8388480, null))
        );
    }

    @NotNull
    public final Map<String, HomeTagBean> getFemaleTags() {
        // Of the boolean arguments, only the fourth, sixth and seventh differ between the
        // "560642029" entry and the other three entries, and all three are false in that entry.
        return MapsKt.m(
                new Pair<>("6819023", new HomeTagBean("女生", "center", "6819023", true, false, true, true, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null, 8388480, null)),
                new Pair<>("2023031516", new HomeTagBean("免费", "center", "2023031516", true, false, true, true, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null, 8388480, null)),
                new Pair<>("1022114690", new HomeTagBean("更新", "center", "1022114690", true, false, true, true, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null, 8388480, null)),
                new Pair<>("560642029", new HomeTagBean("活动", "center", "560642029", false, false, false, false, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null, 8388480, null))
        );
    }

    @NotNull
    public final Map<String, HomeTagBean> getDiscoverTags() {
        // The discover and featured tables share the "6819013123" entry and differ only in the
        // second entry's key and id, "6950604" here and "6950605" in getFeaturedTags. These two
        // second entries are the only ones in all four tables that receive a Style object.
        return MapsKt.m(
                new Pair<>("6819013123", new HomeTagBean("发现", "left", "6819013123", false, false, false, false, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null, 8388480, null)),
                new Pair<>("6950604", new HomeTagBean("精选", "left", "6950604", true, true, true, true, false, null, null, null, null, null, true, null, false, false, 0, false, false, false, new Style(null, null, null, null, null, null, null, false, 0, 0, 1023, null), null, 6283136, null))
        );
    }

    @NotNull
    public final Map<String, HomeTagBean> getFeaturedTags() {
        return MapsKt.m(
                new Pair<>("6819013123", new HomeTagBean("发现", "left", "6819013123", false, false, false, false, false, null, null, null, null, null, false, null, false, false, 0, false, false, false, null, null, 8388480, null)),
                new Pair<>("6950605", new HomeTagBean("精选", "left", "6950605", true, true, true, true, false, null, null, null, null, null, true, null, false, false, 0, false, false, false, new Style(null, null, null, null, null, null, null, false, 0, 0, 1023, null), null, 6283136, null))
        );
    }
}
