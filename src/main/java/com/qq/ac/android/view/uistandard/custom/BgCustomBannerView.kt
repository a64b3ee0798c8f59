/*
 * Shows a horizontally swiping banner of image cards inside a home module, with a common header, a
 * background and a page indicator. setData sizes the cards from the screen width, hands the
 * children to ItemMsgAdapter and sets the list at a start position far from zero. With more than
 * one child the adapter reports Int.MAX_VALUE positions and maps each one back with a modulo, so
 * the user can swipe in both directions. PagerSnapHelper stops each fling on a single card. The
 * scroll listener and getExposureChildrenData both reduce the first visible position modulo the
 * child count to find the real item.
 */
package com.qq.ac.android.view.uistandard.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.drawable.CornerDrawable
import app.image.ImageLoader2
import app.rxbus.RxBus
import com.qq.ac.android.databinding.ViewBgCustomBannerBinding
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ViewBackgroundCallback
import com.qq.ac.android.utils.dp2px
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.uistandard.covergrid.CustomBannerView

@SuppressLint("ViewConstructor")
class BgCustomBannerView(context: Context) : HomeItemComposeView(context) {

    /**
     * Inflated with attachToParent true, so the layout becomes this view's child and binding.root
     * is its top view.
     */
    val binding = ViewBgCustomBannerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds the previous scroll state, because scrollListener acts on transitions between states
     * rather than on a single new state.
     */
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE

    private var initialPosition = 0
    private lateinit var manager: LinearLayoutManager
    private lateinit var viewAdapter: ItemMsgAdapter

    companion object {

    }

    init {
        initRecyclerView()
    }

    /**
     * Must run from init, before setData, because setData and the scroll listener use manager and
     * viewAdapter.
     */
    private fun initRecyclerView() {
        manager = CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        viewAdapter = ItemMsgAdapter(context)
        binding.recycleView.layoutManager = manager
        binding.recycleView.adapter = viewAdapter
        // Snapping makes every swipe come to rest on exactly one card, so the first visible
        // position matches the card the user sees.
        PagerSnapHelper().attachToRecyclerView(binding.recycleView)
    }

    /**
     * Loads the remote background into the root view when view.background is non-empty; otherwise
     * it uses a solid #353535 drawable with 6dp corners.
     */
    private fun setBackground(dynamicViewData: DynamicViewData) {
        if (!dynamicViewData.view?.background.isNullOrEmpty()) {
            ImageLoader2.getInstance().loadBackground(
                context = binding.root.context,
                src = dynamicViewData.view?.background!!,
                callback = ViewBackgroundCallback(binding.root)
            )
        } else {
            val cornerDrawable = CornerDrawable()
            cornerDrawable.setColor(Color.parseColor("#353535"))
            cornerDrawable.setRadiusDpRes(6)
            binding.root.background = cornerDrawable
        }
    }

    /**
     * The indicator is shown only for two or more items, the same threshold at which the adapter
     * starts looping.
     */
    private fun setUpIndicator(count: Int) {
        if (count > 1) {
            binding.indicator.count = count
            binding.indicator.visibility = View.VISIBLE
        } else {
            binding.indicator.visibility = View.GONE
        }
    }

