/*
 * Keeps two config models in memory: a per-user model for data whose uid is above zero, and a
 * common model for everything else. Lookups try the user model first and fall back to the common
 * model. Until the first non-empty model arrives, lookups read from the local provider instead.
 * The constructor and reloadData load local configs first and then ask the query provider for
 * fresh ones, which come back through onDataComing. Every lookup also starts a server fetch,
 * limited to the keys that filterUpdatedKeys returns.
 */
package com.tencent.ilivesdk.liveconfigservice.impl;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigCenter {

    private static final String TAG = "ConfigCenter";

    private ConfigProviderLocal mConfigProviderLocal;
    private ConfigProviderLogin mConfigProviderLogin;
    private ConfigProviderQuery mConfigProviderQuery;

    private ConfigModel mConfigModelCommon;
    private ConfigModel mConfigModelUser;
    /**
     * Stays false from reloadData until onDataComing accepts a non-empty model. Volatile so
     * lookups on other threads see the switch.
     */
    private volatile boolean mInitialed = false;

    public ConfigCenter(Context context, LiveConfigServiceAdapter adapter) {
        // Context, adapter and this instance are kept in Constant static fields, and clear()
        // resets them to null. They are set before the providers are constructed.
        Constant.adapter = adapter;
        Constant.context = context.getApplicationContext();
        Constant.configCenter = this;

        mConfigProviderLocal = new ConfigProviderLocal();
        mConfigProviderLogin = new ConfigProviderLogin();
        mConfigProviderQuery = new ConfigProviderQuery();

        // On an app upgrade the stored local data is deleted before reloadData loads local
        // configs, so data saved by the older version is not loaded.
        if (Utils.isAppUpgrade()) {
            handleAppUpgrade();
        }
        reloadData();
    }

    private void clearData() {
        mConfigModelCommon = null;
        mConfigModelUser = null;
    }

    private void handleAppUpgrade() {
        mConfigProviderLocal.deleteLocalData();
    }

    public void handleEnterRoomSuccess() {
    }

    public void handleLoginSuccess(String uid) {
        // Reloads when there is no user model yet, or when the loaded user model belongs to a
        // different uid than the current one. The login provider is told about the login in every
        // case.
        if (mConfigModelUser == null || mConfigModelUser.getUid() != Utils.getCurUid()) {
            Utils.logI(TAG, "handleLoginSuccess-> " + (mConfigModelUser == null ? "mConfigModelUser is null" :
                    "user is changed, mConfigModelUser.getUid()="+mConfigModelUser.getUid()+", Utils.getCurUid()"+Utils.getCurUid()) );
            reloadData();
        }
        mConfigProviderLogin.handleLoginSuccess(uid);
    }

    private void onCommonDataComing(ConfigModel configModel, boolean needSave) {
        Utils.logI(TAG, "onCommonDataComing-> configModel = " + configModel + ", needSave = " + needSave);
        if (mConfigModelCommon == null) {
            mConfigModelCommon = configModel;
        } else {
            // merge returns a model, which replaces the old reference. New data is therefore
            // combined with existing common data, not substituted for it.
            mConfigModelCommon = mConfigModelCommon.merge(configModel);
        }

        if (needSave) {
            mConfigProviderLocal.saveConfigs(mConfigModelCommon);
        }
    }

    private void onUserDataComing(ConfigModel configModel, boolean needSave) {
        Utils.logI(TAG, "onUserDataComing-> configModel = " + configModel + ", needSave = " + needSave);
        // If the incoming uid differs from the held user model's uid, the model is replaced rather
        // than merged, so one user's configs are never merged into another's.
        if (mConfigModelUser == null || mConfigModelUser.getUid() != configModel.getUid()) {
            mConfigModelUser = configModel;
        } else {
            mConfigModelUser = mConfigModelUser.merge(configModel);
        }

        if (needSave) {
            mConfigProviderLocal.saveConfigs(mConfigModelUser);
        }
    }

    public void onDataComing(ConfigModel configModel, boolean needSave) {
        if (configModel == null) {
            return;
        }
        if (configModel.isEmpty()) {
            return;
        }
        // Routing depends only on the uid. For example, uid 12345 goes to the user model, while
        // uid 0 or below goes to the common model.
        if (configModel.getUid() > 0) {
            onUserDataComing(configModel, needSave);
        } else {
            onCommonDataComing(configModel, needSave);
        }
        mInitialed = true;
    }

    /**
     * 获取配置信息String
     *
     * @param key key
     * @return 配置信息
     */
    public String getConfigString(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        String configString = "";
        // Before initialization the value comes from the local provider with a null default, so
        // the result may be null as well as empty.
        if (!mInitialed) {//缓存读取除了首次
            Utils.logI(TAG, "getConfigString-> have not initialed");
            configString = mConfigProviderLocal.getConfigBeforeInit(key, null);
        } else {
            if (mConfigModelUser != null) {
                configString = mConfigModelUser.getConfigString(key);
            } else {
                Utils.logI(TAG, "getConfigString-> mConfigModelUser is null");
            }
            //兜底
            if (TextUtils.isEmpty(configString)) {
                Utils.logI(TAG, "getConfigString-> mConfigModelUser=" + mConfigModelUser);
                if (mConfigModelCommon != null) {
                    configString = mConfigModelCommon.getConfigString(key);
                }
                if (TextUtils.isEmpty(configString)) {
                    Utils.logI(TAG, "getConfigString-> mConfigModelCommon=" + mConfigModelCommon);
                }
            }
        }
        //检查，每次都补拉
        fetchServerConfig(key);
        Utils.logI(TAG, "getConfigString-> key=" + key + ", config=" + configString);
        return configString;
    }

    public String getConfigString(String key, String defaultValue) {
        String configString = getConfigString(key);
        //检查，每次都补拉
        fetchServerConfig(key);
        // Both null and "" yield defaultValue.
        return TextUtils.isEmpty(configString) ? defaultValue : configString;
    }

    public JSONObject getConfigJson(String key) {
        String configString = getConfigString(key);
        fetchServerConfig(key);
        if (TextUtils.isEmpty(configString)) {
            return null;
        }
        try {
            // Returns null when the stored string is not valid JSON, as it does for an empty
            // value.
            return new JSONObject(configString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 重置
     */
    public void reloadData() {
        Utils.logI(TAG, "reloadData");
        // Clearing the flag first makes lookups read from the local provider until fresh data
        // arrives.
        mInitialed = false;
        clearData();
        //先加载本地配置
        mConfigProviderLocal.initLocalConfigs();
        //后拉取最新配置
        mConfigProviderQuery.fetchAllServiceConfigs();
    }

    public void clear() {
        Constant.context = null;
        Constant.configCenter = null;
        Constant.adapter = null;
        clearData();
    }

    public void fetchServerConfig(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        List<String> keys = new ArrayList<>();
        keys.add(key);
        batchFetchServerConfig(keys);
    }

    public void batchFetchServerConfig(List<String> keys) {
        if (keys == null || keys.isEmpty()) {
            return;
        }

        List<String> keysQuery = null;
        // The user model decides which keys to query only when it belongs to the current uid.
        // Otherwise the common model decides, and with neither model every requested key is
        // queried.
        if (mConfigModelUser != null && mConfigModelUser.getUid() == Utils.getCurUid()) {
            keysQuery = mConfigModelUser.filterUpdatedKeys(keys);
        } else if (mConfigModelCommon != null) {
            keysQuery = mConfigModelCommon.filterUpdatedKeys(keys);
        } else {
            keysQuery = keys;
        }
        mConfigProviderQuery.fetchServerConfigs(keysQuery);
    }
}
