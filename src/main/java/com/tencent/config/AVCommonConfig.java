/*
 * Reads a JSON audio/video configuration from an app asset and turns it into feature flags and
 * tuning numbers for the current device. loadVideoConfig fetches the text through
 * parseAssetsConfig, and parseConfigImp passes each recognised top-level section to its own
 * loader. Most loaders compare Build.BRAND and Build.MODEL, ignoring case, against brand entries
 * holding "disable" model lists. The retouch loader uses an "enable" list instead. Results stay in
 * instance fields that the getters return. The stream-break and frame-loss numbers go into the
 * shared SystemDictionary singleton rather than into this object.
 */
package com.tencent.config;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.base.AppRuntime;
import com.tencent.base.LogUtils;
import com.tencent.data.SystemDictionary;
import com.tencent.pe.utils.LoadResUtils;
import com.tencent.thread.ThreadCenter;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing HandlerKeyable lets this instance act as the key passed to ThreadCenter.postUITask
 * in loadConfigCallBack.
 */
public class AVCommonConfig implements ThreadCenter.HandlerKeyable {
    public static final String AV_CONFIG_KEY = "local_av_config_version";
    /**
     * A JSON descriptor with per-platform entries of url, md5 and version. It contains none of the
     * section keys that parseConfigImp looks for.
     */
    public static final String DEFAULT_CONFIG = "{\"android_config\":{\"url\":\"https://downloads.example/avconfig/videoconfig_android.json\",\"md5\":\"1658e779faa8bb7fe03b3ea5b9f8f979\",\"version\":\"1\"},\"ios_config\":{\"url\":\"http://downloads.example/avconfig/videoconfig_ios.json\",\"md5\":\"f9aac11f7ac5c3206495fe3c4a9053ab\",\"version\":\"1\"}}";
    private static final String TAG = "OpenSdk|AVCommonConfig";
    /**
     * This asset name is what loadVideoConfig hands to parseAssetsConfig whenever no text has been
     * preset through setConfig.
     */
    private static String sConfigName = "videoconfig_android.json";
    private static String sConfigPath;
    private boolean mIsCameraSetRecordingHint;
    private boolean mIsCurrentDisablePtuVideoFilters;
    private boolean mIsDubNeedHeadset;
    private boolean mIsEnableScreenRecord;
    private boolean mIsPtvFilterSupported;
    private boolean mIsRecvAudio;
    private boolean mIsSupportBeauty;
    private boolean mIsSupportHardwareDecodeForRTMP;
    private boolean mIsSupportHardwareDecoder;
    private boolean mIsSupportHardwareEncode;
    private boolean mIsSupportOpenglesAPI;
    private boolean mIsSupportPtuRetouch;
    /**
     * Holds the first "camera.models" entry whose "model" matches the device. It is never reset to
     * null, so after a reparse with no match it still holds the earlier entry.
     */
    private JSONObject mCameraConfig = null;
    /**
     * Raw JSON text. Once it is non-empty, parseAssetsConfig reuses it instead of reading the
     * asset again, so text set by setConfig takes precedence.
     */
    private String config = "";
    /**
     * The whole parsed root object. It is replaced on each successful parse, even when a later
     * section fails.
     */
    private JSONObject mMediaAVConfig = null;
    private JSONObject mOpenSdkConfig = null;
    private JSONObject mVideoGearInfo = null;
    /**
     * Defaults that the "beauty" section overwrites through "skinValue" and "whiteValue". A later
     * parse without those keys keeps the previous values.
     */
    private int mBeautySkinValue = 1;
    private int mBeautyWhiteValue = 3;
    /**
     * Screen-record defaults of 1600 bitrate and a 1280 by 720 frame. The "screenrecord" section
     * overrides them, and they are not reset before being read.
     */
    private int mBitrateOfSreenrecord = 1600;
    private int mHeightOfSceenrecord = 720;
    /**
     * The global switch for video filters. isSupportPtuVideoFilters treats exactly 1 as on, so any
     * other number from "isAllOpen" turns filters off.
     */
    private int mIsAllUsePtuVideoFiltersFlag = 1;
    private int mIsUsePtuRetouchFlag = 0;
    /**
     * The short-video limits start at 2500000, and loadShortVideoConfig resets them to that value
     * before reading its section.
     */
    private int mShortVideoDefaultCompositeBitrate = 2500000;
    private int mShortVideoMaxImportBitrate = 2500000;
    private int mWidthOfScreenrecord = 1280;
    /**
     * This field is public and replaced by a new instance on each "rtmp_param_config" parse. A
     * reference taken earlier keeps pointing at the old values.
     */
    public AVConfig.RtmpConfig mRtmpConfig = new AVConfig.RtmpConfig();
    /**
     * These names are both the JSON keys inside "avException" and the SystemDictionary keys the
     * values are stored under.
     */
    public static final String FRAME_LOST_THRES_HOLD = "frameLostThreshold";
    public static final String FRAME_LOST_DURATION = "frameLostDuration";
    public static final String STREAM_BREAK = "streamBreak";

