package com.tencent.FlowPackage.model;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Stand-in for the carrier data-package SDK's CPU core filter (part of the SDK kept in the tree):
 * accepts the per-core entries cpu0, cpu1, ... of /sys/devices/system/cpu.
 */
public class CpuFilter implements FileFilter {
    private static final Pattern CORE = Pattern.compile("cpu[0-9]+");

    @Override
    public boolean accept(File pathname) {
        return CORE.matcher(pathname.getName()).matches();
    }
}
