package com.tencent.avflow.data;

import java.io.File;

/**
 * Stand-in for the AV pipeline library's settings (outside SDK, not served): the folder its dumps
 * and SOP files live in, under the process's temporary folder (the app's cache folder on Android).
 */
public final class ConfigConst {
    public static final String ROOT_DIR = System.getProperty("java.io.tmpdir", ".") + File.separator + "avflow";

    private ConfigConst() {
    }
}
