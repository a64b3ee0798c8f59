/*
 * Binds each draft to a list row: title, body text, time, a cover image, a badge for drafts whose
 * review failed, and taps that open the draft or ask to delete it. The row's views come from the
 * holder's view binding. Covers load in a coroutine tied to the activity's lifecycle, and the
 * holder keeps that coroutine's job so the next bind can cancel it. Deletion goes through a
 * confirmation dialog before the delDraft callback passed to the constructor runs.
 */
package com.qq.ac.android.community.draft.delegate

import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.DrawableRes2
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.community.draft.ArticleDraftActivity
import com.qq.ac.android.community.draft.db.DraftEntity
import com.qq.ac.android.community.draft.db.DraftState
import com.qq.ac.richeditor.databinding.ItemDraftBinding
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor
import app.image.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import app.richeditor.RichEditorBusinessHolder

class DraftItemDelegate(val activity: ArticleDraftActivity,
                        private val delDraft: (DraftEntity) -> Unit
) : ItemViewBinder<DraftEntity, DraftItemHolder>() {
    override fun onBindViewHolder(holder: DraftItemHolder, item: DraftEntity) {
        holder.binding.title.text = item.title
        holder.binding.content.text = item.content
        holder.binding.time.text = item.time
        showCover(item, holder)
        // Listeners are set again on every bind, so a recycled row always acts on the draft it now
        // shows.
        holder.binding.root.setOnClickListener { openDraft(item) }
        holder.binding.delete.setOnClickListener { confirmDelete(item) }
        // Both branches set the visibility, so a recycled row never keeps the badge from a draft
        // it showed before.
        if (item.state == DraftState.REVIEW_FAIL) {
            holder.binding.reviewFail.visibility = View.VISIBLE
        } else {
            holder.binding.reviewFail.visibility = View.GONE
        }
    }

    // Shows the first remote image (or the default cover) first, then the first local image if it is still in the media store.
    private fun showCover(draft: DraftEntity, holder: DraftItemHolder) {
        // Cancels the lookup started for the draft this holder showed before, so a late result
        // cannot put that draft's image on this row.
        holder.coverJob?.cancel()
        holder.coverJob = activity.lifecycleScope.launchWhenCreated {
            flow<String> {
                // A null list skips the query, and an empty one ends the flow; in both cases
                // nothing is emitted and the cover set in onStart stays.
                draft.localImages?.let { images->
                    if (images.isNullOrEmpty()) {
                        return@flow
                    }
                    // Looks up the file path of the first local image by its media store ID; a
                    // null cursor also means nothing is emitted.
                    ContactsMonitor.query(activity.contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA), "${MediaStore.Images.Media._ID}=?", arrayOf(images[0].imgId), null)?.let { cursor->
                        if (cursor.moveToFirst()) {
                            val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                            // The cursor is closed before emitting, so it is not held open while
                            // the cover is loaded.
                            cursor.close()
                            emit(path)
                        } else {
                            cursor.close()
                        }
                    }
                }
            }.flowOn(Dispatchers.IO)
                    .onStart {
                        if (draft.netImages.isNullOrEmpty()) {
                            holder.binding.cover.setImageResource(DrawableRes2.draft_cover_default)
                        } else {
                            ImageLoader.with(holder.binding.cover).load(draft.netImages!![0].pic, holder.binding.cover, DiskCacheStrategy.DATA, placeholder = DrawableRes2.draft_cover_default)
                        }
                    }
                    .collect {
                        ImageLoader.with(holder.binding.cover).displayImage(it, holder.binding.cover)
                    }
        }
    }

    private fun openDraft(item: DraftEntity) {
        RichEditorBusinessHolder.iRichEditorBusiness.openPublish(activity, item, 2)
    }

    private fun confirmDelete(item: DraftEntity) {
        // delDraft is called only from the callback given to the confirmation dialog.
        RichEditorBusinessHolder.iRichEditorBusiness.confirmDeleteDraft(activity) { delDraft(item) }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DraftItemHolder {
        // The row is inflated with the parent's context and is not attached, because the
        // RecyclerView attaches it itself.
        return DraftItemHolder(ItemDraftBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
