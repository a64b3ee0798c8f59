/*
 * Binds a row of up to three flower entries taken from the start of the item's flowerList. A more
 * button appears only when the list holds more than three entries. Each visible entry gets its
 * data, its selected state and a click listener that carries its index. Clicking the already
 * selected index is ignored; any other click passes that entry's vid, videoId and position to the
 * listener. Slots without an entry are set to GONE.
 */
package com.qq.ac.android.view.activity.videodetail.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity
import com.qq.ac.android.view.activity.videodetail.component.FlowerItemView
import com.qq.ac.android.view.activity.videodetail.data.FlowerItem

class FlowerDelegate(onItemOperateCallback: TVKVideoDetailActivity.VideoDetailListener) : ItemViewDelegate<FlowerItem, FlowerDelegate.FlowerViewHolder>() {

    private val callback = onItemOperateCallback

    companion object {
        /**
         * Opens the flower popup through the listener; the delegate itself does nothing else.
         */
        private fun onMoreClicked(delegate: FlowerDelegate, view: View) {
            delegate.callback.showFlowerPopup()
        }

        private fun onFlowerClicked(position: Int, flowerItem: FlowerItem, delegate: FlowerDelegate, view: View) {
            // Re-clicking the current selection sends nothing, so the listener is never asked to
            // switch to what is already selected.
            if (position == flowerItem.selectedFlowerNo) {
                return
            }
            with(flowerItem.flowerList[position]) {
                delegate.callback.onFlowerClick(this.vid, this.videoId, position)
            }
        }
    }

    /**
     * The index is captured in the lambda, so each slot reports its own fixed position 0, 1 or 2.
     */
    private fun setFlowerClickListener(view: FlowerItemView, item: FlowerItem, position: Int) {
        view.setOnClickListener {
            onFlowerClicked(position, item, this@FlowerDelegate, it)
        }
    }

    public override fun onBindViewHolder(holder: FlowerViewHolder, item: FlowerItem) {
        // The first slot is filled unconditionally, so flowerList must be non-empty or this
        // throws.
        holder.firstFlower.setData(item.flowerList[0])
        holder.firstFlower.setDes(item.flowerList[0], item.selectedFlowerNo == 0)
        setFlowerClickListener(holder.firstFlower, item, 0)
        // Example: with two entries, the first two slots show and the third slot and the more
        // button are GONE. With five entries, all three slots and the more button show, and
        // entries 3 and 4 get no slot here.
        if (item.flowerList.size > 1) {
            holder.secondFlower.visibility = View.VISIBLE
            holder.secondFlower.setData(item.flowerList[1])
            holder.secondFlower.setDes(item.flowerList[1], item.selectedFlowerNo == 1)
            setFlowerClickListener(holder.secondFlower, item, 1)
        } else {
            holder.secondFlower.visibility = View.GONE
        }
        if (item.flowerList.size > 2) {
            holder.thirdFlower.visibility = View.VISIBLE
            holder.thirdFlower.setData(item.flowerList[2])
            holder.thirdFlower.setDes(item.flowerList[2], item.selectedFlowerNo == 2)
            setFlowerClickListener(holder.thirdFlower, item, 2)
        } else {
            holder.thirdFlower.visibility = View.GONE
        }
        // Hidden slots and the hidden more button may keep listeners from an earlier bind, but
        // being GONE they cannot be clicked.
        if (item.flowerList.size > 3) {
            holder.moreButton.visibility = View.VISIBLE
            holder.moreButton.setOnClickListener {
                onMoreClicked(this@FlowerDelegate, it)
            }
        } else {
            holder.moreButton.visibility = View.GONE
        }
    }

    public override fun onCreateViewHolder(context: Context, parent: ViewGroup): FlowerViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes2.item_video_detail_flower, parent, false)
        return FlowerViewHolder(view)
    }

    /**
     * Looks up the three flower slots and the more button once per inflated view.
     */
    class FlowerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            val layout: LinearLayout = itemView.findViewById(ViewIds.flower_layout)
        }

        val firstFlower = itemView.findViewById<FlowerItemView>(ViewIds.flower1)
        val secondFlower = itemView.findViewById<FlowerItemView>(ViewIds.flower2)
        val thirdFlower = itemView.findViewById<FlowerItemView>(ViewIds.flower3)

        init {
            val flowerTitle: TextView = itemView.findViewById(ViewIds.flower_title)
        }

        val moreButton = itemView.findViewById<TextView>(ViewIds.flower_more)
    }
}
