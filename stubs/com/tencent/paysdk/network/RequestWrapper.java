package com.tencent.paysdk.network;

/**
 * Stand-in for the video payment SDK's request: body, method and address.
 */
public class RequestWrapper {
    public enum RequestType {
        GET, POST
    }

    private IRequestData requestData;
    private RequestType requestType = RequestType.GET;
    private String url;

    public void setIRequestData(IRequestData requestData) {
        this.requestData = requestData;
    }

    public IRequestData getIRequestData() {
        return requestData;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
