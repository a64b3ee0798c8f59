package com.tencent.qmethod.pandoraex.monitor;

import java.io.IOException;

/**
 * Privacy monitor for shell commands: passes the call through.
 */
public class RuntimeMonitor {

    public static Process exec(Runtime runtime, String command) throws IOException {
        return runtime.exec(command);
    }

    public static Process exec(Runtime runtime, String[] command) throws IOException {
        return runtime.exec(command);
    }
}
