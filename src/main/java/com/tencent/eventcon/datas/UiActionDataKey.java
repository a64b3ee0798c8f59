/*
 * Key-press payload that writes its key's sequence number under "code" into the inherited
 * dataJson.
 */
package com.tencent.eventcon.datas;

import com.tencent.eventcon.enums.UiActionKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 针对事件【手机Android键事件】的数据格式
 */
public class UiActionDataKey extends UiActionData {

    private UiActionKey code;

    /**
     * 初始化Key事件数据
     * 
     * @param code：该参数仅作为key事件数据参数，与ui-actions内func为key事件无关
     */
    public UiActionDataKey(UiActionKey code) {
        super();
        this.code = code;
    }

    @Override
    public JSONObject getDataJson() {
        try {
            // A null code leaves the object as it is; repeated calls overwrite the same key and
            // return the same instance, and a JSONException yields null.
            if (code != null) {
                dataJson.put("code", code.getSeq());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return dataJson;
    }
}
