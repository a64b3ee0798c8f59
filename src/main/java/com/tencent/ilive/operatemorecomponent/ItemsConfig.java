/*
 * Builds the ordered list of items for the more-operations panel, in portrait or landscape.
 * getItems reads a JSON config from the adapter and maps each entry's key to a model in the static
 * itemsMap, skipping unknown or hidden keys and applying name overrides. getDefaultItems supplies
 * the built-in order whenever the config is absent, unparsable or yields no items.
 */
package com.tencent.ilive.operatemorecomponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemsConfig {
    private static final String TAG = "ItemsConfig";
    private static final String KEY_BEAUTY = "beauty";
    private static final String KEY_FILTER = "filter";
    private static final String KEY_CAMERA = "camera";
    private static final String KEY_MIRROR = "mirror";
    private static final String KEY_ADMIN = "admin";
    private static final String KEY_ADMIN_HISTORY = "admin_history";
    private static final String KEY_RECORD_SCREEN = "record";
    private static final String KEY_CHANGE_VIDEO_RATE = "change_video_rate";

    // items registry
    private static final String[] itemsNormal = new String[]{KEY_BEAUTY,
        KEY_FILTER, KEY_CAMERA, KEY_MIRROR, KEY_RECORD_SCREEN, KEY_ADMIN, KEY_ADMIN_HISTORY,
            KEY_CHANGE_VIDEO_RATE};
    /**
     * Landscape shows six items with the admin entries first, leaving out record and video rate.
     */
    private static final String[] itemsLandscape = new String[]{KEY_ADMIN, KEY_ADMIN_HISTORY,
        KEY_CAMERA, KEY_MIRROR, KEY_BEAUTY, KEY_FILTER};

    /**
     * Maps each config key to its ItemModel; it is filled once in the static block, and every list
     * built here holds these same instances.
     */
    private static final Map<String, ItemModel> itemsMap;


    static {
        itemsMap = new HashMap<>();
        itemsMap.put(KEY_BEAUTY, new ItemModel(OnOperateClick.OperateType.BEAUTY, com.tencent.ilive.uicomponent.operatemorecomponent.R.drawable.operate_beaty_icon,
            "美颜"));
        itemsMap.put(KEY_FILTER, new ItemModel(OnOperateClick.OperateType.FILTER, com.tencent.ilive.uicomponent.operatemorecomponent.R.drawable.operate_filter_icon,
            "滤镜"));
        itemsMap.put(KEY_CAMERA, new ItemModel(OnOperateClick.OperateType.CAMERA, com.tencent.ilive.uicomponent.operatemorecomponent.R.drawable.operate_camera_icon, "镜头"));
        itemsMap.put(KEY_MIRROR, new ItemModel(OnOperateClick.OperateType.MIRROR, com.tencent.ilive.uicomponent.operatemorecomponent.R.drawable.operate_mirror_icon, "镜像"));
        itemsMap.put(KEY_ADMIN, new ItemModel(OnOperateClick.OperateType.ADMIN, com.tencent.ilive.uicomponent.operatemorecomponent.R.drawable.operate_admin_icon, "管理员"));
        itemsMap.put(KEY_ADMIN_HISTORY, new ItemModel(OnOperateClick.OperateType.ADMIN_HISTORY, com.tencent.ilive.uicomponent.operatemorecomponent.R.drawable.operate_admin_history_icon, "管理记录"));
        itemsMap.put(KEY_RECORD_SCREEN, new ItemModel(OnOperateClick.OperateType.RECORD_SCREEN, com.tencent.ilive.uicomponent.operatemorecomponent.R.drawable.op_more_record_btn, "录屏"));
        itemsMap.put(KEY_CHANGE_VIDEO_RATE, new ItemModel(OnOperateClick.OperateType.KEY_CHANGE_VIDEO_RATE, com.tencent.ilive.uicomponent.operatemorecomponent.R.drawable.change_video_rate_high, "清晰度"));
    }

    /**
     * Builds a new list in the fixed key order; every key in both arrays has an entry in itemsMap,
     * so no null is added.
     */
    private static ArrayList<ItemModel> getDefaultItems(boolean isLandscape) {
        ArrayList<ItemModel> list = new ArrayList<>();
        String[] itemList = isLandscape? itemsLandscape: itemsNormal;
        for (int i = 0; i < itemList.length; i++) {
            ItemModel model = itemsMap.get(itemList[i]);
            list.add(model);
        }
        return list;
    }

    /**
     * 根据配置，获取ItemList
     */
    public static ArrayList<ItemModel> getItems(OperateMoreAdapter adapter, boolean isLandscape) {
        // Expected config shape: {"items":{"normal":[...],"landscape":[...]}}, where each entry
        // has a key and an optional hide and name.
        JSONObject config = adapter.getItemsConfig();
        if (config != null) {
            try {
                String type = isLandscape ? "landscape" : "normal";
                // getJSONObject and getJSONArray throw JSONException when the key is missing or of
                // the wrong type, so a config without items or without this orientation falls
                // through to the catch and the defaults.
                JSONObject itemsObj = config.getJSONObject("items");
                JSONArray items = itemsObj.getJSONArray(type);
                if (items == null || items.length() <= 0) {
                    // 默认items
                    return getDefaultItems(isLandscape);
                } else {
                    ArrayList<ItemModel> list = new ArrayList<>();
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        // A missing key also throws here, which abandons the whole config and
                        // returns the defaults rather than skipping just this entry.
                        String key = item.getString("key");
                        ItemModel model = itemsMap.get(key);
                        // Keys not in itemsMap are logged and skipped, so a misspelled key drops
                        // that entry instead of failing the whole list.
                        if (model == null) {
                            adapter.getLogger().e(TAG, "config error, key=" + key);
                            continue;
                        }
                        // Only hide equal to 1 hides an item, and 0 or any other number keeps it;
                        // for example {"key":"camera","hide":1} is left out.
                        if (item.has("hide") && item.getInt("hide") == 1) {
                            continue;
                        }
                        if (item.has("name")) {
                            // An optional name replaces the model's display text.
                            model.mText = item.getString("name");
                        }
                        list.add(model);
                    }
                    // If every entry was unknown or hidden, the list is empty and the defaults are
                    // used instead.
                    if (list.isEmpty()) {
                        return getDefaultItems(isLandscape);
                    } else {
                        return list;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                adapter.getLogger().e(TAG, "getItems-> parse config failed, json=" + config.toString());
                return getDefaultItems(isLandscape);
            }
        } else {
            // 默认items
            return getDefaultItems(isLandscape);
        }
    }
}
