/*
 * Holds the inflated catalog binding plus the exposure listener, which the delegate swaps on each
 * bind and adds or removes on attach and detach.
 */
package com.qq.ac.android.decoration.index.delegate

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.decoration.databinding.DelegateDecorationCatalogBinding

class TabHotDecorationItemHolder(val binding: DelegateDecorationCatalogBinding) : RecyclerView.ViewHolder(binding.root) {
    /** The exposure listener of the item bound last. */
    var drawListener: ViewTreeObserver.OnDrawListener? = null
}
