/*
 * Saves, deletes and reads drafts in an ObjectBox box, converting between DraftEntity and DraftPo
 * through DraftEntity.converter. It also turns picture and tag lists into JSON strings for storage
 * and back again. Each facade method runs its body through runIO on the IO dispatcher, so every
 * callback is invoked on a background thread and callers must switch threads before touching UI. A
 * write looks for an existing row by draft id, or else by topic id, and copies the new values into
 * it with copyFrom; if no row is found, a new row is inserted. The enum converters fall back to a
 * default for unknown numbers.
 */
package com.qq.ac.android.community.draft.db

import com.qq.ac.android.bean.Tag
import com.qq.ac.database.entity.DraftPo
import com.qq.ac.database.entity.DraftPo_
import app.database.model.BoxStoreHolder
import io.objectbox.Box
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log.LogsManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Describe:草稿门面类，对draft进行增加删除修改查询
 */
object DraftFacade {
    /**
     * 批量创建或者更新草稿
     * [drafts] 草稿
     */
    fun batchCreateOrUpdateDraft(drafts: ArrayList<DraftEntity>, callback: (() -> Unit)?) {
        // All lookups and the single put run inside one coroutine with no transaction around them,
        // and the callback fires only after put returns.
        runIO {
            LogsManager.debug("DraftFacade", "batchCreateOrUpdateDraft drafts.size=${drafts.size}")
            val box = getDraftBox()
            val list = arrayListOf<DraftPo>()
            drafts.forEach { draft ->
                var draftPo: DraftPo? = null
                // The draft id takes priority over the topic id. A draft with id 5 and topicId 9
                // is looked up only by id 5, and if no row has id 5 a new row is inserted without
                // trying topic 9.
                if (draft.id > -1L) {
                    draftPo = box.query().equal(DraftPo_.id, draft.id).build().findFirst()
                } else if ((draft.topicId ?: -1L) > -1L) {
                    draftPo = box.query().equal(DraftPo_.topicId, draft.topicId!!).build()
                            .findFirst()
                }
                if (draftPo == null) {
                    draftPo = DraftEntity.converter.toPo(draft)
                    LogsManager.debug("DraftFacade", "batchCreateOrUpdateDraft  insert draft = $draftPo,")
                } else {
                    // imgIds is read before copyFrom overwrites it, so it can be restored below
                    // when the incoming draft carries no local images.
                    val oldImgIds = draftPo.imgIds
                    draftPo.copyFrom(DraftEntity.converter.toPo(draft))
                    LogsManager.debug("DraftFacade", "batchCreateOrUpdateDraft  update draft = $draftPo,")
                    // 没有图片时保留原有的图片id
                    if (draft.localImages.isNullOrEmpty()) {
                        draftPo.imgIds = oldImgIds
                    }
                }
                list.add(draftPo)
            }
            LogsManager.debug("DraftFacade", "batchCreateOrUpdateDraft put size=${list.size}")
            // The whole list is written in one put call rather than one call per draft.
            box.put(list)
            callback?.invoke()
        }
    }

    /**
     * 创建或者更新草稿
     * [draft] 草稿
     */
    fun createOrUpdateDraft(draft: DraftEntity, callback: ((DraftEntity) -> Unit)?) {
        runIO {
            val box = getDraftBox()
            var draftPo: DraftPo? = null
            // The lookup order matches the batch method, but no step restores the old imgIds after
            // copyFrom.
            if (draft.id > -1L) {
                draftPo = box.query().equal(DraftPo_.id, draft.id).build().findFirst()
            } else if ((draft.topicId ?: -1L) > -1L) {
                draftPo = box.query().equal(DraftPo_.topicId, draft.topicId!!).build()
                        .findFirst()
            }
            if (draftPo == null) {
                draftPo = DraftEntity.converter.toPo(draft)
                LogsManager.debug("DraftFacade", "createOrUpdateDraft  insert draft = $draftPo,")
            } else {
                draftPo.copyFrom(DraftEntity.converter.toPo(draft))
                LogsManager.debug("DraftFacade", "createOrUpdateDraft  update draft = $draftPo,")
            }
            box.put(draftPo)
            // The callback gets an entity converted back from the stored object after put, not the
            // draft that was passed in.
            callback?.invoke(DraftEntity.converter.fromPo(draftPo))
        }
    }

