/*
 * Holds a Gson-parsed response with two card set groups, collected and uncollected. It exposes
 * each group's set list and end check so callers never unwrap the nullable CardList themselves.
 */
package com.qq.ac.android.usercard.view.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction

data class CollectedCardsBean(
    val action: ViewAction?,
    @SerializedName("collected_sets") val collectedSets: CardList?,
    @SerializedName("uncollected_sets") val uncollectedSets: CardList?,
) {
    fun getCollectedSetList(): List<SetListInfo>? {
        return collectedSets?.setList
    }

    fun getUnCollectedSetList(): List<SetListInfo>? {
        return uncollectedSets?.setList
    }

    /**
     * A missing group compares null with 2, so it returns false rather than throwing.
     */
    fun isCollectedListEnd(): Boolean {
        return collectedSets?.endOfList == 2
    }

    fun isUnCollectedListEnd(): Boolean {
        return uncollectedSets?.endOfList == 2
    }
}
