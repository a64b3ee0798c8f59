/*
 * Turns a key and value into a ViewAction whose ActionParams come from a JSON object filled by a
 * rule lookup on the key.
 */
package app.dynamicview.action;

import com.qq.ac.android.report.util.ReportActionRuleMapUtil;
import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class ViewActionFactory {
    @NotNull
    public static final ViewActionFactory instance = new ViewActionFactory();

    private ViewActionFactory() {
    }
    
    @Nullable
    public final ViewAction createViewAction(@Nullable String key, @Nullable String value) {
        ViewAction action;
        try {
            JSONObject data = new JSONObject();
            // A null key is looked up as ""; without a rule the object stays empty, so
            // ActionParams is converted from "{}".
            if (ReportActionRuleMapUtil.INSTANCE.hasItemType2(key == null ? "" : key)) {
                data.put(ReportActionRuleMapUtil.INSTANCE.getItemId2(key == null ? "" : key), value);
            }
            
            action = new ViewAction(key, JsonUtils.fromJson(data.toString(), ActionParams.class), "");
        } catch (Exception e) {
            action = null;
        }
        return action;
    }
}
