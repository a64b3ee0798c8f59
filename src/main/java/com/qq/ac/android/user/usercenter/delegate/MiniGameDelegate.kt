/*
 * Renders the user-center mini game module as a card holding a horizontal list of game entries and
 * a more entry. Each holder is built once with a rounded background, a spacing decoration and a
 * horizontal layout manager. Its nested adapter is created on first bind, kept on the holder and
 * fed each item's list on later binds. Binding also sends a module exposure report, gated per key
 * by the fragment, and routes title and arrow taps to the item's onOpen callback.
 */
package com.qq.ac.android.user.usercenter.delegate

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.drawable.CornerDrawable
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.R
import com.qq.ac.android.databinding.ItemUserCenterGridMiniGameBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.user.usercenter.data.MiniGameModule
import com.qq.ac.android.user.usercenter.delegate.child.MiniGameDelegate2
import com.qq.ac.android.user.usercenter.delegate.child.MiniGameMoreDelegate
import com.qq.ac.android.utils.dp

class MiniGameDelegate(private val fragment: UserCenterFragment) :
    ItemViewDelegate<MiniGameModule, MiniGameHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): MiniGameHolder {
        val binding =
            ItemUserCenterGridMiniGameBinding.inflate(LayoutInflater.from(context), parent, false)
        // The background is a 10dp-rounded CornerDrawable in the default background colour, set
        // once per holder.
        binding.root.background = CornerDrawable().apply {
            setRadiusDpRes(10)
            setColor(binding.root.resources.getColor(R.color.background_color_default))
        }
        binding.tools.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Example with 3 items: position 0 gets 12dp left, position 1 gets 10dp, position
                // 2 gets 10dp left and 12dp right. A single item gets 12dp on both sides.
                val position = parent.getChildAdapterPosition(view)
                val count = parent.adapter?.itemCount ?: 0
                outRect.left = if (position == 0) 12.dp else 10.dp
                if (position == count - 1) {
                    outRect.right = 12.dp
                }
            }
        })
        binding.tools.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        return MiniGameHolder(binding)
    }

    override fun onBindViewHolder(holder: MiniGameHolder, item: MiniGameModule) {
        val binding = holder.binding
        // The adapter and its two delegates are created once per holder and reused, so a rebind
        // only submits the new list.
        val adapter = holder.adapter ?: ComicMultiTypeAdapter<MiniGameModule.MiniGameItem>().apply {
            register(MiniGameModule.MiniGameItem.GameItem::class.java, MiniGameDelegate2(fragment))
            register(MiniGameModule.MiniGameItem.MoreItem::class.java, MiniGameMoreDelegate(fragment))
            binding.tools.adapter = this
            holder.adapter = this
        }
        adapter.submitList(item.items)
        // A null or empty key skips reporting; otherwise the fragment decides whether to report
        // and records the key, so it can suppress repeats.
        if (item.key.isNullOrEmpty().not() && fragment.checkIsNeedReport(item.key!!)) {
            fragment.addAlreadyReportId(item.key!!)
            BeaconReportUtil.reportPageMod(
                ReportBuilder().withPageInfo(fragment).withEventType(item.key)
            )
        }
        binding.title.text = item.wxGameId
        binding.titleMore.text = item.subTitle
        // Title and arrow both call onOpen with the fragment; a null onOpen makes the taps do
        // nothing.
        binding.moduleTitle.setOnClickListener {
            item.onOpen?.invoke(fragment)
        }
        binding.arrowRight.setOnClickListener {
            item.onOpen?.invoke(fragment)
        }
    }
}
