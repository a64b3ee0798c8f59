/*
 * RecyclerView adapter whose behaviour comes from lambdas assigned in a builder block during
 * construction. The block must set onGetData, onGetLayoutResource, onBind and onGetItemCount;
 * otherwise the first call that reads one throws UninitializedPropertyAccessException. The view
 * type and item id default to 0, and the recycle hook does nothing.
 */
package com.qq.ac.android.library.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.adapter.CommonViewHolder

class CommonRecyclerAdapter<T>(build: CommonRecyclerAdapter<T>.() -> Unit) : RecyclerView.Adapter<CommonViewHolder>() {
    lateinit var onGetData: ((Int) -> T)
    lateinit var onGetLayoutResource: (() -> Int)
    lateinit var onBind: ((View, Int, T, View, RecyclerView.ViewHolder) -> Unit)
    lateinit var onGetItemCount: (() -> Int)
    var onGetItemViewType: ((Int) -> Int) = { 0 }
    var onGetItemId: ((Int) -> Long) = { 0 }
    var onRecycleView: ((CommonViewHolder) -> Unit) = {}

    init {
        // Runs the caller's block with this adapter as receiver, so the lambdas are assigned
        // before RecyclerView calls any override.
        build()
    }

    override fun onBindViewHolder(itemHolder: CommonViewHolder, position: Int) {
        val data = onGetData(position)
        val itemView = itemHolder.itemView
        val holderViews = itemHolder.root
        onBind(itemView, position, data, holderViews, itemHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        // Every holder inflates the same layout, whatever viewType is. Because the parent is null,
        // the layout root's own layout params are not applied.
        val itemView = LayoutInflater.from(parent.context).inflate(onGetLayoutResource(), null)
        return CommonViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return onGetItemCount()
    }

    override fun getItemId(position: Int): Long {
        return onGetItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        return onGetItemViewType(position)
    }

    override fun onViewRecycled(holder: CommonViewHolder) {
        onRecycleView(holder)
    }

}
