/*
 * Shows a card whose horizontally scrolling strip lists the `DynamicViewData` children over a
 * rounded background, with a title, button text and an operation view. `init` sets up the list: it
 * attaches the layout manager, registers the item delegate for `DySubViewActionBase`, adds edge
 * spacing and adds a scroll listener that moves a custom scroll thumb. `setData` hides the whole
 * card when there are no children. Otherwise it fills the header, submits the children and picks
 * either a plain rounded color or an image loaded through `WelroTorHelper` as the background. Each
 * strip item draws its cover with a gradient and a bottom block tinted in the item's color, and
 * reports clicks through the outer view's `mItemClickListener`.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.R
import com.qq.ac.android.databinding.ViewWelrotorDecorationBinding
import com.qq.ac.android.databinding.ViewWelrotorDecorationItemBinding
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.parseColorOrDefault
import com.qq.ac.android.view.dynamicview.HomeItemIntegratedView
import com.qq.ac.android.view.dynamicview.HomeItemOperationView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.widget.CornerType
import app.drawable.CornerDrawable
import app.image.ImageLoader
import org.jetbrains.anko.withAlpha

class WelroTorDecorationView(context: Context) : HomeItemIntegratedView(context) {
    /**
     * Inflated and attached to this view on first access, which happens in `init`, so the layout
     * exists once construction finishes.
     */
    private val binding by lazy {
        ViewWelrotorDecorationBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    private val adapter = ComicMultiTypeAdapter<Any>()

    init {
        binding.bgImage.setBorderRadiusInDP(6)

        binding.recyclerView.layoutManager = layoutManager
        adapter.register(DySubViewActionBase::class.java, SubViewAdapter())
        binding.recyclerView.adapter = adapter
        // The first item gets 12dp on its left and every later item an 8dp gap; the last item also
        // gets 12dp on its right. With three items the left offsets are 12, 8 and 8, plus 12 on
        // the right of the third; a single item gets 12dp on both sides.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                if (position != 0) {
                    outRect.left = ScreenUtils.dpToPx(8f)
                } else {
                    outRect.left = ScreenUtils.dpToPx(12f)
                }
                // `itemCount` is read at layout time, so the trailing padding follows whatever
                // list was submitted last.
                if (position == adapter.itemCount - 1) {
                    outRect.right = ScreenUtils.dpToPx(12f)
                }
            }
        })
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Reading the offsets is deferred to the next animation frame instead of happening
                // inside the scroll callback.
                postOnAnimation {
                    updateScrollbar()
                }
            }

            // Keeps the custom scroll indicator in sync with the list's horizontal scroll position
            private fun updateScrollbar() {
                val x = binding.recyclerView.computeHorizontalScrollOffset()
                val range = binding.recyclerView.computeHorizontalScrollRange()
                // The measured width serves as the visible extent, and the scroller view places
                // its thumb from offset, total range and this width.
                val containerWidth = binding.recyclerView.measuredWidth
                binding.scrollerView.updateThumbPosition(x, range, containerWidth)
            }
        })
    }


    override fun setData(data: DynamicViewData) {
        super.setData(data)
        // With null or empty children the card is hidden and nothing else is rebound, so header,
        // list and background keep their earlier content.
        if (data.children.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        binding.title.text = data.view?.title
        binding.descTv.text = data.view?.button
        visibility = View.VISIBLE
        adapter.submitList(data.children)
        // A null or empty background draws a 6dp rounded solid color: theme "white" picks the
        // white resource, any other theme, null included, picks `color_353535`.
        if (TextUtils.isEmpty(data.view?.background)) {
            // The image is cleared so that one loaded by an earlier `setData` does not stay above
            // the fallback color.
            binding.bgImage.setImageDrawable(null)
            binding.bgImage.background = CornerDrawable().apply {
                setRadiusDp(6f)
                setColor(context.resources.getColor(if (data.theme == "white") R.color.white else R.color.color_353535))
            }
        } else {
            WelroTorHelper.loadBackground(context, binding.bgImage, data.view?.background)
        }
        // Both listeners are built after `super.setData`, so each captures `clickListener` and
        // `infoData` as they stand at this point.
        binding.operationView.setData(data, OperationClickListener(), OperationClickListener(), data.theme)

    }

    private inner class OperationClickListener :
        HomeItemOperationView.ActionClickListener(clickListener, infoData, null, null, null)

    /**
     * Delegate for `DySubViewActionBase` items. It is an inner class so its holders can reach
     * `mItemClickListener` of the enclosing view.
     */
    private inner class SubViewAdapter : ItemViewDelegate<DySubViewActionBase, SubViewAdapter.SubViewHolder>() {

        override fun onCreateViewHolder(context: Context, parent: ViewGroup): SubViewHolder {
            // Not attached to `parent` here, because the RecyclerView adds the item view itself.
            val binding = ViewWelrotorDecorationItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return SubViewHolder(binding)
        }

        override fun onBindViewHolder(holder: SubViewHolder, item: DySubViewActionBase) {
            holder.bindData(item)
        }

        private inner class SubViewHolder(private val binding: ViewWelrotorDecorationItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

            /**
             * The cover's corners are set once per holder rather than on every bind.
             */
            init {
                binding.coverImg.run {
                    setCorner(3)
                    setBorderRadiusInDP(6)
                }
            }

            fun bindData(data: DySubViewActionBase) {
                ImageLoader.with(binding.coverImg).displayCover(data.view?.pic, binding.coverImg)
                // One parsed color tints both the gradient and the bottom block, so the two blend
                // into each other.
                val color = parseColorOrDefault(data.view?.color)
                // Fades from the item color at the bottom to fully transparent at the top
                binding.gradientView.background = GradientDrawable().apply {
                    colors = intArrayOf(
                        color,
                        color.withAlpha(0)
                    )
                    setOrientation(GradientDrawable.Orientation.BOTTOM_TOP)
                }
                // Only the bottom corners are rounded, at 6dp, the same radius the cover gets in
                // `init`.
                binding.bottomContainer.background = CornerDrawable().apply {
                    setColor(color)
                    setTypedCornerRadiusDp(CornerType.CORNER_BOTTOM, 6)
                }
                binding.titleTv.text = data.view?.title
                // A new listener is set on every bind, so a recycled holder reports the item it
                // currently shows.
                binding.root.setOnClickListener(ItemClickListener(mItemClickListener, data))
            }

        }
    }
}
