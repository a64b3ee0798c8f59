package com.tencent.midas.oversea.api.request;

/**
 * Stand-in for the overseas payment SDK's game-currency request (outside SDK, not served).
 */
public class APMidasGameRequest extends APMidasBaseRequest {
}
