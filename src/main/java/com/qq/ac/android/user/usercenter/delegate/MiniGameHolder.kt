/*
 * Holds the mini game item binding plus the nested list adapter, which stays null until the first
 * bind creates it and is reused afterwards.
 */
package com.qq.ac.android.user.usercenter.delegate

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.ItemUserCenterGridMiniGameBinding
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.user.usercenter.data.MiniGameModule

class MiniGameHolder(val binding: ItemUserCenterGridMiniGameBinding) :
    RecyclerView.ViewHolder(binding.root) {
    var adapter: ComicMultiTypeAdapter<MiniGameModule.MiniGameItem>? = null
}
