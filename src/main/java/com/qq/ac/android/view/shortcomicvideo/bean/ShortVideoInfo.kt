/*
 * Holds one short comic video as Gson reads it from snake_case JSON keys, plus client-side fields
 * set after parsing. The pay kind (playType, read from "pay_type") and the URL kind (playUrlType)
 * drive most predicates here. Each predicate pairs one pay kind with one URL kind: full, pay with
 * a try clip, or pay with no try. reportPayType and videoTag fold these predicates into small
 * integer codes. isShortVideo and isAnimationVideo read extraAnimationType, which stays -1 until
 * something sets it.
 */
package com.qq.ac.android.view.shortcomicvideo.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.AnimationPlayUrlType

data class ShortVideoInfo(
		
	@SerializedName("vid")
	var vid: String?,

	@SerializedName("video_id")
	var videoId: String?,

	@SerializedName("video_title")
	var videoTitle: String?,
		
	@SerializedName("desc")
	var desc: String?,
		
	@SerializedName("cover_url")
	var coverUrl: String?,
		
	@SerializedName("default_cover_url")
	var cover: String?,
		
	@SerializedName("play_url")
	var playUrl: String?,
		
	@SerializedName("width")
	var width: Int = -1,
		
	@SerializedName("height")
	var height: Int = -1,
		
	@SerializedName("seq_no")
	var seqNo: String?,
		
	@SerializedName("seq_no_desc")
	var seqNoDesc: String?,
		
	@SerializedName("good_count")
	var goodCount: Int?,
		
	@SerializedName("from_ai")
	var fromAi: Int,
		
	@SerializedName("play_count")
	var playCount: String?,
		
	@SerializedName("create_time")
	var createTime: String?,
		
	@SerializedName("support_desc")
	var supportDesc: String?,
		
	@SerializedName("play_url_type")
	var playUrlType:Int,
		
	@SerializedName("pay_type")
	var playType: Int,
		
	@SerializedName("unlock_type")
	var unlockType: String?,
		
	@SerializedName("price")
	var price: String?,
		
	@SerializedName("discount_tips")
	var discount: String?,

	@SerializedName("preview_duration")
	val previewDuration: Long = 0L,

	@SerializedName("duration")
	val duration: Long = 0L,

	@SerializedName("filing_no")
	val filingNo: String = "",

	@SerializedName("binding_comic_chapter_id")
	var bindingComicChapterId: Int? = null,

	@SerializedName("intercept_code")
	var interceptCode:Int? = null,
	){
	
	var setSize: Int = 0
	
	/**
	 * 2 marks a short video and 1 an animation video; the default -1 makes both isShortVideo and
	 * isAnimationVideo false.
	 */
	var extraAnimationType = -1
	var extraAnimationId: String? = null
	var extraAnimationTitle: String? = null
	var chapterId: String? = null
	var comicId: String? = null
	var isAlbum: Boolean = false
	var isFirstSet: Boolean = false
	var isLastSet: Boolean = false
	//短视频绑定的comicId完结状态
	var bindingComicFinishState: Int? = null
	var latedSeqno: Int? = null
	//短视频绑定漫画封面地址
	var bindingComicCoverUrl: String? = null

	val isShortVideo: Boolean
		get() = extraAnimationType == 2

	val isAnimationVideo: Boolean
		get() = extraAnimationType == 1

	/**
	 * Branch order matters: a WelroTor or GDT ad video with a try URL reports 1 before the later
	 * branches are checked.
	 */
	val reportPayType: Int
		get() = when {
			// Example: playType 3 with a try URL matches here and reports 1, so a GDT ad video
			// with a try clip never reaches the third branch.
			isWelroTorTryVideo() -> 1
			// A playType 2 video lands here with either a full URL or no try URL, so both report
			// 2.
			checkIsOpenWelroTor() || isWelroTorPayAndUrlEmpty() -> 2
			// A GDT ad video gets here only with a full or no-try URL, and reports 3.
			isGDTAdVideo() || isWelroTorPayAndUrlEmpty() -> 3
			else -> 0
		}

	val videoTag: Int
		get() {
			// The WelroTor type (2) always tags 5, whatever its play URL type.
			return if (playType == 2) {
				5
			} else if (playType == 4) {
				// A ticket-pay video tags 0 only once its URL is full; with a try or no-try URL it
				// tags 4.
				if (isTicketPayUnLock()) 0 else 4
			} else if (playType == 5) {
				// A recharge-gift video tags 4 only when it has no try URL; with a full or try URL
				// it tags 0.
				if (isRechargeGiftAndUrlEmpty()) 4 else 0
			} else {
				0
			}
		}

	//是否：免费视频
	fun isFreeVideo(): Boolean {
		return playType == 1
	}

	//是否：付费视频
	fun isTicketPayVideo(): Boolean {
		return playType == 4
	}

	fun isRechargeGiftVideo(): Boolean {
		return playType == 5
	}

	//是否：广告（优量汇）视频
	fun isGDTAdVideo(): Boolean {
		return playType == 3
	}

	fun isGDTAdAndUrlEmpty(): Boolean {
		return isGDTAdVideo() && playUrlType == AnimationPlayUrlType.PLAY_URL_TYPE_PAY_NO_TRY
	}
	
	fun isGDTAdTryVideo(): Boolean {
		return isGDTAdVideo() && playUrlType == AnimationPlayUrlType.PLAY_URL_TYPE_PAY_TRY
	}
	
	fun isRechargeGiftAndUrlEmpty(): Boolean {
		return isRechargeGiftVideo() && playUrlType == AnimationPlayUrlType.PLAY_URL_TYPE_PAY_NO_TRY
	}
	
	//是否：vclub视频
	fun isWelroTorPayVideo(): Boolean {
		return playType == 2
	}
	
	fun isWelroTorPayAndUrlEmpty(): Boolean {
		return isWelroTorPayVideo() && playUrlType == AnimationPlayUrlType.PLAY_URL_TYPE_PAY_NO_TRY
	}
	
	//处于gdt或者vclub 付费 试看视频
	fun isWelroTorTryVideo(): Boolean {
		// This covers both playType 2 and playType 3, which is why reportPayType reports 1 for
		// either.
		return (isWelroTorPayVideo() || isGDTAdVideo()) && playUrlType == AnimationPlayUrlType.PLAY_URL_TYPE_PAY_TRY
	}
	
	fun isWelroTorUnlockVideo():Boolean {
		// This is also true for GDT ad videos with a full URL, unlike checkIsOpenWelroTor, which
		// needs playType 2.
		return (isWelroTorPayVideo() || isGDTAdVideo()) && playUrlType == AnimationPlayUrlType.PLAY_URL_TYPE_FULL
	}

	fun isTicketPayAndUrlEmpty(): Boolean {
		return isTicketPayVideo() && playUrlType == AnimationPlayUrlType.PLAY_URL_TYPE_PAY_NO_TRY
	}

	fun isTicketPayUnLock(): Boolean {
		return isTicketPayVideo() && playUrlType == AnimationPlayUrlType.PLAY_URL_TYPE_FULL
	}
	
	fun checkIsOpenWelroTor(): Boolean = isWelroTorPayVideo() && playUrlType == AnimationPlayUrlType.PLAY_URL_TYPE_FULL

	/**
	 * This checks the URL kind alone, so a free video with a full URL also passes.
	 */
	fun checkPlayUrlFull(): Boolean = playUrlType == AnimationPlayUrlType.PLAY_URL_TYPE_FULL

	/**
	 * @description: 是否是 AI 视频
	 */
	val isFromAi: Boolean
		get() = fromAi == 2

	/**
	 * Pairs a subscription state with a vid. It is a nested class rather than an inner one, so it
	 * holds no reference to a ShortVideoInfo.
	 */
	data class VideoFollowChangeData(var isSubscribed: Boolean = false, var vid: String? = null)

}
