/*
 * Reacts to a pair being set by showing the publish permission dialog when its code is -113;
 * clearing a pair does nothing.
 */
package com.qq.ac.android.view.activity

import com.qq.ac.android.library.manager.PublishPermissionManager
import ui.view.PairView

class LoginCallback : PairView {
    override fun onPairSet(key: String?, what: Int?) {
        if (what == -113) {
            PublishPermissionManager.showPermissionDialog()
        }
    }

    override fun onPairCleared(key: String?, what: Int?) {

    }
}
