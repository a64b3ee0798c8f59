/*
 * Binds each book list entry into a row showing its title, description, short description and
 * cover image, and wires two taps. A tap on the row reports a click with the one-based row
 * position. Then, if the entry has an action, it converts that action and jumps through
 * PubJumpType, passing the activity's from-id and the source name. The collect button is redrawn
 * on every bind from CollectionManager's current state. When the entry is not collected, a tap
 * opens login if the user is logged out, and otherwise hands the comic id to onCollect. The
 * adapter keeps no state of its own, so the button shows a collection change only once the row is
 * bound again.
 */
package com.qq.ac.android.booklist.delegate

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.booklist.BookListActivity
import com.qq.ac.android.booklist.bean.BookListDetail
import com.qq.ac.android.bookshelf.manager.CollectionManager
import com.qq.ac.android.databinding.ItemBookListBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.utils.DensityUtil as DPUtil
import app.dialog.PageNavigator
import exposure.ActionConverter
import app.image.ImageLoader2

class BookListAdapter(
    private val activity: BookListActivity,
    private val sourceName: String?,
    private val onCollect: (comicId: String) -> Unit
) : ItemViewDelegate<BookListDetail, BookListHolder>() {

    override fun onBindViewHolder(holder: BookListHolder, item: BookListDetail) {
        holder.binding.author.text = item.description
        holder.binding.desc.text = item.shortDesc
        holder.binding.title.text = item.title
        ImageLoader2.getInstance().load(
            holder.binding.cover.context,
            item.cover ?: "",
            holder.binding.cover
        )
        // The listener is replaced on each bind, so a recycled row always captures its current
        // item.
        holder.binding.root.setOnClickListener {
            // layoutPosition is zero-based and the report uses a one-based sequence, so the third
            // row (position 2) reports 3.
            val position = holder.layoutPosition + 1
            ReportUtil.report(
                BeaconReportBuilder()
                    .withPageInfoFrom(activity)
                    .withCategory("book_list")
                    .withAction(item.action)
                    .withSequence(position)
                    .withEventId(activity.getFromId2())
                    .withExtra(sourceName)
            )
            // The report above is sent even when action is null; only the jump is skipped.
            item.action?.also {
                val context = holder.binding.cover.context
                val activity = context as Activity
                // this.activity is needed because the local val above shadows the constructor
                // property.
                val msgFromId = this.activity.getFromId2()
                val sourceName = sourceName
                val viewJumpAction = ActionConverter.toViewJumpAction(it)
                PubJumpType.startToJump(activity, viewJumpAction, sourceName, msgFromId, "book_list")
            }
        }

        bindCollectState(item, holder)
    }

    /**
     * The row is inflated without attaching it to parent, because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): BookListHolder =
        ItemBookListBinding.inflate(LayoutInflater.from(context), parent, false).run {
            BookListHolder(this)
        }

    private fun bindCollectState(
        item: BookListDetail,
        holder: BookListHolder
    ) {
        // A fresh rounded background with a 13 dp radius is built on each bind; only its fill
        // color differs between the two states.
        val drawable = GradientDrawable().apply {
            cornerRadius = DPUtil.dp2px(13f).toFloat()
        }
        if (!isCollected(item.comicId ?: "")) {
            holder.binding.collect.setTextColor(holder.binding.collect.context.resources.getColor(ColorRes2.color_FFEBE6))
            holder.binding.collect.setText("收藏")
            holder.binding.collect.setTextColor(holder.binding.collect.resources.getColor(ColorRes2.color_ff613e))
            val icon = holder.binding.collect.resources.getDrawable(DrawableRes2.collect_rank)
            val size = DPUtil.dp2px(14f)
            // setCompoundDrawablesRelative uses the drawable's existing bounds, unlike the
            // WithIntrinsicBounds variant, so a 14 dp square is set here by hand.
            icon.setBounds(0, 0, size, size)
            holder.binding.collect.setCompoundDrawablesRelative(
                icon,
                null,
                null,
                null
            )
            holder.binding.collect.compoundDrawablePadding = DPUtil.dp2px(1f)

            // Login is checked at tap time, not bind time, so a user who logs in later can collect
            // without a rebind.
            holder.binding.collectContainer.setOnClickListener {
                if (!LoginManager.isLogin()) {
                    PageNavigator.startLogin(holder.binding.collect.context)
                    return@setOnClickListener
                }
                // With a null comicId, a tap never reaches onCollect.
                item.comicId?.also {
                    onCollect(it)
                }
            }
            drawable.setColor(holder.binding.collect.resources.getColor(ColorRes2.color_FFEBE6))
        } else {
            // The listener and icon must be cleared here because recycled holders may still carry
            // the uncollected setup.
            holder.binding.collectContainer.setOnClickListener(null)
            holder.binding.collect.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            holder.binding.collect.setTextColor(holder.binding.collect.resources.getColor(ColorRes2.grey_c5c5c5))
            holder.binding.collect.setText("已收藏")
            drawable.setColor(holder.binding.collect.resources.getColor(ColorRes2.color_f4f4f4))
        }
        holder.binding.collectContainer.background = drawable
    }

    /**
     * Reads the shared CollectionManager state on every bind, with nothing cached here.
     */
    private fun isCollected(comicId: String) =
        CollectionManager.isComicCollected(comicId)
}
