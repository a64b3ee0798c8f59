package com.tencent.okweb.offline;

/** Stand-in for the web container SDK's offline package type (outside SDK, not served). */
public interface IOfflinePackage {
}
