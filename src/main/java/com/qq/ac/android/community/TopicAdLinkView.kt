/*
 * Shows one ad-style link row with a cover image, content text and an optional action button, and
 * hides the whole row when there is no content.
 */
package com.qq.ac.android.community

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.qq.ac.android.databinding.ViewTopicAdLinkBinding
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor
import app.image.ImageLoader2

class TopicAdLinkView: LinearLayout {
    // binding is inflated reflectively through ReflectMonitor and attached to this view
    private val binding by lazy {
        val inflater = LayoutInflater.from(context)
        ReflectMonitor.invoke(
            ViewTopicAdLinkBinding::class.java.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType),
            null, inflater, this, true
        ) as ViewTopicAdLinkBinding
    }
    constructor(context: Context?): super(context)
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    /**
     * Empty or null content hides the view without touching binding, so the layout is inflated
     * only on the first call that has content. Once visible, the action button shows only for
     * non-empty actionText, and the cover is loaded from coverUrl into linkCover.
     */
    fun setContent(coverUrl: String?, content: String?, actionText: String?) {
        if(TextUtils.isEmpty(content)) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            binding.linkContent.text = content
            if(TextUtils.isEmpty(actionText)) {
                binding.linkActionBtn.visibility = View.GONE
            } else {
                binding.linkActionBtn.visibility = View.VISIBLE
                binding.linkActionBtn.text = actionText
            }
            ImageLoader2.getInstance().loadImage(context, coverUrl, binding.linkCover)
        }
    }
}
