package com.tencent.falco.base.libapi.downloader;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's down loader service type (outside SDK, not served).
 */
public interface DownLoaderInterface extends ServiceBaseInterface {
}
