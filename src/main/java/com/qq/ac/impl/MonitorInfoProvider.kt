/*
 * Gives the image-loading layer the monitor switch, the app version and the network type, read
 * from host managers.
 */
package com.qq.ac.impl

import app.glide.GlideBusiness
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager

internal class MonitorInfoProvider : GlideBusiness {
    override fun isMonitorOn(confKey: String): Boolean {
        // A key counts as on only when MonitorConfManager reports mode two for it.
        return MonitorConfManager.isModeTwo(confKey)
    }

    override fun getVersionName(): String {
        // A null version name becomes an empty string.
        return DeviceManager.getInstance().getVersionName() ?: ""
    }

    override fun getNetworkType(): String {
        return NetworkStateManager.getInstance().getNetTypeName()
    }
}
