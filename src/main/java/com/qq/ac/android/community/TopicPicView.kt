/*
 * Shows a topic's attached pictures as a swipeable, rounded banner with a dot indicator and an
 * "n/total" counter. setPicList copies the list and snaps an aspect ratio from the last picture;
 * if the view has no measured width yet, the layout waits until onMeasure sees pendingLayout and
 * calls updateLayout. updateLayout sizes the pager from the measured width, the ratio and the
 * height caps, then posts refreshPics, which hands everything to the inner ItemAdapter and returns
 * to page 0. The adapter reuses four item views and, on click, builds preview entries and reports
 * them through the card callback.
 */
package com.qq.ac.android.community

import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.drawable.CornerDrawable
import app.image.ImageLoader
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.bean.Topic.Attach
import com.qq.ac.android.databinding.ViewTopicPicBannerBinding
import com.qq.ac.android.databinding.ViewTopicPicBannerItemBinding
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.preimageview.enitity.ThumbViewInfo
import kotlin.math.min

class TopicPicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read by the adapter's click handler; while null, clicks build preview entries but report
     * nothing.
     */
    private var callback: CardContentView.CardCallback? = null
    /**
     * Height cap in pixels; 0 means no cap.
     */
    private var maxHeight: Int = 0
    private var compact: Boolean = false
    /**
     * Set when setPicList runs before any measure pass, when measuredWidth is 0 and the derived
     * pager height would be 0.
     */
    private var pendingLayout = false
    /**
     * Width divided by height, always one of 2, 1 or 0.75 once setPicList has run.
     */
    private var aspectRatio: Float = 1f
    /**
     * The layout is inflated and attached to this view on first access, which happens in init.
     */
    private val binding by lazy { ViewTopicPicBannerBinding.inflate(LayoutInflater.from(context), this, true) }
    private val picAdapter: ItemAdapter by lazy { ItemAdapter(context) }
    /**
     * Private copy, so the counter in onPageSelected reads this size rather than the caller's
     * list.
     */
    private val picList = ArrayList<Attach>()

    init {
        binding.viewPager.adapter = picAdapter
        binding.pageNum.background = CornerDrawable().apply {
            setRadiusDpRes(17)
            setColor(context.resources.getColor(ColorRes2.black_60))
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps the indicator and counter in step with swipes; position 2 of 5 pictures shows
            // "3/5".
            override fun onPageSelected(position: Int) {
                binding.pageIndicator.setSelect(position)
                val count = picList.size
                binding.pageNum.text = "${position + 1}/$count"
            }
        })
        // Default 12dp corners; setPicList sets the radius again on every call.
        binding.picContainer.setRadius(ScreenUtils.dpToPx(12f).toFloat())
    }

    /**
     * Example: measuredWidth 1080 and ratio 2 give 540; a maxHeight of 300 lowers it to 300;
     * compact then caps it at 120dp in pixels.
     */
    private fun updateLayout() {
        var height = (measuredWidth / aspectRatio).toInt()
        if (maxHeight > 0) {
            height = min(height, maxHeight)
        }
        if (compact) {
            height = min(height, ScreenUtils.dpToPxWithContext(context, 120f))
        }
        binding.viewPager.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height)
        // Posting lets the pager take its new layout params before the pages are rebuilt.
        binding.viewPager.post {
            refreshPics(height)
        }
    }

    /**
     * The pager height goes in as the adapter's maxHeight, so page heights never exceed the pager.
     */
    private fun refreshPics(height: Int) {
        picAdapter.updatePics(picList, aspectRatio, measuredWidth, height, compact)
        // Each refresh returns to the first page, so the counter that follows reads "1/n".
        binding.viewPager.currentItem = 0
        binding.pageIndicator.setCount(picList.size)
        binding.pageNum.visibility = if (picList.size > 1) View.VISIBLE else View.GONE
        val currentItem = binding.viewPager.currentItem
        binding.pageIndicator.setSelect(currentItem)
        val count = picList.size
        binding.pageNum.text = "${currentItem + 1}/$count"
    }

    /**
     * Runs the deferred layout once a width is known; the flag is cleared first so it runs only
     * once per setPicList.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (pendingLayout) {
            pendingLayout = false
            updateLayout()
        }
    }

    /**
     * picList must not be empty, because last() throws on an empty list. A maxHeightDp of 0 or
     * less leaves the height uncapped. compact removes the corners, caps the height at 120dp and
     * makes items align to the start.
     */
    fun setPicList(picList: List<Attach>, callback: CardContentView.CardCallback?, maxHeightDp: Int = 0, compact: Boolean = false) {
        this.callback = callback
        this.compact = compact
        binding.picContainer.setRadius(if (compact) 0f else ScreenUtils.dpToPx(12f).toFloat())
        maxHeight = if (maxHeightDp > 0) ScreenUtils.dpToPxWithContext(context, maxHeightDp.toFloat()) else 0
        this.picList.clear()
        this.picList.addAll(picList)
        // Only the last picture decides the banner's shape.
        aspectRatio = calcAspectRatio(picList.last().width, picList.last().height)
        if (measuredWidth == 0) {
            pendingLayout = true
        } else {
            updateLayout()
        }
    }

    // Snaps the picture's width/height ratio to 2, 1 or 0.75.
    private fun calcAspectRatio(width: Int, height: Int): Float {
        // Examples: 1200x900 gives 1.33, so 2; 800x1000 gives 0.8, so 1; 600x1000 gives 0.6, so
        // 0.75. A height of 0 makes the float division Infinity, which gives 2, or NaN when the
        // width is also 0, which gives 0.75.
        val calcWidth = width * 1f / height.toFloat()
        return when {
            calcWidth > 1f -> {
                2f
            }
            calcWidth > 0.75f -> {
                1f
            }
            else -> {
                0.75f
            }
        }
    }

    /**
     * Holds its own snapshot of the pictures and sizes, replaced only by updatePics.
     */
    inner class ItemAdapter(private val context: Context) : PagerAdapter() {
        private val picList = ArrayList<Attach>()
        private var ratio: Float = 1f
        /**
         * Pager width in pixels, 800 until the first updatePics.
         */
        private var width: Int = 800
        private var maxHeight: Int = 0
        private var fitStart: Boolean = false
        /**
         * Pages pick a view by position % 4, so pages four apart share one view. With the pager's
         * default offscreen limit of one, at most three pages are attached at once.
         */
        private val itemViews: ArrayList<ItemView> by lazy {
            arrayListOf(
                ItemView(context),
                ItemView(context),
                ItemView(context),
                ItemView(context)
            )
        }

        /**
         * The view is only detached; it stays in itemViews for reuse.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as ItemView)
        }

        fun updatePics(
            list: List<Attach>,
            ratio: Float,
            width: Int,
            maxHeight: Int,
            fitStart: Boolean
        ) {
            picList.clear()
            picList.addAll(list)
            this.ratio = ratio
            this.width = width
            this.maxHeight = maxHeight
            this.fitStart = fitStart
            // Combined with POSITION_NONE from getItemPosition, this makes the pager destroy and
            // recreate every page.
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return picList.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemView = itemViews[position % itemViews.size]
            // Same formula as updateLayout, so an item normally matches the pager height.
            var itemHeight = (width / ratio).toInt()
            if (maxHeight > 0) {
                itemHeight = min(itemHeight, maxHeight)
            }
            val params = ViewPager.LayoutParams().apply {
                width = ViewPager.LayoutParams.MATCH_PARENT
                height = itemHeight
            }
            itemView.layoutParams = params
            // A reused view may still be attached, and adding a view that already has a parent
            // throws IllegalStateException.
            if (itemView.parent == null) {
                container.addView(itemView)
            }
            itemView.setData(ratio, picList[position], fitStart)
            // Falls back to an empty tag when the URL is null.
            itemView.tag = picList[position].picUrl ?: ""
            itemView.setOnClickListener {
                onItemClick(itemView, this@TopicPicView, position)
            }
            return itemView
        }

        // Builds the preview entries, each centred on the clicked view's visible image area.
        private fun onItemClick(itemView: ItemView, topicPicView: TopicPicView, i: Int) {
            val data: MutableList<ThumbViewInfo> = ArrayList()
            val bounds = Rect()
            itemView.getGlobalVisibleRect(bounds)
            for (j in picList.indices) {
                val thumbViewInfo = ThumbViewInfo(picList[j].picUrl)
                thumbViewInfo.setOffsetX(picList[j].height)
                thumbViewInfo.setOffsetY(picList[j].width)
                thumbViewInfo.pageIndex = j
                // Every entry uses the clicked view's image area, so all entries share one
                // rectangle.
                val orgRect = itemView.imageArea
                val finalRect = Rect()
                // Example: bounds of 1080x540 and an image area of 720x540 give an xOffset of 180,
                // so the rectangle spans from left+180 to right-180.
                val xOffset = (bounds.width() - orgRect.width()) / 2
                val yOffset = (bounds.height() - orgRect.height()) / 2
                finalRect[bounds.left + xOffset, bounds.top + yOffset, bounds.right - xOffset] =
                    bounds.bottom - yOffset
                thumbViewInfo.bounds = finalRect
                thumbViewInfo.largeUrl = picList[j].picUrl
                data.add(thumbViewInfo)
            }
            // The flag is true when the clicked picture's URL contains ".gif"; a copy of the list
            // is passed on.
            topicPicView.callback?.onPicsChanged(i, ArrayList(data), picList[i].picUrl.contains(".gif"))
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getItemPosition(obj: Any): Int {
            return POSITION_NONE
        }

        inner class ItemView(context: Context) : FrameLayout(context) {

            private val binding by lazy {
                ViewTopicPicBannerItemBinding.inflate(
                    LayoutInflater.from(context),
                    this,
                    true
                )
            }

            /**
             * The smaller of the view's drawing size and the drawable's bounds, anchored at 0,0.
             * This needs a drawable to be set.
             */
            val imageArea: Rect
                get() {
                    val viewRect = Rect()
                    binding.picImg.getDrawingRect(viewRect)
                    val drawableRect = binding.picImg.drawable.bounds
                    val headWidth = min(viewRect.width(), drawableRect.width())
                    val headHeight = min(viewRect.height(), drawableRect.height())
                    return Rect(0, 0, headWidth, headHeight)
                }

            init {
                binding.allPic.background = CornerDrawable().apply {
                    setRadiusDpRes(11)
                    setColor(Color.parseColor("#80333333"))
                }
            }

            fun setData(ratio: Float, attach: Attach, fitStart: Boolean = false) {
                // There are three cases. With an unknown height the image is centre-cropped and
                // the allPic badge is shown. With width/height of at least 0.4 the image is
                // fitted. Taller images are scaled to the pager width by matrix and show the
                // badge.
                if (attach.height == 0) {
                    binding.allPic.visibility = View.VISIBLE
                    binding.picImg.scaleType = ImageView.ScaleType.CENTER_CROP
                } else if (attach.width * 1f / attach.height >= 0.4f) {
                    binding.picImg.scaleType = if (fitStart) ImageView.ScaleType.FIT_START else ImageView.ScaleType.FIT_CENTER
                    binding.allPic.visibility = View.GONE
                } else {
                    binding.picImg.scaleType = ImageView.ScaleType.MATRIX
                    // Example: a pager width of 800 and a 400x2000 picture (ratio 0.2) give a
                    // scale of 2, so the image fills the width and its top part shows.
                    val scale = this@ItemAdapter.width * 1f / attach.width
                    val matrix = Matrix()
                    matrix.setScale(scale, scale)
                    binding.picImg.imageMatrix = matrix
                    binding.allPic.visibility = View.VISIBLE
                }
                // Loading starts after the scale type and matrix are set.
                ImageLoader.with(binding.picImg).displayCover(attach.picUrl, binding.picImg)
            }
        }
    }
}
