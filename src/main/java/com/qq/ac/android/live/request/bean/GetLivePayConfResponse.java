package com.qq.ac.android.live.request.bean;

/**
 * The answer of getPayConf; no caller reads a field of it yet.
 */
public final class GetLivePayConfResponse {
}
