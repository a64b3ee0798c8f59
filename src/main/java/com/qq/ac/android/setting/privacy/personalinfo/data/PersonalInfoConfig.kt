/*
 * Stores and reads one expire time per logged-in user in shared preferences, so each account keeps
 * its own value.
 */
package com.qq.ac.android.setting.privacy.personalinfo.data

import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.library.manager.login.LoginManager
import java.io.Serializable

object PersonalInfoConfig: Serializable {
    // The key is scoped to the logged-in user
    private fun buildApplyExpireKey(): String {
        return "PersonalInfoConfig_applyExpireTime_${LoginManager.getUserId()}"
    }

    fun getApplyExpireTime(): Long {
        // Returns 0L when no value was saved under the current user's key.
        return EasySharedPreferences.get(buildApplyExpireKey(), 0L)
    }

    fun saveApplyExpireTime(expireTime: Long) {
        EasySharedPreferences.put(buildApplyExpireKey(), expireTime)
    }
}
