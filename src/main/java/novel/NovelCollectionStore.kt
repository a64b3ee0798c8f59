/*
 * Persists the user's novel collection as NovelCollectionPO rows looked up by novel id, and
 * converts them to and from NovelCollect. Deletion has two steps: markDeleted sets opFlag to -1
 * and refreshes collectionTime, getPendingCollects leaves those rows out, and removeDeleted later
 * purges them. Other opFlag values are set by updateOpFlag, listed by getNovelIdsByOpFlag and
 * reset to 0 by resetOpFlag. The new-chapter mark is stored as hasNew 2 or 0.
 */
package novel

import android.text.TextUtils
import app.database.model.BoxStoreHolder
import com.qq.ac.android.bean.NovelCollect
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.TimeUtils2
import com.qq.ac.database.entity.NovelCollectionPO
import com.qq.ac.database.entity.NovelCollectionPO_
import io.objectbox.Box

object NovelCollectionStore {

    /**
     * Getter, so every access waits for the store and fetches the box again.
     */
    private val box: Box<NovelCollectionPO>
        get() = BoxStoreHolder.awaitStore().boxFor(NovelCollectionPO::class.java)

    fun save(info: NovelCollect) {
        val po = toNovelCollectionPO(info)
        box.put(po)
    }

    /**
     * Each item does its own lookup and put outside any shared transaction, so a failure midway
     * leaves the earlier items saved.
     */
    fun saveAll(infos: List<NovelCollect>) {
        for (info in infos) {
            save(info)
        }
    }

    fun isNewMarked(novelId: String): Boolean {
        val collection = findByNovelId(novelId)
        // Only the stored value 2 counts as new; a missing row gives false.
        return collection?.hasNew == 2
    }

    fun exists(novelId: String): Boolean = findByNovelId(novelId) != null

    fun clearAll() {
        box.removeAll()
    }

    /**
     * Deletes in one query every row whose opFlag is -1, the value markDeleted sets.
     */
    fun removeDeleted() {
        val q = box.query()
            .equal(NovelCollectionPO_.opFlag, -1L)
            .build()
        q.remove()
    }

    fun deleteByNovelId(novelId: String) {
        box.query()
            .equal(NovelCollectionPO_.novelId, novelId)
            .build()
            .remove()
    }

    fun getNovelIdsByOpFlag(opFlag: Int): List<String> {
        val q = box.query()
            .equal(NovelCollectionPO_.opFlag, opFlag.toLong())
            .build()
        val tmp = q.property(NovelCollectionPO_.novelId).findStrings()
        if (tmp != null) {
            val ids = ArrayList<String>(tmp.size)
            for (id in tmp.asList()) {
                // Each id gets a _3 suffix, so 1001 becomes 1001_3; a null array yields an empty
                // list.
                ids.add("${id}_3")
            }
            return ids
        }
        return ArrayList()
    }

    fun getPendingCollects(): List<NovelCollect> {
        // Matches rows whose opFlag is null or anything other than -1, that is, every row not
        // marked deleted, newest collectionTime first.
        val q = box.query()
            .isNull(NovelCollectionPO_.opFlag)
            .or()
            .notEqual(NovelCollectionPO_.opFlag, -1L)
            .orderDesc(NovelCollectionPO_.collectionTime)
            .build()
        val pos = q.find()

        val ids: MutableList<NovelCollect> = ArrayList<NovelCollect>()
        if (pos.isEmpty()) {
            return ids
        }
        for (po in pos) {
            ids.add(toNovelCollect(po))
        }
        return ids
    }

    fun getCollect(novelId: String): NovelCollect? =
        findByNovelId(novelId)?.let { toNovelCollect(it) }

    /**
     * A missing row and a null lastSeqNo both give 0.
     */
    fun getLastSeqno(novelId: String?): Int =
        findByNovelId(novelId)?.lastSeqNo ?: 0

    fun getNewNovelIds(): List<String> {
        val q = box.query()
            .equal(NovelCollectionPO_.hasNew, 2L)
            .build()
        val tmp = q.property(NovelCollectionPO_.novelId).findStrings()
        // Ids come back raw here, with no _3 suffix.
        return tmp?.asList() ?: ArrayList()
    }

    fun resetOpFlag(opFlag: Int) {
        val q = box.query()
            .equal(NovelCollectionPO_.opFlag, opFlag.toLong())
            .build()
        val pos = q.find()
        // Flags are changed in memory and written back in one batch put, which is skipped when
        // nothing matched.
        for (po in pos) {
            po.opFlag = 0
        }
        if (pos.isNotEmpty()) {
            box.put(pos)
        }
    }

    fun updateOpFlag(novelId: String, opFlag: Int) {
        val po = findByNovelId(novelId)
        if (po != null) {
            po.opFlag = opFlag
            // Times are stored in seconds, so 12345678 ms becomes 12345.
            po.collectionTime = System.currentTimeMillis() / 1000
            box.put(po)
        }
    }

    fun markDeleted(novelId: String) {
        val po = findByNovelId(novelId)
        if (po != null) {
            po.opFlag = -1
            po.collectionTime = System.currentTimeMillis() / 1000
            box.put(po)
        }
    }

