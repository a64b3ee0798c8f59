/*
 * Binds a topic's text content into a ComplexTextView row of a multitype list. onCreateViewHolder
 * builds the view in code with a fixed size, colour, line spacing and margins. onBindViewHolder
 * hands the topic's content and type icons to bindText, which renders the HTML and sends every
 * hyperlink click to the constructor's callback.
 */
package com.qq.ac.android.community.delegate

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.R
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.ComplexTextView

// 帖子文本内容
class TopicContentDelegate(
    private val callback: (ComplexTextView.Hyperlink) -> Unit
) : ItemViewBinder<TopicContentItem, TopicContentViewHolder>() {

    private fun bindText(view: ComplexTextView, text: String?, typeIcons: List<Int>) {
        // Null or empty content clears the view.
        if (!TextUtils.isEmpty(text)) {
            // Hyperlinks are reset before each build because a holder's view is reused across
            // items.
            view.setHyperlinks(null)
                .setHtml(text)
                .setTypeIcons(typeIcons.toMutableList())
                .setHyperlinkListener(object : ComplexTextView.OnHyperlinkClickListener<ComplexTextView.Hyperlink> {
                    override fun onHyperlinkClick(link: ComplexTextView.Hyperlink) {
                        // Every link click goes to the one callback given at construction.
                        callback.invoke(link)
                    }
                })
                .build()
        } else {
            // Clearing links as well as text keeps a reused view from showing the last item's
            // content.
            view.setHyperlinks(null)
            view.text = ""
        }
    }

    override fun onBindViewHolder(holder: TopicContentViewHolder, item: TopicContentItem) {
        bindText(holder.contentView, item.topic.content, item.topic.getTypeIconList())
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TopicContentViewHolder {
        val context = parent.context
        val view = ComplexTextView(context)
        // setTextSize(float) takes sp, so this is 16sp.
        view.textSize = 16F

        // No extra spacing is added, and lines are 1.2 times their normal height.
        view.setLineSpacing(0F, 1.2F)
        view.setTextColor(view.resources.getColor(R.color.color_3))
        view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // Margins are 16dp at the sides, 12dp on top and none below.
            setMargins(ScreenUtils.dpToPx(16F), ScreenUtils.dpToPx(12F), ScreenUtils.dpToPx(16F), 0)
        }
        return TopicContentViewHolder(view)
    }

}
