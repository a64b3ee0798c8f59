/*
 * Supplies other static info, which provides the kernel tag, and empty dynamic info, creating new
 * objects on each access.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.devicerating

class DeviceInfoTypeOther : DeviceInfoType {

    override val staticDeviceInfo: OtherStaticDeviceInfo
        get() = OtherStaticDeviceInfoImp()

    override val dynamicDeviceInfo: DynamicDeviceInfo
        get() = EmptyDynamicDeviceInfo()

}
