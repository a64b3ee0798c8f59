package com.tencent.ilivesdk.balanceservice_interface;

/** Stand-in for the live SDK's balance answer (outside SDK, not served); the app's answer extends it. */
public class QueryTBalanceRsp {
}
