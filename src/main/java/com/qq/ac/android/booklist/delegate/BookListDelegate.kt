/*
 * Binds each BookListDetail to a reusable row in a multitype list, filling its text and cover,
 * reporting a click event and jumping through the item's action. It also draws a collect button.
 * The button's state is read from CollectionManager on every bind rather than from the item, so
 * rebinding a row after a collection change shows the new state. Collecting itself is left to the
 * collect callback, which is called with the comic id only when the user is logged in.
 */
package com.qq.ac.android.booklist.delegate

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import app.dialog2.JumpHelper
import app.dynamicview.DynamicChildView
import app.image.ImageLoader2
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.booklist.BookListActivity
import com.qq.ac.android.booklist.bean.BookListDetail
import com.qq.ac.android.bookshelf.manager.CollectionManager
import com.qq.ac.android.databinding.ItemBookListBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils

/**
 * instance supplies the page info and source id for reports and jumps, referrer is passed into
 * both, and collect receives the comic id when the collect button is tapped.
 */
class BookListDelegate(
    private val instance: BookListActivity,
    private val referrer: String?,
    private val collect: (comicId: String) -> Unit
) : ItemViewDelegate<BookListDetail, BookListHolder>() {

    private fun isCollected(comicId: String): Boolean =
        CollectionManager.isComicCollected(comicId)

    /**
     * Holders are reused across items, so every bind replaces both click listeners and the collect
     * button's look instead of relying on what a previous item left behind.
     */
    override fun onBindViewHolder(holder: BookListHolder, item: BookListDetail) {
        holder.binding.author.text = item.description
        holder.binding.desc.text = item.shortDesc
        holder.binding.title.text = item.title
        ImageLoader2.getInstance().load(
            holder.binding.cover.context,
            item.cover.orEmpty(),
            holder.binding.cover
        )

        holder.binding.root.setOnClickListener {
            // The count is one-based: the row at layoutPosition 0 reports 1.
            BeaconReportUtil.reportClick(
                ReportBuilder()
                    .withPageInfo(instance)
                    .withEventType("book_list")
                    .withViewAction(item.action)
                    .withCount(holder.layoutPosition + 1)
                    .withSource(instance.getFromId2())
                    .withData(referrer)
            )
            // Every click reports, but a jump happens only when action is non-null; the cover's
            // context must be an Activity for the cast to succeed.
            item.action?.let { viewAction ->
                PubJumpType.startToJump(
                    holder.binding.cover.context as Activity,
                    DynamicChildView.toJumpAction(viewAction),
                    referrer, instance.getFromId2(),
                    "book_list"
                )
            }
        }

        updateCollectButton(item, holder)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): BookListHolder {
        return BookListHolder(
            ItemBookListBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    /**
     * A new rounded background with a 13dp corner radius is built on each call, coloured in
     * whichever branch runs, and assigned to the container at the end.
     */
    private fun updateCollectButton(item: BookListDetail, holder: BookListHolder) {
        val cornerBg = GradientDrawable().apply {
            cornerRadius = ScreenUtils.dpToPx(13.0f).toFloat()
        }
        // A null comicId is looked up as an empty string.
        if (!isCollected(item.comicId.orEmpty())) {
            holder.binding.collect.apply {
                setTextColor(resources.getColor(ColorRes2.color_FFEBE6))
                text = "收藏"
                setTextColor(resources.getColor(ColorRes2.color_ff613e))
                val drawable = resources.getDrawable(DrawableRes2.collect_rank)
                // setCompoundDrawablesRelative draws the icon with the bounds it already has, so
                // they are set here to a 14dp square.
                val size = ScreenUtils.dpToPx(14.0f)
                drawable.setBounds(0, 0, size, size)
                setCompoundDrawablesRelative(drawable, null, null, null)
                compoundDrawablePadding = ScreenUtils.dpToPx(1.0f)
                // The listener sits on the container, not the text. A logged-out user is sent to
                // login, and a logged-in tap on an item with a null comicId does nothing.
                holder.binding.collectContainer.setOnClickListener {
                    if (LoginManager.isLoggedIn().not()) {
                        JumpHelper.openLogin(context)
                    } else {
                        item.comicId?.let(collect)
                    }
                }
                cornerBg.setColor(resources.getColor(ColorRes2.color_FFEBE6))
            }
        } else {
            // A collected row gets no click handler and loses its icon, so it cannot be collected
            // again from here.
            holder.binding.collectContainer.setOnClickListener(null)
            holder.binding.collect.run {
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                setTextColor(resources.getColor(ColorRes2.grey_c5c5c5))
                text = "已收藏"
                cornerBg.setColor(resources.getColor(ColorRes2.color_f4f4f4))
            }
        }
        holder.binding.collectContainer.background = cornerBg
    }
}
