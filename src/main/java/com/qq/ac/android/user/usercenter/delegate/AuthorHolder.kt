/*
 * Wraps an author item binding in a RecyclerView holder whose item view is the binding's root.
 */
package com.qq.ac.android.user.usercenter.delegate

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.databinding.ItemUserCenterAuthorBinding

class AuthorHolder(val binding: ItemUserCenterAuthorBinding) : RecyclerView.ViewHolder(binding.root)
