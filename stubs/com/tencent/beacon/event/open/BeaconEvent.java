package com.tencent.beacon.event.open;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Beacon analytics SDK's event (outside SDK, not served): a code, a kind, an
 * optional app key and string parameters.
 */
public final class BeaconEvent {
    final String code;
    final EventType type;
    final String appKey;
    final Map<String, String> params;

    private BeaconEvent(Builder b) {
        code = b.code;
        type = b.type;
        appKey = b.appKey;
        params = Collections.unmodifiableMap(new HashMap<>(b.params));
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String code;
        private EventType type = EventType.DT_NORMAL;
        private String appKey;
        private final Map<String, String> params = new HashMap<>();

        public Builder withCode(String code) {
            this.code = code;
            return this;
        }

        public Builder withType(EventType type) {
            this.type = type;
            return this;
        }

        public Builder withAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder withParams(Map<String, String> params) {
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        public BeaconEvent build() {
            return new BeaconEvent(this);
        }
    }
}
