/*
 * Holds five JSON configuration maps for the media pipeline in one lazily created shared instance.
 * initMedia stores a weak context reference, which LoadConfigFromAsset needs in order to read each
 * map from an asset file. initPE can instead fill three of the maps directly from strings. Each
 * getter loads from assets only while its map is null, and loading fills just the maps that are
 * null or empty, so maps set by initPE are kept.
 */
package com.tencent.pe;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.base.LogUtils;
import com.tencent.pe.config.PEErrorCode;
import com.tencent.pe.utils.JsonUtils;
import com.tencent.pe.utils.LoadResUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class MediaElementBuilder {

    public static final String TAG = "MediaPE|MediaElementBuilder";
    /**
     * Lock object for instance() and LoadConfigFromAsset; its boxed value is never read.
     */
    private static Integer atomic = 0;
    private static MediaElementBuilder mThis;
    /**
     * Weak so the builder does not keep the context alive; it stays null until initMedia is
     * called.
     */
    private WeakReference<Context> mContext = null;
    private HashMap<String, Object> mPeBuildMap = null;
    private HashMap<String, Object> mPipeLineMap = null;
    private HashMap<String, Object> mRoleMap = null;
    private HashMap<String, Object> mVideoConfig = null;
    private HashMap<String, Object> mAppStrategy = null;

    private MediaElementBuilder() {

    }

    public static MediaElementBuilder instance() {
        synchronized (atomic) {
            if (mThis != null) {
                return mThis;
            }
            mThis = new MediaElementBuilder();
            return mThis;
        }

    }

    public boolean LoadConfigFromAsset() {
        boolean isOK = false;
        synchronized (atomic) {
            try {
                // Each map is read only when it is missing or empty, so a repeat call retries just
                // those files. For example, if roleStrategy.json gave null, the next call reads
                // only that file.
                if (mPeBuildMap == null || mPeBuildMap.size() == 0) {
                    mPeBuildMap = LoadConfigureFileFromAsset(mContext, "peBuildJson.json");
                }
                if (mPipeLineMap == null || mPipeLineMap.size() == 0) {
                    mPipeLineMap = LoadConfigureFileFromAsset(mContext, "pePipelineJson.json");
                }
                if (mRoleMap == null || mRoleMap.size() == 0) {
                    mRoleMap = LoadConfigureFileFromAsset(mContext, "roleStrategy.json");
                }
                if (mVideoConfig == null || mVideoConfig.size() == 0) {
                    mVideoConfig = LoadConfigureFileFromAsset(mContext, "videoconfig_android.json");
                }
                if (mAppStrategy == null || mAppStrategy.size() == 0) {
                    mAppStrategy = LoadConfigureFileFromAsset(mContext, "appStateStrategy.json");
                }
                // True means no exception reached this point; the loader returns null for an empty
                // or failed read instead of throwing, so a map can still be null after a true
                // result.
                isOK = true;
                LogUtils.getLogger().i(TAG, "->LoadConfigFromAsset().OK");

            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.getLogger().e(TAG, "->initFromAsset().error_text" +e.getLocalizedMessage());
                isOK = false;
            }
        }
        return isOK;
    }

    public final HashMap<String, Object> LoadConfigureFileFromAsset(WeakReference<Context> aContext, String filename) {
        LogUtils.getLogger().i(TAG,
            "->LoadConfigureFileFromAsset(WeakReference <Context> aContext, String filename=" + filename + ")");
        HashMap<String, Object> jsonMap = null;
        String config_str = null;
        try {
            // With a null aContext, as before initMedia, this throws, and the catch below turns
            // that into a null result.
            config_str = LoadResUtils.getConfigFileFromAsset(aContext.get(), filename);
            if (TextUtils.isEmpty(config_str)) {
                LogUtils.getLogger().e(TAG,
                    String.format(
                        "->LoadConfigureFileFromAsset(WeakReference <Context> aContext, String filename=%s)->LoadResUtils.getConfigFileFromAsset(aContext.get(), filename)",
                        filename));
                // Returns null rather than an empty map, so the null checks in the getters treat
                // the file as not loaded.
                return jsonMap;
            }
            jsonMap = JsonUtils.getJsonMap(config_str);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getLogger()
                .e(TAG, String.format(
                    "->LoadConfigureFileFromAsset(WeakReference <Context> aContext, String filename=%s).error_text=%s",
                    filename, e.getLocalizedMessage()));
            jsonMap = null;
        }

        return jsonMap;
    }

    public final HashMap<String, Object> getAppStrategy() {
        // Only null triggers loading, not an empty map. The call loads every missing map, not just
        // this one, and a failed load leaves this null so the next call tries again.
        if (mAppStrategy == null) {
            LoadConfigFromAsset();
        }
        return mAppStrategy;
    }

    public Context getContext() {
        // Null both before initMedia and after the referenced context has been collected.
        if (mContext != null) {
            return mContext.get();
        }
        return null;
    }

    public final HashMap<String, Object> getPipeLineMap() {
        if (mPipeLineMap == null) {
            LoadConfigFromAsset();
        }
        return mPipeLineMap;
    }

    public final HashMap<String, Object> getPreBuildMap() {
        if (mPeBuildMap == null) {
            LoadConfigFromAsset();
        }
        return mPeBuildMap;

    }

    /**
     * Same lazy rule as getAppStrategy; null means the role file could not be loaded.
     */
    public final HashMap<String, Object> getRolMap() {
        if (mRoleMap == null) {
            LoadConfigFromAsset();
        }
        return mRoleMap;
    }

    public final HashMap<String, Object> getVideoConfig() {
        if (mVideoConfig == null) {
            LoadConfigFromAsset();
        }
        return mVideoConfig;
    }

    public void initMedia(WeakReference<Context> aContext) {
        // Replaces the reference without reloading; maps already loaded are kept.
        mContext = aContext;
        LogUtils.getLogger().e(TAG, "->mContext=" + mContext);
    }

    public int initPE(String aPEBuildJsonStr, String aPipelineJsonStr, String nRoleConfigJsonStr) {
        LogUtils.getLogger().i(TAG, "initPE PEBuildJsonStr=" + aPEBuildJsonStr + "\n PipelineJsonStr=" + aPipelineJsonStr
            + "\n RoleConfigJsonStr=" + nRoleConfigJsonStr);

        int errCode = PEErrorCode.AV_OK;
        try {
            // Checked in argument order, so the first empty string decides the code. With both the
            // build and pipeline strings empty, AV_PE_CONTENT_EMPTY (5) is returned and no map
            // changes.
            if (TextUtils.isEmpty(aPEBuildJsonStr)) {
                LogUtils.getLogger().e(TAG, "initPE aPEBuildJsonStr is empty");
                return PEErrorCode.AV_PE_CONTENT_EMPTY;
            }
            if (TextUtils.isEmpty(aPipelineJsonStr)) {
                LogUtils.getLogger().e(TAG, "initPE aPipelineJsonStr is empty");
                return PEErrorCode.AV_PIPELINE_CONTENT_EMPTY;
            }
            if (TextUtils.isEmpty(nRoleConfigJsonStr)) {
                LogUtils.getLogger().e(TAG, "initPE nRoleConfigJsonStr is empty");
                return PEErrorCode.AV_ROLE_CONTENT_EMPTY;
            }
            // Parsed one at a time straight into the fields, so if a later parse throws, maps
            // already assigned here stay replaced. The video config and app strategy maps are
            // never touched.
            mPeBuildMap = JsonUtils.getJsonMap(aPEBuildJsonStr);
            mPipeLineMap = JsonUtils.getJsonMap(aPipelineJsonStr);
            mRoleMap = JsonUtils.getJsonMap(nRoleConfigJsonStr);
            errCode = PEErrorCode.AV_OK;
        } catch (Exception e) {
            LogUtils.getLogger().e(TAG, "initPE Exception:", e);
            e.printStackTrace();
            // Any parse failure is reported as AV_CONFIG_EXCEPTION_EMPTY, code 9.
            errCode = PEErrorCode.AV_CONFIG_EXCEPTION_EMPTY;
        }
        return errCode;
    }

}