    /**
     * 删除草稿
     * [id] 草稿id
     * [callback] 删除的条数
     */
    fun delDraftWithDraftId(id: Long, callback: ((Long) -> Unit)?) {
        runIO {
            // remove() returns the number of rows deleted, which is 0 when no row has this id.
            val draftPo: Long = getDraftBox().query().equal(DraftPo_.id, id).build().remove()
            LogsManager.debug("DraftFacade", "delDraftWithDraftId id=$id resul=$draftPo")
            callback?.invoke(draftPo)
        }
    }

    /**
     * 获取草稿
     * [draftId] 草稿id
     * [callback] 草稿
     */
    fun getDraftByDraftId(draftId: Long, callback: ((DraftEntity?)-> Unit)) {
        // The callback receives null when no row matches.
        runIO {
            val draftPo: DraftPo? = getDraftBox().query().equal(DraftPo_.id, draftId).build().findFirst()
            callback(draftPo?.let {
                DraftEntity.converter.fromPo(it)
            })
        }
    }

    /**
     * 获取草稿
     * [topicId] 帖子id
     * [callback] 草稿
     */
    fun getDraftByTopicId(topicId: Long, type: DraftType = DraftType.ARTICLE, callback: ((DraftEntity?)-> Unit)) {
        runIO {
            // This also filters by type, so with the default ARTICLE a TOPIC draft with the same
            // topicId is not returned.
            val draftPo: DraftPo? = getDraftBox().query().equal(DraftPo_.topicId, topicId).equal(DraftPo_.type, type.value).build().findFirst()
            callback(draftPo?.let {
                DraftEntity.converter.fromPo(it)
            })
        }
    }

    /**
     * 获取某个用户全部草稿信息
     */
    fun getDraftByUin(uin: String, type: DraftType = DraftType.ARTICLE, callback: ((ArrayList<DraftEntity>)-> Unit)) {
        runIO {
            // Results are sorted newest updateTime first; the callback gets an empty list when
            // nothing matches.
            val pos: MutableList<DraftPo> = getDraftBox().query().equal(DraftPo_.uin, uin)
                .equal(DraftPo_.type, type.value)
                .order(DraftPo_.updateTime, QueryBuilder.DESCENDING).build().find()
            val entities = arrayListOf<DraftEntity>()
            pos.forEach {
                entities.add(DraftEntity.converter.fromPo(it))
            }
            LogsManager.debug("DraftFacade", "getDraftByUin size=${entities.size}")
            callback(entities)
        }
    }
}

/**
 *Describe: 获取草稿maintable
 */
private fun getDraftBox(): Box<DraftPo> = BoxStoreHolder.awaitStore().boxFor(DraftPo::class.java)

/**
 * Describe:多线程处理数据库
 */
private fun runIO(block: () -> Unit) {
    // GlobalScope ties the work to no lifecycle, so the write finishes even if the caller goes
    // away, and nothing here catches an exception thrown by block.
    GlobalScope.launch(Dispatchers.IO) {
        block()
    }
}

/**
 * Describe: 草稿展示模式转化
 */
internal fun modeFromValue(value: Long): DraftMode = when (value) {
    // Any unknown value becomes DETAIL.
    DraftMode.BRIEF.value -> DraftMode.BRIEF
    DraftMode.DETAIL.value -> DraftMode.DETAIL
    else -> DraftMode.DETAIL
}

/**
 * Describe: 草稿状态枚举转化
 */
internal fun stateFromValue(value: Long): DraftState = when (value) {
    // Any unknown value becomes UN_PUBLISH.
    DraftState.UN_PUBLISH.value -> DraftState.UN_PUBLISH
    DraftState.REVIEW_FAIL.value -> DraftState.REVIEW_FAIL
    else -> DraftState.UN_PUBLISH
}

/**
 * Describe: 草稿类型枚举转化
 */
