package com.tencent.ilive.minisdk.builder.web;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.web.WebInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its web service (outside SDK, not served): a
 * plain service with no live server behind it.
 */
public class WebServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements WebInterface {
        @Override
        public void init(com.tencent.ilivesdk.webcomponent.WebComponentAdapter adapter) {
        }

        @Override
        public void rePlantCookie() {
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
