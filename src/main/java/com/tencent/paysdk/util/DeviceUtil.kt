/*
 * Checks screen orientation through the context held by AuthSDK.
 */
package com.tencent.paysdk.util

import android.content.res.Configuration
import com.tencent.paysdk.AuthSDK
import kotlin.jvm.JvmStatic

object DeviceUtil {


    /**
     * 设备是否为竖屏
     */
    @JvmStatic
    fun isDeviceVertical():Boolean{
        // Landscape or undefined orientation both give false.
        return AuthSDK.getContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

}
