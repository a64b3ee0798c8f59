/*
 * Stores the SDK's initialization parameters in one lazily created, process-wide instance, from
 * which other code reads them back unchanged. OpenSdk.init writes the context, app id, test flag
 * and account type; the remaining values come from OpenSdk's static setters. Nothing is validated,
 * and lists and objects are kept by reference, so a caller's later changes to a list show through
 * the getters. Until set, the app id, lists, context and filter processor are null, the ints are 0
 * and the version strings are empty.
 */
package com.tencent.base;

import android.content.Context;

import com.tencent.ilive.opensdk.bridgeinterface.SimpleBeautyFilter;
import com.tencent.ilive.opensdk.params.PTFilterItem;

import java.util.List;

/**
 * 记录初始化参数
 */

public class AppRuntime {
    /**
     * OpenSdk.init sets this true only when the init param's isEnv is 0.
     */
    private boolean isTestEnv = false; // 正式|测试环境标识位 默认使用正式
    private static AppRuntime sInstance;

    /**
     * Kept as text: OpenSdk.init stores String.valueOf of the numeric sdkAppID, so 1400000 becomes
     * "1400000".
     */
    private String sAppId;

    // sdkAccountType
    private int sdkAccountType = 0;

    // clientType
    private int clientType = 0;

    // version code
    private String versioncode = "";

    // version name
    private String versionName = "";

    private List<PTFilterItem> beautyData;
    private List<PTFilterItem> filterData;

    private Context context;

    private SimpleBeautyFilter simpleBeautyFilterProcessor;

    /**
     * Synchronized on the class, so the instance is created once even if the first calls race.
     */
    public static synchronized AppRuntime getInstance() {
        if (sInstance == null) {
            sInstance = new AppRuntime();
        }
        return sInstance;
    }

    private AppRuntime() {
    }

    public List<PTFilterItem> getBeautyData() {
        return beautyData;
    }

    public List<PTFilterItem> getFilterData() {
        return filterData;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setBeautyData(List<PTFilterItem> beautyData) {
        this.beautyData = beautyData;
    }

    public void setFilterData(List<PTFilterItem> filterData) {
        this.filterData = filterData;
    }

    public void setIsTestEnv(boolean isTestEnv) {
        this.isTestEnv = isTestEnv;
    }

    public boolean isTestEnv() {
        return isTestEnv;
    }

    public String getAppId() {
        return sAppId;
    }

    public void setAppId(String sAppId) {
        this.sAppId = sAppId;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionCode(String version) {
        this.versioncode = version;
    }

    public String getVersionCode() {
        return versioncode;
    }

    public int getSdkAccountType() {
        return sdkAccountType;
    }

    public void setSdkAccountType(int sdkAccountType) {
        this.sdkAccountType = sdkAccountType;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    /**
     * Only records the context; OpenSdk.init calls this before any other setup so later steps can
     * read it through getContext.
     */
    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setBeautyFilterInterface(SimpleBeautyFilter simpleBeautyFilterProcessor) {
        this.simpleBeautyFilterProcessor = simpleBeautyFilterProcessor;
    }

    public SimpleBeautyFilter getBeautyFilterInterface() {
        return simpleBeautyFilterProcessor;
    }
}
