/*
 * Renders an energy ranking list in a RecyclerView by building each row's views in code.
 * ListAdapter diffs submitted lists with diffCallback and calls onBindViewHolder for changed
 * positions. onCreateViewHolder supplies only an empty styled row, and ListRankViewHolder.bind
 * rebuilds all of its children for each item: a rank badge or number, an avatar, a name with an
 * optional title badge, and the energy value. All sizes go through dpToPx, so dimensions follow
 * the screen density.
 */
package com.qq.ac.android.lorderio.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.lorderio.bean.EnergyRankItem

class EnergyRankAdapter : ListAdapter<EnergyRankItem, EnergyRankAdapter.ListRankViewHolder>(diffCallback) {
    
    companion object {
        /**
         * Rows are matched across updates by hostQq, so entries sharing a hostQq count as the same
         * row. Only then are contents compared with equals, and any difference rebinds that row.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<EnergyRankItem>() {
            override fun areItemsTheSame(oldItem: EnergyRankItem, newItem: EnergyRankItem): Boolean {
                return oldItem.hostQq == newItem.hostQq
            }
            
            override fun areContentsTheSame(oldItem: EnergyRankItem, newItem: EnergyRankItem): Boolean {
                return oldItem == newItem
            }
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListRankViewHolder {
        val containerLayout = createContainerLayout(parent)
        return ListRankViewHolder(containerLayout)
    }
    
    override fun onBindViewHolder(holder: ListRankViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
    
    /**
     * Builds the bare row: horizontal and vertically centred, at least 60dp tall, with 10dp
     * vertical padding and a white background. Its 1dp bottom margin leaves a thin gap between
     * rows. Children are added later in bind.
     */
    private fun createContainerLayout(parent: ViewGroup): LinearLayout {
        return LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = parent.dpToPx(1)
            }
            setPadding(
                parent.dpToPx(0),
                parent.dpToPx(10),
                parent.dpToPx(0),
                parent.dpToPx(10)
            )
            minimumHeight = parent.dpToPx(60)
            setBackgroundColor(Color.WHITE)
        }
    }
    
    private fun View.dpToPx(dp: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, at density 2.75,
        // 10dp gives 27.5 + 0.5 = 28 px.
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }
    
    inner class ListRankViewHolder(private val containerLayout: LinearLayout) : RecyclerView.ViewHolder(containerLayout) {
        fun bind(item: EnergyRankItem) {
            // Holders are recycled, so the previous item's views are cleared first. Without this,
            // each bind would append another full set of children.
            containerLayout.removeAllViews()

            val context = containerLayout.context
            val isSelf = item.isSelf == 2
            // Ranks 1 to 3 map to medal drawables. Any other rank gives 0, which selects the text
            // branch below.
            val rankResId = when (item.rank) {
                1 -> DrawableRes2.fan_rank_number_1
                2 -> DrawableRes2.fan_rank_number_2
                3 -> DrawableRes2.fan_rank_number_3
                else -> 0
            }

            if (rankResId != 0) {
                val imageView = ImageView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        itemView.dpToPx(36),
                        itemView.dpToPx(36)
                    )
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageResource(rankResId)
                }
                containerLayout.addView(imageView)
            } else {
                val textView = TextView(context).apply {
                    // Zero-pads to two digits, so rank 4 shows "04" and rank 12 shows "12". The
                    // 36dp width matches the medal image, which keeps the later columns aligned.
                    text = String.format("%02d", item.rank)
                    textSize = 15f
                    setTextColor(0xFFFFBB34.toInt())
                    gravity = Gravity.CENTER
                    layoutParams = LinearLayout.LayoutParams(
                        itemView.dpToPx(36),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // If the font asset cannot be loaded, the exception is swallowed and the
                    // TextView keeps its default typeface.
                    try {
                        typeface = Typeface.createFromAsset(context.assets, "TencentSansW7-Regular.otf")
                    } catch (e: Exception) { }
                }
                containerLayout.addView(textView)
            }

            val avatarView = ImageView(context).apply {
                val size = itemView.dpToPx(40)
                layoutParams = LinearLayout.LayoutParams(size, size).apply {
                    marginStart = itemView.dpToPx(8)
                }
                scaleType = ImageView.ScaleType.CENTER_CROP
                // With no head URL, a grey oval background fills the 40dp avatar slot instead.
                if (!item.qqHead.isNullOrEmpty()) {
                    ImageLoader.getInstance(context).displayImage(item.qqHead.toString(), this)
                } else {
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(0xFFDDDDDD.toInt())
                    }
                }
            }
            containerLayout.addView(avatarView)

            val infoContainer = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_VERTICAL
                // Zero width with weight 1 lets this column take all leftover width, which pushes
                // the energy text to the row's right end.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                ).apply {
                    marginStart = itemView.dpToPx(10)
                }
            }

            val nameView = TextView(context).apply {
                text = item.nickName ?: ""
                textSize = 14f
                // The viewer's own row (isSelf equal to 2) gets a purple bold name. Other rows use
                // dark grey at normal weight.
                setTextColor(if (isSelf) 0xFF7C4DFF.toInt() else 0xFF333333.toInt())
                setTypeface(null, if (isSelf) Typeface.BOLD else Typeface.NORMAL)
                maxLines = 1
            }
            infoContainer.addView(nameView)

            // The title badge is added only when a title is present, so untitled rows show just
            // the name in this column.
            if (!item.title.isNullOrEmpty()) {
                val titleView = TextView(context).apply {
                    text = item.title
                    textSize = 10f
                    setTextColor(Color.WHITE)
                    gravity = Gravity.CENTER
                    setPadding(
                        itemView.dpToPx(6),
                        itemView.dpToPx(2),
                        itemView.dpToPx(6),
                        itemView.dpToPx(2)
                    )
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = itemView.dpToPx(2)
                    }
                    // A left-to-right purple gradient with 8dp rounded corners forms the pill
                    // behind the white 10sp title text.
                    background = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(0xFFC193FF.toInt(), 0xFF9554FE.toInt())
                    ).apply {
                        cornerRadius = itemView.dpToPx(8).toFloat()
                    }
                }
                infoContainer.addView(titleView)
            }
            containerLayout.addView(infoContainer)

            val valueView = TextView(context).apply {
                // The energy number is followed directly by the 能量值 suffix, so 350 is shown as
                // 350能量值.
                text = "${item.energy}能量值"
                textSize = 12f
                setTextColor(0xFF999999.toInt())
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            containerLayout.addView(valueView)
            // Resets the white background on every bind, matching the colour set when the row was
            // created.
            containerLayout.setBackgroundColor(Color.WHITE)
        }
    }
}
