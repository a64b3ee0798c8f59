/*
 * Gson-mapped page of topic items, with a flag telling whether more pages remain.
 */
package com.qq.ac.android.usercard.view.fragment.article.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.Topic

class VArticleResponse {
    @SerializedName("end_of_list")
    private var endOfList: Int = 0

    var list: List<Topic>? = null

    fun isNoMore(): Boolean {
        // A missing end_of_list keeps the default 0, so it reads as more to load.
        return endOfList == 2
    }

}
