/*
 * Reads the encoded MID from Settings.System under the shared key name. It is usable only when the
 * WRITE_SETTINGS permission check passes, and a missing setting yields null.
 */
package com.tencent.mid.local;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;

/**
 * 保存和读取MId信息的Settings
 */
public class SettingsMidStore extends LocalMidStore {

    public SettingsMidStore(Context context) {
        super(context);
    }

    @Override
    protected boolean isSupported() {
        return MidUtil.checkPermission(context, Manifest.permission.WRITE_SETTINGS);
    }

    @Override
    protected String readFromStorage() {
        synchronized (this) {
            String uuid = null;
            MidUtil.log("read mid from Settings.System");
            uuid =  Settings.System.getString(context.getContentResolver(), getKeyName());
            return uuid;
        }
    }

}
