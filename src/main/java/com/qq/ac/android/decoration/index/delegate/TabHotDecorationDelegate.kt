/*
 * Binds each Theme row of a multitype list to its catalog view and reports when the row is on
 * screen. Binding passes the theme and click callbacks to the catalog item, then builds a draw
 * listener that calls onItemShow on any draw pass that finds the row visible. The holder stores
 * that listener so the attach and detach callbacks can add it to and remove it from the row's
 * ViewTreeObserver.
 */
package com.qq.ac.android.decoration.index.delegate

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.decoration.databinding.DelegateDecorationCatalogBinding
import com.qq.ac.android.decoration.netapi.data.DecorationTag
import com.qq.ac.android.decoration.netapi.data.Theme

class TabHotDecorationDelegate(
    private val itemClick: (Theme) -> Unit,
    private val btnClick: (Theme) -> Unit,
    private val onItemShow: (Theme) -> Unit,
    private val tagClick: (DecorationTag?, Long?) -> Unit,
    private val exposeCallback: (() -> Unit)?
) : ItemViewDelegate<Theme, TabHotDecorationItemHolder>() {
    override fun onBindViewHolder(holder: TabHotDecorationItemHolder, item: Theme) {
        holder.binding.catalogItem.setData(
            item, itemClick, btnClick, tagClick, exposeCallback
        )

        // A recycled holder still carries the listener of its previous item; removing it first
        // stops that old theme from being reported again.
        holder.drawListener?.let { holder.binding.root.viewTreeObserver.removeOnDrawListener(it) }
        val listener = ViewTreeObserver.OnDrawListener {
            // True if any part of the row is visible, so a partly scrolled row counts, and the
            // check repeats on every draw.
            val isVisible = holder.binding.root.getGlobalVisibleRect(Rect())
            if (isVisible) {
                onItemShow.invoke(item)
            }
        }
        holder.drawListener = listener
        // A row bound while off the window gets its listener when it is attached.
        if (holder.binding.root.isAttachedToWindow) {
            holder.binding.root.viewTreeObserver.addOnDrawListener(listener)
        }
    }

    override fun onViewAttachedToWindow(holder: TabHotDecorationItemHolder) {
        holder.drawListener?.let { holder.binding.root.viewTreeObserver.addOnDrawListener(it) }
    }

    override fun onViewDetachedFromWindow(holder: TabHotDecorationItemHolder) {
        holder.drawListener?.let { holder.binding.root.viewTreeObserver.removeOnDrawListener(it) }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): TabHotDecorationItemHolder {
        return TabHotDecorationItemHolder(
            DelegateDecorationCatalogBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }
}
