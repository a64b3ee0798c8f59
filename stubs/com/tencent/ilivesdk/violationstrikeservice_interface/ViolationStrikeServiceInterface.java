package com.tencent.ilivesdk.violationstrikeservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's violation strike service type (outside SDK, not served).
 */
public interface ViolationStrikeServiceInterface extends ServiceBaseInterface {
}
