package novel

import app.database.model.BoxStoreHolder
import com.qq.ac.android.readengine.bean.NovelBookMark
import com.qq.ac.database.entity.NovelBookMarkPO
import com.qq.ac.database.entity.NovelBookMarkPO_

/**
 * A bookmark is identified by novelId, chapterId and wordsOffset together; save and deleteBookMark
 * use the same three-field key.
 */
object NovelBookMarkStore {

    fun save(info: NovelBookMark) {
        val store = BoxStoreHolder.awaitStore()
        val box = store?.boxFor(NovelBookMarkPO::class.java)
        // Looks up a bookmark at the same position so its id can be carried over to the record
        // built below.
        val existingPo = box?.query()
            ?.k(NovelBookMarkPO_.novelId, info.novelId)
            ?.k(NovelBookMarkPO_.chapterId, info.chapterId)
            ?.k(NovelBookMarkPO_.wordsOffset, info.wordsOffset)
            ?.build()
            ?.E()

        val newPo = toBookMarkPO(info)
        if (null != existingPo) {
            //补全旧数据 id
            newPo.id = existingPo.id
        }
        box?.o(newPo)
    }

    /**
     * Returns an empty list, not null, both when nothing matches and when the store or query
     * result is null.
     */
    fun getBookMarks(novelId: String): ArrayList<NovelBookMark>? {
        val store = BoxStoreHolder.awaitStore()
        val box = store?.boxFor(NovelBookMarkPO::class.java)
        val list = box?.query()
            ?.k(NovelBookMarkPO_.novelId, novelId)
            ?.build()
            ?.find()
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
            ?.k(NovelBookMarkPO_.novelId, novelId)
            ?.k(NovelBookMarkPO_.chapterId, chapterId)
            ?.k(NovelBookMarkPO_.wordsOffset, wordsOffset)
            ?.build()
            ?.E()
        if (null != po) {
            box?.v(po)
        }
    }

    fun toBookMark(po: NovelBookMarkPO): NovelBookMark {
        val bookMark = NovelBookMark()
        bookMark.novelId = po.novelId
        bookMark.chapterId = po.chapterId
        bookMark.chapterSeqno = po.chapterSeqno
        bookMark.chapterTitle = po.chapterTitle
        bookMark.addTime = po.addTime
        bookMark.wordsOffset = po.wordsOffset
        bookMark.bookmarkTxt = po.bookmarkTxt
        return bookMark
    }

    /**
     * Null strings become empty strings so the record never holds null text; id starts at 0 unless
     * save copies an existing one.
     */
    private fun toBookMarkPO(mark: NovelBookMark): NovelBookMarkPO {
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
