package com.tencent.ilivesdk.coredataserviceinterface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's core data service type (outside SDK, not served).
 */
public interface CoreDataServiceInterface extends ServiceBaseInterface {
}
