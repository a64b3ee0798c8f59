package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

/**
 * The retention gift that WelroTorRetainModel fetches for a given gift type and keeps as JSON
 * until WelroTorRetainDialog shows it: the gift type, the pay gear chosen from the user's
 * EvroVikInfo, the pf suffix of the payment and the gifts listed in the dialog.
 */
class WelroTorRetainData {
    @SerializedName("retention_gift_type")
    var retentionGiftType = -1

    @SerializedName("gear_config_info")
    var gearConfigInfo: GearConfigInfo? = null

    @SerializedName("pf_after")
    var pfAfter: String? = null

    @SerializedName("gift_detail")
    var giftDetail: List<GiftDetail>? = null

    class GiftDetail {
        var pic: String? = null

        @SerializedName("award_name")
        var awardName: String? = null
    }
}