    /**
     * loadVideoConfig calls onCompleted synchronously on the caller's thread. loadConfigCallBack
     * delivers it through a UI task instead.
     */
    public interface IAVConfigListener {
        void onCompleted();
    }

    /**
     * Every feature starts enabled except headset-required dubbing and the per-device filter
     * disable. A device or section missing from the config keeps these values.
     */
    public AVCommonConfig() {
        this.mIsCameraSetRecordingHint = true;
        this.mIsSupportHardwareEncode = true;
        this.mIsSupportHardwareDecoder = true;
        this.mIsPtvFilterSupported = true;
        this.mIsSupportBeauty = true;
        this.mIsSupportOpenglesAPI = true;
        this.mIsEnableScreenRecord = true;
        this.mIsSupportHardwareDecodeForRTMP = true;
        this.mIsRecvAudio = true;
        this.mIsDubNeedHeadset = false;
        this.mIsCurrentDisablePtuVideoFilters = false;
        this.mIsSupportPtuRetouch = true;
    }

    /**
     * Among the shown loaders, loadCameraConfig is the one that uses this helper. The others read
     * Build.MODEL directly.
     */
    private String getModel() {
        return Build.MODEL;
    }

    /**
     * The asset is read only while config is empty, but parsing runs on every call. Calling this
     * twice therefore re-applies the same text and resets the flags that the loaders reset.
     */
    private void parseAssetsConfig(String assets) {
        if (TextUtils.isEmpty(this.config)) {
            this.config = LoadResUtils.getConfigFileFromAsset(AppRuntime.getInstance().getContext(), assets);
        }
        parseConfigImp(this.config);
    }

    private void parseConfig(File f) {
    }

    /**
     * When the text is null or empty, this logs and returns, and every field keeps its earlier
     * value. A single try wraps all sections, so an exception a loader lets through ends parsing
     * here. Sections after that point then keep their previous values.
     */
    private void parseConfigImp(String context) {
        if (TextUtils.isEmpty(context)) {
            LogUtils.getLogger().e("OpenSdk|AVCommonConfig", "av config is null can not parse!", new Object[0]);
            return;
        }
        try {
            // Malformed text makes this constructor throw. The catch at the end logs it, and
            // nothing at all is updated, including mMediaAVConfig.
            JSONObject jsonObj = new JSONObject(context);
            LogUtils.getLogger().i("OpenSdk|AVCommonConfig", "current device BRAND: %s, MODEL: %s", Build.BRAND, Build.MODEL);
            LogUtils.getLogger().d("OpenSdk|AVCommonConfig", "video config_android.json file context: " + context, new Object[0]);
            // The root is stored before any section is read, so getMediaAVConfig reflects the new
            // text even if a section later aborts parsing.
            this.mMediaAVConfig = jsonObj;
            // The raw "videogear" and "opensdk" objects are kept for callers. They are replaced
            // only when their key is present, so a reparse lacking them leaves the older objects
            // in place.
            if (jsonObj.has("videogear")) {
                this.mVideoGearInfo = jsonObj.getJSONObject("videogear");
            }
            if (jsonObj.has("opensdk")) {
                this.mOpenSdkConfig = jsonObj.getJSONObject("opensdk");
            }
            // Sections run in this fixed order. A section value that is not a JSON object makes
            // getJSONObject throw, which skips every section listed after it.
            if (jsonObj.has("avException")) {
                loadAVException(jsonObj.getJSONObject("avException"));
            }
            if (jsonObj.has("camera")) {
                loadCameraConfig(jsonObj.getJSONObject("camera"));
            }
            if (jsonObj.has("hdencoder")) {
                loadHardwareEncodeConfig(jsonObj.getJSONObject("hdencoder"));
            }
            if (jsonObj.has("hddecoder")) {
                loadHardwareDecoderConfig(jsonObj.getJSONObject("hddecoder"));
            }
            if (jsonObj.has("ptvfilter")) {
                loadPtvFilterConfig(jsonObj.getJSONObject("ptvfilter"));
            }
            if (jsonObj.has("beauty")) {
                loadBeautyConfig(jsonObj.getJSONObject("beauty"));
            }
            if (jsonObj.has("openglesdisable")) {
                loadDisableOpenglesConfig(jsonObj.getJSONObject("openglesdisable"));
            }
            if (jsonObj.has("screenrecord")) {
                loadScreenRecordConfig(jsonObj.getJSONObject("screenrecord"));
            }
            if (jsonObj.has("ShortVideo")) {
                loadShortVideoConfig(jsonObj.getJSONObject("ShortVideo"));
            }
            if (jsonObj.has("rtmp_hddecoder")) {
                loadHardwareDecoderConfigForRTMP(jsonObj.getJSONObject("rtmp_hddecoder"));
            }
            if (jsonObj.has("rtmp_param_config")) {
                loadRtmpVideoParamConfig(jsonObj.getJSONObject("rtmp_param_config"));
            }
            if (jsonObj.has("UsePtuRetouch")) {
                loadUsePtuRetouchConfig(jsonObj.getJSONObject("UsePtuRetouch"));
            }
            if (jsonObj.has("RecvAudio")) {
                loadRecvAudioConfig(jsonObj.getJSONObject("RecvAudio"));
            }
            if (jsonObj.has("DubNeedHeadset")) {
                loadDubNeedHeadsetCfg(jsonObj.getJSONObject("DubNeedHeadset"));
            }
            if (jsonObj.has("UsePtuVideoFilters")) {
                loadUsePtuVideoFilters(jsonObj.getJSONObject("UsePtuVideoFilters"));
            }
        } catch (Exception e) {
            LogUtils.getLogger().e("OpenSdk|AVCommonConfig", e.getMessage(), new Object[0]);
        }
    }

