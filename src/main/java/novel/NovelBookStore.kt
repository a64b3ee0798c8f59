/*
 * Keeps NovelPO rows keyed by novel id in ObjectBox and converts between them and the reader's
 * NovelBook. Saving merges into the row found by novel id, so later partial data does not blank
 * text already stored. Reading builds a NovelHistory and returns it as a NovelBook. The box is
 * fetched again through BoxStoreHolder.awaitStore on each access.
 */
package novel

import android.text.TextUtils
import app.database.model.BoxStoreHolder
import com.qq.ac.android.readengine.bean.NovelBook
import com.qq.ac.android.readengine.bean.NovelHistory
import com.qq.ac.database.entity.NovelPO
import com.qq.ac.database.entity.NovelPO_
import io.objectbox.Box

/**
 * 小说书籍信息存储服务
 */
object NovelBookStore {

    /**
     * Getter, so each use waits for the store and asks it for the box again.
     */
    private val box: Box<NovelPO> get() = BoxStoreHolder.awaitStore().boxFor(NovelPO::class.java)


    fun save(info: NovelBook) {
        val novelPO = toNovelPO(info)
        box.put(novelPO)
    }

    fun getNovelBook(novelId: String): NovelBook? {
        val po = findByNovelId(novelId)
        return po?.let { toNovelBook(it) }
    }

    private fun toNovelPO(book: NovelBook): NovelPO {
        val old = findByNovelId(book.novelId)
        val po: NovelPO
        if (old == null) {
            // A new row gets id 0 so put inserts it; the fifth constructor value is an empty
            // string.
            po = NovelPO(
                0,
                book.novelId,
                book.title,
                book.pic,
                "",
                book.author,
                book.tags,
                book.description,
                book.finishState,
                book.lastSeqno,
                book.validState,
                book.chargeState,
                book.totalWords,
                book.updateDesc
            )
        } else {
            // Text fields are overwritten only when the incoming value is non-empty, while the
            // numeric state fields below are always replaced, even by zero.
            po = old
            if (!TextUtils.isEmpty(book.title)) po.title = book.title
            if (!TextUtils.isEmpty(book.pic)) po.coverUrl = book.pic
            if (!TextUtils.isEmpty(book.author)) po.author = book.author
            if (!TextUtils.isEmpty(book.tags)) po.tags = book.tags

            if (!TextUtils.isEmpty(book.description)) po.description = book.description

            po.finishState = book.finishState
            po.lastSeqNo = book.lastSeqno
            po.validState = book.validState
            po.chargeState = book.chargeState
            po.totalWords = book.totalWords

            if (!TextUtils.isEmpty(book.updateDesc)) {
                po.updateDesc = book.updateDesc
            }
        }
        return po
    }

    private fun toNovelBook(po: NovelPO): NovelBook {
        // Null numeric columns read back as 0.
        val book = NovelHistory()
        book.novelId = po.novelId
        book.title = po.title
        book.pic = po.coverUrl
        book.author = po.author
        book.tags = po.tags
        book.description = po.description
        book.finishState = po.finishState ?: 0
        book.lastSeqno = po.lastSeqNo ?: 0
        book.validState = po.validState ?: 0
        book.chargeState = po.chargeState ?: 0
        book.totalWords = po.totalWords ?: 0
        book.updateDesc = po.updateDesc
        return book
    }

    /**
     * 查询指定小说id的书籍信息
     */
    private fun findByNovelId(novelId: String?): NovelPO? {
        // An empty or null id skips the query and counts as not found, so save then builds a new
        // row for it.
        if (TextUtils.isEmpty(novelId)) return null
        return box.query().equal(NovelPO_.novelId, novelId!!).build().findFirst()
    }

}
