package com.tencent.falco.base.libapi.weibosdk;

/** Stand-in for the live SDK's Weibo share values (outside SDK, not served): what the host shares. */
public class WeiboShareData {
    public String mTitle;
    public String mContent;
    public String mCoverUrl;
    public String mTargetUrl;
}
