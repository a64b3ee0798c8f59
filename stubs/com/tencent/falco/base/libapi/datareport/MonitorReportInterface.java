package com.tencent.falco.base.libapi.datareport;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's monitor report service type (outside SDK, not served).
 */
public interface MonitorReportInterface extends ServiceBaseInterface {
}
