/*
 * Shows a time-limited comic card. It has a header with a countdown title, an optional decoration
 * line and a rule button, above a horizontal list of cover items. The constructor inflates the
 * layout, finds the views and sets up the RecyclerView once, sizing items from the screen width.
 * setData runs after super.setData and then reads infoData to add the spacing decoration once,
 * adjust the margins, fill the header, wire the rule click and refresh the list. The inner
 * ItemAdapter reads the outer itemWidth, itemHeight and infoData, so its bindings always follow
 * the most recent data.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.log.LogsManager
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.newusertask.component.TitleCountDownView
import com.qq.ac.android.thirdlibs.multitype.LinearItemDecoration
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

class CustomComicLimitCardView : HomeItemComposeView {
    var onWelfareCardListener: CustomLimitCardView.WelfareCardListener? = null

    private var itemWidth = 0
    private var itemHeight = 0

    private var iconView: View
    private var ruleView: View
    private var contentLayout: ConstraintLayout
    private var titleLayout: TitleCountDownView
    private var descriptionView: TextView
    private var childrenLayout: ConstraintLayout
    private var recyclerView: RefreshRecyclerview


    // view.type carries the number of items to show, 5 when it is absent
    private fun getContentItemCount() = if (infoData?.view?.type.isNullOrEmpty()) 5 else infoData?.view?.type?.toInt() ?: 5

    constructor(context: Context, onWelfareCardListener: CustomLimitCardView.WelfareCardListener?) : super(context) {
        this.onWelfareCardListener = onWelfareCardListener
        LayoutInflater.from(context).inflate(LayoutRes2.view_custom_comic_limit_card, this)
        iconView = findViewById(ViewIds.icon)
        ruleView = findViewById(ViewIds.rule)
        contentLayout = findViewById(ViewIds.content_layout)
        titleLayout = findViewById(ViewIds.title_layout)
        descriptionView = findViewById(ViewIds.description)
        childrenLayout = findViewById(ViewIds.children_layout)
        recyclerView = findViewById(ViewIds.recycler_view)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // The adapter check keeps the layout manager and adapter from being replaced if this is
        // reached again.
        if (recyclerView.adapter == null) {
            recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            computeItemSize()
            recyclerView.adapter = ItemAdapter()
        }
    }

    private fun isOverThreeItems(): Boolean {
        return getContentItemCount() > 3
    }

    private fun updateLayoutMargins() {
        val contentParams = contentLayout.layoutParams as ConstraintLayout.LayoutParams
        val childrenParams = childrenLayout.layoutParams as ConstraintLayout.LayoutParams
        val iconParams = iconView.layoutParams as ConstraintLayout.LayoutParams
        // The two sides of this condition amount to "decoration is non-empty". When the decoration
        // line is shown, the content area grows by 15dp and the children move down by the same
        // 15dp to make room for it.
        if (!infoData?.view?.decoration.isNullOrEmpty() == true) {
            // The content height is derived from the list height that computeItemSize set, so
            // computeItemSize must already have run; the constructor guarantees this.
            contentParams.height = recyclerView.layoutParams.height + ScreenUtils.dpToPx(61F)
            contentParams.topMargin = 0
            childrenParams.topMargin = ScreenUtils.dpToPx(49F)
            iconParams.topMargin = ScreenUtils.dpToPx(5F)
        } else {
            contentParams.height = recyclerView.layoutParams.height + ScreenUtils.dpToPx(46F)
            contentParams.topMargin = ScreenUtils.dpToPx(10F)
            childrenParams.topMargin = ScreenUtils.dpToPx(34F)
            iconParams.topMargin = ScreenUtils.dpToPx(0F)
        }
        childrenLayout.layoutParams = childrenParams
        contentLayout.layoutParams = contentParams
        iconView.layoutParams = iconParams
    }


    private fun updateItemDecoration() {
        // Adds the decoration only once. Its spacing is therefore fixed by the item count seen on
        // the first setData and does not change if a later binding has a different count.
        if (recyclerView.itemDecorationCount > 0) {
            return
        }
        recyclerView.addItemDecoration(
                LinearItemDecoration(
                        ScreenUtils.dpToPx(10F),
                        ScreenUtils.dpToPx(if (!isOverThreeItems()) 32F else 10F),
                        ScreenUtils.dpToPx(if (isOverThreeItems()) 6F else 30F),
                        getContentItemCount()
                )
        )
    }

    private fun computeItemSize() {
        // Three items share the screen width left after removing 180dp, at a 3:4 aspect ratio.
        // Example at 1080px and density 3: (1080 − 540) / 3 = 180px wide, 180 / 0.75 = 240px tall,
        // and the list height becomes 240 + 102 = 342px.
        itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(180F)) / 3
        itemHeight = (itemWidth / 0.75F).toInt()
        val layoutParams = recyclerView.layoutParams
        layoutParams.height = itemHeight + ScreenUtils.dpToPx(34F)
        recyclerView.layoutParams = layoutParams

    }


    private fun bindHeader() {
        // A missing time is passed on as 0.
        titleLayout.setExpireTime(infoData?.view?.time ?: 0L)
        descriptionView.visibility = if (infoData?.view?.decoration.isNullOrEmpty()) GONE else VISIBLE
        descriptionView.text = infoData?.view?.decoration
    }

    override fun setData(data: DynamicViewData) {
        super.setData(data)
        updateItemDecoration()
        updateLayoutMargins()
        bindHeader()
        ruleView.setOnClickListener {
            LogsManager.d(TAG,"onRuleView clicked")
            // The click handler captures the data from this call, so each setData replaces it with
            // one that reports the latest tip and report.
            onWelfareCardListener?.onRuleClick(data.view?.tip,moduleId, data.report)

        }
        // Rebinds all visible items so that they read the new infoData.
        recyclerView.adapter?.notifyDataSetChanged()
    }

    inner class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ItemHolder>() {

        private fun onItemClicked(owner: CustomComicLimitCardView, info: DySubViewActionBase, position: Int, view: View) {
            // Forwards the child data, module id, module index and adapter position, with null in
            // the third argument.
            owner.clickListener?.onItemClick(info, owner.moduleId, null, owner.moduleIndex, position)
        }

        private fun setPicSize(view: RoundImageView) {
            val lp = view.layoutParams
            lp.width = itemWidth
            lp.height = itemHeight
            view.layoutParams = lp
        }

        private fun setTitleWidth(view: TextView) {
            val lp = view.layoutParams
            lp.width = itemWidth
            view.layoutParams = lp
        }

        private fun getDefaultIcon(): Int {
            return DrawableRes2.ic_comic_limit_card_item_default
        }

        private fun bindItem(holder: ItemHolder, position: Int) {
            val owner = this@CustomComicLimitCardView
            val childrenData = infoData?.children
            // Only positions inside the children list get real content.
            if ((infoData != null) && (childrenData != null) && (position <= childrenData.size - 1)) {
                val info = childrenData[position]
                ImageLoader.forView(holder.picView).displayCover(info.view?.pic, holder.picView)
                holder.titleView.text = info.view?.title
                holder.itemView.setOnClickListener {
                    onItemClicked(owner, info, position, it)
                }
            } else {
                // Placeholder slots get the default drawable, no title and no click listener.
                // Clearing the listener stops a recycled holder from keeping an earlier item's
                // click.
                holder.picView.setImageResource(getDefaultIcon())
                holder.titleView.text = null
                holder.itemView.setOnClickListener(null)
            }
        }

        override fun getItemCount(): Int {
            return getContentItemCount()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            return ItemHolder(LayoutInflater.from(context).inflate(LayoutRes2.custom_comic_limit_card_item, parent, false))
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            // Size and corner radius are applied on every bind, so each reused holder matches the
            // current item size.
            setPicSize(holder.picView)
            setTitleWidth(holder.titleView)
            holder.picView.setBorderRadiusInDP(7)
            bindItem(holder, position)
        }

        inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val picView: RoundImageView = itemView.findViewById(ViewIds.pic)
            val titleView: TextView = itemView.findViewById(ViewIds.title)
        }
    }

    companion object {
        private const val TAG = "CustomComicLimitCardView"
    }

}
