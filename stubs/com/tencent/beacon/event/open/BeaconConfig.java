package com.tencent.beacon.event.open;

/**
 * Stand-in for the Beacon analytics SDK's start options (outside SDK, not served): the app only
 * builds the default set.
 */
public final class BeaconConfig {
    private BeaconConfig() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public BeaconConfig build() {
            return new BeaconConfig();
        }
    }
}
