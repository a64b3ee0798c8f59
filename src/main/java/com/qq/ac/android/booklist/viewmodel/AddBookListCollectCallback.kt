/*
 * Turns a successful reply into local favorites: for each comic ID given at construction, a Comic
 * holding only that ID is stored and a ComicCollectStateChange with value 1 is posted on the
 * default EventBus, in list order.
 */
package com.qq.ac.android.booklist.viewmodel

import com.qq.ac.android.bean.Comic
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import app.event3.ComicCollectStateChange
import org.greenrobot.eventbus.EventBus

// 按错误码 2 或 3 把书单里的漫画逐个记入本地收藏
class AddBookListCollectCallback(private val list: List<String>) : ResponseCallback<Any> {

    override fun onSuccess(response: Response<Any>) {
        if (response.errorCode == 2 || response.errorCode == 3) {
            val newList = ArrayList<String>()
            // The loop runs over this copy, so it walks the IDs as they stand at this point.
            newList.addAll(list)

            newList.forEach {
                val comic = Comic().apply {
                    comicId = it
                }
                //添加收藏
                ComicHistoryFacade.addFavorite(comic, 0)
                //通知增加漫画
                EventBus.getDefault().post(ComicCollectStateChange(it, 1))
            }

        }
    }

    /**
     * Failures are ignored: no favorite is stored and no event is posted.
     */
    override fun onFailed(response: Response<Any>?, e: Throwable?) {

    }
}
