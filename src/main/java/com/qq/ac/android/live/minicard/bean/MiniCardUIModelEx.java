package com.qq.ac.android.live.minicard.bean;

import com.qq.ac.android.live.request.bean.LordeRioInfo;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardUIModel;

/**
 * The mini card's contents with the app's own parts: the user's noble level and state and fan club
 * info.
 */
public class MiniCardUIModelEx extends MiniCardUIModel {
    private int nobleLevel;
    private int nobleState;
    private LordeRioInfo lordeRioInfo;

    public int getNobleLevel() {
        return nobleLevel;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public int getNobleState() {
        return nobleState;
    }

    public void setNobleState(int nobleState) {
        this.nobleState = nobleState;
    }

    public LordeRioInfo getLordeRioInfo() {
        return lordeRioInfo;
    }

    public void setLordeRioInfo(LordeRioInfo lordeRioInfo) {
        this.lordeRioInfo = lordeRioInfo;
    }
}
