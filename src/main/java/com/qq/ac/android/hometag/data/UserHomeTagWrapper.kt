/*
 * Holds the shown, original and extra home tag lists plus the user's tag edits as a serializable
 * object. The add methods replace a list's contents in place, creating the list when it is null,
 * then reset each tag's isHideState from hide.
 */
package com.qq.ac.android.hometag.data

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.HomeTagBean
import java.io.Serializable
import java.util.ArrayList

data class UserHomeTagWrapper (
    @SerializedName("tabs")
    var showData:ArrayList<HomeTagBean>?,
    @SerializedName("user_data")
    var userTagData: UserTagData?,
    var report: Any?,
    var originalData: ArrayList<HomeTagBean>?,
    var moreData: ArrayList<HomeTagBean>?,
    @SerializedName("gray_state")
    var grayState: Int? = null
) : Serializable {
    /**
     * Copies each tag's hide into isHideState, so isHideState starts equal to the server value.
     */
    private fun syncHideStates(list:ArrayList<HomeTagBean>?) {
        list?.forEach {
            it.isHideState = it.hide
        }
    }
    fun addOriginalData(list: ArrayList<HomeTagBean>?) {
        // A null argument leaves the current list untouched; otherwise the existing list object is
        // reused, so other holders of that reference see the new contents.
        list?.run {
            if (originalData == null){
                originalData = arrayListOf()
            }
            originalData?.clear()
            originalData?.addAll(list)
            syncHideStates(originalData)
        }
    }
    fun addShowData(list: ArrayList<HomeTagBean>?) {
        list?.run {
            if (showData == null){
                showData = arrayListOf()
            }
            showData?.clear()
            showData?.addAll(list)
            syncHideStates(showData)
        }
    }
}
