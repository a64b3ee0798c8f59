package com.tencent.falco.base.libapi.datareport;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's data-report service type (outside SDK, not served); the host gives the
 * implementation.
 */
public interface DataReportInterface extends ServiceBaseInterface {
}
