package com.tencent.livesdk.soentry;

import java.io.File;

/** Stand-in for the live SDK's native library settings (outside SDK, not served): the folder the libraries are kept in. */
public class RelyConfig {
    public File path;
}
