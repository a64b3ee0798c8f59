/*
 * Base view holder whose click handler forwards the clicked view, the adapter's type and this
 * holder's adapter position to the adapter's item click listener.
 */
package com.qq.ac.android.classify.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * <pre>
 * 简述：具备类型确定的TypeHolder
 * </pre>
 */
abstract class ClassifyBaseTypeHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView), View.OnClickListener {
    abstract fun getAdapter(): ClassifyBaseTypeAdapter<out ClassifyBaseTypeHolder>

    override fun onClick(v: View?) {
        getAdapter().itemClickListener.onItemClick(v, getAdapter().type, adapterPosition)
    }
}
