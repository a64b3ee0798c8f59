/*
 * Loads JSON configs by numeric id and keeps them in a static in-memory cache. A lookup tries the
 * cache first, then a copy under the app's files directory, then the file bundled in assets under
 * "cscconfig", and it stores any text it finds in the cache. init must be called first because
 * every path helper and log call depends on the context and logger it sets; it also copies bundled
 * assets to the files directory in the background. saveConfig updates the cache at once and writes
 * the file later on the logic thread. getTargetJson then chooses the app-specific section, the
 * common section or the whole document.
 */
package com.tencent.ilivesdk.cscservice;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.utils.AssetsResUtil;
import com.tencent.falco.utils.FileUtil;
import com.tencent.falco.utils.ThreadCenter;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CscConfig {
    private static final String TAG = "CscConfig";
    private static final String CSC_CONFIG_ASSETS_DIR = "cscconfig";
    private static final String CSC_CONFIG_FILE_SUFFIX = ".json";
    /**
     * Static, so every CscConfig instance shares the same cache; it maps a config id to raw JSON
     * text.
     */
    private static Map<Integer, String> configMap = new ConcurrentHashMap<>();
    private Context context;
    private LogInterface logHelper;

    /**
     * For example, id 15712 gives "cscconfig/15712.json", the path used inside assets.
     */
    private String getCscConfigAssetFile(int cscConfigId) {
        return CSC_CONFIG_ASSETS_DIR + File.separator + cscConfigId + CSC_CONFIG_FILE_SUFFIX;
    }

    private String getCscConfigAssetFile(String fileName) {
        return CSC_CONFIG_ASSETS_DIR + File.separator + fileName;
    }

    /**
     * Calls context.getFilesDir(), so calling it before init sets the context throws a
     * NullPointerException.
     */
    private String getCscConfigSDDir() {
        return context.getFilesDir().getAbsolutePath() + File.separator + CSC_CONFIG_ASSETS_DIR;
    }

    private String getCscConfigSDFile(int cscConfigId) {
        return getCscConfigSDDir() + File.separator + cscConfigId + CSC_CONFIG_FILE_SUFFIX;
    }

    private String getCscConfigSDFile(String fileName) {
        return getCscConfigSDDir() + File.separator + fileName;
    }

    /**
     * With appExptId 3 it returns the "app_3" object if present, otherwise "app_common", otherwise
     * the whole root; it returns null when the text is not valid JSON.
     */
    private JSONObject getTargetJson(String json, int appExptId) {
        JSONObject rootJson = null;
        try {
            rootJson = new JSONObject(json);
            String appSession = "app_" + appExptId;
            String commonSession = "app_common";
            if (rootJson.has(appSession)) {
                JSONObject appJson = rootJson.getJSONObject(appSession);
                logHelper.i(TAG, "getTargetJson return appJson = " + appJson.toString());
                return appJson;
            } else if (rootJson.has(commonSession)) {
                JSONObject defaultJson = rootJson.getJSONObject(commonSession);
                logHelper.i(TAG, "getTargetJson return defaultJson = " + defaultJson.toString());
                return defaultJson;
            } else {
                logHelper.i(TAG, "getTargetJson return rootJson");
                return rootJson;
            }
        } catch (JSONException e) {
            logHelper.printException(e);
        }

        return null;
    }

    public JSONObject getLocalConfig(int cscConfigId, int appExptId) {
        String json = "";
        if (configMap.containsKey(cscConfigId)) {
            json = configMap.get(cscConfigId);
            // A cached empty string counts as a miss, so the lookup falls through to disk and
            // assets.
            if (!TextUtils.isEmpty(json)) {
                try {
                    logHelper.i(TAG, "getLocalConfig configMap json = " + json);
                    return getTargetJson(json, appExptId);
                } catch (Exception e) {
                    logHelper.printException(e);
                    return null;
                }
            }
        }

        String cscConfigFilePath = getCscConfigSDFile(cscConfigId);
        File file = new File(cscConfigFilePath);
        if (file.exists()) {
            json = FileUtil.readString(cscConfigFilePath);
            logHelper.i(TAG, "getLocalConfig readString json = " + json);
        }
        // An empty file in the files directory also falls back to the bundled asset.
        if (TextUtils.isEmpty(json)) {
            json = AssetsResUtil.readAssetsByName(context, getCscConfigAssetFile(cscConfigId));
            logHelper.i(TAG, "getLocalConfig readAssetsByName json = " + json);
            // Nothing is cached when both sources are empty, so the next call searches again.
            if (TextUtils.isEmpty(json)) {
                return null;
            }
        }

        // Raw text is cached even if the parse below fails, so later calls reuse it without
        // reading disk again.
        configMap.put(cscConfigId, json);
        return getTargetJson(json, appExptId);
    }

    public void init(Context context, LogInterface logHelper) {
        this.context = context;
        this.logHelper = logHelper;
        // The anonymous Runnable needs effectively final copies of the parameters it uses.
        final Context finalContext = context;
        final LogInterface finalLogHelper = logHelper;
        // Runs later on the logic thread, so a getLocalConfig call right after init may find no
        // copy in the files directory yet and read straight from assets.
        ThreadCenter.postLogicTask(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] assetsFiles = finalContext.getAssets().list(CSC_CONFIG_ASSETS_DIR);
                    if (assetsFiles == null) {
                        return;
                    }
                    for (String sdFileName : assetsFiles) {
                        finalLogHelper.i(TAG, "init file = " + sdFileName);
                        File outFile = new File(getCscConfigSDDir());
                        if (!outFile.exists()) {
                            outFile.mkdirs();
                        }

                        File targetFile = new File(getCscConfigSDFile(sdFileName));
                        // Existing files are not overwritten, so a config written earlier by
                        // saveConfig outlives later inits.
                        if (!targetFile.exists()) {
                            AssetsResUtil.copyAsset(finalContext, getCscConfigAssetFile(sdFileName), outFile.getAbsolutePath());
                            finalLogHelper.i(TAG, "init copyAsset out dir = " + outFile.getAbsolutePath());
                        }
                    }
                } catch (Exception e) {
                    finalLogHelper.printException(e);
                }
            }
        }, TAG);
    }

    /**
     * Empty JSON is ignored; otherwise the cache changes at once, so getLocalConfig sees the new
     * text before the file write on the logic thread has finished.
     */
    public void saveConfig(int cscConfigId, String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        configMap.put(cscConfigId, json);
        final String finalJson = json;
        final int finalCscConfigId = cscConfigId;
        ThreadCenter.postLogicTask(new Runnable() {
            @Override
            public void run() {
                FileUtil.writeString(getCscConfigSDFile(finalCscConfigId), finalJson);
            }
        }, TAG);
    }

}
