package com.tencent.okweb.offline;

/** Stand-in for the web container SDK's offline package manager (outside SDK, not served): it holds the offline package given (none here). */
public class OfflinePackageManager {
    private final IOfflinePackage offline;
    private boolean ready;

    public OfflinePackageManager(IOfflinePackage offline) {
        this.offline = offline;
    }

    public void init() {
        ready = offline != null;
    }
}
