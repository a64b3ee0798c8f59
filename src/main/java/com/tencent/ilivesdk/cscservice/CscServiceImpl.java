/*
 * Config service that keeps the adapter from init and, in onCreate, starts its CscConfig with the
 * adapter's logger; onDestroy and clearEventOutput do nothing.
 */
package com.tencent.ilivesdk.cscservice;

import android.content.Context;

import com.tencent.ilivesdk.cscservice_interface.CscServiceInterface;

public class CscServiceImpl implements CscServiceInterface {
    private final static String TAG = "CscServiceImpl";
    private final static String REFER = "ilive_sdk_refer";
    private CscServiceAdapter adapter;
    private Context context;
    /**
     * Each service makes its own CscConfig, but the cache inside it is static and therefore
     * shared.
     */
    private CscConfig cscConfig = new CscConfig();

    // Config ids this service accepts
    private boolean validKey(int cscConfigId) {
        // Returns true only for these five literal ids and false for all others.
        if (cscConfigId == 15712 ||
                cscConfigId == 15713 ||
                cscConfigId == 15686 ||
                cscConfigId == 15855 ||
                cscConfigId == 15856) {
            return true;
        }
        return false;
    }

    @Override
    public void init(CscServiceAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onCreate(Context context) {
        this.context = context;
        // Uses the adapter, so init(adapter) must come before onCreate or this throws a
        // NullPointerException.
        cscConfig.init(context, adapter.getLog());
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void clearEventOutput() {

    }

}
