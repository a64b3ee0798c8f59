/*
 * Holds the comic detail page's author section: the binding's root becomes the item view, and an
 * AuthorDelegate, built once from the activity and binding, carries the section's logic.
 */
package com.qq.ac.android.view.activity.comicdetail.holder

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.ComicDetailAuthorBinding
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.delegate.AuthorDelegate

class ComicDetailAuthorHolder(private val instance: ComicDetailActivity, private val root: ComicDetailAuthorBinding) :
    RecyclerView.ViewHolder(root.root) {
    val delegate: AuthorDelegate = AuthorDelegate(instance, root)
}
