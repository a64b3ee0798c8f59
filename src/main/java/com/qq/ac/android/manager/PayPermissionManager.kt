/*
 * Decides, from a stored permission level and a pay code, whether to show a permission request,
 * finish the activity or do nothing before a purchase. The level lives in this singleton and is
 * written by setPermissionLevel and cleared by reset, so it must be set before checks.
 */
package com.qq.ac.android.manager

import app.action.ActivityActions
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.qq.ac.android.ui.RealNameAuthenticationActivity
import locator.ServiceLocator
import app.log.LogsManager

object PayPermissionManager {

    //用户的权限级别
    private var permissionLevel = 0

    // 权限级别是否为 2
    private fun isVerified(): Boolean = permissionLevel == 2

    // 是否已经设置过权限
    private fun isPermissionSet(): Boolean = permissionLevel != 0

    /**
     * A failure to launch the real-name screen is reported to LogsManager instead of being thrown.
     */
    private fun startRealNameActivity(context: Context) {
        try {
            val intent = Intent(context, RealNameAuthenticationActivity::class.java)
            context.startActivity(intent)
        } catch (e: Exception) {
            LogsManager.reportException("PayPermissionManager", e)
        }
    }

    private fun showNeedPermissionDialog(activity: Activity) {
        val actionService=ServiceLocator.get(ActivityActions::class.java)
        // The real-name screen opens only from this callback.
        actionService.requestAction(activity) {
            startRealNameActivity(activity)
        }
    }

    private fun dismissNeedPermissionDialog(activity: Activity) {
        val actionService=ServiceLocator.get(ActivityActions::class.java)
        actionService.finishWithResult(activity)
    }

    // 返回 true 表示已弹出或关闭了权限相关界面
    fun checkPermission(activity: Activity, payCode: Int): Boolean {
        var canBuy = false
        // Outcomes by code: 1 or an unknown code returns false. For 2, an unset level shows the
        // request and returns true, level 2 returns false, and any other level finishes the
        // activity and returns true. For 3, only an unset level returns true. For 4, the activity
        // always finishes and true is returned.
        when (payCode) {
            1 -> canBuy = false
            2 -> {
                canBuy = if (isPermissionSet()) {
                    if (isVerified()) {
                        false
                    } else {
                        dismissNeedPermissionDialog(activity)
                        true
                    }
                } else {
                    showNeedPermissionDialog(activity)
                    true
                }
            }
            3 -> {
                if (isPermissionSet()) {
                    canBuy = false
                } else {
                    showNeedPermissionDialog(activity)
                    canBuy = true
                }
            }
            4 -> {
                dismissNeedPermissionDialog(activity)
                canBuy = true
            }
            else -> {}
        }
        return canBuy
    }

    fun checkPermissionByCode(activity: Activity, payCode: String?): Boolean {
        // A null or empty code returns false with no UI. A non-numeric code such as "abc" throws
        // in toInt and falls back to code 1, which also returns false.
        return if (TextUtils.isEmpty(payCode)) {
            false
        } else try {
            val i = payCode?.toInt() ?: 1
            checkPermission(activity, i)
        } catch (e: Exception) {
            checkPermission(activity, 1)
        }

    }

    fun reset() {
        // Level 0 means unset, so the next check with code 2 or 3 shows the request again.
        permissionLevel = 0
    }

    fun setPermissionLevel(level: Int) {
        permissionLevel = level
    }
}
