/*
 * Holds one serializable boolean test-environment flag, read and written through a plain getter
 * and setter, on a StoredConfig subclass.
 */
package com.qq.ac.android.splash.gdt;

import com.obtenia.easyandroid.easy.PreferenceRename;
import com.obtenia.easyandroid.easy.StoredConfig;

import java.io.Serializable;

public final class GDTAdConfig extends StoredConfig implements Serializable {
    public final boolean isTestEnv() {
        return isTestEnv;
    }

    public final void setTestEnv(boolean isTestEnv) {
        this.isTestEnv = isTestEnv;
    }

   /**
    * Starts false, the Java default, until setTestEnv is called.
    */
   @PreferenceRename("GDT_AD_TEST_ENV")
   private boolean isTestEnv;

}
