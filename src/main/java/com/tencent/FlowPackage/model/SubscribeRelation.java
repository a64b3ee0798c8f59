/*
 * Models a subscription status carried as JSON: a state code, order end time, an rpToken with its
 * expiry, supplier type, free domain and maximum free area ID, plus the retCode held by
 * BaseResponse2. toObject builds an instance from a JSON string and toJson writes the same keys
 * back. The three state checks combine the inherited isOk result with the state code. The
 * overridden checkValid also compares both expiry values with DeviceInfo.getCurrentTime.
 */
package com.tencent.FlowPackage.model;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.FlowPackage.callback.InfoCallback;
import com.tencent.FlowPackage.util.DeviceInfo;
import com.tencent.FlowPackage.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeRelation extends BaseResponse2 implements InfoCallback {

    public static final String Tag = "SubscribeRelation";
    private String state;
    private String orderEndTime;
    private String rpToken;
    private String rpTokenExpire;
    private String supplierType; // 运营商类型的标识
    private String freeDomain; // 免流域名
    private int maxFreeAreaId; // 允许的最大免流区域ID


    /**
     * Returns null for a null or empty string and for text that fails to parse. Missing keys
     * become empty strings, and a missing maxFreeAreaId becomes 0.
     */
    public static SubscribeRelation toObject(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(code);
        } catch (JSONException e) {
            LogUtil.error(Tag, "", e);
        }
        SubscribeRelation subscribeRelation = null;
        if (null != jsonObject) {
            subscribeRelation = new SubscribeRelation();
            subscribeRelation.setState(jsonObject.optString("state"));
            subscribeRelation.setOrderEndTime(jsonObject.optString("orderEndTime"));
            subscribeRelation.setRpToken(jsonObject.optString("rpToken"));
            subscribeRelation.setRpTokenExpire(jsonObject.optString("rpTokenExpire"));
            subscribeRelation.setSupplierType(jsonObject.optString("supplierType"));
            // retCode has no setter here and is assigned to the inherited field directly.
            subscribeRelation.retCode = jsonObject.optString("retCode");
            subscribeRelation.setFreeDomain(jsonObject.optString("freeDomain"));
            subscribeRelation.setMaxFreeAreaId(jsonObject.optInt("maxFreeAreaId"));
        }
        return subscribeRelation;
    }

    /**
     * Each of the three state checks requires isOk first, so a failed response reports false for
     * all of them even when state holds 0, 1 or 2.
     */
    public boolean checkCurrentNoFree() {
        return isOk() && "0".equals(getState());
    }

    public boolean checkDevicedChange() {
        return isOk() && "2".equals(getState());
    }

    public boolean checkFreeFlow() {
        return isOk() && "1".equals(getState());
    }

    @Override
    public boolean checkValid() {
        // 判断是否有效
        if (!isOk()) {
            return false;
        }
        long currentTime = DeviceInfo.getCurrentTime();
        // Both limits start at -1. If either string is not numeric, or parsing throws, the rpToken
        // comparison fails for any non-negative current time and the method returns false.
        long flowTime = -1;
        long rpTokenTime = -1;
        // Example of the final test: orderEndTime 0 and rpTokenExpire 2000 at current time 1500
        // gives true, because 0 lifts the order limit. At current time 2500 it gives false, and
        // orderEndTime 1000 at current time 1500 also gives false.
        if(DeviceInfo.isNumeric(getOrderEndTime()) && DeviceInfo.isNumeric(getRpTokenExpire())) {

            try {
                flowTime = Long.parseLong(getOrderEndTime());
                rpTokenTime = Long.parseLong(getRpTokenExpire());
            } catch (NumberFormatException e) {
                Log.e(Tag, "", e);
            }
        }
        // 订购未到期（或为0）且rpToken未过期才有效
        return (currentTime <= flowTime || flowTime == 0) && currentTime <= rpTokenTime;
    }

    public String getFreeDomain() {
        return freeDomain;
    }

    public int getMaxFreeAreaId() {
        return maxFreeAreaId;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public String getRpToken() {
        return rpToken;
    }

    public String getRpTokenExpire() {
        return rpTokenExpire;
    }

    public String getState() {
        return state;
    }

    public String getSupplierType() {
        return supplierType;
    }

    public void setFreeDomain(String freeDomain) {
        this.freeDomain = freeDomain;
    }

    public void setMaxFreeAreaId(int maxFreeAreaId) {
        this.maxFreeAreaId = maxFreeAreaId;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public void setRpToken(String rpToken) {
        this.rpToken = rpToken;
    }

    public void setRpTokenExpire(String rpTokenExpire) {
        this.rpTokenExpire = rpTokenExpire;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSupplierType(String supplierType) {
        this.supplierType = supplierType;
    }

    /**
     * Uses the same keys as toObject, including retCode, so the output can be parsed back. Null
     * fields are left out by JSONObject.put.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("state", state);
            jsonObject.put("orderEndTime", orderEndTime);
            jsonObject.put("rpToken", rpToken);
            jsonObject.put("rpTokenExpire", rpTokenExpire);
            jsonObject.put("supplierType", supplierType);
            jsonObject.put("retCode", retCode);
            jsonObject.put("freeDomain", freeDomain);
            jsonObject.put("maxFreeAreaId", maxFreeAreaId);
        } catch (JSONException e) {
            LogUtil.error(Tag, "", e);
        }
        return jsonObject.toString();
    }
}
