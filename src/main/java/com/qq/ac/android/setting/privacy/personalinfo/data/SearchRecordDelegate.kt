/*
 * Lets a multitype adapter show plain String items: each string is bound into the text view of an
 * inflated item layout, which is held by a view holder that keeps the binding.
 */
package com.qq.ac.android.setting.privacy.personalinfo.data

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.databinding.ItemSearchRecordBinding

class SearchRecordDelegate : ItemViewDelegate<String, SearchRecordDelegate.SearchRecordViewHolder>() {

    override fun onBindViewHolder(holder: SearchRecordViewHolder, item: String) {
        holder.viewBinding.textView.text = item
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): SearchRecordViewHolder {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        val binding = ItemSearchRecordBinding.inflate(LayoutInflater.from(context), parent, false)
        return SearchRecordViewHolder(binding)
    }

    class SearchRecordViewHolder(val viewBinding: ItemSearchRecordBinding) : RecyclerView.ViewHolder(viewBinding.root)
}
