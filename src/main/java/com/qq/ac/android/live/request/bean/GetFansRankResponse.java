package com.qq.ac.android.live.request.bean;

/**
 * The answer of getFansRank; no caller reads a field of it yet.
 */
public final class GetFansRankResponse {
}
