/*
 * Shows a ranking in a RecyclerView: position 0 is a header built from LordeRioInfo titles, and
 * every later position shows one EnergyRankItem, shifted by one. Setting lordeRioInfo rebinds only
 * the header, while setting rankItems refreshes every row. The header sorts the titles by level,
 * inflates one slot per title, scales a progress fill to the current slot and scrolls its badge
 * strip so that slot is centred. Clicks leave through onRankItemClick and onGoLightClick, which
 * are read when the click happens, so they can be assigned after binding.
 */
package com.qq.ac.android.lorderio.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R
import com.qq.ac.android.databinding.ItemLordeRioRankHeaderBinding
import com.qq.ac.android.databinding.ItemLordeRioRankRowBinding
import com.qq.ac.android.databinding.ItemLordeRioRankSlotBinding
import com.qq.ac.android.lorderio.bean.EnergyRankItem
import com.qq.ac.android.lorderio.bean.LordeRioInfo
import com.qq.ac.android.lorderio.bean.LordeRioTitle

class LordeRioRankAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var lordeRioInfo: LordeRioInfo? = null
        set(value) {
            field = value
            // Only the header at position 0 depends on lordeRioInfo, so only that item is rebound.
            notifyItemChanged(0)
        }

    /**
     * notifyDataSetChanged rebinds the header as well as every rank row.
     */
    var rankItems: List<EnergyRankItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Both callbacks are invoked with ?., so while they are null, clicks do nothing.
     */
    var onRankItemClick: ((EnergyRankItem) -> Unit)? = null
    var onGoLightClick: (() -> Unit)? = null

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_RANK = 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_RANK
    }

    /**
     * One extra item for the header, so an empty list still yields one item: the header, which may
     * be collapsed.
     */
    override fun getItemCount(): Int = rankItems.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> {
                val binding = ItemLordeRioRankHeaderBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }
            else -> {
                val binding = ItemLordeRioRankRowBinding.inflate(inflater, parent, false)
                RankViewHolder(binding)
            }
        }
    }

    /**
     * Rank rows read rankItems[position - 1] because the header occupies position 0.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.bind(lordeRioInfo)
            is RankViewHolder -> holder.bind(rankItems[position - 1])
        }
    }

    inner class HeaderViewHolder(
        private val binding: ItemLordeRioRankHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Captures the inflated layout height once, so bind can restore it after an earlier bind
         * has collapsed the header to 0.
         */
        private val visibleHeight = binding.root.layoutParams.height

        fun bind(info: LordeRioInfo?) {
            // With no info or no titles, the header is hidden and its height zeroed; the visible
            // path below resets both because holders are reused.
            if (info == null || info.titles.isNullOrEmpty()) {
                binding.root.visibility = View.GONE
                binding.root.layoutParams = binding.root.layoutParams.apply { height = 0 }
                return
            }
            binding.root.visibility = View.VISIBLE
            binding.root.layoutParams = binding.root.layoutParams.apply { height = visibleHeight }
            // Sorting ascending by level fixes the slot order, which the progress fill and the
            // scroll index also rely on.
            val sortedTitles = info.titles!!.sortedWith(TitleLevelComparator())
            buildSlots(sortedTitles)
            updateProgress(sortedTitles)
            scrollToCurrentTitle(sortedTitles)
        }

        private fun buildSlots(titles: List<LordeRioTitle>) {
            // The header is rebound whenever lordeRioInfo changes, so old slots are removed first
            // to keep them from piling up.
            binding.llSlots.removeAllViews()
            val inflater = LayoutInflater.from(binding.llSlots.context)
            for (title in titles) {
                val slotBinding = ItemLordeRioRankSlotBinding.inflate(inflater, binding.llSlots, false)
                slotBinding.badgeLevel.setLevel(title.level, title.name)
                // states 3 (current title) and 4 (title waiting to be lit) mark the current slot
                val isCurrent = title.state == 3 || title.state == 4
                if (isCurrent) {
                    slotBinding.vDotSimple.visibility = View.GONE
                    slotBinding.vDotCurrent.visibility = View.VISIBLE
                } else {
                    slotBinding.vDotSimple.visibility = View.VISIBLE
                    slotBinding.vDotCurrent.visibility = View.GONE
                    // state 2: title reached
                    slotBinding.vDotSimple.setBackgroundResource(
                        if (title.state == 2) R.drawable.bg_fan_club_rank_dot_reached
                        else R.drawable.bg_fan_club_rank_dot_unreached
                    )
                }
                slotBinding.tvThreshold.text = title.threshold.toString()
                slotBinding.tvCurrentTitle.visibility = if (title.state == 3) View.VISIBLE else View.GONE
                slotBinding.tvGoLight.visibility = if (title.state == 4) View.VISIBLE else View.GONE
                // The listener is attached to every slot, but the button is only visible in state
                // 4.
                slotBinding.tvGoLight.setOnClickListener { onGoLightClick?.invoke() }
                binding.llSlots.addView(slotBinding.root)
            }
        }

        private fun updateProgress(titles: List<LordeRioTitle>) {
            val totalSlots = titles.size
            // A pivot at 0 makes the fill grow from its left edge.
            binding.vProgressFill.pivotX = 0f
            // Guards the division below: one title fills the bar, and none leaves it empty,
            // because totalSlots - 1 would be 0.
            if (totalSlots <= 1) {
                binding.vProgressFill.scaleX = if (totalSlots == 1) 1f else 0f
                return
            }
            // If no slot is current, the index falls back to 0, which gives an empty bar.
            val currentIndex = titles.indexOfFirst {
                it.state == 3 || it.state == 4
            }.let { if (it >= 0) it else 0 }
            // For example, 5 titles with the current one at index 2 give 2 / 4 = 0.5, so the fill
            // is half width.
            val progress = currentIndex.toFloat() / (totalSlots - 1).toFloat()
            binding.vProgressFill.scaleX = progress.coerceIn(0f, 1f)
        }

        private fun scrollToCurrentTitle(titles: List<LordeRioTitle>) {
            val currentIndex = titles.indexOfFirst {
                it.state == 3 || it.state == 4
            }
            if (currentIndex < 0) return
            // Posted so that it runs after layout, when the slot's left and width have been
            // measured.
            binding.llSlots.post {
                // The child may be gone if the slots were rebuilt before this ran.
                val child = binding.llSlots.getChildAt(currentIndex) ?: return@post
                val childCenter = child.left + child.width / 2
                // Centres the slot. For example, left 300 and width 100 give a centre of 350; with
                // a strip width of 400 the scroll is 150. Slots near the start clamp to 0.
                val scrollTo = (childCenter - binding.hsvBadges.width / 2).coerceAtLeast(0)
                binding.hsvBadges.scrollTo(scrollTo, 0)
            }
        }
    }

    inner class RankViewHolder(private val binding: ItemLordeRioRankRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: EnergyRankItem) {
            // An isSelf value of 2 marks the row that gets the purple, bold nickname below.
            val isSelf = item.isSelf == 2

            // Ranks 1 to 3 use image drawables, and 0 signals the text fallback.
            val rankNumberRes = when (item.rank) {
                1 -> R.drawable.fan_rank_number_1
                2 -> R.drawable.fan_rank_number_2
                3 -> R.drawable.fan_rank_number_3
                else -> 0
            }

            if (rankNumberRes != 0) {
                binding.ivRankNumber.visibility = View.VISIBLE
                binding.tvRankNumber.visibility = View.GONE
                binding.ivRankNumber.setImageResource(rankNumberRes)
            } else {
                binding.ivRankNumber.visibility = View.GONE
                binding.tvRankNumber.visibility = View.VISIBLE
                // Other ranks are zero-padded to two digits: 7 shows as 07, 12 stays 12.
                binding.tvRankNumber.text = String.format("%02d", item.rank)
            }

            binding.uvAvatar.loadHeadPic(item.qqHead).loadHeadBox(item.avatarBox)

            // Every branch sets visibility, colour and style in both directions, because recycled
            // holders keep whatever an earlier bind left.
            binding.tvNickName.text = item.nickName ?: ""
            binding.tvNickName.setTextColor(if (isSelf) 0xFF7C4DFF.toInt() else 0xFF333333.toInt())
            binding.tvNickName.setTypeface(null, if (isSelf) Typeface.BOLD else Typeface.NORMAL)

            binding.uvAvatar.setOnClickListener { onRankItemClick?.invoke(item) }
            binding.tvNickName.setOnClickListener { onRankItemClick?.invoke(item) }

            // The badge is shown only when there is a non-empty title and a positive level.
            if (!item.title.isNullOrEmpty() && item.titleLevel > 0) {
                binding.badgeLevel.visibility = View.VISIBLE
                binding.badgeLevel.setLevel(item.titleLevel, item.title!!)
            } else {
                binding.badgeLevel.visibility = View.GONE
            }

            binding.tvEnergy.text = "${item.energy}能量值"

            // The background is reset to white on each bind.
            binding.llRankRow.setBackgroundColor(Color.WHITE)

        }
    }

}
