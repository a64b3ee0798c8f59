package com.tencent.ilive.opensdk.params;

/**
 * Stand-in for the live AV SDK's beauty/filter item (outside SDK, not served): the app runtime only
 * keeps the lists it is given and hands them back.
 */
public class PTFilterItem {
}
