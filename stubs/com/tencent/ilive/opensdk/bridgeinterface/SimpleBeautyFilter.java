package com.tencent.ilive.opensdk.bridgeinterface;

/**
 * Stand-in for the live AV SDK's beauty filter type (outside SDK, not served): the app runtime only
 * keeps the filter it is given and hands it back.
 */
public interface SimpleBeautyFilter {
}
