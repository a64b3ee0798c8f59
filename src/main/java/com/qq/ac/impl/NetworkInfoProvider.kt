/*
 * Answers VersionProvider queries from app singletons. The channel is NetworkManager's current
 * network, validity is MonitorConfManager's mode-two check, and the version name comes from
 * DeviceManager.
 */
package com.qq.ac.impl

import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.library.manager.NetworkManager
import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager
import app.version.VersionProvider

class NetworkInfoProvider: VersionProvider {
    override fun getChannel(): String {
        return NetworkManager.getInstance().network
    }

    override fun isValidVersion(confKey: String): Boolean {
        return MonitorConfManager.isModeTwo(confKey)
    }

    override fun getVersionName(): String {
        // A null version name falls back to an empty string.
        return DeviceManager.getInstance().versionName ?: ""
    }
}
