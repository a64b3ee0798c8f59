/*
 * Payment restriction settings mapped by Gson and stored as JSON by PayRestrictionManager.
 */
package com.qq.ac.android.midas;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PayProhibitionConfig implements Serializable {
    /**
     * PayRestrictionManager treats 2 as blocking every payment, using the top-level tip.
     */
    @SerializedName("is_global_pay_prohibited")
    public int globalPayProhibited;
    @SerializedName("prohibited_acts")
    public List<ProhibitedAct> prohibitedActs;
    public String tip;

    public static class ProhibitedAct implements Serializable {
        @SerializedName("act_id")
        public String actId;
        public String tip;
    }
}
