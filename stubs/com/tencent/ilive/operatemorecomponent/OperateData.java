package com.tencent.ilive.operatemorecomponent;

/**
 * Stand-in for the live SDK's "more" panel data (outside SDK, not served); the files built so far
 * only hand it on.
 */
public class OperateData {
}
