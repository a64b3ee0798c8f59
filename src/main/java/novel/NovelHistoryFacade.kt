/*
 * Converts reading-history records between the NovelHistory bean and NovelHistoryPO rows in
 * ObjectBox, one row per novelId. save merges an incoming bean into the stored row through
 * toHistoryPO, which creates a new row or updates the existing one in place. opFlag holds sync
 * state: markAdded sets 1, markDeleted sets -1 and markSynced sets 0, and each also stamps
 * readTime in seconds. addedHistories and deletedHistories select rows by those flags, while
 * getPagedHistories pages through every row not flagged -1.
 */
package novel

import android.text.TextUtils
import com.qq.ac.android.readengine.bean.NovelHistory
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.database.entity.NovelHistoryPO
import com.qq.ac.database.entity.NovelHistoryPO_
import app.database.model.BoxStoreHolder
import io.objectbox.Box

object NovelHistoryFacade {

    /**
     * Resolved again through BoxStoreHolder.awaitStore on each access rather than cached in a
     * field.
     */
    private val box: Box<NovelHistoryPO>
        get() = BoxStoreHolder.awaitStore().boxFor(NovelHistoryPO::class.java)

    /**
     * Null numeric columns become 0, so the bean always gets plain numbers; the stored position
     * feeds readWords and coverUrl feeds pic.
     */
    private fun toHistory(po: NovelHistoryPO): NovelHistory {
        val history = NovelHistory()
        history.novelId = po.novelId
        history.title = po.title
        history.pic = po.coverUrl
        history.lastSeqno = if (po.lastSeqNo == null) 0 else po.lastSeqNo!!
        history.chapterId = po.chapterId
        history.chapterSeqno = if (po.chapterSeqNo == null) 0 else po.chapterSeqNo!!
        history.chapterTitle = po.chapterTitle
        history.readTime =
                if (po.readTime == null) 0L else po.readTime!!
        history.finishState = if (po.finishState == null) 0 else po.finishState!!
        history.validState = if (po.validState == null) 0 else po.validState!!
        history.readWords = if (po.position == null) 0 else po.position!!
        history.chapterWords = if (po.chapterWords == null) 0 else po.chapterWords!!
        history.opFlag = if (po.opFlag == null) 0 else po.opFlag!!
        return history
    }

    /**
     * When no row matches the novelId, including an empty id, a new entity with id 0 is built,
     * which ObjectBox inserts on put. Otherwise the found row is edited so put overwrites it. Text
     * fields change only when non-empty, so a blank title keeps the stored title, but numeric
     * fields and readTime always overwrite.
     */
    private fun toHistoryPO(history: NovelHistory): NovelHistoryPO? {
        val novelHistoryPO = findByNovelId(history.novelId) ?: return NovelHistoryPO(0L, history.novelId, history.title, history.pic, history.lastSeqno,
                history.chapterId, history.chapterSeqno, history.chapterTitle, history.readTime, history.finishState,
                history.validState, history.readWords, history.chapterWords, history.opFlag)

        //有则更新
        if (!TextUtils.isEmpty(history.title)) {
            novelHistoryPO.title = history.title
        }
        if (!TextUtils.isEmpty(history.pic)) {
            novelHistoryPO.coverUrl = history.pic
        }
        novelHistoryPO.lastSeqNo = history.lastSeqno

        if (!TextUtils.isEmpty(history.chapterId)) {
            novelHistoryPO.chapterId = history.chapterId
        }
        novelHistoryPO.chapterSeqNo = history.chapterSeqno
        if (!TextUtils.isEmpty(history.chapterTitle)) {
            novelHistoryPO.chapterTitle = history.chapterTitle
        }
        // 阅读时间必须更新
        novelHistoryPO.readTime = history.readTime
        novelHistoryPO.finishState = history.finishState
        novelHistoryPO.validState = history.validState
        novelHistoryPO.position = history.readWords
        novelHistoryPO.chapterWords = history.chapterWords

        novelHistoryPO.opFlag = history.opFlag
        return novelHistoryPO
    }

