/*
 * Runs work only when NetworkManager reports a connection, and otherwise calls NetworkHelper.reset
 * instead. The deprecated showNetErrorToast does nothing except that reset.
 */
package com.qq.ac.android.utils

import com.qq.ac.android.library.manager.NetworkManager
import app.network.NetworkHelper

object NetworkUtils {

    @JvmStatic
    fun runIfNetworkAvailable(block: () -> Unit){
        if(NetworkManager.getInstance().isNetworkAvailable()){
            block.invoke()
        }else {
            NetworkHelper.reset()
        }
    }

    @JvmStatic
    @Deprecated(
        "过时",
        replaceWith = ReplaceWith("NetWorkModule.showNetErrorToast()")
    )
    fun showNetErrorToast() {
        NetworkHelper.reset()

    }
}
