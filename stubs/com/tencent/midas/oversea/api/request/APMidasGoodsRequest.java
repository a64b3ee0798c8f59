package com.tencent.midas.oversea.api.request;

/**
 * Stand-in for the overseas payment SDK's goods request (outside SDK, not served).
 */
public class APMidasGoodsRequest extends APMidasBaseRequest {
}
