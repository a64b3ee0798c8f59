/*
 * Maps one push switch from Gson JSON, exposes its integer state as a Checkable, and builds status
 * messages from its name.
 */
package com.qq.ac.android.push.bean

import android.widget.Checkable
import com.google.gson.annotations.SerializedName

class Switch : Checkable {
    @SerializedName("switch_name")
    var name: String = ""
    @SerializedName("switch_type")
    var type: String = ""
    // 2 = open, 1 = closed
    @SerializedName("state")
    var state: Int = 0
    var group = PushSettingGroup()
    var requestCode: Int = 0

    /**
     * Only state 2 counts as checked, so the default 0 reads as unchecked, and setChecked never
     * writes 0 back.
     */
    override fun isChecked(): Boolean = state == 2
    override fun setChecked(isChecked: Boolean) {
        state = if (isChecked) 2 else 1
    }
    override fun toggle() = setChecked(!isChecked)

    fun getOpenSuccessMsg() = "已打开" + name
    fun getCloseSuccessMsg() = "已关闭" + name
}
