/*
 * Chooses the URL to load for a thumbnail. For GIFs or oversized images a trailing "?tp=sharp" is
 * removed, and every other URL is returned unchanged.
 */
package app.event

import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.preimageview.enitity.IThumbViewInfo

object ThumbUrlUtil {

	@JvmStatic
	fun isGif(thumbViewInfo: IThumbViewInfo): Boolean {
		// Matches ".gif" anywhere in the URL, not only at its end.
		return thumbViewInfo.url.contains(".gif")
	}

	@JvmStatic
	fun isOversized(width: Int, height: Int): Boolean {
		// Any one rule marks an image oversized: both sides very large, over 12,000,000 pixels,
		// taller in ratio than the screen, or wider than the screen. A 1000x3000 image on a
		// 1080x1920 screen has ratio 3 against 1.78, so it counts.
		return (width > 1600 && height > 5000
				|| (width > 5000) && height > 1600
				|| (width * height > 12000000)
				//图片比例过大或过高
				|| (height.toFloat() / width) > (ScreenUtils.getScreenHeight().toFloat() / ScreenUtils.getScreenWidth())
				|| width > ScreenUtils.getScreenWidth())
	}

	@JvmStatic
	fun getThumbUrl(thumbViewInfo: IThumbViewInfo): String {
		var url = thumbViewInfo.url
		if (isGif(thumbViewInfo) || isOversized(thumbViewInfo.offsetY, thumbViewInfo.offsetX)) {
			if (url.endsWith("?tp=sharp")) {
				url = url.substring(0, url.length - "?tp=sharp".length)
			}
		}
		return url
	}
}
