package com.tencent.stat;

/**
 * Stand-in for the MTA analytics SDK's interface monitor (outside SDK, not served): it holds one
 * interface call's name, time, sizes, result and sampling rate, which StatService.reportAppMonitorStat
 * writes to the log.
 */
public class StatAppMonitor {
    private final String name;
    private long millisecondsConsume;
    private long reqSize;
    private long respSize;
    private int resultType;
    private int sampling;

    public StatAppMonitor(String name) {
        this.name = name;
    }

    public void setMillisecondsConsume(long millisecondsConsume) {
        this.millisecondsConsume = millisecondsConsume;
    }

    public void setReqSize(long reqSize) {
        this.reqSize = reqSize;
    }

    public void setRespSize(long respSize) {
        this.respSize = respSize;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setSampling(int sampling) {
        this.sampling = sampling;
    }

    @Override
    public String toString() {
        return name + " consume=" + millisecondsConsume + "ms req=" + reqSize + " resp=" + respSize
                + " result=" + resultType + " sampling=" + sampling;
    }
}
