/*
 * Serializable holder for a free-access title and type, classified by exact string match.
 */
package com.qq.ac.android.bean.httpresponse

import java.io.Serializable

data class ComicDetailFree(var title: String?, var type: String?) : Serializable {

    fun isLimitPayCard(): Boolean {
        return type == "free_type_pay_card"
    }

    /**
     * A null or unrecognised type makes both checks here return false.
     */
    fun isVCardFree(): Boolean {
        return type == "free_type_v_card"
    }

}
