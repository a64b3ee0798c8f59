/*
 * Warms Glide's cache with the first-screen images of home tab modules before their views are
 * shown. preloadImage walks at most the first five modules of a HomeTabMsgResponse, while
 * preloadHomeAsyncImage finds the first module whose async field is "recent_read" and preloads
 * only that one. Both cast each list entry to DynamicViewData and hand it to preloadChildImages,
 * which picks a target size and a child count from the module's mapped style, then preloads each
 * child picture up to that count.
 */
package app.home.tab

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.qq.ac.android.bean.httpresponse.HomeTabMsgResponse
import com.qq.ac.android.utils.DensityUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.fragment.channel.StyleMapping
import com.qq.ac.android.view.fragment.channel.config.DyViewStyle

object ChannelImagePreloader {

    fun preloadHomeAsyncImage(context: Context, homeTabMsgResponse: HomeTabMsgResponse) {
        LogUtil.info(TAG,"preloadHomeAsyncImage: $this")
        homeTabMsgResponse.list?.forEachIndexed { _: Int, any: Any ->
            val dynamicViewData = any as DynamicViewData
            if ("recent_read" == dynamicViewData.async) {
                preloadChildImages(context, dynamicViewData)
                // This return is non-local and leaves preloadHomeAsyncImage, so any later
                // recent_read module is skipped.
                return
            }
        }
    }

    /**
     * 预加载前5个模块的首屏图片数据
     */
    fun preloadImage(context: Context, homeTabMsgResponse: HomeTabMsgResponse) {
        LogUtil.info(TAG,"preloadImage: $homeTabMsgResponse")
        homeTabMsgResponse.list?.forEachIndexed { index: Int, any: Any ->
            val dynamicViewData = any as DynamicViewData
            // Non-local return: reaching index 5 ends preloadImage, so only modules 0 to 4 are
            // preloaded, and a null list does nothing.
            if (index >= 5) {
                return
            }
            preloadChildImages(context, dynamicViewData)
        }
    }

    /**
     * 预加载首屏图片
     */
    private fun preloadChildImages(context: Context, data: DynamicViewData) {
        // A style missing from styleMap gives null, whose ordinal matches no branch, so the else
        // case runs with imageCount 0 and no child is preloaded.
        val styleMapping = StyleMapping.INSTANCE.styleMap[data.style]
        var imageCount = 0
        // 根据style获取对应的加载宽高
        val requestOptions = when(styleMapping?.ordinal) {
            DyViewStyle.PUBLIC_HOME_2R2C_VERTICAL.ordinal -> {
                imageCount = 2
                // Two columns share the screen width minus 12dp, 12dp and 8dp of spacing; on a
                // 1080px screen at 3x density that is (1080-36-36-24)/2 = 492px wide, and the
                // height 492/167.5*222 gives 652px.
                val singleAlbumWith = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(12F) - ScreenUtils.dpToPx(12F) - ScreenUtils.dpToPx(8F)) / 2
                RequestOptions()
                    .override(singleAlbumWith, (singleAlbumWith / 167.5F * 222).toInt())
                    .clone()
            }
            DyViewStyle.PUBLIC_HOME_2R2C_SQUARE.ordinal -> {
                imageCount = 2
                val singleAlbumWith = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(12F) - ScreenUtils.dpToPx(12F) - ScreenUtils.dpToPx(8F)) / 2
                RequestOptions()
                    .override(singleAlbumWith, singleAlbumWith)
                    .optionalCenterCrop()
            }
            DyViewStyle.PUBLIC_BANNER_1RNC_LITE.ordinal -> {
                imageCount = 1
                // The banner is the screen width less 64dp, with height from the fixed ratio: a
                // 984px width gives 984*0.33527696, truncated to 329px.
                val singleBannerWith = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(64F)
                RequestOptions()
                    .override(singleBannerWith, (singleBannerWith * 0.33527696f).toInt())
                    .lock()
            }
            DyViewStyle.PUBLIC_BANNER_1RNC_LOSE_IN.ordinal -> {
                imageCount = 1

                // This banner fills the whole screen width; 1080px gives 1080*0.9395555, truncated
                // to 1014px.
                val loadWidth = ScreenUtils.getScreenWidth()
                RequestOptions()
                    .override(loadWidth, (loadWidth * 0.9395555f).toInt())
                    .lock()
            }
            // Both scrollable W40 styles share one size, preloading the first three children at
            // 120x70dp.
            DyViewStyle.PUBLIC_HOME_1RNC_W40_CAN_SCROLL_LITE.ordinal,
            DyViewStyle.PUBLIC_HOME_1RNC_W40_CAN_SCROLL.ordinal -> {
                imageCount = 3
                RequestOptions()
                    .override(DensityUtil.dpToPx(120), DensityUtil.dpToPx(70))
                    .clone()
            }
            DyViewStyle.PUBLIC_HOME_1RNC_W25_CAN_SCROLL.ordinal -> {
                imageCount = 4
                RequestOptions()
                    .override(DensityUtil.dpToPx(64), DensityUtil.dpToPx(32))
                    .lock()
            }
            DyViewStyle.PUBLIC_HOME_1RNC_W16_DEFAULT.ordinal -> {
                imageCount = 6
                RequestOptions()
                    .override(DensityUtil.dpToPx(48), DensityUtil.dpToPx(48))
                    .lock()
            }
            else -> {
                RequestOptions()
            }
        }

        // Children past imageCount end the function through another non-local return; a child with
        // no view or pic is skipped but still counts toward the limit.
        data.children?.forEachIndexed { index, dySubViewActionBase ->
            if (index >= imageCount) {
                return
            }
            dySubViewActionBase.view?.pic?.let { image ->
                LogUtil.info(TAG,"preloadImage:index=$index title=${dySubViewActionBase.view?.title} pic=$image")
                // Using the application context ties these preloads to the app's lifecycle rather
                // than a screen's, and they are decoded at the requestOptions size.
                Glide.with(context.applicationContext)
                    .asDrawable()
                    .load(image)
                    .apply(requestOptions)
                    .preload()
            }
        }
    }

    private const val TAG: String = "ChannelImagePreloader"
}
