package com.qq.ac.android.view.activity.videodetail.pay.bean

import com.google.gson.annotations.SerializedName

/**
 * The pay intercept of one episode: the user's ticket (点券) balance, the plans offered for it and
 * the whole-season offer. The ids are those the request was made for, stamped on by the model.
 */
class PayIntercept(
    @SerializedName(value = "dq_count")
    val dqCount: Int,
    val plans: List<Plan>?,
    @SerializedName(value = "whole_buy_inf")
    val wholeBuyInf: WholeBuyInf?
) {
    var animId: String? = null
    var seasonId: String? = null
    var videoId: String? = null

    /** The whole-season plan of [wholeBuyInf]. */
    val wholeBuyPlan: Plan?
        get() = wholeBuyInf?.plan
}
