package com.qq.ac.android.community.draft.db

import com.qq.ac.android.bean.Tag
import com.qq.ac.database.entity.DraftPo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A draft as DraftFacade stores it (one DraftPo row) and the draft screens show it. An id of -1
 * marks a draft that has no stored row yet.
 */
class DraftEntity(
    val id: Long = -1L,
    val updateTime: Long,
    val uin: String,
    val type: DraftType = DraftType.ARTICLE,
    localImages: List<DraftLocalPic>? = null,
    val netImages: List<DraftNetPic>? = null,
    val topicId: Long? = null,
    val title: String? = null,
    val content: String?,
    val mode: DraftMode,
    val state: DraftState,
    val tagInfo: List<Tag>? = null
) {
    var localImages = localImages
        private set

    /**
     * The update time as the draft list shows it: "HH:mm" today, "昨天 HH:mm" yesterday,
     * "MM-dd HH:mm" earlier this year, "yy-MM-dd HH:mm" in other years.
     */
    val time: String
        get() {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = updateTime
            val today = Calendar.getInstance()
            val hhmm = SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.time)
            return if (calendar[Calendar.YEAR] == today[Calendar.YEAR]) {
                when (calendar[Calendar.DAY_OF_YEAR]) {
                    today[Calendar.DAY_OF_YEAR] -> hhmm
                    today[Calendar.DAY_OF_YEAR] - 1 -> "昨天 $hhmm"
                    else -> SimpleDateFormat("MM-dd", Locale.getDefault()).format(calendar.time) + " " + hhmm
                }
            } else {
                SimpleDateFormat("yy-MM-dd", Locale.getDefault()).format(calendar.time) + " " + hhmm
            }
        }

    /**
     * Type, topicId and tagInfo are ignored, so a draft holding only tags counts as empty.
     */
    fun isEmpty(): Boolean {
        return content.isNullOrEmpty() && localImages.isNullOrEmpty() && netImages.isNullOrEmpty() && title.isNullOrEmpty()
    }

    fun removeLocalImages() {
        localImages = null
    }

    override fun toString(): String {
        return "DraftEntity(id=$id, updateTime=$updateTime, uin=$uin, type=$type, localImages=$localImages, netImages=$netImages, topicId=$topicId, title=$title, content=$content, mode=$mode, state=$state, tagInfo=$tagInfo)"
    }

    /**
     * Turns a draft into its stored row and back, with DraftFacade's codecs. The row's id is left
     * to DraftPo's default, so a new row gets its id from the store.
     */
    object Converter {
        fun toPo(draft: DraftEntity): DraftPo = DraftPo(
            updateTime = draft.updateTime,
            uin = draft.uin,
            type = draft.type.value,
            imgIds = serializeSerialIdList(draft.localImages),
            imgUris = serializeSerialPicList(draft.netImages),
            topicId = draft.topicId,
            title = draft.title,
            content = draft.content,
            state = draft.state.value,
            mode = draft.mode.value,
            tagInfo = serializeTagList(draft.tagInfo)
        )

        fun fromPo(po: DraftPo): DraftEntity = DraftEntity(
            po.id, po.updateTime, po.uin, typeFromValue(po.type), parseSerialIdList(po.imgIds),
            parseSerialPicList(po.imgUris), po.topicId, po.title, po.content, modeFromValue(po.mode),
            stateFromValue(po.state), parseTagList(po.tagInfo)
        )
    }

    companion object {
        val converter = Converter

        /**
         * Maps the server's extra_type to a draft type: 5 gives ARTICLE, 7 or 8 give SHORT_COMIC,
         * anything else gives TOPIC. These codes are not DraftType.value.
         */
        fun toDraftType(type: Int): DraftType {
            return when (type) {
                5 -> DraftType.ARTICLE
                7, 8 -> DraftType.SHORT_COMIC
                else -> DraftType.TOPIC
            }
        }
    }
}
