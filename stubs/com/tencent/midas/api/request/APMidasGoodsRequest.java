package com.tencent.midas.api.request;

/**
 * Stand-in for the payment SDK's goods request (outside SDK, not served): the goods, its token URL
 * and the mall it comes from.
 */
public class APMidasGoodsRequest extends APMidasBaseRequest {
    private String prodcutId;
    private String goodsTokenUrl;
    private int tokenType;
    private int mallType;
    private boolean shouldCache = true;

    public void setProdcutId(String id) {
        prodcutId = id;
    }

    public void setGoodsTokenUrl(String url) {
        goodsTokenUrl = url;
    }

    public void setTokenType(int type) {
        tokenType = type;
    }

    public void setMallType(int type) {
        mallType = type;
    }

    public void setShouldCache(boolean cache) {
        shouldCache = cache;
    }
}
