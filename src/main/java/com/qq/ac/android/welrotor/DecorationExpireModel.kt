/*
 * Runs an expired-decoration lookup at most once per day, as judged by TimeUtils2.isSameDay on a
 * stored timestamp. It invokes the callback only when the returned theme has a positive numeric
 * themeId.
 */
package com.qq.ac.android.welrotor

import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.decoration.sharemodel.DecorationNetRepository
import com.qq.ac.android.utils.TimeUtils2
import app.log.LogsManager

object DecorationExpireModel {

    private val repository: DecorationNetRepository by lazy { DecorationNetRepository() }

    fun loadExpiredDecoration(hasExpireThemeMethod: () -> Unit) {
        val variable = EasySharedPreferences.INSTANCE.get("key_welrotor_check_decoration_expire", 0L)
        if (TimeUtils2.isSameDay(variable)) { // 1天内只检测一次
            LogsManager.debug("DecorationExpireModel", "loadExpireDecoration: Today has checked!")
            return // 已经检测过了
        } else {
            // The timestamp is saved before the request is made, so a failed request is not
            // retried the same day.
            EasySharedPreferences.INSTANCE.put("key_welrotor_check_decoration_expire", System.currentTimeMillis())
        }
        repository.getExpireTheme(3) { expireTheme ->
            if ((expireTheme?.themeId?.toLongOrNull() ?: 0L) > 0L) {
                hasExpireThemeMethod()
            }
        }
    }


}
