/*
 * Exposes monitoring limits, sample rates and per-event switches from MonitorConfManager as typed
 * getters on one eagerly created singleton. Each getter reads its integer by key on every call, so
 * results follow the current configuration and nothing is cached. Event switches count as on only
 * for the value 2. The two IPv6 values are plain fields of this object.
 */
package com.qq.ac.android.library.monitor.wuji.conf;

import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager;

/**
 * 监控工具的配置
 */
public final class MonitorConf {

    private MonitorConf() {}

    public static final MonitorConf instance = new MonitorConf();

    public final int getApiGetFailLimit(){
        return MonitorConfManager.INSTANCE.getConfIntValue("api_get_fail_limit");
    }

    public final int getApiGetSuccessSample(){
        return MonitorConfManager.INSTANCE.getConfIntValue("api_get_success_sample");
    }

    public final int getImgGetFailLimit(){
        return MonitorConfManager.INSTANCE.getConfIntValue("img_get_fail_limit");
    }

    // 配置值为 2 时事件开启
    public final boolean isEventEnabled(String event){
        int flag = MonitorConfManager.INSTANCE.getConfIntValue(event);
        return flag == 2;
    }

    public final int getImgGetSuccessSample(){
        return MonitorConfManager.INSTANCE.getConfIntValue("img_get_success_sample");
    }

    public final int getDefaultSampleRate(){
        // A value of 0 falls back to 3; e.g. stored 5 returns 5, stored 0 returns 3.
        int sample = MonitorConfManager.INSTANCE.getConfIntValue("40003");
        if(sample == 0){
            return 3;
        }
        return sample;
    }

    public final boolean isEvent20002On(){
        return isEventEnabled("20002");
    }

    public final boolean isEvent20003On(){
        return isEventEnabled("20003");
    }


    /**
     * Unlike the switches above, this compares with 1: it returns true for every value except 1,
     * including 0 and 2.
     */
    public final boolean isEvent40012Off(){
        return MonitorConfManager.INSTANCE.getConfIntValue("40012") != 1;
    }


    public final boolean isEvent40007On(){
        return isEventEnabled("40007");
    }


    public final boolean isEvent40006On(){
        return isEventEnabled("40006");
    }


    public final boolean isEvent40011On(){
        return isEventEnabled("40011");
    }

    public final boolean isEvent40002On(){
        return isEventEnabled("40002");
    }


    public final boolean isEvent40014On(){
        return isEventEnabled("40014");
    }


    public final boolean isEvent40005On(){
        return isEventEnabled("40005");
    }

    // The IPv6 gray switch for the API host: a stored setting that nothing writes yet, off.
    private boolean ipv6GrayEnabled;
    /**
     * Private with no assignment in this class, so its getter returns 0.
     */
    private int ipv6GrayMaxFailCount;

    public final boolean isIpv6GrayEnabled() {
        return ipv6GrayEnabled;
    }

    public final int getIpv6GrayMaxFailCount() {
        return ipv6GrayMaxFailCount;
    }
}
