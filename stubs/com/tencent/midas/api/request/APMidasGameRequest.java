package com.tencent.midas.api.request;

/**
 * Stand-in for the payment SDK's game-currency request (outside SDK, not served).
 */
public class APMidasGameRequest extends APMidasBaseRequest {
}
