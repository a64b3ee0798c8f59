package com.youzan.androidsdkx5;

/** Stand-in for the shop SDK's X5 web view adapter (outside SDK): it names the X5 browser kind. */
public class YouZanSDKX5Adapter {
}
