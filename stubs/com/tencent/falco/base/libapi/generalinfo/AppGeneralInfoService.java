package com.tencent.falco.base.libapi.generalinfo;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's app information service type (outside SDK, not served); the host gives the
 * implementation.
 */
public interface AppGeneralInfoService extends ServiceBaseInterface {
}
