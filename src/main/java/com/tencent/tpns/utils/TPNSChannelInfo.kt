/*
 * On OPPO devices, creates a fixed set of notification channels through the push SDK.
 * deleteChannel removes one channel by id, but only on Android O and later.
 */
package com.tencent.tpns.utils

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.tencent.android.tpush.XGPushManager
import com.tencent.mobileqq.pandora.Pandora
import com.utils.DeviceUtils

/**
 * Maps each channel id to its user-visible name, and registerOPPOChannel creates one channel per
 * entry.
 */
val OPPO_CHANNEL_INFO = mapOf(
    "s_ilive" to "主播上线提醒",
    "c_update" to "作品更新提醒",
    "a_maturity" to "资产到期提醒",
    "sociality_fee" to "后台回复提醒",
    "v_recharge" to "会员续费提醒",
    "c_animation" to "视频更新提醒",
)

fun deleteChannel(context: Context, id: String) {
    // Below Android O there are no notification channels, so the call does nothing there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager =
            Pandora.getSystemService(context, Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.deleteNotificationChannel(id)
    }
}

fun registerChannel(context: Context) {
    registerOPPOChannel(context)
}

private fun registerOPPOChannel(context: Context) {
    if (!DeviceUtils.isOppo()) {
        return
    }
    OPPO_CHANNEL_INFO.forEach { (channelId, channelName) ->
        TPNSLog.d("TPNSChannelInfo", "channelId:$channelId channelName:$channelName")
        XGPushManager.createNotificationChannel(
            context,
            channelId,
            channelName,
            true,
            true,
            true,
            null
        )
    }
}
