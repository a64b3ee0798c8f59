/*
 * Fluent builder for ActivityThreadHackerConfig: each setter stores one value and returns the
 * builder so calls can be chained, and create passes everything to the config constructor.
 * Booleans default to false, the four timing fields start from the config's default constants, and
 * the launch window starts at 0. Setters do no checking; clamping happens only in the config
 * constructor, so the builder can hold values that the built config will change.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common;

public class ActivityThreadHackerConfigBuilder {
    private boolean isMainProcess;
    private boolean isIgnoreSubProcessANR;
    private boolean isIgnoreBGANR;
    private boolean isForceIgnoreAll;
    private int servicePreDoneTimeMS = ActivityThreadHackerConfig.SERVICE_DONE_EXECUTING_TIME_MS;
    private int serviceBombTimeMS = ActivityThreadHackerConfig.SERVICE_BOMB_TIME_MS;
    private int receiverPreFinishTimeMS = ActivityThreadHackerConfig.RECEIVER_PRE_FINISH_TIME_MS;
    private int fgReceiverPreFinishTimeMS = ActivityThreadHackerConfig.FG_RECEIVER_PRE_FINISH_TIME_MS;
    /**
     * Unlike the other timings it has no default constant; 0 is also the lower bound the config
     * applies to it.
     */
    private int avoidANRAfterLaunchTimeMS = 0;
    private boolean onlyStartupMsg;

    /**
     * Can be called repeatedly, and each call builds a new config from the current values; for
     * example, after setServiceBombTimeMS(1000) the result still reports 60000.
     */
    public ActivityThreadHackerConfig create() {
        return new ActivityThreadHackerConfig(isMainProcess, isIgnoreSubProcessANR, isIgnoreBGANR,
                isForceIgnoreAll, servicePreDoneTimeMS, serviceBombTimeMS, receiverPreFinishTimeMS,
                fgReceiverPreFinishTimeMS, avoidANRAfterLaunchTimeMS, onlyStartupMsg);
    }

    public ActivityThreadHackerConfigBuilder setAvoidANRAfterLaunchTimeMS(int avoidANRAfterLaunchTimeMS) {
        this.avoidANRAfterLaunchTimeMS = avoidANRAfterLaunchTimeMS;
        return this;
    }

    public ActivityThreadHackerConfigBuilder setFGReceiverPreFinishTimeMS(int fgReceiverPreFinishTimeMS) {
        this.fgReceiverPreFinishTimeMS = fgReceiverPreFinishTimeMS;
        return this;
    }

    public ActivityThreadHackerConfigBuilder setIsForceIgnoreAll(boolean forceIgnoreAll) {
        this.isForceIgnoreAll = forceIgnoreAll;
        return this;
    }

    public ActivityThreadHackerConfigBuilder setIsIgnoreBGANR(boolean ignoreBGANR) {
        this.isIgnoreBGANR = ignoreBGANR;
        return this;
    }

    public ActivityThreadHackerConfigBuilder setIsIgnoreSubProcessANR(boolean ignoreSubProcessANR) {
        this.isIgnoreSubProcessANR = ignoreSubProcessANR;
        return this;
    }

    public ActivityThreadHackerConfigBuilder setIsMainProcess(boolean mainProcess) {
        this.isMainProcess = mainProcess;
        return this;
    }

    public ActivityThreadHackerConfigBuilder setOnlyStartupMsg(boolean onlyStartupMsg) {
        this.onlyStartupMsg = onlyStartupMsg;
        return this;
    }

    public ActivityThreadHackerConfigBuilder setReceiverPreFinishTimeMS(int receiverPreFinishTimeMS) {
        this.receiverPreFinishTimeMS = receiverPreFinishTimeMS;
        return this;
    }

    public ActivityThreadHackerConfigBuilder setServiceBombTimeMS(int serviceBombTimeMS) {
        this.serviceBombTimeMS = serviceBombTimeMS;
        return this;
    }

    public ActivityThreadHackerConfigBuilder setServicePreDoneTimeMS(int servicePreDoneTimeMS) {
        this.servicePreDoneTimeMS = servicePreDoneTimeMS;
        return this;
    }
}
