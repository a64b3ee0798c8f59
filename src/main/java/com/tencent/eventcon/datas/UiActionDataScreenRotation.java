/*
 * Screen-orientation payload that writes the orientation's sequence number under "orention" into
 * the inherited dataJson.
 */
package com.tencent.eventcon.datas;

import com.tencent.eventcon.enums.UiActionScreenRotation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机翻转事件
 */
public class UiActionDataScreenRotation extends UiActionData {

    private UiActionScreenRotation orention;

    /**
     * @param orention : 设备的屏幕展示方向
     */
    public UiActionDataScreenRotation(UiActionScreenRotation orention) {
        super();
        this.orention = orention;
    }

    @Override
    public JSONObject getDataJson() {
        try {
            // A null orientation leaves the object as it is; repeated calls overwrite the same key
            // and return the same instance, and a JSONException yields null.
            if (orention != null) {
                dataJson.put("orention", orention.getSeq());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return dataJson;
    }

}
