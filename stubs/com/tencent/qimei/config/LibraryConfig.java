// Stand-in for the device-id SDK's native library setting (outside code, not served): the SDK's
// native library is not shipped with this build, so no library name is given.
package com.tencent.qimei.config;

public final class LibraryConfig {
    public static String libraryName = "";

    private LibraryConfig() {
    }
}
