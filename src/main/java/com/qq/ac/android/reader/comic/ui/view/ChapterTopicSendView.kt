/*
 * A horizontal bar built from LayoutChapterTopicSendBinding that holds the signed-in user's
 * avatar, a send entry, and praise and month-ticket actions. Callers register click handlers
 * through the setOn functions and push chapter data through setTopicInfo, which updates the praise
 * count and icon. The hideActions flag is shared between setActionsHidden and setTicketVisible, so
 * hiding the actions overrides later requests to show the ticket.
 */
package com.qq.ac.android.reader.comic.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.image.ImageLoader2
import com.qq.ac.android.R
import com.qq.ac.android.bean.ChapterLastTopicInfo
import com.qq.ac.android.databinding.LayoutChapterTopicSendBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.StringFormatUtils

class ChapterTopicSendView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {
    private val binding: LayoutChapterTopicSendBinding

    /**
     * This flag is set only by setActionsHidden and is read by setTicketVisible.
     */
    private var hideActions = false

    init {
        orientation = HORIZONTAL
        // Passing this as the parent attaches the binding's views directly into this horizontal
        // LinearLayout.
        binding = LayoutChapterTopicSendBinding.inflate(LayoutInflater.from(context), this)
        isClickable = true //不要穿透
    }

    fun loadHostAvatar() {
        val ivHost = binding.ivHost
        // TextUtils.isEmpty treats null as empty, so the avatar is hidden when there is no avatar
        // url.
        if (!TextUtils.isEmpty(LoginManager.getAvatarUrl())) {
            ImageLoader2.getInstance().load(context, LoginManager.getAvatarUrl(), ivHost)
            ivHost.visibility = VISIBLE
        } else {
            ivHost.visibility = GONE
        }
    }

    /**
     * Showing the actions makes both praise and ticket visible, even if setTicketVisible(false)
     * had hidden the ticket before.
     */
    fun setActionsHidden(hide: Boolean) {
        hideActions = hide
        if (hide) {
            binding.praiseLayout.visibility = GONE
            binding.ticketLayout.visibility = GONE
        } else {
            binding.praiseLayout.visibility = VISIBLE
            binding.ticketLayout.visibility = VISIBLE
        }
    }

    fun setTicketVisible(visible: Boolean) {
        // For example, setActionsHidden(true) followed by setTicketVisible(true) still leaves the
        // ticket GONE.
        binding.ticketLayout.visibility = if (visible && !hideActions) VISIBLE else GONE
    }

    /**
     * A praised chapter gets the unable icon and text type 2; otherwise it gets the normal icon
     * and text type 4.
     */
    private fun setPraiseState(praised: Boolean) {
        if (praised) {
            binding.praiseIcon.setImageResource(R.drawable.chapter_praise_icon_unable)
            binding.praiseCount.setTextType(2)
        } else {
            binding.praiseIcon.setImageResource(R.drawable.chapter_praise_icon)
            binding.praiseCount.setTextType(4)
        }
    }

    private fun setPraiseCount(praiseCount: Int) {
        // A zero count shows the label "赞" instead of "0"; other counts are widened to Long and
        // formatted with one decimal.
        binding.praiseCount.text = if (praiseCount == 0) "赞" else StringFormatUtils.formatCountOneDecimal(
            praiseCount.toLong()
        )
    }

    fun setOnMonthTicketClick(click: (View) -> Unit) {
        // Each call replaces the previous listener, and the handler receives the clicked view.
        binding.ticketLayout.setOnClickListener {
            click(it)
        }
    }

    fun setOnPraiseClick(click: (View) -> Unit) {
        binding.praiseLayout.setOnClickListener {
            click(it)
        }
    }

    fun setOnSendClick(click: (View) -> Unit) {
        binding.sendEdit.setOnClickListener {
            click(it)
        }
    }

    fun setTopicInfo(topicInfo: ChapterLastTopicInfo) {
        // The count text is set first, then the praise state chooses the icon and text type.
        setPraiseCount(topicInfo.chapterGoodNum)
        setPraiseState(topicInfo.isPraised)
    }
}
