/*
 * Sets up the ad SDK's global settings. setGDTInfo first publishes a DeviceInfoSetting with the
 * device model and a cloud config string, then installs a fixed-size thread pool as the SDK's
 * immediate executor.
 */
package com.qq.e.setting

import android.content.Context
import android.os.Build
import android.util.Log
import com.qq.e.comm.managers.setting.GlobalSetting
import com.qq.e.comm.managers.status.DeviceInfoSetting
import com.tencent.ams.dsdk.utils.NamedThreadFactory
import com.tencent.ams.dsdk.utils.WorkThreadManager
import com.tencent.mobileqq.pandora.Pandora
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object GDTInfoSetting {

    private fun setGDTDeviceInfo(pContext: Context, pCloudConfig: String?) {
        val deviceInfo = DeviceInfoSetting()
        // The cloud config may be null and is stored as given.
        deviceInfo.setDeviceInfoValue(117, Pandora.getModel())
        deviceInfo.setDeviceInfoValue(701, pCloudConfig)
        GlobalSetting.setDeviceInfoSetting(deviceInfo)
    }

    private fun setGDTWorkThread() {
        // Below Android P the pool size follows the CPU count, so 8 cores give 10 threads; from P
        // onward it is fixed at 10.
        val executorCount =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                Runtime.getRuntime().availableProcessors() + 2
            } else {
                10
            }
        Log.d("GDTInfoSetting", "setGDTWorkThread executorCount: $executorCount")
        // Core and maximum sizes are equal and the queue is unbounded, so the pool never holds
        // more than executorCount threads and extra tasks wait in the queue.
        val executor =
            ThreadPoolExecutor(
                executorCount,
                executorCount,
                60L,
                TimeUnit.SECONDS,
                LinkedBlockingQueue(),
                NamedThreadFactory("ACComic-AdCoreImmediateWorkThreadPool"),
                ThreadPoolExecutor.DiscardOldestPolicy()
            )
        // Core threads also exit after 60 idle seconds, so an idle pool keeps no threads alive.
        executor.allowCoreThreadTimeOut(true)
        WorkThreadManager.getInstance().setImmediateExecutor(executor)
    }

    fun setGDTInfo(context: Context, cloudConfig: String?) {
        setGDTDeviceInfo(context, cloudConfig)
        setGDTWorkThread()
    }
}
