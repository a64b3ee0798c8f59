/*
 * Balance request carrying the user id, skey, st, pf and version, all unchecked, with caching off.
 */
package com.qq.ac.android.api;

public class GetBalanceRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;
	@ApiField(paramName = "uin")
	String uin;
	@ApiField(paramName = "skey")
	String skey;
	@ApiField(paramName = "st")
	String st;
	@ApiField(paramName = "pf")
	String pf;
	@ApiField(paramName = "local_version")
	String local_version;

	public GetBalanceRequest(String uid, String skey, String st, String pf, String local_version) {
		setNeedCache(false);
		// The parameter uid is stored in the field uin.
		this.uin = uid;
		this.skey = skey;
		this.st = st;
		this.pf = pf;
		this.local_version = local_version;
	}
}
