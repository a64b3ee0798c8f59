/*
 * Gson-mapped user tab customization: id lists for the user's tab order, the tabs added and the
 * tabs deleted, each defaulting to null.
 */
package com.qq.ac.android.hometag.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class UserTagData (
    @SerializedName("user_tabs_seq")
    var showIdList:ArrayList<String>? = null,
    @SerializedName("user_tabs_add")
    var addIdList:ArrayList<String>? = null,
    @SerializedName("user_tabs_delete")
    var reduceIdList:ArrayList<String>? = null
) : Serializable
