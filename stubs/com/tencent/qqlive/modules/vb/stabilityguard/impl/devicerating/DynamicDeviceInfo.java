// Stand-in for the stability guard SDK's device rating marker (outside code, not served): device
// facts that change while the app runs.
package com.tencent.qqlive.modules.vb.stabilityguard.impl.devicerating;

public interface DynamicDeviceInfo {
}
