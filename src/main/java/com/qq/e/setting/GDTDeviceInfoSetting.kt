package com.qq.e.setting

import android.content.Context
import com.qq.e.comm.managers.setting.GlobalSetting
import com.qq.e.comm.managers.status.DeviceInfoSetting
import com.tencent.mobileqq.pandora.Pandora

object GDTDeviceInfoSetting {

    fun setGDTDeviceInfo(context: Context) {
        // A fresh setting is built on each call, so it carries only the model entry.
        val deviceInfoValue = DeviceInfoSetting()
        // Device info key 117 carries the device model reported by Pandora
        deviceInfoValue.setDeviceInfoValue(117, Pandora.getModel())
        GlobalSetting.setDeviceInfoSetting(deviceInfoValue)
    }
}
