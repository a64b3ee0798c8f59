package com.tencent.qqlive.modules.vb.stabilityguard.export.statistics;

/**
 * Stand-in for the stability guard's crash collector base (part of the SDK kept in the tree): each
 * collector gathers its part of a crash's data from the meta info and the request.
 */
public abstract class AbsCrashInfoCollector {
    public abstract CrashCollectInfo collect(CrashMetaInfo metaInfo, CrashInfoCollectRequest request);
}
