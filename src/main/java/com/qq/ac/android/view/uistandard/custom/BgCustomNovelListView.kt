/*
 * Shows a home-feed module as a vertical list of novel items on a rounded background, with a
 * common header and an operation strip above it. setData passes the data's children to the inner
 * adapter, which binds each child to a CustomLeftPicListItemView and wires its click. The adapter
 * positions line up with the children indices, and the exposure methods rely on that to report
 * which items are visible. DividerItemDecoration spaces the rows and paints a thin translucent
 * line in the gap under each row.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.ColorRes
import com.qq.ac.android.databinding.ViewBgCustomLayoutBinding
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ViewVisibilityUtils
import com.qq.ac.android.view.dynamicview.HomeItemIntegratedView
import com.qq.ac.android.view.dynamicview.HomeItemOperationView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.uistandard.covergrid.CustomLeftPicListItemView
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorHelper

import app.drawable.CornerDrawable

import kotlin.math.roundToInt

class BgCustomNovelListView(context: Context) : HomeItemIntegratedView(context) {

    val binding = ViewBgCustomLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    val adapter: RecyclerViewAdapter
    val layoutManager: LinearLayoutManager

    init {
        adapter = RecyclerViewAdapter(context)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(DividerItemDecoration())
        binding.bgImage.setBorderRadiusInDP(6)
    }

    /**
     * Checks each position the layout manager reports as visible and skips the ones whose view
     * fails the visibility check. The position is written into itemSeq before the child is added,
     * so reports carry the list index.
     */
    override fun getExposureChildrenData(): MutableList<DySubViewActionBase>? {
        val list = ArrayList<DySubViewActionBase>()
        val firstPos = layoutManager.findFirstVisibleItemPosition()
        val lastPos = layoutManager.findLastVisibleItemPosition()
        for (i in firstPos..lastPos) {
            val view = layoutManager.findViewByPosition(i)
            if (!ViewVisibilityUtils.isVisibleEnough(view)) {
                continue
            }
            // Indexing infoData.children by adapter position works because setData hands that same
            // list to the adapter.
            infoData?.children?.get(i)?.itemSeq = i
            infoData?.children?.get(i)?.let {
                list.add(it)
            }
        }
        return list
    }

    override fun getExposureModuleReport(): Any? {
        return infoData?.report
    }

    override fun setData(data: DynamicViewData) {
        super.setData(data)
        // When children is null, the method returns before the header, the operation view and the
        // background are updated, so they keep showing the previous data.
        val children = data.children ?: return
        adapter.setData(children)
        binding.commonHeader.setData(data)
        binding.commonHeader.setUpMoreText(data.view?.button, data.view?.color)
        binding.commonHeader.setUpMoreAction(data.action, data.moduleId, data.report)
        binding.operationView.setData(
            data,
            ActionClickListener(clickListener, data, null, null, null),
            ActionClickListener(clickListener, data, null, null, null),
            data.theme
        )
        // A null or empty background string clears the image and uses a 6dp rounded solid fill
        // instead. The fill is white for theme "white" and color_353535 for any other theme,
        // including null.
        if (TextUtils.isEmpty(data.view?.background)) {
            binding.bgImage.setImageDrawable(null)
            val cornderDrawable = CornerDrawable()
            cornderDrawable.setRadiusDpRes(6)
            cornderDrawable.setColor(context.resources.getColor(
                if (data.theme == "white")
                    ColorRes.white
                else
                    ColorRes.color_353535
            ))
            binding.bgImage.background = cornderDrawable
        }else {
            WelroTorHelper.loadBackground(context,binding.bgImage,data.view?.background)
        }
    }


    inner class RecyclerViewAdapter(val context: Context): RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>() {

        private var data: MutableList<DySubViewActionBase> = ArrayList()

        /**
         * An empty list is ignored, so the previously shown items stay in place.
         */
        fun setData(list: MutableList<DySubViewActionBase>?) {
            if (list != null && list.isEmpty()) {
                return
            }
            data.clear()
            if (list != null) {
                data.addAll(list)
            } else {
                return
            }
            notifyDataSetChanged()
        }
        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The params are set on every bind so each row fills the list width and wraps its own
            // height.
            val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            holder.contentView.layoutParams = params
            val dyViewAction = data[position]
            holder.contentView.setData(dyViewAction)
            // A new listener is attached on each bind so the click carries the child now at this
            // position and not a recycled one.
            holder.itemView.setOnClickListener(ItemClickListener(mItemClickListener, dyViewAction))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val contentView = CustomLeftPicListItemView(context)
            return ViewHolder(contentView)
        }

        inner class ViewHolder(val contentView: CustomLeftPicListItemView): RecyclerView.ViewHolder(contentView) {

        }

    }


    class DividerItemDecoration: RecyclerView.ItemDecoration() {

        /**
         * Both sizes are converted to pixels once, when the decoration is created.
         */
        private val dividerHeight = ScreenUtils.dpToPx(0.5f)
        private val itemSpacing = ScreenUtils.dpToPx(10f)
        private val dividerPaint = Paint()
        private val bounds = Rect()

        init {
            dividerPaint.isAntiAlias = true
            dividerPaint.color = Color.WHITE
            // 0.15 × 255 = 38.25, which truncates to an alpha of 38.
            dividerPaint.alpha = (0.15 * 255).toInt()
        }

        /**
         * Every item gets 10dp below it, and every item except the first also gets 10dp above it.
         * Two neighbouring items are therefore 20dp apart, while the first item sits flush with
         * the top.
         */
        override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
            outRect.bottom = itemSpacing
            val verticalOffSet = outRect.bottom
            if (itemPosition == 0) {
                outRect.top = 0
            }else {
                outRect.top = verticalOffSet
            }
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.layoutManager == null) {
                return
            }
            // save and restore keep any canvas state changes inside this method.
            c.save()
            val left = 0
            val right = parent.width
            // The loop stops one short of childCount, so no line is drawn under the last child
            // that is laid out.
            for (i in 0 until parent.childCount - 1) {
                val child = parent.getChildAt(i)
                parent.getDecoratedBoundsWithMargins(child, bounds)
                // Adding translationY lets the line follow a row while it animates. The 0.5dp line
                // ends at the bottom edge of the decorated bounds, so it sits at the bottom of
                // that row's spacing.
                val bottom = bounds.bottom + child.translationY.roundToInt()
                val top = bottom - dividerHeight
                c.drawRect(left.toFloat(),
                    top.toFloat(),
                    right.toFloat(),
                    bottom.toFloat(),
                    dividerPaint
                )

            }

            c.restore()
        }
    }

}
