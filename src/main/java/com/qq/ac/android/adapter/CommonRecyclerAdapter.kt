/*
 * Builds a RecyclerView adapter whose item count, data lookup, layout, binding and recycling all
 * come from callbacks set in a builder block. Each holder is inflated from the single layout
 * onGetLayoutResource returns, and onBind receives the item that onGetData returns for the
 * position.
 */
package com.qq.ac.android.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class CommonRecyclerAdapter<T>(build: CommonRecyclerAdapter<T>.() -> Unit) : RecyclerView.Adapter<CommonViewHolder>() {

    /**
     * Runs before the property initializers below; the lateinit callbacks keep what the block
     * assigns and must all be set there, or their first use throws
     * UninitializedPropertyAccessException.
     */
    init {
        //把此Adapter的this，防止传递
        build()
    }

    //渲染界面具体内容
    lateinit var onBind: (View, Int, T, View, RecyclerView.ViewHolder) -> Unit
    //获取要绑定的数据
    lateinit var onGetData: (position: Int) -> T
    //提供该item的类型
    private var onGetItemViewType: (position: Int) -> Int = { 0 }
    //item的数量=页面数据数量
    lateinit var onGetItemCount: () -> Int
    //提供此item的id
    private var onGetItemId: (position: Int) -> Long = { 0L }
    //提供此item的layoutRes
    lateinit var onGetLayoutResource: () -> Int
    //被复用的item，向外提供扩展可能
    private var onRecycleView: (viewHolder: CommonViewHolder) -> Unit = {}

    override fun getItemCount(): Int = onGetItemCount()

    override fun getItemId(position: Int): Long = onGetItemId(position)

    override fun getItemViewType(position: Int): Int = onGetItemViewType(position)

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        val data = onGetData(position)//把data和holder向外传递
        onBind(holder.itemView, position, data, holder.root, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return CommonViewHolder(LayoutInflater.from(parent.context).inflate(onGetLayoutResource(), parent, false))
    }

    override fun onViewRecycled(holder: CommonViewHolder) {
        onRecycleView(holder)
    }
}
