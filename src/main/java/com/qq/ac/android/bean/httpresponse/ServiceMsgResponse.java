/*
 * Carries four service settings at the top level of the reply rather than inside a data field,
 * each bound from its own snake_case JSON key.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;

public class ServiceMsgResponse extends ApiResponse {

    @SerializedName("service_update_time")
    public long serviceUpdateTime;
    @SerializedName("service_thread_time")
    public long serviceThreadTime;
    @SerializedName("service_open_percent")
    public int serviceOpenPercent;
    @SerializedName("service_double_check")
    public int serviceDoubleCheck;

}
