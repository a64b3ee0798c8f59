package com.tencent.falco.base.libapi.http;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's http service type (outside SDK, not served).
 */
public interface HttpInterface extends ServiceBaseInterface {
}
