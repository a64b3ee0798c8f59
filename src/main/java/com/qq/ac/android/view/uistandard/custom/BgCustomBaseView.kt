/*
 * Shows a fixed-column grid of items on a rounded background card, with a header above it and an
 * operation-button view. The column count and aspect ratio passed to the constructor fix each
 * cell's size once, during init. setData pushes the children into RecyclerViewAdapter and
 * configures the header, the operation view and the background. For exposure reporting, it gathers
 * the children at visible grid positions that pass ViewVisibilityUtils.isVisibleEnough.
 */
package com.qq.ac.android.view.uistandard.custom

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.drawable.CornerDrawable
import app.icon.getOrNull
import com.qq.ac.android.R
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ViewVisibilityUtils as ViewImageUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.HomeItemIntegratedView
import com.qq.ac.android.view.dynamicview.HomeItemOperationView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.uistandard.covergrid.BgCommonHeaderView
import com.qq.ac.android.view.uistandard.covergrid.BgGridItemView
import com.qq.ac.android.view.uistandard.covergrid.OperationBtnView
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorHelper

@SuppressLint("ViewConstructor")
open class BgCustomBaseView(context: Context, columnNum: Int, ratio: Float) :
    HomeItemIntegratedView(context) {

    /**
     * Assigned in init from the inflated view_bg_custom_layout.
     */
    var mHeaderView: BgCommonHeaderView
    var mRecyclerView: RecyclerView
    var mOperatorView: OperationBtnView

    var mLayoutManager: GridLayoutManager
    var mAdapter: RecyclerViewAdapter

    /**
     * Margins in dp. They are initialised before init runs, and calculateItemWidth reads them only
     * there, so changing them after construction does not resize the items.
     */
    var mHorizontalMargin = 44
    var mItemMargin = 8

    /**
     * Used as list indexes, not sizes: icons[0] feeds the VIP badge and icons[1] the video badge.
     */
    private var vipIconSize = 0
    private val videoIconSize = 1

    var mBgImageView: RoundImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_bg_custom_layout, this)
        mBgImageView = findViewById(R.id.bg_image)
        mHeaderView = findViewById(R.id.common_header)
        mRecyclerView = findViewById(R.id.recycler_view)
        mOperatorView = findViewById(R.id.operation_view)

        mLayoutManager = GridLayoutManager(context, columnNum)

        val itemWidth = calculateItemWidth(columnNum)
        // The height follows from the width and the constructor ratio, for example 292 / 0.75 →
        // 389.
        val itemHeight = (itemWidth / ratio).toInt()

        mAdapter = RecyclerViewAdapter(context, itemWidth, itemHeight)
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.adapter = mAdapter
        mBgImageView.setBorderRadiusInDP(6)
    }

    /**
     * Subtracts the outer margin plus one item margin per column, converted to pixels, then splits
     * the rest evenly. For example, a 1080px screen at density 3 with 3 columns gives (1080 - 204)
     * / 3 = 292.
     */
    private fun calculateItemWidth(columnNumber: Int): Int {
        return (ScreenUtils.getScreenWidth() -
                ScreenUtils.dpToPxWithContext(
                    context,
                    (mHorizontalMargin + mItemMargin * columnNumber).toFloat()
                )) /
                columnNumber
    }


    override fun getExposureChildrenData(): List<DySubViewActionBase>? {
        val resultList = mutableListOf<DySubViewActionBase>()
        // Adapter positions match indexes in infoData.children, because the adapter copies the
        // children in order, so a visible position can index the children list directly.
        for (i in (mLayoutManager.findFirstVisibleItemPosition() .. mLayoutManager.findLastVisibleItemPosition())) {
            if (ViewImageUtils.isVisibleEnough(mLayoutManager.findViewByPosition(i))) {
                infoData?.children?.get(i)?.itemSeq = i
                infoData?.children?.get(i)?.let {
                    resultList.add(it)
                }
            }
        }
        return resultList
    }

    override fun setData(data: DynamicViewData) {
        super.setData(data)
        // Nothing is updated when children is null; the previous content stays.
        data.children?.let {
            mAdapter.updateData(data.children ?: listOf(), data.theme)
            mHeaderView.setData(data)
            mHeaderView.setUpMoreText(data.view?.button, data.view?.color)
            mHeaderView.setUpMoreAction(data.action, data.moduleId, data.report)
            // The same action-click listener is passed for both operation callbacks.
            mOperatorView.setData(
                data,
                ActionClickListener(clickListener, data, null, null, null),
                ActionClickListener(clickListener, data, null, null, null),
                data.theme
            )
            val bgImg = data.view?.background
            // With no background image, the image is cleared and a 6dp rounded drawable is drawn:
            // white for theme "white", #353535 for any other theme.
            if (TextUtils.isEmpty(bgImg)) {
                mBgImageView.setImageDrawable(null)
                val drawable = CornerDrawable()
                drawable.setRadiusDpRes(6)
                drawable.setColor(
                    context.resources.getColor(
                        if (data.theme == "white") {
                            R.color.white
                        } else {
                            R.color.color_353535
                        }
                    )
                )
                mBgImageView.background = drawable
            } else {
                WelroTorHelper.loadImage(context, mBgImageView, bgImg)
            }
        }
    }

    /**
     * The module report is always an empty string.
     */
    override fun getExposureModuleReport(): Any? {
        return ""
    }

    inner class RecyclerViewAdapter(
        private val context: Context,
        private val itemWidth: Int,
        private val itemImageHeight: Int
    ) :
        RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>() {

        private val dataList = ArrayList<DySubViewActionBase>()
        private var theme: String? = null

        @SuppressLint("NotifyDataSetChanged")
        fun updateData(dataList: List<DySubViewActionBase>, theme: String?) {
            // An empty list is ignored, so the grid keeps the previous items instead of going
            // blank.
            if (dataList.isEmpty()) return

            this.dataList.clear()
            this.dataList.addAll(dataList)
            this.theme = theme
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Each cell gets the size computed in the outer init, so all cells are the same size.
            val view = BgGridItemView(context)
            view.setUpWidthAndHeight(itemWidth, itemImageHeight)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val dataItem = dataList[position]
            val contentView = holder.contentView
            contentView.setData(dataItem, theme)
            val vipIconText: String? = dataItem.view?.icons?.getOrNull(vipIconSize)
            contentView.setVipIcon(vipIconText)
            val videoIconText: String? = dataItem.view?.icons?.getOrNull(videoIconSize)
            contentView.setVideoIcon(videoIconText)
            // Item clicks go to the outer view's mItemClickListener, together with that position's
            // data.
            holder.itemView.setOnClickListener(ItemClickListener(mItemClickListener, dataList[position]))
        }

        inner class ViewHolder(val contentView: BgGridItemView) :
            RecyclerView.ViewHolder(contentView)
    }
}
