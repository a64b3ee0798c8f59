/*
 * Handles a tap on a comic's collect button and does nothing if the comic is already collected.
 * Otherwise it runs clickBlock first, then stops if there is no network or no login, opening the
 * login screen in the second case. If both checks pass, it adds the comic to the collection and
 * passes the result to collectBlock.
 */
package com.qq.ac.android.reader.comic.util

import android.content.Context
import com.qq.ac.android.bookshelf.manager.CollectionManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.login.LoginManager
import app.dialog2.JumpHelper
import app.appinfo.NetworkManager
import toast.ToastHelper

object ComicCollectionUtil {

    fun onComicCollectClick(
        context: Context,
        comicId: String,
        clickBlock: () -> Unit,
        collectBlock: ((Boolean) -> Unit)?
    ) {
        if (!CollectionManager.isComicCollected(comicId)) {
            clickBlock.invoke()
            if (!NetworkStateManager.getInstance().isConnected) {
                NetworkManager.release()
                return
            }
            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(context)
                return
            }
            CollectionManager.addTargetCollection(comicId, "comic") {
                // The toast appears only on success, but collectBlock receives the result either
                // way.
                if (it) {
                    ToastHelper.showDefaultToast("已收藏至书架，作品更新时将收到消息提醒")
                }
                collectBlock?.invoke(it)
            }
        }
    }

}
