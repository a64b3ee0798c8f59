package com.tencent.livesdk.soentry.checker;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.livesdk.soentry.RelyConfig;
import com.tencent.livesdk.soentry.ZipBean;

import java.io.File;
import java.util.List;

/** Stand-in for the live SDK's native library integrity check (outside SDK, not served): every package is in the settings' folder. */
public class IntegrityChecker {
    protected final List<ZipBean> soBeans;
    protected final RelyConfig config;
    protected final LogInterface logger;

    public IntegrityChecker(List<ZipBean> sos, RelyConfig config, LogInterface logger) {
        this.soBeans = sos;
        this.config = config;
        this.logger = logger;
    }

    public boolean check() {
        for (ZipBean bean : soBeans) {
            if (!new File(config.path, bean.name).isFile()) {
                return false;
            }
        }
        return true;
    }
}
