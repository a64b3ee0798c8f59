package com.qq.ac.android.live.minicard.bean;

import com.qq.ac.android.live.request.bean.LordeRioInfo;
import com.tencent.ilivesdk.minicardservice_interface.model.MiniCardRspModel;

/**
 * A mini card answer with the app's own parts: the user's noble level and state and fan club info.
 */
public class MiniCardRspModelEx extends MiniCardRspModel {
    private int nobleLevel;
    private int nobleState;
    private LordeRioInfo lordeRioInfo;

    public int getNobleLevel() {
        return nobleLevel;
    }

    public int getNobleState() {
        return nobleState;
    }

    public LordeRioInfo getLordeRioInfo() {
        return lordeRioInfo;
    }
}
