/*
 * Turns a ComicChapterList into the flat ComicItem list of a catalog. With no volume info, each
 * chapter is wrapped in order. Otherwise buildVolumes groups chapters by each volume's 1-based
 * sequence range, and buildVolumeChapters puts a CatalogVolumeItem header before each non-empty
 * volume's chapters. The forward flag picks the order in both paths.
 */
package com.qq.ac.android.reader.comic.util

import com.qq.ac.android.bean.Chapter
import com.qq.ac.android.reader.comic.data.CatalogVolumeItem
import com.qq.ac.android.reader.comic.data.ComicChapterList
import com.qq.ac.android.reader.comic.data.ComicChapterWrapper
import com.qq.ac.android.reader.comic.data.ComicItem
import com.qq.ac.android.reader.comic.data.ComicVolumeInfo

object ComicCatalogBuilder {

    /**
     * Picks chapters at 1-based, inclusive positions begin..end and skips positions outside the
     * list. With 5 chapters, begin 4 and end 7 give positions 4 and 5 only. A begin greater than
     * end gives an empty list.
     */
    private fun sliceChapters(chapters: List<Chapter>, begin: Int, end: Int): List<Chapter> {
        val result = mutableListOf<Chapter>()
        for (i in begin..end) {
            if (i - 1 in chapters.indices) {
                result.add(chapters[i - 1])
            }
        }
        return result
    }


    /**
     * Sequence numbers count from the end of chapterList, because it is read through asReversed.
     * With [c5, c4, c3, c2, c1], a volume spanning 1..3 gets c1, c2, c3. A volume whose range
     * matches nothing is still kept, with no chapters.
     */
    private fun buildVolumes(chapterListData: ComicChapterList): List<VolumeData> {
        val volumeInfoList = chapterListData.comicVolumeInfoList
        val chapters = chapterListData.chapterList.asReversed()
        val result = mutableListOf<VolumeData>()
        for (volume in volumeInfoList) {
            val volumeData = VolumeData(volume)
            volumeData.addChapters(sliceChapters(chapters, volume.chapterSeqStart, volume.chapterSeqEnd))
            result.add(volumeData)
        }
        return result
    }

    fun buildItemList(comicChapterListData: ComicChapterList, forward: Boolean): List<ComicItem> {
        return if (comicChapterListData.comicVolumeInfoList.isEmpty()) {
            buildSequenceChapters(comicChapterListData, forward)
        } else {
            buildVolumeChapters(comicChapterListData, forward)
        }
    }

    /**
     * 构造卷章节
     */
    private fun buildVolumeChapters(
        comicChapterListData: ComicChapterList,
        forward: Boolean
    ): MutableList<ComicItem> {
        val itemList: MutableList<ComicItem> = mutableListOf()
        val volumes = buildVolumes(comicChapterListData)
        // Backward reverses both volumes and chapters, but each header still leads its own
        // chapters. A [a1, a2] and B [b1] give header B, b1, header A, a2, a1.
        if (forward) {
            for (volume in volumes) {
                if (volume.chapters.isNotEmpty()) {
                    itemList.add(CatalogVolumeItem(volume.comicVolumeInfo))
                    itemList.addAll(volume.chapters)
                }
            }
        } else {
            for (i in (volumes.size - 1) downTo 0) {
                val volume = volumes[i]
                if (volume.chapters.isNotEmpty()) {
                    itemList.add(CatalogVolumeItem(volume.comicVolumeInfo))
                    for (j in (volume.chapters.size - 1) downTo 0) {
                        itemList.add(volume.chapters[j])
                    }
                }
            }
        }
        return itemList
    }

    /**
     * 构造普通章节
     */
    private fun buildSequenceChapters(
        comicChapterListData: ComicChapterList,
        forward: Boolean
    ): MutableList<ComicItem> {
        val itemList: MutableList<ComicItem> = mutableListOf()
        var chapters = comicChapterListData.chapterList
        // Forward reads from the end of chapterList, the same direction the volume path counts in.
        chapters = if (forward) {
            chapters.asReversed()
        } else {
            chapters
        }
        itemList.addAll(chapters.map { ComicChapterWrapper(it) })
        return itemList
    }


    /**
     * Equality and hash use comicVolumeInfo only, so the chapters held never affect them.
     */
    class VolumeData(val comicVolumeInfo: ComicVolumeInfo) {
        val chapters = mutableListOf<ComicChapterWrapper>()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VolumeData) return false

            if (comicVolumeInfo != other.comicVolumeInfo) return false

            return true
        }

        override fun hashCode(): Int {
            return comicVolumeInfo.hashCode()
        }

        override fun toString(): String {
            return "VolumeData(comicVolumeInfo=$comicVolumeInfo)"
        }

        /**
         * Each call appends, so repeated calls add up rather than replace.
         */
        fun addChapters(chapterList: List<Chapter>) {
            for (chapter in chapterList) {
                chapters.add(ComicChapterWrapper(chapter))
            }
        }
    }

}
