/*
 * A serializable bundle of optional comic detail identifiers; each field starts null until set.
 */
package com.qq.ac.android.view.activity.comicdetail

import java.io.Serializable

class Params : Serializable {
    var comicId: String? = null
    /**
     * Nullable Int, so null can mean no value was given.
     */
    var from: Int? = null

    var chapterId: String? = null

    var refer: String? = null
    var traceId: String? = null

    var fromId: String? = null

    var volumeId: String? = null

    var prizeId: String? = null
}
