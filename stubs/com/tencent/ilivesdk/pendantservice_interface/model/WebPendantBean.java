package com.tencent.ilivesdk.pendantservice_interface.model;

/** Stand-in for the live SDK's web pendant (outside SDK, not served): its page and data. */
public class WebPendantBean {
    public String pendantWebUrl;
    public String pendantWebData;
}
