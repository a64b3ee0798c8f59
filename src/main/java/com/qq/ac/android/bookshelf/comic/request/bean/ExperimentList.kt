/*
 * Carries two experiment states read from JSON through Gson and tells whether each one is on. A
 * state of 2 means on, and any other value means off.
 */
package com.qq.ac.android.bookshelf.comic.request.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ExperimentList(
        @SerializedName("follow_comic_tab_state")
        var followComicTabState: Int = 1,
        @SerializedName("new_filter_state")
        var newFilterState: Int = 1,
        var report: Any?
) : Serializable {

    /**
     * For example, a followComicTabState of 1 gives false and 2 gives true.
     */
    fun followComicTab(): Boolean {
        return followComicTabState == 2
    }

    fun newFilter(): Boolean {
        return newFilterState == 2
    }
}
