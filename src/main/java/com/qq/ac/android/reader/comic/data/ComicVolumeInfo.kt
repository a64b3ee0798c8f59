package com.qq.ac.android.reader.comic.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 章节所属篇信息
 * @param volumeId 篇ID
 * @param volumeSeq 篇序号
 * @param title 篇标题
 * @param volumeCover 篇封面URL
 * @param chapterSeqStart 篇起始章节序号
 * @param chapterSeqEnd 篇结束章节序号
 */
class ComicVolumeInfo : Serializable{
    @SerializedName("volume_id")
    var volumeId: Int = 0
    @SerializedName("volume_seq")
    var volumeSeq: Int = 0
    var title: String = ""
    @SerializedName("volume_cover")
    var volumeCover: String = ""
    @SerializedName("chapter_seq_start")
    var chapterSeqStart: Int = 0
    @SerializedName("chapter_seq_end")
    var chapterSeqEnd: Int = 0

    /**
     * Seq numbers match exactly; with the default 0/0 range only seq 0 counts as start or end.
     */
    fun isEndChapter(seqNo: Int): Boolean{
       return seqNo == chapterSeqEnd
    }

    fun isStartChapter(seqNo: Int): Boolean{
        return seqNo == chapterSeqStart
    }

    /**
     * Both ends are inclusive: with start 11 and end 20, seqs 11 and 20 are in the volume and 21
     * is not.
     */
    fun isInVolume(seqNo: Int): Boolean{
        return !(seqNo > chapterSeqEnd || seqNo < chapterSeqStart)
    }
}
