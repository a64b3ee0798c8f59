/*
 * Models a saved post draft and converts it to and from the database row DraftPo. fromPo decodes
 * the row's type, state, mode, image lists and tags into a Draft and fills renderedContent through
 * RichEditorHelper, while toPo encodes the fields back. getUpdateTimeText turns updateTime into
 * short display text.
 */
package com.qq.ac.android.community.draft.db

import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.Tag
import com.qq.ac.android.richeditor.edittext.RichEditorHelper
import com.qq.ac.database.entity.DraftPo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * draftId defaults to -1, the same value markDeleted assigns; content has no default and must
 * always be passed, even when it is null.
 */
class Draft constructor(
    draftId: Long = -1,
    val updateTime: Long,
    val uin: String,
    val type: DraftType = DraftType.ARTICLE,
    val localImgs: List<DraftLocalPic>? = null,
    val netImgs: List<DraftNetPic>? = null,
    val topicId: Long? = null,
    val title: String? = null,
    val content: String?,
    val mode: DraftMode,
    val state: DraftState,
    val tagInfo: List<Tag>? = null
) {
    var draftId = draftId
        private set

    /**
     * Set only by fromPo, so a Draft built through the constructor keeps null here; it is left out
     * of equals, hashCode and toString.
     */
    var renderedContent: String? = null
        private set

    /**
     * Compares year and day of year with the current time: the same day gives "HH:mm", the
     * previous day of the same year gives "昨天 HH:mm", another day that year gives "MM-dd HH:mm",
     * and another year gives "yy-MM-dd HH:mm". Example: 09:05 on March 3, read on March 10 of that
     * year, gives "03-03 09:05".
     */
    private fun formatTime(time: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time

        val today = Calendar.getInstance()
        val hhmmFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val MMddFormat = SimpleDateFormat("MM-dd", Locale.getDefault())
        val yyMMddFormat = SimpleDateFormat("yy-MM-dd", Locale.getDefault())

        val sb = StringBuilder()
        if (calendar[Calendar.YEAR] == today[Calendar.YEAR]) {
            if (calendar[Calendar.DAY_OF_YEAR] == today[Calendar.DAY_OF_YEAR]) {
                val temp = hhmmFormat.format(calendar.time)
                sb.append(temp)
            } else if (calendar[Calendar.DAY_OF_YEAR] == today[Calendar.DAY_OF_YEAR] - 1) {
                //昨天
                sb.append("昨天 ")
                val temp = hhmmFormat.format(calendar.time)
                sb.append(temp)
            } else {
                val temp = MMddFormat.format(calendar.time)
                sb.append(temp)
                sb.append(" ")
                sb.append(hhmmFormat.format(calendar.time))
            }
        } else {
            val temp = yyMMddFormat.format(calendar.time)
            sb.append(temp)
            sb.append(" ")
            sb.append(hhmmFormat.format(calendar.time))
        }
        return sb.toString()
    }

    fun getUpdateTimeText() = formatTime(updateTime)

    /**
     * Only content, both image lists and title are checked, each for null or empty; a draft
     * holding just a topicId or tags still counts as empty.
     */
    fun isEmpty(): Boolean {
        return content.isNullOrEmpty() && localImgs.isNullOrEmpty() && netImgs.isNullOrEmpty() && title.isNullOrEmpty()
    }

    /**
     * draftId feeds equals and hashCode, so this call changes both; a Draft held in a hash-based
     * set, or used as a map key, will no longer be found after it.
     */
    fun markDeleted() {
        this.draftId = -1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Draft) return false

        if (draftId != other.draftId) return false
        if (updateTime != other.updateTime) return false
        if (uin != other.uin) return false
        if (type != other.type) return false
        if (localImgs != other.localImgs) return false
        if (netImgs != other.netImgs) return false
        if (topicId != other.topicId) return false
        if (title != other.title) return false
        if (content != other.content) return false
        if (mode != other.mode) return false
        if (state != other.state) return false
        if (tagInfo != other.tagInfo) return false

        return true
    }

    /**
     * Uses the same fields as equals, folded with a multiplier of 31, and counts a null field as
     * 0.
     */
    override fun hashCode(): Int {
        var result = draftId.hashCode()
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + uin.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (localImgs?.hashCode() ?: 0)
        result = 31 * result + (netImgs?.hashCode() ?: 0)
        result = 31 * result + (topicId?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + mode.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + (tagInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Draft(draftId=$draftId, updateTime=$updateTime, uin=$uin, type=$type, localImg=$localImgs, netImg=$netImgs, topicId=$topicId, title=$title, content=$content, mode=$mode, state=$state, tagInfo=$tagInfo)"
    }


    companion object {

        /**
         * The row's id becomes draftId; a null content is rendered as an empty string, using the
         * application instance from FrameworkApplication.
         */
        fun fromPo(db: DraftPo): Draft {
            val type = toDraftType(db.type)
            val localImgs = decodeLocalPics(db.imgIds)
            val netImgs = decodeNetPics(db.imgUris)
            val topicId = db.topicId
            val title = db.title
            val content = db.content
            val state = toDraftState(db.state)
            val mode = toDraftMode(db.mode)
            val tags = decodeTags(db.tagInfo)
            val draft = Draft(db.id, db.updateTime, db.uin, type, localImgs, netImgs, topicId, title, content, mode, state, tags)
            draft.renderedContent = RichEditorHelper.renderContent(FrameworkApplication.getInstance(), draft.content ?: "")
            return draft
        }

        /**
         * 5 maps to ARTICLE, 7 or 8 to SHORT_COMIC, and any other code, for example 0, to TOPIC;
         * these codes are not DraftType.value, and LONG_PIC_SHORT_COMIC is never returned.
         */
        fun typeOf(type: Int): DraftType {
            return when (type) {
                5 -> DraftType.ARTICLE
                7, 8 -> DraftType.SHORT_COMIC
                else -> DraftType.TOPIC
            }
        }

        /**
         * draftId and renderedContent are not written to the row; the enums are stored by their
         * value field.
         */
        fun toPo(draft: Draft): DraftPo = DraftPo(
            updateTime = draft.updateTime,
            uin = draft.uin,
            type = draft.type.value,
            imgIds = encodeLocalPics(draft.localImgs),
            imgUris = encodeNetPics(draft.netImgs),
            topicId = draft.topicId,
            title = draft.title,
            content = draft.content,
            state = draft.state.value,
            mode = draft.mode.value,
            tagInfo = encodeTags(draft.tagInfo)
        )
    }
}
