package com.tencent.ilive.enginemanager;

import com.tencent.ilive.LiveSDK;
import com.tencent.livesdk.accountengine.UserEngine;
import com.tencent.livesdk.servicefactory.BaseEngine;

/** Stand-in for the live SDK's engine manager (outside SDK, not served): the engines LiveSDK made at its start. */
public class BizEngineMgr {
    private static final BizEngineMgr INSTANCE = new BizEngineMgr();

    public static BizEngineMgr getInstance() {
        return INSTANCE;
    }

    public BaseEngine getLiveEngine() {
        return LiveSDK.liveEngine;
    }

    public UserEngine getUserEngine() {
        return LiveSDK.userEngine;
    }
}
