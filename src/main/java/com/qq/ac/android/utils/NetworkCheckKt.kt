package com.qq.ac.android.utils

import com.qq.ac.android.library.manager.NetworkStateManager
import netmodule.NetWorkModule

/**
 * block runs on the caller's thread, only when connected. Otherwise only the network error toast
 * is shown.
 */
fun runIfNetworkConnected(block: () -> Unit) {
    if (NetworkStateManager.getInstance().isConnected) {
        block.invoke()
    } else {
        NetWorkModule.showNetErrorToast()
    }
}

@Deprecated(message = "过时", replaceWith = ReplaceWith("NetWorkModule.showNetErrorToast()"))
fun showNetErrorToast() {
    NetWorkModule.showNetErrorToast()
}
