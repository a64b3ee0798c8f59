/*
 * Binds region-decode image items into a RecyclerView. onCreateViewHolder builds a full-width
 * ImageView that stretches its content, and onBindViewHolder sizes that view for each item before
 * ImageLoader loads the decoded region into it. When the region has no width or height, the view
 * falls back to wrap-content height with adjustViewBounds; otherwise its height follows the
 * region's aspect ratio. Each bind also installs the long-press handler and reports a stats event.
 */
package com.qq.ac.android.longpic.delegate

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.load.resource.regiondecode.RegionDecodeData
import com.qq.ac.android.thirdlibs.multitype.ClickItemDelegate
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import app.image.ImageLoader

/**
 * 局部解码的Delegate
 * @param longClick 长按的操作
 * @param statsCallback 统计
 */
class RegionDecodeDelegate(
    private val longClick: () -> Unit,
    private val statsCallback: ((Int, String, String) -> Unit)? = null,
    listener: ClickItemDelegate.OnItemClickListener<RegionDecodeData>? = null
) : ClickItemDelegate<RegionDecodeData, RegionDecodeVH>(listener) {
    override fun onBindViewHolder(viewHolder: RegionDecodeVH, item: RegionDecodeData) {
        super.onBindViewHolder(viewHolder, item)
        LogUtil.info("LongPicFragment", "onBindViewHolder: $item")
        val screenWidth = ScreenUtils.getScreenWidth()
        // A zero width or height here would also make the division below divide by zero.
        if (item.region().width() == 0 || item.region().height() == 0) {
            val layoutParams = viewHolder.imageView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            viewHolder.imageView.layoutParams = layoutParams
            viewHolder.imageView.adjustViewBounds = true
        } else {
            // 布局的宽高比设置成和图片一致
            val layoutParams = viewHolder.imageView.layoutParams
            layoutParams.width = screenWidth
            // Example: screen width 1080 and region 800x1600 give 1080*1600/800 = 2160; toInt
            // truncates any fraction.
            layoutParams.height =
                (screenWidth.toFloat() * 1f * item.region().height().toFloat() / item.region().width().toFloat()).toInt()
            viewHolder.imageView.layoutParams = layoutParams
            viewHolder.imageView.adjustViewBounds = false
        }
        ImageLoader.with(viewHolder.imageView.context).loadRegionDecode(item, viewHolder.imageView)
        // Returning true consumes the long press.
        viewHolder.imageView.setOnLongClickListener {
            longClick()
            true
        }
        // Runs on every bind, including rebinds of recycled holders, with fixed arguments; nothing
        // happens when statsCallback is null.
        statsCallback?.invoke(2, "pic", "1")
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RegionDecodeVH {
        val viewHolder = ImageView(context)
        val lpRecyclerView = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        viewHolder.layoutParams = lpRecyclerView
        // FIT_XY stretches the image to the view bounds, so correct proportions depend on the
        // sizing done at bind time.
        viewHolder.scaleType = ImageView.ScaleType.FIT_XY
        return RegionDecodeVH(viewHolder)
    }
}
