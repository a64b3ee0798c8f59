/*
 * Renders a search-result row for a type or category: binding formats a string resource around the
 * item's type name and colors that name with the product theme color. A tap passes the item's type
 * id to the injected ActionDispatcher through dispatchUrl.
 */
package com.qq.ac.android.search.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.search.view.ActionDispatcher
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.search.bean.ResultTypeInfo
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.utils.ThemeColors

class ResultTypeInfoDelegate(
    private val clickListener: ActionDispatcher
) : ItemViewDelegate<ResultTypeInfo, ResultTypeInfoDelegate.TypeInfoHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): TypeInfoHolder {
        val view = LayoutInflater.from(context).inflate(
            LayoutRes2.search_list_classify_item, parent, false
        )
        return TypeInfoHolder(view)
    }

    override fun onBindViewHolder(holder: TypeInfoHolder, item: ResultTypeInfo) {
        // 设置标题
        val title = holder.itemView.resources.getString(
            StringResourceIds.search_result_type_info, item.typeInfo.typeName
        )
        holder.typeNameView.text = StringFormatUtils.highlightText(
            title,
            item.typeInfo.typeName,
            ContextCompat.getColor(holder.itemView.context, ThemeColors.getProductColor())
        )

        // 设置点击事件
        holder.itemView.setOnClickListener { handleItemClick(item, it) }
    }

    private fun handleItemClick(item: ResultTypeInfo, view: View) {
        val typeId = item.typeInfo.typeId
        clickListener.dispatchUrl(typeId)
    }

    /**
     * Looks up the title TextView once when the row is inflated, so binding needs no view lookups.
     */
    class TypeInfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val typeNameView: TextView = itemView.findViewById(ViewIds.class_tips)
    }
}
