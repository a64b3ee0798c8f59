/*
 * Holds the settings that ActivityThreadHacker stores and exposes through getHackerConfig: process
 * and ignore flags, timing thresholds in milliseconds, and a startup-only switch. The constructor
 * clamps every timing: the service bomb time is raised to at least 60000 ms and the others are
 * floored at 0. There are no setters, so the values stay as they were when built.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common;

public class ActivityThreadHackerConfig {
    /**
     * Defaults the builder starts from; SERVICE_BOMB_TIME_MS is also the lower bound that the
     * constructor applies to the bomb time.
     */
    public static final int SERVICE_DONE_EXECUTING_TIME_MS = 15000;
    public static final int SERVICE_BOMB_TIME_MS = 60000;
    public static final int RECEIVER_PRE_FINISH_TIME_MS = 55000;
    public static final int FG_RECEIVER_PRE_FINISH_TIME_MS = 8 * 1000;

    private boolean isMainProcess;
    private boolean isIgnoreSubProcessANR;
    private boolean isIgnoreBGANR;
    private boolean isForceIgnoreAll;
    private int servicePreDoneTimeMS;
    private int serviceBombTimeMS;
    private int receiverPreFinishTimeMS;
    private int fgReceiverPreFinishTimeMS;
    private int avoidANRAfterLaunchTimeMS;
    private boolean onlyStartupMsg;

    public ActivityThreadHackerConfig(boolean isMainProcess, boolean isIgnoreSubProcessANR,
                                      boolean isIgnoreBGANR, boolean forceIgnoreAll,
                                      int servicePreDoneTimeMS,
                                      int serviceBombTimeMS,
                                      int receiverPreFinishTimeMS,
                                      int fgReceiverPreFinishTimeMS,
                                      int avoidANRAfterLaunchTimeMS,
                                      boolean onlyStartupMsg) {
        this.isMainProcess = isMainProcess;
        this.isIgnoreSubProcessANR = isIgnoreSubProcessANR;
        this.isIgnoreBGANR = isIgnoreBGANR;
        this.isForceIgnoreAll = forceIgnoreAll;
        // Example: a requested bomb time of 30000 becomes 60000 while 90000 is kept; a pre-done
        // time of -5 becomes 0 while 15000 is kept.
        this.serviceBombTimeMS = Math.max(serviceBombTimeMS, SERVICE_BOMB_TIME_MS);
        this.servicePreDoneTimeMS = Math.max(0, servicePreDoneTimeMS);
        this.receiverPreFinishTimeMS = Math.max(0, receiverPreFinishTimeMS);
        this.fgReceiverPreFinishTimeMS = Math.max(0, fgReceiverPreFinishTimeMS);
        this.avoidANRAfterLaunchTimeMS = Math.max(0, avoidANRAfterLaunchTimeMS);
        this.onlyStartupMsg = onlyStartupMsg;
    }

    public int getAvoidANRAfterLaunchTimeMS() {
        return avoidANRAfterLaunchTimeMS;
    }

    public int getFGReceiverPreFinishTimeMS() {
        return fgReceiverPreFinishTimeMS;
    }

    public int getReceiverPreFinishTimeMS() {
        return receiverPreFinishTimeMS;
    }

    public int getServiceBombTimeMS() {
        return serviceBombTimeMS;
    }

    public int getServicePreDoneTimeMS() {
        return servicePreDoneTimeMS;
    }

    public boolean isForceIgnoreAll() {
        return isForceIgnoreAll;
    }

    public boolean isIgnoreBGANR() {
        return isIgnoreBGANR;
    }

    public boolean isIgnoreSubProcessANR() {
        return isIgnoreSubProcessANR;
    }

    public boolean isMainProcess() {
        return isMainProcess;
    }

    public boolean isOnlyStartupMsg() {
        return onlyStartupMsg;
    }
}