    fun setHasNew(novelId: String, hasNew: Boolean) {
        val po = findByNovelId(novelId)
        if (po != null) {
            // Uses the same 2 and 0 encoding that isNewMarked and toNovelCollect read.
            po.hasNew = if (hasNew) 2 else 0
            box.put(po)
        }
    }

    fun markPending(novelId: String) {
        val po = findByNovelId(novelId)
        if (po != null) {
            po.opFlag = 0
            po.collectionTime = System.currentTimeMillis() / 1000
            box.put(po)
        }
    }

    fun updateModifyTime(novelId: String) {
        val po: NovelCollectionPO? = findByNovelId(novelId)
        if (po != null) {
            po.lastReadTime = TimeUtils2.getCurrentTimeSeconds()
            box.put(po)
        }
    }

    /**
     * 查询小说收藏记录
     */
    private fun findByNovelId(novelId: String?): NovelCollectionPO? {
        return box.query()
            .equal(NovelCollectionPO_.novelId, novelId)
            .build()
            .findFirst()
    }

    private fun toNovelCollect(po: NovelCollectionPO): NovelCollect {
        // targetId mirrors novelId, readNo mirrors chapterSeqNo, and subId is chapterId run
        // through ParseHelper.parseInt.
        val collect = NovelCollect(po.novelId)
        collect.novelId = po.novelId
        collect.targetId = po.novelId
        collect.title = po.title
        collect.pic = po.coverUrl
        collect.coverUrl = po.coverUrl
        collect.lastSeqno = po.lastSeqNo ?: 0
        collect.chapterId = po.chapterId
        collect.subId = ParseHelper.parseInt(po.chapterId)
        collect.chapterSeqno = po.chapterSeqNo
        collect.readNo = po.chapterSeqNo
        collect.chapterTitle = po.chapterTitle
        collect.collectionTime = po.collectionTime ?: 0
        collect.finishState = po.finishState ?: 0
        collect.validState = po.validState ?: 0
        collect.opFlag = po.opFlag
        collect.hasNew = po.hasNew == 2
        collect.favouriteState = po.favoriteState
        collect.modifyTime = po.lastReadTime
        return collect
    }

    private fun toNovelCollectionPO(collect: NovelCollect): NovelCollectionPO {
        // targetId is the lookup key and the new row's id; novelId is used only when targetId is
        // empty.
        var targetId = collect.targetId
        if (TextUtils.isEmpty(targetId)) {
            targetId = collect.novelId
        }
        var po = findByNovelId(targetId)
        if (po == null) {
            // A new row has id 0, so put inserts it, and its other columns start null until filled
            // below.
            po =
                NovelCollectionPO(0, targetId, null, null, null,
                    null, null, null, null,
                    null, null, null, null,
                    null, null);
        }
        if (!TextUtils.isEmpty(collect.title)) po.title = collect.title
        if (!TextUtils.isEmpty(collect.pic)) po.coverUrl = collect.pic
        // When pic and coverUrl are both non-empty, coverUrl wins because it is assigned second.
        if (!TextUtils.isEmpty(collect.coverUrl)) po.coverUrl = collect.coverUrl

        // The new mark is raised only against a positive stored seqno: stored 10 with incoming
        // latedSeqno 12 sets hasNew to 2. A first save with stored 0 never marks new, and nothing
        // here clears the mark.
        val lastSeqno = po.lastSeqNo ?: 0
        if (lastSeqno > 0) {
            val latedSeqno = collect.latedSeqno ?: 0
            if (latedSeqno > lastSeqno) {
                po.hasNew = 2
            }
        }
        // When both are positive, latedSeqno is written last and wins, so lastSeqno 8 with
        // latedSeqno 12 stores 12.
        if (collect.lastSeqno > 0) {
            po.lastSeqNo = collect.lastSeqno
        }
        if (collect.latedSeqno != null) {
            if (collect.latedSeqno!! > 0) {
                po.lastSeqNo = collect.latedSeqno
            }
        }
        if (!TextUtils.isEmpty(collect.chapterId)) po.chapterId = collect.chapterId
        if (collect.subId != null) {
            // A positive subId replaces chapterId with its decimal string.
            if (collect.subId!! > 0) po.chapterId = "" + collect.subId
        }
        // chapterSeqNo is always overwritten, then replaced by readNo when that is positive.
        po.chapterSeqNo = collect.chapterSeqno
        if (collect.readNo != null) {
            if (collect.readNo!! > 0) po.chapterSeqNo = collect.readNo!!
        }
        if (!TextUtils.isEmpty(collect.chapterTitle)) po.chapterTitle = collect.chapterTitle
        // These are copied as given, even when zero.
        po.collectionTime = collect.collectionTime
        po.finishState = collect.finishState
        po.validState = collect.validState
        po.opFlag = collect.opFlag
        if (collect.favouriteState != null) {
            if (collect.favouriteState!! > 0) po.favoriteState = collect.favouriteState
        }
        if (collect.modifyTime != null) {
            // lastReadTime changes only for a positive modifyTime, so an earlier read time
            // survives a save without one.
            if (collect.modifyTime!! > 0) po.lastReadTime = collect.modifyTime
        }
        // Whatever opFlag the input carried, the saved row ends with opFlag 0, so a save also
        // undoes markDeleted.
        po.opFlag = 0
        return po
    }

}
