/*
 * Holds a book detail payload that Gson fills from snake_case JSON keys, as a BaseResponse
 * subclass. It turns the raw nullable fields into display strings. Every getter returns a non-null
 * String, and most fall back to an empty string when their source field is missing.
 */
package com.qq.ac.android.brivanex.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.utils.StringUtils

data class BrivaNexDetailResponse(
    @SerializedName("book_id")
    var bookId: String? = null,
    @SerializedName("ddcs_book_id")
    var ddcsBookId: String? = null,
    var title: String? = null,
    @SerializedName("cover_url")
    var coverUrl: String? = null,
    @SerializedName("extra_cover_url")
    var extraCoverUrl: String? = null,
    var author: String? = null,
    @SerializedName("brief_intrd")
    var briefIntrd: String?=null,
    var tags: String? = null,
    @SerializedName("book_status")
    var bookStatus: Int? = null,
    @SerializedName("latest_seqno")
    var latestSeqno: Int? = null,
    var type: String? = null,
    var lead: String? = null,
    var costar: String? = null,
    @SerializedName("visual_angle")
    var visualAngle: String? = null,
    @SerializedName("read_button")
    var readButton: String? = null,
    @SerializedName("word_sum")
    var wordSum: String? = null,
    @SerializedName("pgv_count")
    var pgvCount: String? = null,
    @SerializedName("chapter_list")
    var chapterList: List<BrivaNexChapterList>? = null,
    @SerializedName("collect_state")
    var collectState: String? = null,
    @SerializedName("sub_id")
    var subId: String? = null,
    @SerializedName("sub_seqno")
    var subSeqno: String? = null
) : BaseResponse() {
    /**
     * Starts with the status label, then appends word count and view count, each after a middle
     * dot, skipping null or empty ones; with bookStatus 2, wordSum "120万字" and empty pgvCount the
     * result is "已完结·120万字".
     */
    fun getBookDes(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(getBookStatusDes())
        if (!wordSum.isNullOrEmpty()) {
            stringBuilder.append("·")
            stringBuilder.append(wordSum)
        }
        if (!pgvCount.isNullOrEmpty()) {
            stringBuilder.append("·")
            stringBuilder.append(pgvCount)
        }
        return stringBuilder.toString()
    }

    /**
     * Only null is checked, so an empty author still yields the bare label.
     */
    fun getAuthorDes(): String {
        return author?.run {
            "作者：$this"
        } ?: ""
    }

    /**
     * Adds a newline only when text is already written, so no leading break appears; with only
     * costar set the result is just "配角：" plus costar.
     */
    fun getComicIntroductionAuthorDes(): String {
        val stringBuilder = StringBuilder()

        if (!lead.isNullOrEmpty()) {
            stringBuilder.append("主角：")
            stringBuilder.append(lead)
        }
        if (!costar.isNullOrEmpty()) {
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append("\n")
            }
            stringBuilder.append("配角：")
            stringBuilder.append(costar)
        }
        if (!visualAngle.isNullOrEmpty()) {
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append("\n")
            }
            stringBuilder.append("视角：")
            stringBuilder.append(visualAngle)
        }
        return stringBuilder.toString()
    }

    /**
     * The chapter number is rendered in Chinese numerals by StringUtils.
     */
    fun getComicCatalogueDes(): String {
        return latestSeqno?.run {
            "更新至 第${StringUtils.toChineseNumber(this)}章"
        } ?: ""
    }

    fun getTypeTagDes() = type ?: ""

    /**
     * Any value other than 2, including null, shows as ongoing.
     */
    fun getBookStatusDes() = if (bookStatus == 2) "已完结" else "连载中"

    /**
     * The literal comes first, so a null collectState gives false.
     */
    fun isCollected() = "2" == collectState


}
