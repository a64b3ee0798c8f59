/*
 * Wraps an AutoLoadFooterView as a RecyclerView holder, exposing it already typed as the footer
 * view.
 */
package com.qq.ac.android.usercard.view.fragment.article.delegate

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.view.AutoLoadFooterView

class FooterHolder(view: AutoLoadFooterView) : RecyclerView.ViewHolder(view) {
    val footerView: AutoLoadFooterView = view
}
