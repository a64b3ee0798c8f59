/*
 * Holds the identifiers for a request as a mutable bean, whose fields Gson writes under the keys
 * named in @SerializedName. Only getVid and getCid implement IRequestData.
 */
package com.tencent.paysdk.vipauth.requestdata;

import com.google.gson.annotations.SerializedName;
import com.tencent.paysdk.network.IRequestData;

public class BaseRequestData implements IRequestData {

	/**
	 * vid 影片id
	 */
	@SerializedName("vid")
	private String vid;

	/**
	 * cid 栏目id
	 */
	@SerializedName("cid")
	private String cid;

	/**
	 * Written under the key lid. Like every field here, it has no default and stays null until
	 * setLid is called.
	 */
	@SerializedName("lid")
	private String lid;

	/**
	 * 鉴权服务第三方客户端播放器标识
	 */
	@SerializedName("player_platform")
	private String playerPlatform;

	/**
	 * The key keeps the camel case sourceId, unlike player_platform. Renaming the field leaves the
	 * JSON unchanged, but editing this string does not.
	 */
	@SerializedName("sourceId")
	private String sourceId;

	/**
	 * Returns the stored value as is, or null if setCid was never called.
	 */
	@Override
	public String getCid() {
		return cid;
	}

	public String getLid() {
		return lid;
	}

	public String getPlayerPlatform() {
		return playerPlatform;
	}

	public String getSourceId() {
		return sourceId;
	}

	@Override
	public String getVid() {
		return vid;
	}

	public void setCid(final String cid) {
		this.cid = cid;
	}

	public void setLid(final String lid) {
		this.lid = lid;
	}

	public void setPlayerPlatform(final String playerPlatform) {
		this.playerPlatform = playerPlatform;
	}

	public void setSourceId(final String sourceId) {
		this.sourceId = sourceId;
	}

	public void setVid(final String vid) {
		this.vid = vid;
	}

}
