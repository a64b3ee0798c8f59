package com.qq.ac.android.upgrade

import app.log.LogsManager
import com.tencent.upgrade.util.LogUtil

/**
 * The upgrade SDK's lines, written to the app's log.
 */
class UpgradeLogger : LogUtil.Logger {
    override fun d(tag: String?, msg: String?) {
        LogsManager.debug(tag, msg)
    }

    override fun e(tag: String?, msg: String?) {
        LogsManager.error(tag, msg)
    }
}
