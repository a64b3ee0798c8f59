/*
 * Serializable config holding one boolean test-environment flag, false unless set elsewhere.
 */
package com.qq.ac.android.splash.gdt

import com.obtenia.easyandroid.easy.c
import com.obtenia.easyandroid.easy.d
import java.io.Serializable

class GDTAdConfig: d(), Serializable {
    @c(a = "GDT_AD_TEST_ENV")
    var isTestEnv=false
}
