package com.qq.ac.android.evrovik.dq.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.PayPermission
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import java.io.Serializable

/**
 * @property rechargeGifts 阶梯礼物信息
 * @property rechargeItems 充值项
 * @property banner banner
 * @property taskInfo 充值任务信息
 */
class DqHomePageData(
    @SerializedName("recharge_gifts")
    var rechargeGifts: List<DqRechargeGift>?,
    @SerializedName("dq_pay_items")
    var rechargeItems: List<DqRechargeItemInfo>?,
    var banner: DynamicViewData?,
    @SerializedName("task_info")
    var taskInfo: DySubViewActionBase?
) : PayPermission(), Serializable
