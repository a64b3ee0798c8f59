package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 *@desc 视频信息
 **/
open class TYVideoInfo:Serializable{

	/**
	 * 时长
	 */
	var duration: Long? = null

	/**
	 * 视频高度
	 */
	var height: Int? = null

	/**
	 * HLS 播放列表
	 */
	@SerializedName("hls_playlist")
	var hlsPlaylist: String? = null

	/**
	 * 视频图片
	 */
	@SerializedName("image_url")
	var imageUrl: String? = null

	/**
	 * 视频地址
	 */
	@SerializedName("play_info")
	var playInfo: ArrayList<SuperPlayerUrl>? = null

	/**
	 * 视频宽度
	 */
	var width: Int? = null
}
