package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the danmaku engine's settings, under the shortened names its callers use: keeps
 * each setting it is given (style and its value, merging of repeats, scroll speed factor, text
 * scale, the cache stuffer and its proxy, the most lines per type, overlapping per type), and
 * creates items through its factory o.
 */
public class DanmakuContext {
    public final Factory o = new Factory();
    public int style;
    public float styleValue;
    public boolean duplicateMerging = true;
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public b_2 cacheStuffer;
    public b_2.a_2 cacheStufferAdapter;
    public final Map<Integer, Integer> maxLines = new HashMap<>();
    public final Map<Integer, Boolean> overlapping = new HashMap<>();

    public static DanmakuContext a() {
        return new DanmakuContext();
    }

    public DanmakuContext n(int style, float value) {
        this.style = style;
        this.styleValue = value;
        return this;
    }

    public DanmakuContext q(boolean merging) {
        this.duplicateMerging = merging;
        return this;
    }

    public DanmakuContext u(float factor) {
        this.scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext t(float scale) {
        this.scaleTextSize = scale;
        return this;
    }

    public DanmakuContext m(b_2 stuffer, b_2.a_2 adapter) {
        this.cacheStuffer = stuffer;
        this.cacheStufferAdapter = adapter;
        return this;
    }

    public DanmakuContext s(Map<Integer, Integer> lines) {
        maxLines.clear();
        if (lines != null) {
            maxLines.putAll(lines);
        }
        return this;
    }

    public DanmakuContext j(Map<Integer, Boolean> pairs) {
        overlapping.clear();
        if (pairs != null) {
            overlapping.putAll(pairs);
        }
        return this;
    }

    /** Creates items of a type (1 scrolls right to left). */
    public static class Factory {
        public jq.d_2 b(int type) {
            return new jq.d_2();
        }
    }
}
