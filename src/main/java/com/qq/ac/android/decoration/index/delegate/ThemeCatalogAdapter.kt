/*
 * Binds theme rows in a multi-type list and reports a row as shown through a draw listener kept on
 * each holder. onBindViewHolder gives the theme and the click callbacks to the catalog item view.
 * It then replaces the holder's previous draw listener with one that captures the new theme, and
 * registers it only if the row is already attached. The attach and detach hooks add and remove
 * that stored listener, so it sits on the view tree observer only while the row is on the window.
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

class ThemeCatalogAdapter(
    private val itemClick: (theme: Theme) -> Unit,
    private val btnClick: (theme: Theme) -> Unit,
    private val onItemShow: (theme: Theme) -> Unit,
    private val tagClick: (tag: DecorationTag?, themeId: Long?) -> Unit,
    private val onBindDone: (() -> Unit)?
) : ItemViewDelegate<Theme, TabHotDecorationItemHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): TabHotDecorationItemHolder {
        val binding = DelegateDecorationCatalogBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return TabHotDecorationItemHolder(binding)
    }

    override fun onBindViewHolder(
        holder: TabHotDecorationItemHolder,
        item: Theme
    ) {
        holder.binding.catalogItem.setData(item, itemClick, btnClick, tagClick, onBindDone)
        // Holders are reused, so the previous bind's listener is removed first; otherwise it would
        // keep reporting the old theme.
        holder.drawListener?.let { holder.binding.root.viewTreeObserver.removeOnDrawListener(it) }
        // This runs on every draw of the tree, not once, so onItemShow can fire many times for the
        // same theme while any part of the row is on screen.
        val listener = ViewTreeObserver.OnDrawListener {
            val rect = Rect()
            // This is false when no part of the row is visible, for example when it is scrolled
            // fully off.
            val visible = holder.binding.root.getGlobalVisibleRect(rect)
            if (visible) {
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
        // Before the first bind drawListener is null, so nothing is added.
        holder.drawListener?.let { holder.binding.root.viewTreeObserver.addOnDrawListener(it) }
    }

    override fun onViewDetachedFromWindow(holder: TabHotDecorationItemHolder) {
        holder.drawListener?.let { holder.binding.root.viewTreeObserver.removeOnDrawListener(it) }
    }
}
