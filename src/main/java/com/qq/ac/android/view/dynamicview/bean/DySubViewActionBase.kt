/*
 * Serializable bean for one sub-view entry with its action and report data. Entries can nest
 * through children, and each is assigned an experiment group from its view type.
 */
package com.qq.ac.android.view.dynamicview.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import app.testgroup.TestGroup

open class DySubViewActionBase(
    var view: SubViewData?,
    var source: String?,
    var action: ViewAction?,
    var report: Any?,
    @SerializedName("item_seq")

    var itemSeq: Int,
    var async: String?,
    var type: String? = null,
    var extra: Extra? = null
) : Serializable, TestGroup {
    companion object {
        const val NEW_USER_GROUP_TEST = "TEST"
        const val NEW_USER_GROUP_CONTROLLER = "CONTROLLER"
    }

    var children: ArrayList<DySubViewActionBase>? = null

    @SerializedName("item_id")
    var itemId: String? = null
    var position: Int? = 0
    var localItemSeq: Int? = 0

    /**
     * A view type of "1" puts the item in the test group; any other type, or a null view, puts it
     * in the controller group.
     */
    override val testGroupName: String
        get() = if (view?.type == "1") {
            NEW_USER_GROUP_TEST
        } else {
            NEW_USER_GROUP_CONTROLLER
        }
}
