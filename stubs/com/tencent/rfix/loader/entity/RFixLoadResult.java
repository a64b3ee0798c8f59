package com.tencent.rfix.loader.entity;

/**
 * Stand-in for the hot-fix loader's load result (the hot-fix SDK is not served by any registry):
 * what loading a patch gave. The stand-in loader loads no patch, so it hands the application-like
 * delegate no result (null); the members are those the app reads when one is there.
 */
public class RFixLoadResult {

    /** How loading went. */
    public enum Result {
        SUCCESS, NO_PATCH, FAILED
    }

    /** The loaded patch. */
    public static class PatchInfo {
        public String patchType;
        public String configId;
        public String configType;
        public String patchId;
        public String version;
    }

    public Result result = Result.NO_PATCH;
    public PatchInfo patchInfo;
}
