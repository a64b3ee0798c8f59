package com.tencent.qqlive.module.videoreport.dtreport.api;

import java.util.Map;

/**
 * Stand-in for the data-tracking report SDK's parameter source (outside SDK, not served): the app
 * answers the user, channel and start values that go with each event.
 */
public interface IDTParamProvider {
    /** Whether this is a cold start; a provider that doesn't say gives false. */
    default boolean isColdStart() {
        return false;
    }

    String getAccountID();

    String getActiveInfo();

    String getAdCode();

    String getCallFrom();

    String getCallScheme();

    String getFactoryChannelId();

    String getGuid();

    String getMainLogin();

    String getModifyChannelId();

    String getOaid();

    String getOmgbzid();

    String getQQ();

    String getQQOpenID();

    String getSIMType();

    String getTid();

    String getWbOpenID();

    String getWxOpenID();

    String getWxUnionID();

    int getStartType();

    void setEventDynamicParams(String eventId, Map<String, Object> params);

    void setNonRealtimePublicDynamicParams(Map<String, Object> params);

    void setRealtimePublicDynamicParams(Map<String, Object> params);
}