    /**
     * A null or empty id returns null without querying; with duplicate rows only the first match
     * is returned.
     */
    private fun findByNovelId(novelId: String?): NovelHistoryPO? {
        if (TextUtils.isEmpty(novelId)) {
            return null
        }
        return box.query().equal(NovelHistoryPO_.novelId, novelId).build().findFirst()
    }


    /**
     * Keeps progress when a save repeats the same chapter without counts. Example: the stored row
     * has chapter c5, position 1200 and chapterWords 3000, and info arrives for c5 with readWords
     * 0 and chapterWords 0. Both values are copied into info before the merge, so the row keeps
     * 1200 and 3000. A different chapter, or any nonzero count, is saved as given. The caller's
     * info object is modified.
     */
    fun save(info: NovelHistory) {
        val old = findByNovelId(info.novelId)
        if (info.novelId != null && info.chapterId != null && old != null) {
            if (old.chapterId != null && old.chapterId == info.chapterId
                    && info.readWords == 0 && info.chapterWords == 0) {
                info.readWords = if (old.position == null) 0 else old.position!!
                info.chapterWords = if (old.chapterWords == null) 0 else old.chapterWords!!
            }
        }
        val historyPO = toHistoryPO(info)
        box.put(historyPO)
    }

    /**
     * Each item does its own lookup and put.
     */
    fun saveAll(infos: ArrayList<NovelHistory>) {
        for (info in infos) {
            save(info)
        }
    }

    fun clearAll() {
        box.removeAll()
    }

    /**
     * Removes every row with this id, not only the first.
     */
    fun delete(novelId: String) {
        box.query().equal(NovelHistoryPO_.novelId, novelId).build().remove()
    }

    fun getHistory(novelId: String): NovelHistory? {
        val novelHistoryPO = findByNovelId(novelId) ?: return null
        return toHistory(novelHistoryPO)
    }

    /**
     * Returns null instead of an empty list when nothing matches.
     */
    private fun queryByOpFlag(opFlag: Int): ArrayList<NovelHistory>? {
        val query = box.query().equal(NovelHistoryPO_.opFlag, opFlag.toLong()).build()
        val infos = query.find()
        if (infos.isEmpty()) {
            return null
        }
        val histories = ArrayList<NovelHistory>()
        for (po in infos) {
            histories.add(toHistory(po))
        }
        return histories
    }

    val addedHistories: ArrayList<NovelHistory>?
        get() = queryByOpFlag(1)

    val deletedHistories: ArrayList<NovelHistory>?
        get() = queryByOpFlag(-1)

    /**
     * Does nothing when no row exists for the id.
     */
    fun markDeleted(novelId: String) {
        val historyPO = findByNovelId(novelId)
        if (historyPO != null) {
            historyPO.opFlag = -1
            historyPO.readTime = System.currentTimeMillis() / 1000
            box.put(historyPO)
        }
    }

    fun markSynced(novelId: String) {
        val historyPO = findByNovelId(novelId)
        if (historyPO != null) {
            historyPO.opFlag = 0
            historyPO.readTime = System.currentTimeMillis() / 1000
            box.put(historyPO)
        }
    }

    fun markAdded(novelId: String) {
        val historyPO = findByNovelId(novelId)
        if (historyPO != null) {
            historyPO.opFlag = 1
            historyPO.readTime = System.currentTimeMillis() / 1000
            box.put(historyPO)
        }
    }

    /**
     * page counts from 1: page 2 with pageSize 20 gives offset 20 and limit 20. No sort order is
     * set on the query. Unlike queryByOpFlag, an empty result returns an empty list, not null.
     */
    fun getPagedHistories(page: Int, pageSize: Int): ArrayList<NovelHistory>? {
        val histories = ArrayList<NovelHistory>()
        // 排除已被删除的记录
        val query = box.query().notEqual(NovelHistoryPO_.opFlag, -1L).build()
        val infos = query.find(ParseHelper.intToLong((page - 1) * pageSize),
                ParseHelper.intToLong(pageSize))
        if (infos.isEmpty()) {
            return histories
        }
        for (info in infos) {
            if (info != null) {
                histories.add(toHistory(info))
            }
        }
        return histories
    }
}
