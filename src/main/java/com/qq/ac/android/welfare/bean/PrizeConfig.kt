/*
 * Pairs the optional pop_prize and module_prize entries of a prize configuration, both defaulting
 * to null.
 */
package com.qq.ac.android.welfare.bean

import com.google.gson.annotations.SerializedName

data class PrizeConfig(
    @SerializedName("pop_prize")
    var popPrize: PopPrize? = null,
    @SerializedName("module_prize")
    var modulePrize: ModulePrize? = null
)
