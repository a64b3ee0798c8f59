/*
 * Runs the block only when NetworkStateManager reports a connection. Otherwise it shows the
 * network error toast and drops the block.
 */
@file:JvmName("NetworkCheckKt")

package com.qq.ac.android.utils

import com.qq.ac.android.library.manager.NetworkStateManager


fun runIfNetworkConnected(block: () -> Unit) {
    if (NetworkStateManager.getInstance().isConnected) {
        block.invoke()
    } else {
        NetworkUtils.showNetErrorToast()
    }
}

@Deprecated(message = "过时", replaceWith = ReplaceWith("NetWorkModule.showNetErrorToast()"))
fun showNetErrorToast() {
    NetworkUtils.showNetErrorToast()
}
