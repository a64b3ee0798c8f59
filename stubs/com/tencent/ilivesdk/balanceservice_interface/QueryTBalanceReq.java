package com.tencent.ilivesdk.balanceservice_interface;

/** Stand-in for the live SDK's balance request (outside SDK, not served); the callers set nothing on it. */
public class QueryTBalanceReq {
}
