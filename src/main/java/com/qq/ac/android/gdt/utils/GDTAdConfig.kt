/*
 * Serializable GDT ad SDK configuration built on StoredConfig, holding two boolean
 * test-environment flags whose defaults are false, each tagged with a PreferenceRename name.
 */
package com.qq.ac.android.gdt.utils

import com.obtenia.easyandroid.easy.PreferenceRename
import com.obtenia.easyandroid.easy.StoredConfig
import java.io.Serializable

/**
 * @Description : 广点通SDK 配置
 */
class GDTAdConfig: StoredConfig(), Serializable {
    @PreferenceRename("GDT_AD_TEST_ENV")
    var isTestEnv: Boolean = false

    @PreferenceRename("GDT_AD_CONTROL_SERVER_TEST_ENV")
    var testControlServerOn: Boolean = false

}
