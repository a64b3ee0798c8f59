/*
 * Caches the SolriNiaBean from the last successful grade request and derives display values from
 * it. requestGrade fetches through a SolriNiaApi taken from ServiceLocator, stores the data, and
 * then calls onStart, or onStop on failure. Each getter reads the cached bean and falls back to a
 * default while the bean or a nested field is null, so it can be called before any request
 * completes.
 */
package com.qq.ac.android.presenter

import app.comic.api.SolriNiaApi
import com.qq.ac.android.bean.SolriNiaBean
import com.qq.ac.android.bean.httpresponse.SolriNiaResponse
import locator.ServiceLocator
import rx.functions.Action1
import ui.view.StartStopView

class SolriNiaPresenter(private val iview: StartStopView) : BasePresenter() {

    private var solriNia: SolriNiaBean? = null

    fun getDisplayState(): Int {
        // Returns DISPLAY_STATE_DEFAULT, which is 2, until data has loaded.
        return solriNia?.displayState ?: DISPLAY_STATE_DEFAULT
    }

    fun getGrade(): String {
        return solriNia?.detailInfo?.grade ?: ""
    }

    fun getGradeCountText(): String {
        // Before data is loaded, the count falls back to 0.
        return "已有${solriNia?.detailInfo?.gradeCount ?: 0}人评分"
    }

    fun requestGrade(targetID: String, topicID: Int) {
        // The !! throws if ServiceLocator returns no SolriNiaApi.
        val solriNiaApi = ServiceLocator.get(SolriNiaApi::class.java)!!
        addSubscribes(
                solriNiaApi.fetchGrade(targetID, topicID)
                        .subscribeOn(ioThread)
                        .observeOn(mainLooper)
                        .subscribe((Action1<SolriNiaResponse> { response ->
                            if (response != null && response.isSuccess) {
                                // Only a success replaces solriNia. A failure keeps the
                                // previously loaded grade.
                                solriNia = response.data
                                // onStart runs after solriNia is assigned, so the getters already
                                // return the new values when the view reads them in onStart.
                                iview.onStart()
                            } else {
                                iview.onStop()
                            }
                        }), (Action1<Throwable> {
                            iview.onStop()
                        }))
        )
    }

    fun getTopicText(): String {
        val topicCount: Int = solriNia?.topicCount ?: 0
        // Above 10 the count is shown: 11 gives "看11条短评", while 10 or fewer gives the fixed "看点评".
        return if (topicCount > 10) "看${topicCount}条短评" else "看点评"
    }

    fun getRate(index: Int): Float {
        // Maps index 5 through 1 to best, nice, common, disappoint and bad. Any other index, such
        // as 0 or 6, and any missing detailInfo return 0f.
        return when (index) {
            GRADE_BEST -> {
                solriNia?.detailInfo?.bestRate ?: 0.0f
            }
            GRADE_NICE -> {
                solriNia?.detailInfo?.niceRate ?: 0.0f
            }
            GRADE_COMMON -> {
                solriNia?.detailInfo?.commonRate ?: 0.0f
            }
            GRADE_DISAPPOINT -> {
                solriNia?.detailInfo?.disappointRate ?: 0.0f
            }
            GRADE_BAD -> {
                solriNia?.detailInfo?.badRate ?: 0.0f
            }
            else -> {
                0f
            }
        }
    }

    fun getUserGrade(): Int {
        // Returns 0 until a grade has been loaded.
        return solriNia?.userGrade ?: 0
    }

    companion object {
        private val DISPLAY_STATE_DEFAULT = 2

        /**
         * The GRADE_ constants run from 5 (best) down to 1 (bad) and serve as the valid indexes
         * for getRate.
         */
        private val GRADE_BEST = 5

        //很好
        private val GRADE_NICE = 4

        //一般
        private val GRADE_COMMON = 3

        //失望
        private val GRADE_DISAPPOINT = 2

        //很糟
        private val GRADE_BAD = 1
    }
}
