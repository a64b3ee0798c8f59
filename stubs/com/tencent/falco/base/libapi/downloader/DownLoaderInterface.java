package com.tencent.falco.base.libapi.downloader;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's down loader service type (outside SDK, not served): downloads an
 * address to a file for a listener.
 */
public interface DownLoaderInterface extends ServiceBaseInterface {
    void start(String url, String filePath, int priority, int maxSpeedLimit, IDownLoaderListener listener);
}
