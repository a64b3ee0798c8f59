/*
 * Classifies the current launch as first install, version upgrade or ordinary open by comparing
 * the stored last version with the running version name, and hands the result to
 * LaunchTimeMonitor. markOpenApp has to run before getBootType or getLastVersion mean anything;
 * until then bootType stays MINOR_OPEN and lastVersion stays null.
 */
package com.qq.ac.android.library.manager;

import android.text.TextUtils;

import app.log.LogsManager;

import com.obtenia.easyandroid.easy.EasySharedPreferences;
import com.qq.ac.android.report.cms.LaunchTimeMonitor;
import com.qq.ac.android.utils.AppPreferences;

public class BootManager {

    private int bootType = MINOR_OPEN;
    private String lastVersion;

    public static final int FIRST_OPEN = 1;
    public static final int VERSION_UPDATA_OPEN = 2;
    public static final int MINOR_OPEN = 3;

    private static class SingletonHolder {
        private static final BootManager INSTANCE = new BootManager();
    }

    public static BootManager getInstance() {
        return BootManager.SingletonHolder.INSTANCE;
    }

    public static long getNewInstallTime(){
        // Returns 0 when no first open has been recorded yet.
        return EasySharedPreferences.get("new_install_time", 0L).longValue();
    }

    public static void recordNewInstallTime(){
        EasySharedPreferences.put("new_install_time", System.currentTimeMillis());
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public int getBootType() {
        return bootType;
    }

    private BootManager(){}


    public void markOpenApp() {
        // Holds the version read before the store below is overwritten, so after an upgrade from
        // 1.0 to 1.1 getLastVersion returns 1.0, and on a first open it stays empty.
        lastVersion = AppPreferences.getLastVersion();
        LogsManager.debug("BootManager", "markOpenApp lastVersion:" + lastVersion);
        String newVersion = DeviceManager.getInstance().getVersionName();
        if(TextUtils.isEmpty(lastVersion)){
            bootType = FIRST_OPEN;
            AppPreferences.setLastVersion(newVersion);
            recordNewInstallTime();
        } else if(!newVersion.equals(lastVersion)){
            bootType = VERSION_UPDATA_OPEN;
            AppPreferences.setLastVersion(newVersion);
        } else{
            bootType = MINOR_OPEN;
        }
        LaunchTimeMonitor.INSTANCE.setBootState(bootType);
    }
}
