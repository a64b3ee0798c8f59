/*
 * Supplies configuration from local sources: a database helper opened on Constant.context when the
 * object is built, and the built-in default map for the current client type and environment.
 * Lookups before initialization prefer the stored value, then the default, then the caller's
 * fallback. initLocalConfigs pushes the defaults and then the stored model to the config center,
 * and saveConfigs writes a model back to the database.
 */
package com.tencent.ilivesdk.liveconfigservice.impl;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public class ConfigProviderLocal {

  private static final String TAG = "ConfigProviderLocal";
  private ConfigDbHelper mDbHelper;

  public ConfigProviderLocal() {
    mDbHelper = new ConfigDbHelper(Constant.context);
  }

  public void deleteLocalData() {
    ConfigDbHelper.deleteDatabase();
  }

  /**
   * An empty string from the database counts as missing, just like null, so it falls through to
   * the defaults and finally to defValue.
   */
  public String getConfigBeforeInit(String configKey, String defValue) {
    String config = mDbHelper.queryConfig(configKey);
    if (!TextUtils.isEmpty(config)) {
      return config;
    }
    ConcurrentHashMap<String, String> hashMap = CommonConfigDefaultData.getData(Constant.getClientType(), Utils.isTestEnv());
    if (hashMap != null && !hashMap.isEmpty()) {
      config = hashMap.get(configKey);
      if (!TextUtils.isEmpty(config)) {
        return config;
      }
    }
    return defValue;
  }

  public ConfigModel initDefaultConfigs() {
    ConfigModel configModel = new ConfigModel(Utils.getCurUid());
    configModel.setCommonConfigMap(CommonConfigDefaultData.getData(Constant.getClientType(), Utils.isTestEnv()));
    return configModel;
  }

  public void initLocalConfigs() {
    if (Constant.configCenter == null) {
      return;
    }

    ConfigModel configModel = initDefaultConfigs();
    Utils.logI(TAG, "[config] [service] readConfigs from default data onDataReady "
        + configModel);
    // Defaults are delivered first so the stored model, delivered second, follows them; both go
    // with the false flag, unlike the true passed for fetched server data in ConfigProviderQuery.
    Constant.configCenter.onDataComing(configModel, false);

    ConfigModel dbConfig = mDbHelper.queryConfigModel();
    // A null or empty stored model is skipped, so when nothing has been saved only the defaults
    // reach the config center.
    if (dbConfig != null && !dbConfig.isEmpty()) {
      Utils.logI(TAG, "[config] [service] readConfigs onDataReady "
          + dbConfig);
      Constant.configCenter.onDataComing(dbConfig, false);
    }
  }

  public void saveConfigs(ConfigModel model) {
    Utils.logI(TAG, "[config] [service] "
        + "writeConfigs " + model);
    mDbHelper.insertOrUpdate(model);
  }

}