internal fun typeFromValue(value: Long): DraftType = when (value) {
    DraftType.ARTICLE.value -> DraftType.ARTICLE
    DraftType.TOPIC.value -> DraftType.TOPIC
    // The LONG_PIC_SHORT_COMIC value maps to SHORT_COMIC, so such drafts read back as SHORT_COMIC;
    // any unknown value becomes ARTICLE.
    DraftType.LONG_PIC_SHORT_COMIC.value -> DraftType.SHORT_COMIC
    DraftType.SHORT_COMIC.value -> DraftType.SHORT_COMIC
    else -> DraftType.ARTICLE
}

/**
 * Describe: json转list
 */
internal fun parseSerialIdList(s: String?): List<DraftLocalPic>? {
    // Null or "" gives null, while "[]" gives an empty list.
    if (s == null || s.isEmpty()) {
        return null
    }
    val result = arrayListOf<DraftLocalPic>()
    // On a JSONException the items parsed so far are kept. If the second object lacks "id", the
    // result holds only the first item.
    try {
        val jsonArray = JSONArray(s)
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            result.add(DraftLocalPic(jsonObject.getString("serial"), jsonObject.getString("id")))
        }
    } catch (e: JSONException) {
    }
    return result
}

/**
 * Describe: json转list
 */
internal fun parseSerialPicList(s: String?): List<DraftNetPic>? {
    if (s == null || s.isEmpty()) {
        return null
    }
    // As in parseSerialIdList, a parse failure returns the items read before it rather than null.
    val result = arrayListOf<DraftNetPic>()
    try {
        val jsonArray = JSONArray(s)
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            // For example, [{"serial":"1","pic":"a.jpg","width":100,"height":200}] gives one
            // DraftNetPic. A non-integer width throws and stops the loop.
            result.add(DraftNetPic(jsonObject.getString("serial"), jsonObject.getString("pic"), jsonObject.getInt("width"), jsonObject.getInt("height")))
        }
    } catch (e: JSONException) {
    }
    return result
}

/**
 * Describe: json转list
 */
internal fun parseTagList(s: String?): List<Tag>? {
    if (s == null || s.isEmpty()) {
        return null
    }
    // A JSON string that is not an array throws at once, so the result is an empty list rather
    // than null.
    val result = arrayListOf<Tag>()
    try {
        val jsonArray = JSONArray(s)
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            val tag = Tag(jsonObject.getString("tag_id"), jsonObject.getString("tag_title"))
            result.add(tag)
        }
    } catch (e: JSONException) {
    }
    return result
}

/**
 * Describe: list转json
 */
internal fun serializeSerialIdList(list: List<DraftLocalPic>?): String? {
    // An empty list serializes to null rather than "[]", so an empty list read back through
    // parseSerialIdList comes back as null.
    if (list.isNullOrEmpty()) {
        return null
    }
    val result = JSONArray()
    list.forEach {
        val jsonObject = JSONObject()
        jsonObject.put("serial", it.serial)
        // The key "id" holds imgId and must match the key that parseSerialIdList reads.
        jsonObject.put("id", it.imgId)
        result.put(jsonObject)
    }
    return result.toString()
}

/**
 * Describe: list转json
 */
internal fun serializeSerialPicList(list: List<DraftNetPic>?): String? {
    if (list.isNullOrEmpty()) {
        return null
    }
    val result = JSONArray()
    list.forEach {
        val jsonObject = JSONObject()
        jsonObject.put("serial", it.serial)
        jsonObject.put("pic", it.pic)
        // Width and height are stored as JSON numbers so that getInt in parseSerialPicList can
        // read them back.
        jsonObject.put("width", it.width)
        jsonObject.put("height", it.height)
        result.put(jsonObject)
    }
    return result.toString()
}

/**
 * Describe: list转json
 */
internal fun serializeTagList(list: List<Tag>?): String? {
    if (list.isNullOrEmpty()) {
        return null
    }
    val result = JSONArray()
    list.forEach {
        val jsonObject = JSONObject()
        // The keys tag_id and tag_title must match the ones parseTagList reads.
        jsonObject.put("tag_id", it.tagId)
        jsonObject.put("tag_title", it.tagTitle)
        result.put(jsonObject)
    }
    return result.toString()
}
