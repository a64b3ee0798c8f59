/*
 * Carries the same five identifiers, keys and accessors as BaseRequestData, without extending it,
 * plus app_version. Gson writes each field under the key named in @SerializedName, so a change to
 * a shared key must be made in both classes.
 */
package com.tencent.paysdk.vipauth.requestdata;

import com.google.gson.annotations.SerializedName;
import com.tencent.paysdk.network.IRequestData;

/**
 * 鉴权请求实体类
 */
public class VideoAuthRequestData implements IRequestData {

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

	@SerializedName("lid")
	private String lid;

	/**
	 * 鉴权服务第三方客户端播放器标识
	 */
	@SerializedName("player_platform")
	private String playerPlatform;

	@SerializedName("sourceId")
	private String sourceId;

    /**
     * Written as app_version. This is the only field BaseRequestData lacks, and it stays null
     * unless setAppVersion is called.
     */
    @SerializedName("app_version")
    private String mAppVersion;

	public VideoAuthRequestData() {
	}

    public String getAppVersion() {
        return mAppVersion;
    }

    public void setAppVersion(final String appVersion) {
        mAppVersion = appVersion;
    }

    /**
     * Comes from IRequestData, with getVid. It returns the raw field without checking it.
     */
    @Override public String getCid() {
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

	@Override public String getVid() {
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
