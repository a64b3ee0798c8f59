/*
 * Ad data mapped from JSON: an optional titled view, a required jump action and an item id.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

data class VoteSuccessAd(
        var view: VoteSuccessAdTitle?,
        var action: ViewJumpAction,
        @SerializedName("item_id")
        var itemId: Long?
) {
    /**
     * Wraps only the title text.
     */
    data class VoteSuccessAdTitle(
            var title: String?
    )
}
