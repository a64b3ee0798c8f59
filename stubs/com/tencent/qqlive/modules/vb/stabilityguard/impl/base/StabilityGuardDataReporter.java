// Stand-in for the stability guard SDK's event reporter (outside code, a reporting service that is
// not rebuilt): events go to the log, sampled by the given rate.
package com.tencent.qqlive.modules.vb.stabilityguard.impl.base;

import java.util.Map;
import java.util.Random;

public class StabilityGuardDataReporter {
    private static final Random RANDOM = new Random();

    public static void reportEvent(String event, Map<String, ?> params) {
        SGLogger.i("StabilityGuardDataReporter", event + " " + params);
    }

    public static void reportEvent(String event, Map<String, ?> params, float sampleRate) {
        if (RANDOM.nextFloat() < sampleRate) {
            reportEvent(event, params);
        }
    }
}
