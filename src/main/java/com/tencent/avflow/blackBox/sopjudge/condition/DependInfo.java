/*
 * Holds what a condition depends on: a tag that names another item, a type code, a value and an
 * optional string-keyed map, and converts them to and from JSON. The meaning of the type and the
 * value is set by the condition that owns the object. Constructors that take no value set it to 0.
 * The no-argument constructor keeps the field defaults of -1 so that JSON loading can fill them.
 */
package com.tencent.avflow.blackBox.sopjudge.condition;

import com.tencent.avflow.utils.MapUtils;
import com.tencent.avflow.utils.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class DependInfo {

    /**
     * Condition classes also store their own sub-type codes in mType; for example, InTimeCondition
     * uses 0 and 1 for after and before. So these codes overlap with theirs.
     */
    public static final int TYPE_TIMES = 0;
    public static final int TYPE_IN_TIME = 1;
    public static final int TYPE_RUN_TIME_VALUE = 2;

    public static final String PROPERTY_DEPEND_TAG = "tag";
    public static final String PROPERTY_DEPEND_TYPE = "type";
    public static final String PROPERTY_DEPEND_TYPE_VALUE = "value";
    public static final String PROPERTY_DEPEND_MAP = "map";

    public String mTag = "";
    public int mType = -1;

    public HashMap<String, Object> mKeyValueMap = new HashMap<>();
    /**
     * An Object so it can hold a run index or a count as an int, or any expected value for
     * RunTimeCondition.
     */
    public Object mTypeValue = -1;

    public DependInfo() {
    }

    public DependInfo(int type) {
        mType = type;
        mTag = "";
        mTypeValue = 0;
    }

    public DependInfo(int type, int timeOut) {
        mType = type;
        mTag = "";
        mTypeValue = timeOut;
    }

    public DependInfo(String tag, int type) {
        mTag = tag;
        mType = type;
        mTypeValue = 0;
    }

    public DependInfo(String tag, int type, int value) {
        mTag = tag;
        mType = type;
        mTypeValue = value;
    }

    public DependInfo(String tag, int type, Object value) {
        mTag = tag;
        mType = type;
        mTypeValue = value;
    }

    /**
     * A missing type becomes -1. The value is read as a raw object, so its JSON type is kept. Any
     * exception returns null, and ConditionBase then leaves the condition without a dependency.
     */
    public static DependInfo createFromJsonObj(JSONObject jsonObject) {
        try {
            DependInfo dependInfo = new DependInfo();
            dependInfo.setTag(StringUtils.getStringFromJsonObj(jsonObject, PROPERTY_DEPEND_TAG));
            dependInfo.setType(StringUtils.getIntFromJsonObj(jsonObject, PROPERTY_DEPEND_TYPE, -1));
            dependInfo.setTypeValue(StringUtils.getObjFromJsonObj(jsonObject, PROPERTY_DEPEND_TYPE_VALUE));
            dependInfo.setKeyValueMap(MapUtils.getMapFromJsonObj(String.class,
                    Object.class, jsonObject, PROPERTY_DEPEND_MAP));
            return dependInfo;
        } catch (Exception e) {
        }
        return null;
    }

    public HashMap<String, Object> getKeyValues() {
        return mKeyValueMap;
    }

    public String getTag() {
        return mTag;
    }

    public int getType() {
        return mType;
    }

    public Object getTypeValue() {
        return mTypeValue;
    }

    public void setKeyValueMap(HashMap<String, Object> keyValueMap) {
        mKeyValueMap = keyValueMap;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setTypeValue(Object value) {
        mTypeValue = value;
    }

    /**
     * The map key is written only when the map is non-empty. Any exception returns null.
     */
    public JSONObject toJsonObj() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(PROPERTY_DEPEND_TAG, mTag);
            jsonObject.put(PROPERTY_DEPEND_TYPE, mType);
            jsonObject.put(PROPERTY_DEPEND_TYPE_VALUE, mTypeValue);
            if (mKeyValueMap != null && mKeyValueMap.size() > 0) {
                MapUtils.getMap2JsonObj(mKeyValueMap, PROPERTY_DEPEND_MAP, jsonObject, null);
            }
            return jsonObject;
        } catch (Exception e) {
        }
        return null;
    }

}
