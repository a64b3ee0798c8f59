package com.tencent.midas.api.request;

/**
 * Stand-in for the payment SDK's subscription request (outside SDK, not served): the service,
 * the product, automatic renewal and a remark.
 */
public class APMidasSubscribeRequest extends APMidasBaseRequest {
    private String serviceCode;
    private String serviceName;
    private String productId;
    private String remark;
    private boolean autoPay;

    public void setServiceCode(String code) {
        serviceCode = code;
    }

    public void setServiceName(String name) {
        serviceName = name;
    }

    public void setProductId(String id) {
        productId = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAutoPay(boolean autoPay) {
        this.autoPay = autoPay;
    }
}
