/*
 * Adds the host's schedule request to the dispatch body and passes the schedule part of the reply
 * back to the platform listener. Listener callbacks are posted to the SDK handler rather than run
 * on the dispatch thread.
 */
package com.tencent.highway.hlaccsdk.common.platform.handlers;

import com.tencent.highway.hlaccsdk.common.SDKBaseInfo;
import com.tencent.highway.hlaccsdk.common.base.ApnInfo;
import com.tencent.highway.hlaccsdk.common.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleHandler implements IModuleHandler, IScheduleHandler {
    public ScheduleHandler() {
    }

    private void callbackScheduleRsp(final String apn, final byte[] accDatas) {
        SDKBaseInfo.getSDKHandler().post(new Runnable() {
            @Override
            public void run() {
                PlatformHandler.getInstance().getListener().onAccessScheduleRsp(apn, accDatas);
            }
        });
    }

    @Override
    public void buildHttpReq(HttpCommonReq req) {
        boolean direct = false;
        // Direct flow
        int transType = SDKBaseInfo.getTransType();
        // Only transfer type 1 leaves the schedule codes out; any other value takes the direct
        // path.
        switch(transType) {
            case 1: {
                direct = false;
                break;
            }
            default: {
                direct = true;
                break;
            }
        }

        if(direct) {
            try {
                JSONObject scheduleCodes = this.getDirectScheduleCodes();
                if(scheduleCodes != null) {
                    req.addReqObject("proxyScheduleCodes", scheduleCodes);
                }
            }
            catch(JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the listener to build the request for the current APN and parses it as JSON. A null
     * from the listener returns an empty object, so the key is still sent as {}; unparsable text
     * throws JSONException, which buildHttpReq catches, leaving the key out.
     */
    public JSONObject getDirectScheduleCodes() throws JSONException {
        JSONObject schedulesJO = new JSONObject();
        JSONObject accessScheduleRsp = null;
        String apn = ApnInfo.getDbApnName();
        String accessScheduleReq = PlatformHandler.getInstance().getListener()
                .onAccessScheduleReqBuild(apn);
        if(accessScheduleReq != null) {
            accessScheduleRsp = new JSONObject(accessScheduleReq);
            schedulesJO = accessScheduleRsp;
        }
        return schedulesJO;
    }

    @Override
    public void onHttpRsp(JSONObject rspData) {
        try {
            // A reply without an uploadScheduleRsp object produces no callback.
            JSONObject schedulesJO = rspData.optJSONObject("uploadScheduleRsp");
            if(schedulesJO != null) {
                String jsonStr = schedulesJO.toString();
                if(!Utils.isEmpty(jsonStr)) {
                    byte[] accessSchedule = jsonStr.getBytes();
                    this.callbackScheduleRsp(ApnInfo.getDbApnName(), accessSchedule);
                }
            }
        }
        catch(Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void syncScheduleRsp() {
        // Posts a callback with null APN and null data, giving the listener a turn without a new
        // schedule.
        this.callbackScheduleRsp(null, null);
    }

    @Override
    public String serviceId() {
        return "scheduler";
    }
}