    /**
     * A parse failure is logged inside parseConfigImp rather than thrown, so the listener still
     * fires after bad or missing config text. A null listener is simply skipped.
     */
    public void loadVideoConfig(IAVConfigListener listener) {
        parseAssetsConfig(sConfigName);
        if (listener != null) {
            listener.onCompleted();
        }
    }

    /**
     * The search walks "models" in order and stops at the first entry whose "model" equals
     * Build.MODEL ignoring case. For example, with entries "x1" and "X1" on a device reporting
     * "X1", the first entry is taken. An entry missing "model" gives an empty key and is passed
     * over.
     */
    private void loadCameraConfig(JSONObject jsonObject) {
        if (jsonObject != null && jsonObject.has("models")) {
            try {
                JSONArray models = jsonObject.getJSONArray("models");
                int length = models.length();
                for (int i = 0; i < length; i++) {
                    JSONObject model = models.getJSONObject(i);
                    String key = model.optString("model");
                    if (!TextUtils.isEmpty(key) && key.compareToIgnoreCase(getModel()) == 0) {
                        LogUtils.getLogger().i("OpenSdk|AVCommonConfig", "read av config success!", new Object[0]);
                        // The entry is stored before "useRecordingHint" is read. If that value is
                        // not a boolean, getBoolean throws, the entry stays stored and the hint
                        // keeps true.
                        this.mCameraConfig = model;
                        this.mIsCameraSetRecordingHint = true;
                        if (this.mCameraConfig != null && this.mCameraConfig.has("useRecordingHint")) {
                            this.mIsCameraSetRecordingHint = this.mCameraConfig.getBoolean("useRecordingHint");
                        }
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The check looks at the field, not at this call. If a match from an earlier parse
        // remains, the message is not logged even though nothing matched this time.
        if (this.mCameraConfig == null) {
            LogUtils.getLogger().i("OpenSdk|AVCommonConfig", "can not find camera config in config file", new Object[0]);
        }
    }

    /**
     * The listener runs on the UI thread, posted with this instance as its ThreadCenter key, and a
     * null listener is skipped when the task runs.
     */
    private void loadConfigCallBack(final IAVConfigListener listener) {
        ThreadCenter.postUITask(this, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCompleted();
                }
            }
        });
    }

    /**
     * The flag is reset to true, then only the first brand entry matching Build.BRAND is examined,
     * and the method returns after it. Example: brands [{"brand":"acme","disable":["X1","X2"]}] on
     * a device with brand "ACME" and model "x2" matches at j = 1. Since 1 != 2, the decoder is
     * disabled. With model "X3", j reaches 2, which equals the length, so the flag stays true.
     */
    private void loadHardwareDecoderConfig(JSONObject jsonObject) {
        try {
            // Resetting first lets a reparse re-enable the decoder for a device that was listed
            // before but is no longer.
            this.mIsSupportHardwareDecoder = true;
            if (jsonObject == null || !jsonObject.has("brands")) {
                return;
            }
            JSONArray brands = jsonObject.getJSONArray("brands");
            int brandLength = brands.length();
            for (int i = 0; i < brandLength; i++) {
                JSONObject brandObj = brands.optJSONObject(i);
                // A brand entry without "brand" makes getString throw. The catch leaves the flag
                // true and skips the remaining brand entries.
                String brandName = brandObj.getString("brand");
                if (!TextUtils.isEmpty(brandName) && brandName.equalsIgnoreCase(Build.BRAND)) {
                    // A matched brand must carry a "disable" array. Without it the exception
                    // leaves the flag true.
                    JSONArray models = brandObj.getJSONArray("disable");
                    int modelLength = models.length();
                    int j;
                    for (j = 0; j < modelLength; j++) {
                        String model = models.getString(j);
                        if (!TextUtils.isEmpty(model) && model.equalsIgnoreCase(Build.MODEL)) {
                            break;
                        }
                    }
                    // j differs from modelLength exactly when the inner loop ended by break,
                    // meaning the model was found.
                    if (j != modelLength) {
                        LogUtils.getLogger().i("OpenSdk|AVCommonConfig", "find current model from disable list,so disable hardwareEncode", new Object[0]);
                        this.mIsSupportHardwareDecoder = false;
                    }
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same brand and "disable" matching as the general decoder, applied to the separate RTMP
     * flag. A JSONException here goes to the logger rather than the stack trace.
     */
    private void loadHardwareDecoderConfigForRTMP(JSONObject jsonObject) {
        try {
            this.mIsSupportHardwareDecodeForRTMP = true;
            if (jsonObject == null || !jsonObject.has("brands")) {
                return;
            }
            JSONArray brands = jsonObject.getJSONArray("brands");
            int brandLength = brands.length();
            for (int i = 0; i < brandLength; i++) {
                JSONObject brandObj = brands.optJSONObject(i);
                String brandName = brandObj.getString("brand");
                if (!TextUtils.isEmpty(brandName) && brandName.equalsIgnoreCase(Build.BRAND)) {
                    JSONArray models = brandObj.getJSONArray("disable");
                    int modelLength = models.length();
                    int j;
                    for (j = 0; j < modelLength; j++) {
                        String model = models.getString(j);
                        if (!TextUtils.isEmpty(model) && model.equalsIgnoreCase(Build.MODEL)) {
                            break;
                        }
                    }
                    if (j != modelLength) {
                        LogUtils.getLogger().i("OpenSdk|AVCommonConfig", "find current model from disable list,so disable hardwareEncode", new Object[0]);
                        this.mIsSupportHardwareDecodeForRTMP = false;
                    }
                    return;
                }
            }
        } catch (JSONException e) {
            LogUtils.getLogger().e("OpenSdk|AVCommonConfig", e.getMessage(), new Object[0]);
        }
    }

    /**
     * The same reset-then-match rule as the decoder loaders, written to the hardware-encode flag.
     * A matched brand without the device model leaves encoding enabled.
     */
    private void loadHardwareEncodeConfig(JSONObject jsonObject) {
        try {
            this.mIsSupportHardwareEncode = true;
            if (jsonObject == null || !jsonObject.has("brands")) {
                return;
            }
            JSONArray brands = jsonObject.getJSONArray("brands");
            int brandLength = brands.length();
            for (int i = 0; i < brandLength; i++) {
                JSONObject brandObj = brands.optJSONObject(i);
                String brandName = brandObj.getString("brand");
                if (!TextUtils.isEmpty(brandName) && brandName.equalsIgnoreCase(Build.BRAND)) {
                    JSONArray models = brandObj.getJSONArray("disable");
                    int modelLength = models.length();
                    int j;
                    for (j = 0; j < modelLength; j++) {
                        String model = models.getString(j);
                        if (!TextUtils.isEmpty(model) && model.equalsIgnoreCase(Build.MODEL)) {
                            break;
                        }
                    }
                    if (j != modelLength) {
                        LogUtils.getLogger().i("OpenSdk|AVCommonConfig", "find current model from disable list,so disable hardwareEncode", new Object[0]);
                        this.mIsSupportHardwareEncode = false;
                    }
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same brand and "disable" matching, applied to the PTV filter flag. A section without
     * "brands" leaves the flag at the true it was just reset to.
     */
    private void loadPtvFilterConfig(JSONObject jsonObject) {
        try {
            this.mIsPtvFilterSupported = true;
            if (jsonObject == null || !jsonObject.has("brands")) {
                return;
            }
            JSONArray brands = jsonObject.getJSONArray("brands");
            int brandLength = brands.length();
            for (int i = 0; i < brandLength; i++) {
                JSONObject brandObj = brands.optJSONObject(i);
                String brandName = brandObj.getString("brand");
                if (!TextUtils.isEmpty(brandName) && brandName.equalsIgnoreCase(Build.BRAND)) {
                    JSONArray models = brandObj.getJSONArray("disable");
                    int modelLength = models.length();
                    int j;
                    for (j = 0; j < modelLength; j++) {
                        String model = models.getString(j);
                        if (!TextUtils.isEmpty(model) && model.equalsIgnoreCase(Build.MODEL)) {
                            break;
                        }
                    }
                    if (j != modelLength) {
                        LogUtils.getLogger().i("OpenSdk|AVCommonConfig", "find current model from disable list,so disable hardwareEncode", new Object[0]);
                        this.mIsPtvFilterSupported = false;
                    }
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is reset to true, then the tuning numbers are read. A non-integer "whiteValue" or
     * "skinValue" throws, which skips the brand check, so beauty stays enabled. The numbers are
     * read even when "brands" is absent.
     */
    private void loadBeautyConfig(JSONObject jsonObject) {
        try {
            this.mIsSupportBeauty = true;
            if (jsonObject == null) {
                return;
            }
            if (jsonObject.has("whiteValue")) {
                this.mBeautyWhiteValue = jsonObject.getInt("whiteValue");
            }
            if (jsonObject.has("skinValue")) {
                this.mBeautySkinValue = jsonObject.getInt("skinValue");
            }
            if (!jsonObject.has("brands")) {
                return;
            }
            JSONArray brands = jsonObject.getJSONArray("brands");
            int brandLength = brands.length();
            for (int i = 0; i < brandLength; i++) {
                JSONObject brandObj = brands.optJSONObject(i);
                String brandName = brandObj.getString("brand");
                if (!TextUtils.isEmpty(brandName) && brandName.equalsIgnoreCase(Build.BRAND)) {
                    JSONArray models = brandObj.getJSONArray("disable");
                    int modelLength = models.length();
                    int j;
                    for (j = 0; j < modelLength; j++) {
                        String model = models.getString(j);
                        if (!TextUtils.isEmpty(model) && model.equalsIgnoreCase(Build.MODEL)) {
                            break;
                        }
                    }
                    if (j != modelLength) {
                        LogUtils.getLogger().i("OpenSdk|AVCommonConfig", "find current model from disable list,so disable beauty function", new Object[0]);
                        this.mIsSupportBeauty = false;
                    }
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This uses a flat "models" list with no brand level, so a model name disables OpenGL ES on
     * every brand that reports it. A non-string entry throws and leaves the flag true.
     */
    private void loadDisableOpenglesConfig(JSONObject jsonObject) {
        try {
            this.mIsSupportOpenglesAPI = true;
            if (jsonObject != null && jsonObject.has("models")) {
                JSONArray models = jsonObject.getJSONArray("models");
                int modelLength = models.length();
                for (int j = 0; j < modelLength; j++) {
                    String model = models.getString(j);
                    if (!TextUtils.isEmpty(model) && model.equalsIgnoreCase(Build.MODEL)) {
                        LogUtils.getLogger().i("OpenSdk|AVCommonConfig", "find current model from disable list,so disable opengles api", new Object[0]);
                        this.mIsSupportOpenglesAPI = false;
                        return;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The keys are read in the order bitrate, width, height. A non-integer value keeps the fields
     * already assigned and skips the rest, so partial overrides are possible.
     */
    private void loadScreenRecordConfig(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            if (jsonObject.has("bitrate")) {
                this.mBitrateOfSreenrecord = jsonObject.getInt("bitrate");
            }
            if (jsonObject.has("width")) {
                this.mWidthOfScreenrecord = jsonObject.getInt("width");
            }
            if (jsonObject.has("height")) {
                this.mHeightOfSceenrecord = jsonObject.getInt("height");
            }
        } catch (Exception e) {
            LogUtils.getLogger().e("OpenSdk|AVCommonConfig", e.getMessage(), new Object[0]);
        }
    }

    /**
     * Unlike the screen-record values, both bitrates go back to 2500000 first. A section that
     * omits a key therefore restores the default rather than keeping an older value.
     */
    private void loadShortVideoConfig(JSONObject jsonObject) {
        try {
            this.mShortVideoMaxImportBitrate = 2500000;
            this.mShortVideoDefaultCompositeBitrate = 2500000;
            if (jsonObject != null) {
                if (jsonObject.has("max_import_bitrate")) {
                    this.mShortVideoMaxImportBitrate = jsonObject.getInt("max_import_bitrate");
                }
                if (jsonObject.has("default_composite_bitrate")) {
                    this.mShortVideoDefaultCompositeBitrate = jsonObject.getInt("default_composite_bitrate");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * "isUsePtuRetouch" is read before the brand list, and a bad value there goes to the outer
     * catch. When "brands" exists, support is set false first and becomes true only on an "enable"
     * match for the device's brand. When "brands" is absent, mIsSupportPtuRetouch keeps its
     * previous value, which starts as true.
     */
    private void loadUsePtuRetouchConfig(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            if (jsonObject.has("isUsePtuRetouch")) {
                this.mIsUsePtuRetouchFlag = jsonObject.getInt("isUsePtuRetouch");
            }
            try {
                if (jsonObject != null && jsonObject.has("brands")) {
                    // Because support is cleared before scanning, any failure later in this block,
                    // such as a brand entry without "brand", leaves retouching unsupported.
                    this.mIsSupportPtuRetouch = false;
                    JSONArray brands = jsonObject.getJSONArray("brands");
                    int brandLength = brands.length();
                    for (int i = 0; i < brandLength; i++) {
                        JSONObject brandObj = brands.optJSONObject(i);
                        String brandName = brandObj.getString("brand");
                        if (!TextUtils.isEmpty(brandName) && brandName.equalsIgnoreCase(Build.BRAND)) {
                            // Only models on the brand's "enable" list support retouching
                            JSONArray models = brandObj.getJSONArray("enable");
                            int modelLength = models.length();
                            for (int j = 0; j < modelLength; j++) {
                                String model = models.getString(j);
                                if (!TextUtils.isEmpty(model) && model.equalsIgnoreCase(Build.MODEL)) {
                                    this.mIsSupportPtuRetouch = true;
                                    return;
                                }
                            }
                            // A matched brand whose "enable" list lacks the model returns here
                            // with support still false. Later brand entries with the same name are
                            // never examined.
                            return;
                        }
                    }
                }
            } catch (JSONException e) {
                LogUtils.getLogger().e("OpenSdk|AVCommonConfig", e.getMessage(), new Object[0]);
            }
        } catch (JSONException e2) {
            LogUtils.getLogger().e("OpenSdk|AVCommonConfig", e2.getMessage(), new Object[0]);
        }
    }

    /**
     * Only the integer 1 means true. A value of 0 or 2 both give false, and a missing key keeps
     * the constructor's true.
     */
    private void loadRecvAudioConfig(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            if (jsonObject.has("isRecvAudio")) {
                this.mIsRecvAudio = jsonObject.getInt("isRecvAudio") == 1;
            }
        } catch (Exception e) {
            LogUtils.getLogger().i("OpenSdk|AVCommonConfig", e.getMessage(), new Object[0]);
        }
    }

    /**
     * The same encoding as "isRecvAudio", where 1 requires a headset and any other integer does
     * not. A missing key keeps the previous value, initially false.
     */
    private void loadDubNeedHeadsetCfg(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            if (jsonObject.has("isDubNeedHeadset")) {
                this.mIsDubNeedHeadset = jsonObject.getInt("isDubNeedHeadset") == 1;
            }
        } catch (Exception e) {
            LogUtils.getLogger().e("OpenSdk|AVCommonConfig", e.getMessage(), new Object[0]);
        }
    }

    /**
     * "isAllOpen" sets the global switch. When "brands" is present, the per-device disable is
     * cleared first and set only if the device's brand lists this model under "disable".
     * isSupportPtuVideoFilters combines the two values.
     */
    private void loadUsePtuVideoFilters(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            if (jsonObject.has("isAllOpen")) {
                this.mIsAllUsePtuVideoFiltersFlag = jsonObject.getInt("isAllOpen");
            }
            try {
                if (jsonObject != null && jsonObject.has("brands")) {
                    // Clearing here means a reparse that no longer lists the device re-enables
                    // filters. When "brands" is absent, the earlier disable stays in effect.
                    this.mIsCurrentDisablePtuVideoFilters = false;
                    JSONArray brands = jsonObject.getJSONArray("brands");
                    int brandLength = brands.length();
                    for (int i = 0; i < brandLength; i++) {
                        JSONObject brandObj = brands.optJSONObject(i);
                        String brandName = brandObj.getString("brand");
                        if (!TextUtils.isEmpty(brandName) && brandName.equalsIgnoreCase(Build.BRAND)) {
                            JSONArray models = brandObj.getJSONArray("disable");
                            int modelLength = models.length();
                            for (int j = 0; j < modelLength; j++) {
                                String model = models.getString(j);
                                if (!TextUtils.isEmpty(model) && model.equalsIgnoreCase(Build.MODEL)) {
                                    this.mIsCurrentDisablePtuVideoFilters = true;
                                    LogUtils.getLogger().i("OpenSdk|AVCommonConfig", "loadUsePtuVideoFilters, mIsCurrentDisablePtuVideoFilters = " + this.mIsCurrentDisablePtuVideoFilters, new Object[0]);
                                    return;
                                }
                            }
                            return;
                        }
                    }
                }
            } catch (JSONException e) {
                LogUtils.getLogger().e("OpenSdk|AVCommonConfig", e.getMessage(), new Object[0]);
            }
        } catch (JSONException e2) {
            LogUtils.getLogger().e("OpenSdk|AVCommonConfig", e2.getMessage(), new Object[0]);
        }
    }

    public boolean isCameraSetRecordingHint() {
        return this.mIsCameraSetRecordingHint;
    }

    public boolean isSupportHardwareEncode() {
        return this.mIsSupportHardwareEncode;
    }

    public boolean isSupportHardwareDecoder() {
        return this.mIsSupportHardwareDecoder;
    }

    public boolean isPtvFilterSupported() {
        return this.mIsPtvFilterSupported;
    }

    public boolean isSupportBeauty() {
        return this.mIsSupportBeauty;
    }

    public boolean isSupportOpenglesAPI() {
        return this.mIsSupportOpenglesAPI;
    }

    public boolean isSupportHardwareDecodeForRTMP() {
        return this.mIsSupportHardwareDecodeForRTMP;
    }

    /**
     * The parsed root is returned as the stored reference, or null before any successful parse.
     */
    public JSONObject getMediaAVConfig() {
        return this.mMediaAVConfig;
    }

    public boolean getRecvAudioCfg() {
        return this.mIsRecvAudio;
    }

    public boolean getDubNeedHeadsetCfg() {
        return this.mIsDubNeedHeadset;
    }

    /**
     * Example: "isAllOpen" 1 on a device not listed gives true. "isAllOpen" 1 on a listed device
     * gives false. "isAllOpen" 2 gives false for every device.
     */
    public boolean isSupportPtuVideoFilters() {
        return this.mIsAllUsePtuVideoFiltersFlag == 1 && !this.mIsCurrentDisablePtuVideoFilters;
    }

    /**
     * Returns null until some parse finds a "camera.models" entry for this model.
     */
    public JSONObject getCameraConfig() {
        return this.mCameraConfig;
    }

    public JSONObject getOpenSdkConfig() {
        return this.mOpenSdkConfig;
    }

    /**
     * The instance returned here is swapped out by the next loadRtmpVideoParamConfig call, so
     * holding it does not track later parses.
     */
    public AVConfig.RtmpConfig getRtmpConfig() {
        return this.mRtmpConfig;
    }

    public JSONObject getVideoGearInfo() {
        return this.mVideoGearInfo;
    }

    public int getBeautyWhiteValue() {
        return this.mBeautyWhiteValue;
    }

    public int getBeautySkinValue() {
        return this.mBeautySkinValue;
    }

    public int getBitrateOfSreenrecord() {
        return this.mBitrateOfSreenrecord;
    }

    public int getWidthOfScreenrecord() {
        return this.mWidthOfScreenrecord;
    }

    public int getHeightOfSceenrecord() {
        return this.mHeightOfSceenrecord;
    }

    public boolean isSupportPtuRetouch() {
        // True only when "isUsePtuRetouch" was exactly 1 and any "brands" allow-list includes this
        // device. The default of 0 gives false.
        return this.mIsUsePtuRetouchFlag == 1 && this.mIsSupportPtuRetouch;
    }

    /**
     * Values are stored as integers in the SystemDictionary singleton, so they outlive this object
     * and are shared with its other readers. Keys absent from the JSON leave earlier dictionary
     * entries unchanged. A non-integer value stops the keys after it, in the order streamBreak,
     * frameLostThreshold, frameLostDuration.
     */
    public void loadAVException(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                if (jsonObject.has(STREAM_BREAK)) {
                    SystemDictionary.instance().set(STREAM_BREAK, jsonObject.getInt(STREAM_BREAK));
                }
                if (jsonObject.has(FRAME_LOST_THRES_HOLD)) {
                    SystemDictionary.instance().set(FRAME_LOST_THRES_HOLD, jsonObject.getInt(FRAME_LOST_THRES_HOLD));
                }
                // This literal is the same string as FRAME_LOST_DURATION.
                if (jsonObject.has("frameLostDuration")) {
                    SystemDictionary.instance().set("frameLostDuration", jsonObject.getInt("frameLostDuration"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A fresh RtmpConfig is created before any key is read. Keys missing from the JSON therefore
     * take RtmpConfig's own field values rather than values from an earlier parse. A non-integer
     * value stops reading, leaving the new instance partly filled and already installed. A null
     * argument leaves the current instance untouched.
     */
    public void loadRtmpVideoParamConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                this.mRtmpConfig = new AVConfig.RtmpConfig();
                if (jsonObject.has("mRTMP_VIDEO_DECODER_SWITCH_TIMEIOUT_FRAMES")) {
                    this.mRtmpConfig.mRTMP_VIDEO_DECODER_SWITCH_TIMEIOUT_FRAMES = jsonObject.getInt("mRTMP_VIDEO_DECODER_SWITCH_TIMEIOUT_FRAMES");
                }
                if (jsonObject.has("mRTMP_RTMP_CONN_TIMEOUT_SEC")) {
                    this.mRtmpConfig.mRTMP_RTMP_CONN_TIMEOUT_SEC = jsonObject.getInt("mRTMP_RTMP_CONN_TIMEOUT_SEC");
                }
                if (jsonObject.has("mRTMP_RTMP_SERVER_CACHE_MILLS")) {
                    this.mRtmpConfig.mRTMP_RTMP_SERVER_CACHE_MILLS = jsonObject.getInt("mRTMP_RTMP_SERVER_CACHE_MILLS");
                }
                if (jsonObject.has("mRTMP_CONCURRENT_CONNECTION_COUNT")) {
                    this.mRtmpConfig.mRTMP_CONCURRENT_CONNECTION_COUNT = jsonObject.getInt("mRTMP_CONCURRENT_CONNECTION_COUNT");
                }
                if (jsonObject.has("mRTMP_AUDIO_PACKET_MEMPOOL_SIZE")) {
                    this.mRtmpConfig.mRTMP_AUDIO_PACKET_MEMPOOL_SIZE = jsonObject.getInt("mRTMP_AUDIO_PACKET_MEMPOOL_SIZE");
                }
                if (jsonObject.has("mRTMP_AUDIO_PACKET_CACHE_SIZE")) {
                    this.mRtmpConfig.mRTMP_AUDIO_PACKET_CACHE_SIZE = jsonObject.getInt("mRTMP_AUDIO_PACKET_CACHE_SIZE");
                }
                if (jsonObject.has("mRTMP_VIDEO_PACKET_MEMPOOL_SIZE")) {
                    this.mRtmpConfig.mRTMP_VIDEO_PACKET_MEMPOOL_SIZE = jsonObject.getInt("mRTMP_VIDEO_PACKET_MEMPOOL_SIZE");
                }
                if (jsonObject.has("mRTMP_VIDEO_PACKET_CACHE_SIZE")) {
                    this.mRtmpConfig.mRTMP_VIDEO_PACKET_CACHE_SIZE = jsonObject.getInt("mRTMP_VIDEO_PACKET_CACHE_SIZE");
                }
                if (jsonObject.has("mRTMP_VIDEO_FRAME_CACHE_SIZE")) {
                    this.mRtmpConfig.mRTMP_VIDEO_FRAME_CACHE_SIZE = jsonObject.getInt("mRTMP_VIDEO_FRAME_CACHE_SIZE");
                }
                if (jsonObject.has("mRTMP_AUDIO_BUFFERING_MIN_MS")) {
                    this.mRtmpConfig.mRTMP_AUDIO_BUFFERING_MIN_MS = jsonObject.getInt("mRTMP_AUDIO_BUFFERING_MIN_MS");
                }
                if (jsonObject.has("mRTMP_AUDIO_BUFFERING_RECOVERY_MS")) {
                    this.mRtmpConfig.mRTMP_AUDIO_BUFFERING_RECOVERY_MS = jsonObject.getInt("mRTMP_AUDIO_BUFFERING_RECOVERY_MS");
                }
                if (jsonObject.has("mRTMP_AUDIO_CACHE_SKIP_MIN_MS")) {
                    this.mRtmpConfig.mRTMP_AUDIO_CACHE_SKIP_MIN_MS = jsonObject.getInt("mRTMP_AUDIO_CACHE_SKIP_MIN_MS");
                }
                if (jsonObject.has("mRTMP_AUDIO_CACHE_SKIP_MAX_MS")) {
                    this.mRtmpConfig.mRTMP_AUDIO_CACHE_SKIP_MAX_MS = jsonObject.getInt("mRTMP_AUDIO_CACHE_SKIP_MAX_MS");
                }
                if (jsonObject.has("mRTMP_AUDIO_CACHE_SKIP_RATE")) {
                    this.mRtmpConfig.mRTMP_AUDIO_CACHE_SKIP_RATE = jsonObject.getInt("mRTMP_AUDIO_CACHE_SKIP_RATE");
                }
                if (jsonObject.has("mRTMP_AUDIO_CACHE_SKIP_RECOVERY_MS")) {
                    this.mRtmpConfig.mRTMP_AUDIO_CACHE_SKIP_RECOVERY_MS = jsonObject.getInt("mRTMP_AUDIO_CACHE_SKIP_RECOVERY_MS");
                }
                if (jsonObject.has("mRTMP_AUDIO_CACHE_EXTRE_MS")) {
                    this.mRtmpConfig.mRTMP_AUDIO_CACHE_EXTRE_MS = jsonObject.getInt("mRTMP_AUDIO_CACHE_EXTRE_MS");
                }
                if (jsonObject.has("mRTMP_AUDIO_CACHE_EXTRE_SKIP_RATE")) {
                    this.mRtmpConfig.mRTMP_AUDIO_CACHE_EXTRE_SKIP_RATE = jsonObject.getInt("mRTMP_AUDIO_CACHE_EXTRE_SKIP_RATE");
                }
                if (jsonObject.has("mRTMP_AUDIO_CACHE_EXTRE_SKIP_RECOVERY_MS")) {
                    this.mRtmpConfig.mRTMP_AUDIO_CACHE_EXTRE_SKIP_RECOVERY_MS = jsonObject.getInt("mRTMP_AUDIO_CACHE_EXTRE_SKIP_RECOVERY_MS");
                }
            } catch (JSONException e) {
                LogUtils.getLogger().e("OpenSdk|AVCommonConfig", e.getMessage(), new Object[0]);
            }
        }
    }

    /**
     * This only stores the text and parses nothing. It must come before loadVideoConfig to replace
     * the asset. Passing null or an empty string makes the next load read the asset again.
     */
    public void setConfig(String config) {
        this.config = config;
    }
}
