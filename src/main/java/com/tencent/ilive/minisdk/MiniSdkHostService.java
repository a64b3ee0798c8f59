/*
 * Abstract base for a host integration that gives empty or null defaults for the host proxy and
 * report interfaces. A subclass only has to supply login data parsing and the beacon query. The
 * login interface it hands out forwards parsing back to parseHostLoginData, and the report
 * interface is the instance itself.
 */
package com.tencent.ilive.minisdk;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;

import com.tencent.falco.base.libapi.hostproxy.ClickEventInterface;
import com.tencent.falco.base.libapi.hostproxy.HostLoginInterface;
import com.tencent.falco.base.libapi.hostproxy.HostReportInterface;
import com.tencent.falco.base.libapi.hostproxy.LiveEventInterface;
import com.tencent.falco.base.libapi.hostproxy.LiveProxyInterface;
import com.tencent.falco.base.libapi.hostproxy.LoginRequestCallback;
import com.tencent.falco.base.libapi.hostproxy.LoginResultCallback;

/**
 * minisdk宿主服务的配置
 */
public abstract class MiniSdkHostService implements LiveProxyInterface, HostReportInterface {
    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public ClickEventInterface getClickEventInterface() {
        return null;
    }

    @Override
    public HostLoginInterface getLoginInterface() {
        // A new anonymous login handler is built on each call. Only onParseHostLoginData does
        // work; the other callbacks do nothing, so the LoginRequestCallback and
        // LoginResultCallback passed in are never invoked.
        return new HostLoginInterface() {
            @Override
            public Pair<Integer, String> onParseHostLoginData(byte[] data) {
                return MiniSdkHostService.this.parseHostLoginData(data);
            }

            @Override
            public void onReLogin() {

            }

            @Override
            public void onLoginInvalid() {

            }

            @Override
            public void onGetLoginRequestInfo(LoginRequestCallback loginRequestCallback) {

            }

            @Override
            public void onGetRetryLoginRequestInfo(LoginRequestCallback loginRequestCallback) {

            }

            @Override
            public void onQQConnectLogin(LoginResultCallback resultCallback) {

            }
        };
    }

    @Override
    public LiveEventInterface getLiveEventInterface() {
        return null;
    }

    @Override
    public void clearEventOutput() {

    }

    @Override
    public HostReportInterface getReportInterface() {
        // The object is its own report interface because the class implements HostReportInterface.
        return this;
    }

    @Override
    public SparseArray<String> getBizCommitData(BizCommitScene scene) {
        return null;
    }

    /**
     * Subclasses decode the host's raw login bytes into an Integer and String pair, which the
     * login handler returns unchanged.
     */
    public abstract Pair<Integer, String> parseHostLoginData(byte[] data);

    @Override
    public abstract String isUserHostBeacon();

}
