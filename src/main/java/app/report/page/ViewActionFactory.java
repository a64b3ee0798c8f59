/*
 * Builds a ViewAction for reporting a UI item: ReportActionRuleMapUtil maps the item type to a
 * JSON field name, the item id is stored under it, and the JSON is parsed into ActionParams. A
 * null type is treated as empty, and any exception returns null.
 */
package app.report.page;

import com.qq.ac.android.report.util.ReportActionRuleMapUtil;
import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * UI操作上报事件
 */
public final class ViewActionFactory {
    @NotNull
    public static final ViewActionFactory INSTANCE;

    private ViewActionFactory() {
    }

    @Nullable
    public final ViewAction createAction(@Nullable String itemType, @Nullable String itemId) {
        try {
            JSONObject jsonObject = new JSONObject();
            String type = itemType != null ? itemType : "";
            // If the type has no rule the JSON stays {}, and ActionParams is built from an empty
            // object.
            if (ReportActionRuleMapUtil.INSTANCE.hasItemType2(type)) {
                jsonObject.put(ReportActionRuleMapUtil.INSTANCE.getItemId2(itemType != null ? itemType : ""), itemId);
            }
            String json = jsonObject.toString();
            return new ViewAction(itemType, JsonUtils.fromJson(json, ActionParams.class), "");
        } catch (Exception e) {
            return null;
        }
    }

    static {
        // INSTANCE is assigned in the static initializer, so it is ready when the class is first
        // used.
        ViewActionFactory instance = new ViewActionFactory();
        INSTANCE = instance;
    }
}
