package com.qq.e.comm.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's load parameters (outside SDK, not served): login details, the start
 * kind, pass-through values and the experiment the app takes part in.
 */
public class LoadAdParams {
    private LoginType loginType = LoginType.Unknow;
    private String loginAppId;
    private String loginOpenid;
    private boolean hotStart;
    private Map<String, Object> passThroughInfo = new HashMap<>();
    private int experimentType;
    private String[] experimentId;

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public void setLoginAppId(String loginAppId) {
        this.loginAppId = loginAppId;
    }

    public void setLoginOpenid(String loginOpenid) {
        this.loginOpenid = loginOpenid;
    }

    public boolean isHotStart() {
        return hotStart;
    }

    public void setHotStart(boolean hotStart) {
        this.hotStart = hotStart;
    }

    public Map<String, Object> getPassThroughInfo() {
        return passThroughInfo;
    }

    @SuppressWarnings("unchecked")
    public void setPassThroughInfo(Map<String, ?> info) {
        passThroughInfo = info == null ? new HashMap<>() : new HashMap<>((Map<String, Object>) info);
    }

    public int getExperimentType() {
        return experimentType;
    }

    public void setExperimentType(int experimentType) {
        this.experimentType = experimentType;
    }

    public void setExperimentId(String[] experimentId) {
        this.experimentId = experimentId;
    }
}
