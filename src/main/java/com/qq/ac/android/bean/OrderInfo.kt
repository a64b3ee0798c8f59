/*
 * Mutable record of an order's payment, delivery and goods fields, most defaulting to null, with a
 * validity flag computed from state.
 */
package com.qq.ac.android.bean

class OrderInfo {
    var app_id: String? = null
    var product_id: String? = null
    var order_no: String? = null
    var pay_url: String? = null
    var pay_item: String? = null
    var url_params: String? = null
    var express_info: String? = null
    var msg: String? = null
    var ticket_id_list: String? = null
    var token_id: String? = null
    var pf: String? = null
    var state: Int? = 0
    var countdown: Int? = 0
    var is_postage_free: Int? = 1
    var goods_info: ArrayList<GoodsInfo>? = null

    //状态码大于3且不为6时无效
    val isEffective: Boolean
        get() {
            // Traced: state 2 or 6 returns true, while state 4 or 7 returns false.
            if (state!! > 3) {
                if (state == null || state != 6) {
                    return false
                }
            }
            return true
        }

}
