/*
 * Implements IBeanBusiness by forwarding comic speed-read binding to ComicSpeedReadManager and
 * cartoon history lookup to CartoonCollectHistoryFacade.
 */
package com.qq.ac.impl

import android.app.Activity
import com.qq.ac.android.bean.CartoonHistory
import com.qq.ac.android.bean.IBeanBusiness
import com.qq.ac.android.library.db.facade.CartoonCollectHistoryFacade
import com.qq.ac.android.library.manager.ComicSpeedReadManager

class BeanBusinessImpl : IBeanBusiness {

    override fun bindComicSpeedReadManagerComic(activity: Activity, comicId: String?, chapterId: String?,
                                                speedReadId: String?, mGetTipUrl: String?, mNovelIntroduce: String?) {
        ComicSpeedReadManager.bindComic(activity, comicId, chapterId, speedReadId, mGetTipUrl, mNovelIntroduce)
    }

    /**
     * The nullable id is passed through as given, and the result is whatever the facade returns,
     * which may be null.
     */
    override fun getCartoonHistory(cartoonId: String?): CartoonHistory? {
        return CartoonCollectHistoryFacade.getHistory(cartoonId)
    }

}
