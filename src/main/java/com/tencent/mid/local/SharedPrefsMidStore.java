/*
 * Reads the encoded MID from the app's default SharedPreferences under the shared key name. It
 * always reports itself as supported because no permission is checked.
 */
package com.tencent.mid.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 保存和读取MId信息的SharedPrefs。
 */
class SharedPrefsMidStore extends LocalMidStore {
    public SharedPrefsMidStore(Context context) {
        super(context);
    }

    @Override
    protected boolean isSupported() {
        return true;
    }


    @Override
    protected String readFromStorage() {
        synchronized (this) {
            String ukey = null;
            MidUtil.log("read mid from sharedPreferences");
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            // The null default makes a missing key return null, which getMid treats as no MID.
            ukey = settings.getString(getKeyName(), null);

            return ukey;
        }

    }

}
