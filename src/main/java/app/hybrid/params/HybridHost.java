package app.hybrid.params;

import com.alibaba.fastjson.JSONObject;

import org.jetbrains.annotations.Nullable;

/**
 * A page host (web or weex screen) that reports the A/B test groups of its page to the bridge.
 */
public interface HybridHost {
    @Nullable
    JSONObject getTabTestReport();
}
