package com.tencent.livesdk.soentry;

import com.tencent.falco.base.libapi.log.LogInterface;

/** Stand-in for the live SDK's native library package (outside SDK, not served): its name, address and hash (0 MD5, 2 length). */
public class ZipBean {
    public final String baseUrl;
    public final String name;
    public final String hash;
    public final int hashType;
    private final LogInterface logger;

    public ZipBean(String baseUrl, String name, String hash, int hashType, LogInterface logger) {
        this.baseUrl = baseUrl;
        this.name = name;
        this.hash = hash;
        this.hashType = hashType;
        this.logger = logger;
    }

    public String getUrl() {
        return baseUrl + name;
    }
}
