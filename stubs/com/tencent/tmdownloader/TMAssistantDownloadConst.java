package com.tencent.tmdownloader;

/**
 * Stand-in for the app-store download SDK's constants (no registry serves the SDK): the keys of a
 * task's extra bundle.
 */
public final class TMAssistantDownloadConst {
    public static final String PARAM_TASK_PACKNAME = "taskPackageName";
    public static final String PARAM_DOWNLOADTYPE = "downloadType";
    public static final String PARAM_EXTRA_DATA = "extraData";

    private TMAssistantDownloadConst() {
    }
}
