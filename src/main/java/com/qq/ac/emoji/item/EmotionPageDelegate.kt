/*
 * Shows one page of an emoji panel as a vertical grid of Emotion cells. Each bind builds a new
 * grid layout manager, adapter and EmotionItemDelegate. A tap goes straight to
 * PageListener.onEmotionClick. A long press flags the shared PreviewTouchListener and reports the
 * pressed emotion, and its onPreview callbacks then report each new emotion whose view they
 * receive until onDismiss ends the preview with onPreviewDismissed. Both paths share
 * selectedEmotion, and one PreviewTouchListener instance serves every page this delegate binds.
 */
package com.qq.ac.emoji.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.emoji.core.Emotion
import com.qq.ac.emoji.core.EmotionPageItem
import com.qq.ac.emoji.databinding.ItemViewpagerLayoutBinding
import com.qq.ac.emoji.gesture.PreviewTouchListener

class EmotionPageDelegate(
    private var margin: Int,
    private var textMode: Int,
    private val listener: PageListener
) : ItemViewDelegate<EmotionPageItem, EmotionPageDelegate.EmotionPageViewHolder>() {

    interface PageListener {
        fun onEmotionClick(emotion: Emotion)
        fun onEmotionLongPress(emotion: Emotion, view: View)
        fun onPreviewDismissed()
    }

    class EmotionPageViewHolder(val binding: ItemViewpagerLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Last emotion reported as long-pressed; onPreview skips the view when its emotion equals this
     * one, and onDismiss clears it.
     */
    private var selectedEmotion: Emotion? = null

    private var previewTouchListener = PreviewTouchListener(object : PreviewTouchListener.Callback {
        override fun onPreview(view: View) {
            val emotion = view.tag as? Emotion
            if (emotion != null && selectedEmotion != emotion) {
                selectedEmotion = emotion
                listener.onEmotionLongPress(emotion, view)
            }
        }

        override fun onDismiss() {
            selectedEmotion = null
            listener.onPreviewDismissed()
        }
    })

    /**
     * Margin is only read here, so setMargin changes pages whose holders are created afterwards,
     * not ones already inflated.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): EmotionPageViewHolder {
        val binding = ItemViewpagerLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginStart = margin
            marginEnd = margin
        }
        return EmotionPageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EmotionPageViewHolder, item: EmotionPageItem) {
        val recyclerView = holder.binding.root
        // spanCount sets the column count, while item.rowCount is passed down so each cell's
        // height is the page height divided by it.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, item.spanCount, GridLayoutManager.VERTICAL, false)
        // The adapter and item delegate are rebuilt on every bind, which is how a textMode changed
        // through setTextMode reaches the next bound page.
        val adapter = ComicMultiTypeAdapter<Any>()
        adapter.register(
            Emotion::class.java,
            EmotionItemDelegate(
                listener = object : EmotionItemDelegate.ItemListener {
                    override fun onItemClick(emotion: Emotion) {
                        listener.onEmotionClick(emotion)
                    }

                    override fun onItemLongClick(view: View) {
                        // Sets the flag on the shared touch listener and seeds selectedEmotion, so
                        // a following onPreview for the same view is skipped by the equality
                        // check.
                        previewTouchListener.isPreviewing = true
                        val emotion = view.tag as? Emotion
                        if (emotion != null) {
                            selectedEmotion = emotion
                            listener.onEmotionLongPress(emotion, view)
                        }
                    }
                },
                parent = recyclerView,
                rowCount = item.rowCount,
                textMode = textMode,
                longClickEnabled = item.longClickEnabled
            )
        )
        adapter.submitList(item.emotions)
        recyclerView.adapter = adapter

        // Removing before adding keeps a rebound holder from registering the same listener twice;
        // pages without long click lose it, so a recycled page does not keep previews.
        if (item.longClickEnabled) {
            recyclerView.removeOnItemTouchListener(previewTouchListener)
            recyclerView.addOnItemTouchListener(previewTouchListener)
        } else {
            recyclerView.removeOnItemTouchListener(previewTouchListener)
        }
    }

    /**
     * Only stored; it takes effect the next time onCreateViewHolder inflates a page.
     */
    fun setMargin(margin: Int) {
        this.margin = margin
    }

    /**
     * Only stored; it is passed to the item delegate on the next onBindViewHolder.
     */
    fun setTextMode(textMode: Int) {
        this.textMode = textMode
    }

    companion object
}
