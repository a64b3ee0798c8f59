// Stand-in for the privacy monitor SDK's strategy holder (outside code, not served): the strategy
// name ("normal", "ban", "memory", "storage", ...) and its cache time.
package com.tencent.qmethod.pandoraex.api;

public class CurrentStrategy {
    public String strategy;
    public long cacheTime;

    public CurrentStrategy(String strategy) {
        this.strategy = strategy;
    }
}
