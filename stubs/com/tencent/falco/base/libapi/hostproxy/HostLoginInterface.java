package com.tencent.falco.base.libapi.hostproxy;

/** Stand-in for one of the live SDK's host interfaces (outside SDK, not served); the host gives none. */
public interface HostLoginInterface {
}
