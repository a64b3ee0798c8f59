/*
 * Keeps a local score row per comic holding showCount, type and displayState. getScore needs both
 * comicId and type to match, while saveScore and saveGrade look up by comicId alone and update the
 * first row found. A save with a new type therefore rewrites the existing row instead of adding
 * one per type. New rows from saveScore start with GRADE_INFO_DISPLAY_SHOW, and new rows from
 * saveGrade start with showCount 0 and SCORE_TYPE.
 */
package com.qq.ac.android.library.db.facade

import app.database.model.BoxStoreHolder
import com.qq.ac.android.bean.httpresponse.GradeInfo
import com.qq.ac.database.entity.ComicScoreInfoPO
import com.qq.ac.database.entity.ComicScoreInfoPO_

object ComicScoreFacade {
    private val SCORE_TYPE = 2

    fun getScoreType(): Int {
        return SCORE_TYPE
    }

    /*
     * 获取本地某类型的评分
     * @param comicId
     * @param type
     */
    fun getScore(comicId: String, type: Int): Int {
        val score = BoxStoreHolder.getStoreIfReady()?.boxFor(ComicScoreInfoPO::class.java)?.query()
            ?.equal(ComicScoreInfoPO_.comicId, comicId)
            ?.equal(ComicScoreInfoPO_.type, type.toLong())
            ?.build()?.findFirst()
        // 0 when no row matches both fields or the store is not ready.
        return score?.showCount ?: 0
    }

    /*
     * 根据给定的评分类型保存某漫画的评分
     * @param comicId
     * @param score
     * @param type
     */
    fun saveScore(comicId: String, score: Int, type: Int) {
        val boxOfScore = BoxStoreHolder.getStoreIfReady()?.boxFor(ComicScoreInfoPO::class.java)
        var data = boxOfScore?.query()
            ?.equal(ComicScoreInfoPO_.comicId, comicId)
            ?.build()?.findFirst()

        // An existing row keeps its displayState; only score and type change.
        if (data != null) {
            data.showCount = score
            data.type = type
        } else {
            data = ComicScoreInfoPO(
                id = 0,
                comicId = comicId,
                showCount = score,
                type = type,
                displayState = GradeInfo.GRADE_INFO_DISPLAY_SHOW
            )
        }
        // Skipped entirely when the store is not ready, since the box is null.
        boxOfScore?.put(data)

    }

    fun saveGrade(comicId: String, grade: Int) {
        val boxOfScore = BoxStoreHolder.getStoreIfReady()?.boxFor(ComicScoreInfoPO::class.java)
        var data = boxOfScore?.query()
            ?.equal(ComicScoreInfoPO_.comicId, comicId)
            ?.build()?.findFirst()
        // Only displayState changes; the stored score and type are kept.
        if (data != null) {
            data.displayState = grade
        } else {
            data = ComicScoreInfoPO(id = 0, comicId = comicId, showCount = 0, type = SCORE_TYPE, displayState = grade)
        }
        boxOfScore?.put(data)
    }
}
