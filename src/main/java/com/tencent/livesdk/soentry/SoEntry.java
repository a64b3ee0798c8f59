/*
 * Holds one process-wide instance that builds SoRelyChecker objects. Each checker shares a lazily
 * created log and is set up with a RelyConfig made by ConfigBuilder. The builder requires a
 * download directory and creates that directory when it is missing.
 */
package com.tencent.livesdk.soentry;

import android.content.Context;

import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.livesdk.soentry.func.SoRelyChecker;

import java.io.File;

public class SoEntry {

    /**
     * Debug defaults to false; the path has no default and must be set before build.
     */
    public static class ConfigBuilder {

        private boolean mDebug = false;
        private File mSopath = null;

        /**
         * Throws if no path was set. If the path is not an existing directory, mkdirs is attempted
         * and its result is not checked.
         */
        public RelyConfig build() {
            RelyConfig config = new RelyConfig();
            config.debug = mDebug;
            if (null == mSopath) {
                throw new RuntimeException("download path must be specoified!");
            }
            config.path = mSopath;
            if (!config.path.isDirectory() || !config.path.exists()) {
                config.path.mkdirs();
            }
            return config;
        }

        public ConfigBuilder setDebug(boolean debug) {
            this.mDebug = debug;
            return this;
        }

        public ConfigBuilder setSopath(File sopath) {
            this.mSopath = sopath;
            return this;
        }

    }

    private LogInterface mLogImp = null;

    /**
     * The instance lives in the holder class Ins, so it is created when Ins is first used.
     */
    public static SoEntry instanse() {
        return Ins.sSoEntry;
    }

    /**
     * Only the context from the first call initialises the log; later contexts are ignored and the
     * cached log is returned.
     */
    public LogInterface getLog(Context context) {
        if (null == mLogImp) {
            LogImpl log = new LogImpl();
            log.onCreate(context);
            mLogImp = log;
        }
        return mLogImp;
    }

    public static class Ins {
        private static SoEntry sSoEntry = new SoEntry();

        private Ins() {
        }
    }

    /**
     * Gives a new checker on each call, while all checkers share the single log.
     */
    public SoRelyChecker newEntry(Context context, RelyConfig config,
                                  DownLoaderInterface downLoaderInterface) {
        return new SoRelyChecker(
                context,
                config,
                downLoaderInterface,
                getLog(context)
        );
    }

}
