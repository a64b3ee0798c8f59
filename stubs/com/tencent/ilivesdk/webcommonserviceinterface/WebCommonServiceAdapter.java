package com.tencent.ilivesdk.webcommonserviceinterface;

import com.tencent.falco.base.libapi.log.LogInterface;

/**
 * Stand-in for what the live SDK's web service asks of its host (outside SDK, not served): the log.
 */
public interface WebCommonServiceAdapter {
    LogInterface getLogger();
}
