/*
 * Keeps the local novel history store in step with the bookshelf server's read-history add and
 * delete endpoints. Records travel as one string: entries are joined by "|" and fields within an
 * entry by "_", with the novel id first. saveRecord and saveRecords mark entries as added locally
 * before posting. SaveRecordCallback then marks each id synced on success, or added again on
 * failure. deleteRecords sends ids with a "_3" suffix. DeleteRecordCallback removes the local rows
 * on success and only marks them deleted on failure. Both callbacks post EventBus events, and
 * SyncStateEvent(true) is posted only on success.
 */
package com.qq.ac.android.readengine.utils

import android.text.TextUtils
import bookshelf.api.BookshelfApi
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.readengine.bean.NovelHistory
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.export.ILoginService
import app.event2.NovelIdEvent
import event.RecordsDeletedEvent
import event.RecordsSavedEvent
import event.SyncStateEvent
import novel.NovelCollectionStore
import novel.NovelHistoryFacade
import org.greenrobot.eventbus.EventBus
import locator.ServiceLocator

/**
 * @description 历史记录访问工具类
 * @usage 增、删 小说历史记录，并同步到服务器
 */
object RecordUtil {

    /**
     * Gets the record ids back from the same string it sent: it splits on "|" and takes the text
     * before the first "_" of each entry.
     */
    class DeleteRecordCallback(private val infoList: String) : ResponseCallback<Void> {
        override fun onSuccess(response: Response<Void>) {
            // An empty string changes nothing and posts no events.
            if (TextUtils.isEmpty(infoList)) {
                return
            }
            for (item in infoList.split("|")) {
                try {
                    val recordId = item.split("_")[0]
                    // For example, "12_3|45_3" deletes local records 12 and 45; an entry that
                    // fails is logged and the loop carries on.
                    NovelHistoryFacade.delete(recordId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            EventBus.getDefault().post(RecordsDeletedEvent())
            EventBus.getDefault().post(SyncStateEvent(true))
        }

        override fun onFailed(response: Response<Void>?, throwable: Throwable?) {
            if (TextUtils.isEmpty(infoList)) {
                return
            }

            for (item in infoList.split("|")) {
                try {
                    val recordId = item.split("_")[0]
                    // On failure the rows stay in the store, only marked, and no SyncStateEvent is
                    // posted.
                    NovelHistoryFacade.markDeleted(recordId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            EventBus.getDefault().post(RecordsDeletedEvent())
        }
    }

    private fun delNovelRecord(infoList: String) {
        val retrofit = RetrofitManager.retrofit.create(BookshelfApi::class.java)
        RetrofitExecutor.executeLegacy({
            retrofit.delReadHistory(infoList)
        }, DeleteRecordCallback(infoList))
    }

    /**
     * A null or empty list returns without sending a request.
     */
    fun deleteRecords(deletedIdList: ArrayList<String>?) {
        if (deletedIdList == null || deletedIdList.size == 0) {
            return
        }

        val builder = StringBuilder()
        for (item in deletedIdList) {
            builder.append(item + "_3")
            // Puts the separator between entries, so ["7", "9"] becomes "7_3|9_3".
            if (deletedIdList.indexOf(item) < deletedIdList.size - 1) {
                builder.append("|")
            }
        }

        delNovelRecord(builder.toString())
    }

    class SaveRecordCallback(private val infoList: String) : ResponseCallback<Void> {
        override fun onSuccess(response: Response<Void>) {
            // Entries come from formatRecord, so the first "_" field of each is the novel id.
            val records = infoList.split("|")

            for (record in records) {
                try {
                    val recordId = record.split("_")[0]
                    NovelHistoryFacade.markSynced(recordId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            EventBus.getDefault().post(RecordsSavedEvent())
            EventBus.getDefault().post(SyncStateEvent(true))
        }

        override fun onFailed(response: Response<Void>?, throwable: Throwable?) {
            val records = infoList.split("|")
            for (record in records) {
                try {
                    val recordId = record.split("_")[0]
                    // On failure each id goes back to the added state.
                    NovelHistoryFacade.markAdded(recordId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            EventBus.getDefault().post(RecordsSavedEvent())
        }
    }

    private fun saveNovelRecordToNet(infoList: String) {
        val retrofit = RetrofitManager.retrofit.create(BookshelfApi::class.java)
        RetrofitExecutor.executeLegacy({
            retrofit.addReadHistory(infoList)
        }, SaveRecordCallback(infoList))
    }

    @JvmStatic
    fun saveRecord(novelHistory: NovelHistory, postToNet: Boolean) {
        // The local mark happens first and whatever the outcome, so the record is kept locally
        // even when nothing is posted.
        NovelHistoryFacade.markAdded(novelHistory.novelId)

        val infoList = formatRecord(novelHistory)

        // Posting needs postToNet, a connected network and a logged-in user; the !! throws if no
        // ILoginService is registered.
        if (postToNet && NetworkStateManager.getInstance().isConnected()) {
            val loginService = ServiceLocator.get(ILoginService::class.java)!!
            if (loginService.isLogin()) {
                saveNovelRecordToNet(infoList)
            }
        }

        // Posted on every call, whether or not a request was sent.
        EventBus.getDefault().post(NovelIdEvent(novelHistory.novelId))
    }

    fun saveRecords(novelHistoryList: ArrayList<NovelHistory>) {
        // An empty list returns before any local marking or request.
        if (novelHistoryList.size == 0) {
            return
        }

        val sb = StringBuilder()

        for (novelHistory in novelHistoryList) {
            sb.append(formatRecord(novelHistory))
            if (novelHistoryList.indexOf(novelHistory) < novelHistoryList.size - 1) {
                sb.append("|")
            }
            NovelHistoryFacade.markAdded(novelHistory.novelId)
        }

        // Unlike saveRecord, this sends without checking the network or login state.
        saveNovelRecordToNet(sb.toString())
    }

    // 单条记录各字段以 _ 分隔，首个字段为小说ID；多条记录以 | 拼接
    private fun formatRecord(novelHistory: NovelHistory): String {
        // Source is 2 when the novel is in NovelCollectionStore and 1 otherwise.
        val source = if (NovelCollectionStore.exists(novelHistory.novelId)) 2 else 1
        // For example, novel n1, chapter c5, seqno 5, readWords 200, not collected, readTime 1000
        // and last seqno 9 give "n1_3_c5_5_200_1_1000_9".
        return ("${novelHistory.novelId}_3_"
                + "${novelHistory.chapterId}_" + "${novelHistory.chapterSeqno}_"
                + "${novelHistory.readWords}_" + "${source}_" + "${novelHistory.readTime}_" + "${NovelCollectionStore.getLastSeqno(novelHistory.novelId)}")
    }
}
