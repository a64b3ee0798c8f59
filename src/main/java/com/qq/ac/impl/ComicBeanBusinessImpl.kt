/*
 * Implements IBeanBusiness by sending history lookups to CartoonCollectHistoryFacade and
 * speed-read binding to ComicSpeedReadManager, and it holds no state.
 */
package com.qq.ac.impl

import android.app.Activity
import com.qq.ac.android.bean.CartoonHistory
import com.qq.ac.android.bean.IBeanBusiness
import com.qq.ac.android.library.db.facade.CartoonCollectHistoryFacade
import com.qq.ac.android.library.manager.ComicSpeedReadManager

class ComicBeanBusinessImpl : IBeanBusiness {
    override fun getCartoonHistory(targetId: String?): CartoonHistory? {
        return CartoonCollectHistoryFacade.getHistory(targetId)
    }

    /**
     * The nullable strings are handed over unchanged, in the same order as they were received.
     */
    override fun bindComicSpeedReadManagerComic(activity: Activity, coverUrl: String?, cid: String?, startPage: String?, coId: String?, watchTime: String?) {
        ComicSpeedReadManager.bindComic(activity, coverUrl, cid, startPage,  coId,watchTime)
    }
}
