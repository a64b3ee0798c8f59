/*
 * Creates a ViewAction from an action name and an id. It looks up, in the report rule map, the
 * parameter key under which the id belongs. It puts the id under that key in a JSON object and
 * converts the object to ActionParams.
 */
package com.qq.ac.android.report.report.util;

import com.qq.ac.android.report.util.ReportActionRuleMapUtil;
import com.qq.ac.android.utils.GsonUtil;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import org.json.JSONObject;

public final class ActionUtil {
    private ActionUtil() {
    }

    public static final ActionUtil INSTANCE = new ActionUtil();

    /**
     * 根据action+id创建ViewAction，失败时返回null
     */
    public final ViewAction createViewAction(String action, String id) {
        ViewAction viewAction = null;
        try {
            JSONObject actionParamsJsonObj = new JSONObject();
            // A null action is looked up as "", while the original action is still passed to
            // ViewAction.
            String actionKey = action != null ? action : "";
            // If the rule map has no item type for this action, the id is dropped and the params
            // are built from an empty object.
            if (ReportActionRuleMapUtil.INSTANCE.hasItemType2(actionKey)) {
                String idKey = ReportActionRuleMapUtil.INSTANCE.getItemId2(actionKey);
                actionParamsJsonObj.put(idKey, id);
            }
            // Any exception while building or parsing is swallowed, and the method then returns
            // null.
            viewAction = new ViewAction(action, GsonUtil.fromJson(actionParamsJsonObj.toString(), ActionParams.class), "");
        } catch (Exception e) {

        }
        return viewAction;
    }
}
