/*
 * Shows a rounded card holding a horizontal row of union VIP offers, one per child of the module
 * data. setData hides the whole view unless there are at least two children. It then records the
 * count, submits the children to a multi-type adapter, and paints either a loaded background image
 * or a rounded solid colour chosen by theme. CardViewHolder binds each child to a cover, a
 * gradient open button and price texts, and both the card and the button report clicks to the base
 * class's item click listener. The child count set in setData decides the cover size of holders
 * created afterwards.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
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
import com.qq.ac.android.databinding.ViewWelrotorUniconVipItemBinding
import com.qq.ac.android.databinding.ViewWelrotorUnionVipCardBinding
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.HomeItemIntegratedView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.widget.CornerType
import app.drawable.CornerDrawable
import app.image.ImageLoader

class WelroTorUnionVipView constructor(
    context: Context,
) : HomeItemIntegratedView(context) {

    /**
     * Lazy, so inflation happens on first access, which is the first line of init.
     */
    private val binding by lazy {
        ViewWelrotorUnionVipCardBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val adapter = ComicMultiTypeAdapter<Any>()
    /**
     * Written in setData before submitList and read when each card holder is created.
     */
    private var childCount = 0
    /**
     * Ratio of a 375-unit design width to the screen width in pixels; for example, on a 1080 px
     * screen it is 375 / 1080 ≈ 0.347.
     */
    private val designScale = 375F / ScreenUtils.getWidthPixels(context)

    init {
        binding.bgImage.setBorderRadiusInDP(6)
        binding.recyclerView.layoutManager = layoutManager
        adapter.register(DySubViewActionBase::class.java, CardAdapter())
        binding.recyclerView.adapter = adapter
        // Gives the first card 14dp on the left and every other card 8dp, and adds 14dp on the
        // right of the last card, so the row has 14dp edges and 8dp gaps.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val adapterPosition = parent.getChildAdapterPosition(view)
                if (adapterPosition != 0) {
                    outRect.left = ScreenUtils.dpToPx(8f)
                } else {
                    outRect.left = ScreenUtils.dpToPx(14f)
                }
                if (adapterPosition == adapter.itemCount - 1) {
                    outRect.right = ScreenUtils.dpToPx(14f)
                }
            }
        })
    }

    override fun setData(data: DynamicViewData) {
        super.setData(data)
        // Fewer than two children hides the module; the later !! relies on this null check.
        if (data.children.isNullOrEmpty() || data.children!!.size < 2) {
            setVisibility(GONE)
            return
        }
        childCount = data.children!!.size
        setVisibility(VISIBLE)
        adapter.submitList(data.children)
        // With no background URL, the image is cleared and a 6dp rounded drawable is used instead:
        // white for the "white" theme, and color_353535 for any other theme value.
        if (TextUtils.isEmpty(data.view?.background)) {
            binding.bgImage.setImageDrawable(null)
            binding.bgImage.background = CornerDrawable().apply {
                setRadiusDpRes(6)
                val color = if (data.theme == "white") {
                    R.color.white
                } else {
                    R.color.color_353535
                }
                setColor(context.resources.getColor(color))
            }
        } else {
            WelroTorHelper.loadBackground(context, binding.bgImage, data.view?.background)
        }
    }

    private inner class CardAdapter : ItemViewDelegate<DySubViewActionBase, CardViewHolder>() {

        override fun onBindViewHolder(holder: CardViewHolder, item: DySubViewActionBase) {
            holder.bind(item)
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup): CardViewHolder {
            return CardViewHolder(
                ViewWelrotorUniconVipItemBinding.inflate(LayoutInflater.from(context), parent, false)
            )
        }
    }

    private inner class CardViewHolder(private val binding: ViewWelrotorUniconVipItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.coverImg.apply {
                setCorner(3)
                setBorderRadiusInDP(6)
            }
            binding.root.background = CornerDrawable().apply {
                setColor(Color.parseColor("#FF4D4D4D"))
                setTypedCornerRadiusDp(CornerType.CORNER, 6)
            }
            // The size is fixed once, when the holder is created, from the childCount at that
            // moment; rebinding does not recompute it.
            updateCoverSize()
        }

        private fun updateCoverSize() {
            val layoutParams = binding.coverImg.layoutParams
            // Exactly two cards split the screen width minus 60dp. For example, 1080 px at density
            // 3 gives (1080 − 180) / 2 = 450 px wide and 450 × 112 / 132 ≈ 381 px high, keeping
            // the 132:112 ratio.
            if (childCount == 2) {
                val width = (ScreenUtils.getWidthPixels(context) - ScreenUtils.dpToPx(60f)) / 2
                layoutParams.width = width
                layoutParams.height = (width * 112f / 132f).toInt()
            } else {
                // Otherwise the cover keeps the 132 × 112 design size scaled to the screen: on
                // 1080 px that is 132 / 0.347 ≈ 380 px by 112 / 0.347 ≈ 322 px.
                layoutParams.width = (132f / designScale).toInt()
                layoutParams.height = (112f / designScale).toInt()
            }
            binding.coverImg.layoutParams = layoutParams
        }


        private fun bindOpenButton(base: DySubViewActionBase) {
            binding.openBtn.text = base.view?.button

            val background = CornerDrawable().apply {
                setRadiusDp(12.5f)
                setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                setColors(
                    intArrayOf(
                        Color.parseColor("#F3DFA2"),
                        Color.parseColor("#F3C76F")
                    )
                )
                setStroke(0, 0)
            }
            binding.openBtn.setTextColor(context.resources.getColor(R.color.color_3))
            binding.openBtn.background = background
            // The button and the whole card (set in bind) both pass the same item to
            // mItemClickListener.
            binding.openBtn.setOnClickListener(ItemClickListener(mItemClickListener, base))
        }


        fun bind(data: DySubViewActionBase) {
            ImageLoader.with(binding.coverImg).displayCover(data.view?.pic, binding.coverImg)
            bindOpenButton(data)
            binding.root.setOnClickListener(ItemClickListener(mItemClickListener, data))
            // The title is shown as the current price and the description as the struck-through
            // original price, each prefixed with ¥.
            binding.priceText.text = "¥${data.view?.title}"
            binding.originalPriceText.text = "¥${data.view?.description}"
            binding.originalPriceText.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        }
    }
}
