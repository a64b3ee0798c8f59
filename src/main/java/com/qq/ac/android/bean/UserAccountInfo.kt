/*
 * Carries a user's currency balances, ticket and card counts and VIP state as decoded by Gson,
 * with each property bound to the JSON key named in its SerializedName annotation.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that Gson can
 * use, and a missing key keeps its default: null for most fields and 0 for the last three. The
 * v_club_discount_card value is kept as a String, unlike the other counts.
 */
data class UserAccountInfo(@SerializedName("coin_amt") var coinAmt: Int?=null, //漫币余额
                               @SerializedName("read_point_amt") var readPointAmt: Int?=null, //点券余额
                               @SerializedName("read_ticket") var readTicket: Int?=null, //阅读券数量
                               @SerializedName("month_ticket") var monthTicket: Int?=null, //月票数量
                               @SerializedName("month_ticket_piece") var monthTicketPiece: Int?=null, //月票碎片数量
                               @SerializedName("discount_card") var discountCard: Int?=null, //折扣卡数量
                               @SerializedName("v_club_discount_card") val welroTorDiscountCard: String? = null,
                               @SerializedName("db_amt") var dbAmt: Int?=null, //短剧点券
                               @SerializedName("user_vip_state") var userVipState: Int?=null, //VIP包月类型
                               @SerializedName("vip_expired_time") var vipExpiredTime: Long?=null, //VIP到期时间
                               @SerializedName("yd_count_last_month") var ydCountLastMonth: Int? = 0, //上月TA消费的原动力
                               @SerializedName("recharge_button_type") var rechargeButtonType: Int = 0,
                               @SerializedName("draw_card_ticket_num") var cardTicketNum: Int = 0)
