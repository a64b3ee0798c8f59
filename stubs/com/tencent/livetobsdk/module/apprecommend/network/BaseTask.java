package com.tencent.livetobsdk.module.apprecommend.network;

import java.util.Map;

/**
 * Stand-in for the app-store download SDK's report task (no registry serves the SDK). The task
 * reports an action to the app store's server, which is not here: execute answers the listener
 * with a failed result and sends nothing.
 */
public abstract class BaseTask {
    private final String act;
    private final OnTaskResultListener listener;

    public BaseTask(String act, OnTaskResultListener listener) {
        this.act = act;
        this.listener = listener;
    }

    public abstract Map<String, String> buildParams();

    public void execute() {
        if (listener != null) {
            listener.callBack(new BaseResult(false));
        }
    }

    public interface OnTaskResultListener {
        void callBack(BaseResult result);
    }
}