    /**
     * If nothing is laid out, the first visible position is -1 and the list lookup throws; the
     * catch then returns the empty list. With no children, the modulo by zero also lands in the
     * catch.
     */
    override fun getExposureChildrenData(): List<DySubViewActionBase>? {
        // 获取当前显示的数据
        val resultList = mutableListOf<DySubViewActionBase>()
        try {
            val dataList = infoData?.children ?: return resultList
            val position = manager.findFirstVisibleItemPosition()
            val itemSeq = position % dataList.size
            // itemSeq is written onto the shared child object, so the exposure report carries the
            // real index, not the virtual position.
            dataList[itemSeq].itemSeq = itemSeq
            resultList.add(dataList[itemSeq])

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultList
    }

    /**
     * An empty child list hides the module with gone layout params and returns before any binding;
     * a null list does not take this path.
     */
    override fun setData(data: DynamicViewData) {
        data.children?.let {
            if (it.isEmpty()) {
                layoutParams = getGoneLayoutParams()
                return
            }
        }
        super.setData(data)
        binding.commonHeader.setData(data)
        binding.commonHeader.setUpMoreText(data.view?.button, data.view?.color)
        binding.commonHeader.setUpMoreAction(data.action, data.moduleId, data.report)
        setBackground(data)
        // With a 1080px screen at density 3, the width is 1080 - 156 = 924 and the height is 924 /
        // 1.225681 = 753.
        val itemWidth = ScreenUtils.getScreenWidth() - 52.dp2px()
        val itemHeight = (itemWidth / 1.225681f).toInt()
        val leftMargin = 14.dp2px()
        val rightMargin = 14.dp2px()
        val radius = 6
        val viewAdapterData = data.children!!
        viewAdapter.updateData(viewAdapterData, itemWidth, itemHeight, leftMargin, rightMargin, radius)

        // Starting at size × 1000 gives room to swipe backwards and still shows the first child,
        // for example 4 children → 4000, and 4000 % 4 = 0.
        initialPosition = (data.children?.size ?: 0) * 1000
        manager.scrollToPositionWithOffset(initialPosition, 0)
        setUpIndicator(data.children?.size ?: 1)
        // Removing the listener before adding it keeps repeated setData calls from registering it
        // twice.
        binding.recycleView.removeOnScrollListener(scrollListener)
        binding.recycleView.addOnScrollListener(scrollListener)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Dragging → settling syncs the indicator while the fling runs; settling → idle syncs it
        // again once the card has snapped, then posts code 27 with an empty payload on RxBus.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // 检测从滚动状态变为停止状态
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                binding.indicator.currentItem = manager.findFirstVisibleItemPosition() % (infoData?.children?.size ?: 1)
                RxBus.getDefault().post(27, "")
            } else if (newState == RecyclerView.SCROLL_STATE_SETTLING && scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // 拖动后进入惯性滑动时同步指示器
                binding.indicator.currentItem = manager.findFirstVisibleItemPosition() % (infoData?.children?.size ?: 1)
            }
            // Updated after the checks so the next call compares against this state.
            scrollState = newState
        }
    }

    class ItemHolder(val bannerView: CustomBannerView) : RecyclerView.ViewHolder(bannerView)

    /**
     * An inner class, so item clicks can reach the outer clickListener.
     */
    inner class ItemMsgAdapter(private val context: Context) : RecyclerView.Adapter<ItemHolder>() {

        private var dataList: ArrayList<DySubViewActionBase>? = null
        private var itemWidth = 0
        private var itemHeight = 0
        private var leftMargin = 0
        private var rightMargin = 0
        private var cornerRadius = 0

        @SuppressLint("NotifyDataSetChanged")
        fun updateData(
            viewAdapterData: ArrayList<DySubViewActionBase>,
            itemWidth: Int,
            itemHeight: Int,
            leftMargin: Int,
            rightMargin: Int,
            cornerRadius: Int
        ) {
            this.dataList = viewAdapterData
            this.itemWidth = itemWidth
            this.itemHeight = itemHeight
            this.leftMargin = leftMargin
            this.rightMargin = rightMargin
            this.cornerRadius = cornerRadius
            notifyDataSetChanged()
        }

        /**
         * With two or more items, the virtual positions run up to Int.MAX_VALUE and
         * onBindViewHolder maps each one back to a real index.
         */
        override fun getItemCount(): Int {
            // 如果当前列表的数据量小于2个的话，就不需要循环了
            return if ((dataList?.size ?: 0) <= 1) {
                dataList?.size ?: 0
            } else {
                Int.MAX_VALUE
            }
        }

        /**
         * Cards take the width, height and radius stored at creation time, so holders made before
         * a later updateData keep the older sizes.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val viewHolder = CustomBannerView(
                context = context,
                itemWidth = itemWidth,
                itemHeight = itemHeight,
                cornerRadius = cornerRadius
            )
            return ItemHolder(viewHolder)
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            // For example, position 4002 with 4 items binds index 2.
            val itemData = dataList?.get(position % (dataList?.size ?: 1)) ?: return
            holder.bannerView.setMsg(itemData.view?.pic ?: "")
            holder.bannerView.tag = itemData
            // Fresh params on every bind give each card 14dp margins on both sides, whatever the
            // recycled view had before.
            val layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            layoutParams.leftMargin = leftMargin
            layoutParams.rightMargin = rightMargin
            holder.bannerView.layoutParams = layoutParams
            holder.bannerView.setOnClickListener(ItemClickListener(clickListener, itemData))
        }
    }

}
