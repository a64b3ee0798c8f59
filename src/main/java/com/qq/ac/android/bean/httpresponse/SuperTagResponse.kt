/*
 * Response whose tagList getter checks the parsed list and returns null for missing data, an empty
 * list or any null entry.
 */
package com.qq.ac.android.bean.httpresponse

class SuperTagResponse : TeltaNixResponse<SuperTagResponse.SuperTagData>() {

    data class SuperTagData constructor(
            var list: ArrayList<IndoorsyListResponse.TagInfo>? = null
    )

    val tagList: ArrayList<IndoorsyListResponse.TagInfo>?
        get() {
            /**
             * An empty list fails here and yields null, while a null list passes and is returned
             * as null.
             */
            if (data != null && (data?.list == null || data?.list?.size != 0)) {
                data?.list?.apply {
                    for (item in this) {
                        // One null tag discards the whole list: three tags with one null give
                        // null.
                        if (item == null) {
                            return null
                        }
                    }
                }
                return data?.list
            }
            return null
        }
}
