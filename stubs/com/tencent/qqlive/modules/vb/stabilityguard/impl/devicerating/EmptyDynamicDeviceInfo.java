// Stand-in for the stability guard SDK's empty dynamic device info (outside code, not served): for
// device types that have no changing facts.
package com.tencent.qqlive.modules.vb.stabilityguard.impl.devicerating;

public class EmptyDynamicDeviceInfo implements DynamicDeviceInfo {
}
