package com.tencent.okweb.framework.loadstrategy;

/** Stand-in for the web container SDK's page loading strategy maker (outside SDK, not served). */
public interface StrategyCreator {
}
