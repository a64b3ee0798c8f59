/*
 * Stores novel bookmarks as NovelBookMarkPO rows in ObjectBox, matched by novel id, chapter id and
 * word offset together. Each method waits on BoxStoreHolder for the store and chains every box
 * call with ?., so if any step yields null, nothing is written and reads give an empty list.
 * Saving first looks up a matching row so that put overwrites it instead of adding a second
 * bookmark at the same spot.
 */
package novel

import app.database.model.BoxStoreHolder
import com.qq.ac.android.readengine.bean.NovelBookMark
import com.qq.ac.database.entity.NovelBookMarkPO
import com.qq.ac.database.entity.NovelBookMarkPO_

object NovelBookMarkStore {

    fun save(info: NovelBookMark) {
        val store = BoxStoreHolder.awaitStore()
        val box = store?.boxFor(NovelBookMarkPO::class.java)
        val existingPo = box?.query()
            ?.equal(NovelBookMarkPO_.novelId, info.novelId)
            ?.equal(NovelBookMarkPO_.chapterId, info.chapterId)
            ?.equal(NovelBookMarkPO_.wordsOffset, info.wordsOffset)
            ?.build()
            ?.findFirst()

        // Conversion sets id 0, which ObjectBox treats as a new entity on put; copying the found
        // row's id makes put replace that row instead.
        val newPo = toBookMarkPO(info)
        if (null != existingPo) {
            //补全旧数据 id
            newPo.id = existingPo.id
        }
        box?.put(newPo)
    }

    fun getBookMarks(novelId: String): ArrayList<NovelBookMark>? {
        val store = BoxStoreHolder.awaitStore()
        val box = store?.boxFor(NovelBookMarkPO::class.java)
        val list = box?.query()
            ?.equal(NovelBookMarkPO_.novelId, novelId)
            ?.build()
            ?.find()
        // A null result and an empty result both fall through to a fresh empty list, so callers
        // always get a list.
        if (null != list && !list.isEmpty()) {
            val result = ArrayList<NovelBookMark>()
            for (po in list) {
                result.add(toBookMark(po))
            }
            return result
        }
        return ArrayList<NovelBookMark>()
    }

    fun deleteBookMark(novelId: String, chapterId: String, wordsOffset: String) {
        val store = BoxStoreHolder.awaitStore()
        val box = store?.boxFor(NovelBookMarkPO::class.java)
        val po = box?.query()
            ?.equal(NovelBookMarkPO_.novelId, novelId)
            ?.equal(NovelBookMarkPO_.chapterId, chapterId)
            ?.equal(NovelBookMarkPO_.wordsOffset, wordsOffset)
            ?.build()
            ?.findFirst()
        // Only the first matching row is removed.
        if (null != po) {
            box?.remove(po)
        }
    }

    fun toBookMark(po: NovelBookMarkPO): NovelBookMark {
        val bookMark = NovelBookMark()
        bookMark.novelId = po.novelId
        bookMark.chapterId = po.chapterId
        bookMark.chapterSeqno = po.chapterSeqno
        // The entity's captureTitle column holds the chapter title.
        bookMark.chapterTitle = po.captureTitle
        bookMark.addTime = po.addTime
        bookMark.wordsOffset = po.wordsOffset
        bookMark.bookmarkTxt = po.bookMarkText
        return bookMark
    }

    private fun toBookMarkPO(mark: NovelBookMark): NovelBookMarkPO {
        // Null strings are stored as empty strings, and id 0 marks the entity as new.
        return NovelBookMarkPO(
            0,
            mark.novelId ?: "",
            mark.chapterTitle ?: "",
            mark.bookmarkTxt ?: "",
            mark.chapterSeqno,
            mark.chapterId ?: "",
            mark.addTime,
            mark.wordsOffset ?: ""
        )
    }

}
