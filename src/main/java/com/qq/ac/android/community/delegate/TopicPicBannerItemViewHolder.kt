/*
 * Shows a topic's attached pictures as a swipeable pager inside a list row, and opens a gallery
 * when one is tapped. bindTopic stores the ratio and copies the attachments into picList, then
 * refreshes the adapter, which reads both when it builds pages. Pages are drawn from a pool of
 * four reused ItemViews, picked by position modulo four. Each ItemView chooses crop or fit by
 * comparing the picture's height-to-width with the ratio. A tap reports the picture type and
 * number, then starts GalleryActivity with every picture URL and a thumbnail rectangle for each.
 */
package com.qq.ac.android.community.delegate

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.PagerAdapter
import com.qq.ac.android.R
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.gallery.GalleryActivity
import com.qq.ac.android.databinding.ViewTopicPicBannerBinding
import com.qq.ac.android.databinding.ViewTopicPicBannerItemBinding
import com.qq.ac.android.utils.gesture.ClickDelayManager
import com.qq.ac.android.view.preimageview.enitity.ThumbViewInfo
import app.drawable.CornerDrawable
import app.image.ImageLoader

class TopicPicBannerItemViewHolder(
        val binding: ViewTopicPicBannerBinding,
        private val reportMethod: (Int, String, String) -> Unit) : RecyclerView.ViewHolder(binding.root) {
    /**
     * This is a height-to-width threshold. Pictures taller than this are center-cropped and get
     * the allPic view shown.
     */
    private var ratio = 1.0f
    private var currentTopic: Topic? = null
    /** The page listener of the item bound last. */
    var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * The list is shared by bindTopic, the adapter and openGallery. Page positions index into it
     * directly.
     */
    private val picList: ArrayList<Topic.Attach> = ArrayList()
    private val itemAdapter = ItemAdapter(itemView.context)

    init {
        binding.viewPager.adapter = itemAdapter
        binding.pageNum.background = CornerDrawable().apply {
            setRadius(17f)
            setColor(itemView.context.resources.getColor(R.color.black_60))
        }
    }

    fun bindTopic(topic: Topic, ratio: Float) {
        this.ratio = ratio
        this.currentTopic = topic
        this.picList.clear()
        this.picList.addAll(topic.attach)
        // getItemPosition returns POSITION_NONE, so this call makes the pager drop and rebuild
        // every page, not only update the count. An empty attach list gives zero pages.
        itemAdapter.notifyDataSetChanged()
    }

    inner class ItemAdapter(private val context: Context) : PagerAdapter() {
        // A small pool of item views reused across pages
        private val itemViewList: ArrayList<ItemView> by lazy {
            arrayListOf(ItemView(context), ItemView(context), ItemView(context), ItemView(context))
        }

        private fun openGallery(view: View, index: Int) {
            val attach = picList[index]
            // Any URL containing ".gif" anywhere is reported as gif. The picture number in the
            // report is one-based.
            val type = if (attach.picUrl.contains(".gif")) "gif" else "pic"
            reportMethod(1, type, "${index + 1}")

            val intent = Intent(context, GalleryActivity::class.java)
            intent.putExtra("ID", index.toString())
            intent.putExtra("from", 3)
            intent.putExtra("topicID", currentTopic?.topicId)
            intent.putExtra("ext", if (currentTopic?.isShortComics() == true) "1" else "0")
            // Tag titles are joined with a trailing comma, so tags A and B give "A,B,". Null tag
            // info gives an empty string.
            val tagString = currentTopic?.tagInfo?.run {
                val sb = StringBuilder()
                for (tag in this) {
                    sb.append(tag.tagTitle).append(",")
                }
                sb.toString()
            } ?: ""
            intent.putExtra("ext1", tagString)

            val listBigPath = ArrayList<String>()
            val listThumbPath = ArrayList<ThumbViewInfo>()
            val bounds = Rect()
            // Every thumbnail starts from the visible on-screen rectangle of the tapped page.
            view.getGlobalVisibleRect(bounds)
            var count = 0
            for (picEntity in picList) {
                listBigPath.add(picEntity.picUrl)
                val imagePath = ThumbViewInfo(picEntity.picUrl)
                imagePath.setOffsetX(picEntity.height)
                imagePath.setOffsetY(picEntity.width)
                imagePath.width = picEntity.width
                imagePath.height = picEntity.height
                imagePath.pageIndex = count
                val srcRatio = imagePath.width * 1.0f / imagePath.height
                val dstRatio = bounds.width() * 1.0f / bounds.height()
                // Wider images are letterboxed vertically inside the visible bounds
                if (srcRatio > dstRatio) {
                    val thumbBounds = Rect()
                    // Example: bounds of 1000x500 (ratio 2) and a 3000x1000 picture (ratio 3) give
                    // newHeight ≈ 333. The offset is then (500 − 333) / 2 = 83, so the thumbnail
                    // is inset 83 px at the top and at the bottom.
                    val newHeight = bounds.width() / srcRatio
                    val offset = ((bounds.height() - newHeight) / 2).toInt()
                    thumbBounds.set(bounds.left, bounds.top + offset, bounds.right,
                            bounds.bottom - offset)
                    imagePath.bounds = thumbBounds
                } else {
                    // A picture whose ratio is not wider than the bounds keeps the bounds
                    // unchanged.
                    imagePath.bounds = bounds
                }
                imagePath.largeUrl = picEntity.picUrl
                listThumbPath.add(imagePath)
                count++
            }
            intent.putParcelableArrayListExtra("imagePaths", listThumbPath)
            intent.putStringArrayListExtra("data", listBigPath)

            context.startActivity(intent)
        }

        private fun handleItemClick(view: ItemView, index: Int, clickView: View) {
            // The gallery launch is handed to ClickDelayManager for the clicked view rather than
            // being run directly.
            ClickDelayManager.submitClickTask(clickView) {
                openGallery(view, index)
            }
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Position 5 maps to pooled view 1. A view that already has a parent is not added
            // again, but its data and click listener are still replaced.
            val itemView = itemViewList[position % itemViewList.size]
            if (itemView.parent == null) {
                container.addView(itemView)
            }
            itemView.setData(ratio, picList[position])
            // The listener captures this page's position, so the gallery opens at the picture that
            // was tapped.
            itemView.setOnClickListener { view -> handleItemClick(itemView, position, view) }
            return itemView
        }

        override fun getCount(): Int = picList.size

        override fun getItemPosition(obj: Any): Int = POSITION_NONE

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // The view leaves the pager but stays in the pool for later reuse.
            container.removeView(obj as ItemView)
        }

        inner class ItemView(context: Context) : FrameLayout(context) {
            /**
             * The layout is inflated on first access, which happens in init, and is attached to
             * this frame.
             */
            private val binding: ViewTopicPicBannerItemBinding by lazy {
                ViewTopicPicBannerItemBinding.inflate(LayoutInflater.from(context), this, true)
            }

            init {
                binding.allPic.background = CornerDrawable().apply {
                    setRadius(11f)
                    setColor(Color.parseColor("#80333333"))
                }
            }

            fun setData(ratio: Float, attach: Topic.Attach) {
                // Example: with ratio 1.5, a picture 1000 wide and 2000 tall gives 2.0, so it is
                // cropped and allPic shows. A 1000x1000 picture gives 1.0, so it fits whole. A
                // width of 0 makes the float division give Infinity or NaN, so it is tested on its
                // own and takes the crop branch.
                if ((attach.height * 1.0f / attach.width) > ratio || attach.width == 0) {
                    binding.allPic.visibility = View.VISIBLE
                    binding.picImg.scaleType = ImageView.ScaleType.CENTER_CROP
                } else {
                    binding.allPic.visibility = View.GONE
                    binding.picImg.scaleType = ImageView.ScaleType.FIT_CENTER
                }

                ImageLoader.with(itemView).displayCover(attach.picUrl, binding.picImg)
            }
        }
    }
}
