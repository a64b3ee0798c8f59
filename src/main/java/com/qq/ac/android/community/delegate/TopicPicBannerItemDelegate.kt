/*
 * Binds a banner of a topic's pictures to a ViewPager. The picture container's height is set from
 * the screen width times a clamped ratio, and the page indicator and the "n/total" counter are set
 * up. The holder's previous page listener is swapped for one tied to the current item. Each bind,
 * and each page selection after it, calls reportMethod with action 2, "pic" and the one-based page
 * number.
 */
package com.qq.ac.android.community.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.databinding.ViewTopicPicBannerBinding
import com.qq.ac.android.utils.ScreenUtils

/**
 * reportMethod is shared with every holder this delegate creates, so the delegate and its holders
 * report through the same function.
 */
class TopicPicBannerItemDelegate(
    private val reportMethod: ((
        actionType: Int,
        clickType: String,
        position: String?
    ) -> Unit)

) : ItemViewBinder<TopicPicBannerItem, TopicPicBannerItemViewHolder>() {

    /**
     * This value is shared across all holders and is overwritten on each bind, so
     * updateBannerHeight must run before bindTopic reads it.
     */
    private var aspectRatio = 1f

    override fun onBindViewHolder(holder: TopicPicBannerItemViewHolder, item: TopicPicBannerItem) {
        updateBannerHeight(holder.binding, item)
        holder.binding.pageIndicator.setCount(item.topic.attach.size)
        holder.bindTopic(item.topic, aspectRatio)
        // The page counter is shown only when the topic has more than one picture.
        holder.binding.pageNum.setVisibility(
            if (item.topic.attach.size > 1) View.VISIBLE else View.GONE
        )
        // A recycled holder still carries the listener from its last item. Removing it keeps old
        // items from updating the indicator or reporting twice.
        holder.pageChangeListener?.let {
            holder.binding.viewPager.removeOnPageChangeListener(it)
        }
        val pageChangeListener = object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                holder.binding.pageIndicator.setSelect(position)
                // Example: selecting position 0 of three pictures shows "1/3" and reports "1".
                holder.binding.pageNum.text = (position + 1).toString() + "/" + item.topic.attach.size
                reportMethod.invoke(2,"pic",(position + 1).toString())
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }
        holder.binding.viewPager.addOnPageChangeListener(pageChangeListener)
        holder.pageChangeListener = pageChangeListener

        //初始化底部
        val select: Int = holder.binding.viewPager.currentItem
        // The indicator starts from the pager's current item, which a reused pager may leave at a
        // non-zero page.
        holder.binding.pageIndicator.setSelect(select)
        holder.binding.pageNum.text = (select + 1).toString() + "/" + item.topic.attach.size
        reportMethod.invoke(2,"pic",(holder.binding.viewPager.currentItem + 1).toString())
    }

    private fun updateBannerHeight(binding: ViewTopicPicBannerBinding, item: TopicPicBannerItem) {
        // The ratio is clamped to 0.5..4/3. A ratio of 2 on a 1080 px wide screen gives 1080 × 4/3
        // = 1440 px, and 0.3 gives 540 px.
        aspectRatio = item.sizeRatio.coerceIn(0.5f, 4 / 3f)
        // item 高度计算
        val picContainerHeight = (ScreenUtils.getScreenWidth() * aspectRatio)
        binding.picContainer.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            picContainerHeight.toInt()
        )
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): TopicPicBannerItemViewHolder {
        val binding = ViewTopicPicBannerBinding.inflate(inflater, parent, false)
        return TopicPicBannerItemViewHolder(binding, reportMethod)
    }
}
