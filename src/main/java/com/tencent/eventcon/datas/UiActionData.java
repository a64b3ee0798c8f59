/*
 * Base for event payloads: each subclass fills the shared dataJson and returns it, or null on
 * error.
 */
package com.tencent.eventcon.datas;

import org.json.JSONObject;

/**
 * 与交互对应的具体事件信息,各子类需自行定义<br>
 * 此类为抽象类，详见：{@link UiActionDataProvider}
 */
public abstract class UiActionData {

    public JSONObject dataJson = new JSONObject();

    /**
     * 得到交互事件的具体数据的json
     * 
     * @return：如果数据错误，会返回null
     */
    public abstract JSONObject getDataJson();
}
