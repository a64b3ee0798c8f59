/*
 * Defines a CoroutineScope extension whose only action is calling
 * UserSessionManager.refreshUserInfo directly.
 */
package com.qq.ac.android.view.activity

import com.qq.ac.android.library.manager.UserSessionManager
import kotlinx.coroutines.CoroutineScope

internal fun  CoroutineScope.SexOnClickCoroutine() {
    UserSessionManager.refreshUserInfo()
}
