package com.tencent.livesdk.soentry;

import java.io.File;

/** Stand-in for the live SDK's native library settings (outside SDK, not served): the folder the libraries are kept in, and whether it runs in debug mode. */
public class RelyConfig {
    public boolean debug;
    public File path;
}
