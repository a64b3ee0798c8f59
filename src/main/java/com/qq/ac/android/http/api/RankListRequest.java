/*
 * Rank-list request storing its rankId_ argument in rank_id, sent as the rank_id parameter.
 */
package com.qq.ac.android.http.api;

/**
 * 排行榜请求
 */
public class RankListRequest extends ApiRequest {

	private static final long serialVersionUID = 1L;

	@ApiField(paramName = "rank_id")
	String rank_id;
	
	public RankListRequest(String rankId_) {
		super();
		setNeedCache(false);
		this.rank_id = rankId_;
	}
	
}
