/*
 * Holds one shared UploadManager for image uploads, together with static APPID, SIGN and BUCKET
 * settings. init must run with a Context before getUploadManager returns anything but null.
 * updateSign passes APPID and the given sign to UploadManager.authorize.
 */
package com.qq.ac.android.manager;

import android.content.Context;

import com.tencent.upload.UploadManager;

/**
 * 腾讯云服务管理器的工具类，统一管理腾讯云服务中的SDK(目前只有图片的SDK)
 */
public class BizServiceManager {

    private static BizServiceManager sIntance = null;
    private static final byte[] INSTANCE_LOCK = new byte[0];
    private UploadManager mUploadManager;

    //得配置自己获取到的appid，sign和bucket
    public static String APPID = "YOUR_APP_ID";
    public static String SIGN = "YOUR_SIGN";
    public static String BUCKET = "weiman";

    /**
     * Both the method lock and the inner check on INSTANCE_LOCK guard creation, so at most one
     * instance is built.
     */
    public static synchronized BizServiceManager getInstance() {
        if (sIntance == null) {
            synchronized (INSTANCE_LOCK) {
                if (sIntance == null) {
                    sIntance = new BizServiceManager();
                }
            }
        }
        return sIntance;
    }

    /**
     * Each call replaces any earlier UploadManager, and until the first call getUploadManager
     * returns null.
     */
    public void init(Context context) {
        mUploadManager = new UploadManager(context, "persistenceID");
    }

    public UploadManager getUploadManager() {
        return mUploadManager;
    }

    /**
     * Reads the static APPID at call time, so APPID must be set first; the sign argument is not
     * stored in SIGN.
     */
    public void updateSign(String sign) {
        UploadManager.authorize(APPID, "0", sign);
    }
}
