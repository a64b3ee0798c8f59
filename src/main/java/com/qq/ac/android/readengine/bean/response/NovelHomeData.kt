/*
 * Carries the home page's DynamicViewData list, a cache flag and the value of the "error_code"
 * key, and is Serializable so it can be written out whole.
 */
package com.qq.ac.android.readengine.bean.response

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import java.io.Serializable
import java.util.ArrayList

data class NovelHomeData(var list: ArrayList<DynamicViewData>?,
                         //是否使用了缓存
                         var isCache:Boolean = false,
                         @SerializedName("error_code")
                         var errorCode: Int
                         ) : Serializable
