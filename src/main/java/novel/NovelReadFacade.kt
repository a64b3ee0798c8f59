/*
 * Stores each novel's read map as a JSON string in a NovelReadPO row keyed by novelId. save
 * serializes the map with Gson and inserts or updates the row. getReadMap loads the row and parses
 * the JSON back into HashMap<String, Int> through NovelReadMapToken. It returns null when there is
 * no row, no text, or the text cannot be parsed.
 */
package novel

import android.text.TextUtils
import com.google.gson.Gson
import com.qq.ac.android.readengine.bean.NovelRead
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.database.entity.NovelReadPO
import com.qq.ac.database.entity.NovelReadPO_
import app.database.model.BoxStoreHolder
import io.objectbox.Box

object NovelReadFacade {

    private val box: Box<NovelReadPO>
        get() = BoxStoreHolder.awaitStore().boxFor(NovelReadPO::class.java)

    private val gson = Gson()

    private fun findByNovelId(novelId: String): NovelReadPO? {
        return box.query().equal(NovelReadPO_.novelId, novelId).build().findFirst()
    }

    /**
     * An empty novelId stores nothing and returns null. A null or empty map is stored as null
     * readText, which parseReadMap reads back as no data.
     */
    private fun upsertRead(info: NovelRead): NovelReadPO? {
        if (TextUtils.isEmpty(info.novelId)) {
            return null
        }
        var readPO = findByNovelId(info.novelId ?: "")
        var data: String? = null
        if (info.novelRead != null && !info.novelRead!!.isEmpty()) {
            data = gson.toJson(info.novelRead)
        }
        if (readPO != null) {
            readPO.readText = data
        } else {
            // An id of 0 makes ObjectBox insert a new row.
            readPO = NovelReadPO(0L, info.novelId!!, data)
        }
        box.put(readPO)
        return readPO
    }

    fun save(info: NovelRead) {
        val po = upsertRead(info)
        if (po != null) box.put(po)
    }

    private fun parseReadMap(po: NovelReadPO?): HashMap<String, Int>? {
        // 没有数据, 则返回null
        val data = po?.readText
        if(TextUtils.isEmpty(data)) return null

        var map: HashMap<String, Int>? = null
        try {
            // Parse errors are logged and leave map null, so callers see the same result as having
            // no data.
            map = gson.fromJson<Any>(data, NovelReadMapToken().type) as HashMap<String, Int>
        } catch (error: Exception) {
            LogUtil.error("NovelReadFacade", error.message?:"")
        }
        return map
    }

    fun getReadMap(novelId: String): HashMap<String, Int>? {
        val po = findByNovelId(novelId)
        return parseReadMap(po)
    }
}
