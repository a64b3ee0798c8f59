package com.tencent.ilive.minisdk.builder.floatwindowconfig;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.floatwindow.FloatWindowConfigServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its float window config service (outside SDK, not served): a
 * plain service that keeps the flag for the run.
 */
public class FloatWindowConfigServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements FloatWindowConfigServiceInterface {
        private boolean enabledOnce;

        @Override
        public boolean getFloatWindowEnabledOnce() {
            return enabledOnce;
        }

        @Override
        public void setFloatWindowEnabledOnce(boolean enabledOnce) {
            this.enabledOnce = enabledOnce;
        }

        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
        }
    }
}
