/*
 * Holds the comic detail page's catalog section: the binding's root is the item view, and a
 * CatalogSegmentDelegate, created once per holder from the activity, binding and presenter, is
 * exposed for callers to drive the section.
 */
package com.qq.ac.android.view.activity.comicdetail.holder

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.ComicDetailCatalogBinding
import com.qq.ac.android.presenter.ComicDetailPresenterNew
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.delegate.CatalogSegmentDelegate

class ComicDetailCatalogHolder(private val instance: ComicDetailActivity, private val root: ComicDetailCatalogBinding,
                               private val presenter: ComicDetailPresenterNew) : RecyclerView.ViewHolder(root.root) {
    val delegate: CatalogSegmentDelegate = CatalogSegmentDelegate(instance, root, presenter)
}
