/*
 * Holds a ViewBinding in a RecyclerView holder built on the binding's root view.
 */
package com.qq.ac.android.thirdlibs.multitype

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
