/*
 * Maps one group of push switches from Gson JSON and lets the whole group act as a single
 * Checkable.
 */
package com.qq.ac.android.push.bean

import android.widget.Checkable
import com.google.gson.annotations.SerializedName

class PushSettingGroup: Checkable {

    @SerializedName("group_name")
    var name: String = ""
    @SerializedName("group_type")
    var type: String = ""
    @SerializedName("switches")
    var switches: List<Switch> = emptyList()
    @SerializedName("index_page_popup")
    var indexPagePopup: Boolean = false;

    private var checked = false

    override fun setChecked(isChecked: Boolean) {
        this.checked = isChecked
        // Cascades to every switch, setting each state to 2 or 1; the group's own flag is never
        // recomputed from its switches.
        switches.forEach { it.isChecked = isChecked }
    }

    override fun isChecked(): Boolean = checked

    override fun toggle() {
        isChecked = !isChecked
    }
}
