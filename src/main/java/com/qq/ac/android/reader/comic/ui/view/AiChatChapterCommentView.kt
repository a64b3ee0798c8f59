/*
 * Shows one AI character's chat entry in a chapter comment list, with avatar, name, comment text
 * and a count badge, and sends exposure and click reports for it. Callers fill the views with
 * setAiChatCommentInfo and the tracking fields with setMtaInfo. reportExposure stores the list
 * position that reportClick reuses later. If no exposure was reported first, a click report
 * carries sequence 0. Both reports build their action through getReportAction from the stored
 * action.
 */
package com.qq.ac.android.reader.comic.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.databinding.LayoutAiChatChatperCommentViewBinding
import com.qq.ac.android.reader.comic.data.TopicAiChatItemWrapper
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import app.ralratix.beacon.ReportTarget as IReport

class AiChatChapterCommentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent set to true, so the layout's views become direct children of
     * this RelativeLayout.
     */
    private val binding: LayoutAiChatChatperCommentViewBinding =
        LayoutAiChatChatperCommentViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var report: IReport? = null
    private var reportAction: ViewAction? = null
    private var mtaPageId: String? = null
    private var mtaParam1: String? = null
    private var mtaParam2: String? = null
    private var mtaParam3: String? = null
    /**
     * This is a zero-based list index that stays -1 until reportExposure runs. Reports send
     * position + 1, so index 2 becomes sequence 3.
     */
    private var position = -1

    fun setAiChatCommentInfo(aiChatItemWrapper: TopicAiChatItemWrapper?) {
        setHeaderView(aiChatItemWrapper)
        setCommentContent(aiChatItemWrapper?.data?.content)
        setHeadRightView(aiChatItemWrapper)
    }

    fun setMtaInfo(
        report: IReport?,
        mtaPageId: String?,
        reportAction: ViewAction?,
        mtaParam1: String?,
        mtaParam2: String? = null,
        mtaParam3: String? = null
    ) {
        this.report = report
        this.mtaPageId = mtaPageId
        this.reportAction = reportAction
        this.mtaParam1 = mtaParam1
        this.mtaParam2 = mtaParam2
        this.mtaParam3 = mtaParam3
    }

    fun reportExposure(position: Int) {
        this.position = position
        // The exposure report is always sent, even when report is null; reportClick sends nothing
        // in that case.
        ReportUtil.reportExposure(
            BeaconReportBuilder()
                .withPageInfoFrom(report)
                .withCategory(mtaPageId)
                .withAction(getReportAction())
                .withSequence(this.position + 1)
                .withExtensionArray(mtaParam1, mtaParam2, mtaParam3)
        )
    }

    fun reportClick() {
        // A click is only reported when a report target was set through setMtaInfo.
        report?.run {
            ReportUtil.reportClick(
                BeaconReportBuilder()
                    .withPageInfoFrom(this)
                    .withCategory(mtaPageId)
                    .withAction(getReportAction())
                    .withSequence(this@AiChatChapterCommentView.position + 1)
                    .withExtensionArray(mtaParam1, mtaParam2, mtaParam3)
            )
        }
    }

    private fun setHeaderView(aiChatItemWrapper: TopicAiChatItemWrapper?) {
        binding.qqhead.setHeadImage(aiChatItemWrapper?.data?.character?.avatar)
        binding.userNick.text = aiChatItemWrapper?.data?.character?.name
    }

    private fun setCommentContent(content: String?) {
        binding.aiChatCommentContent.text = content
    }

    private fun setHeadRightView(aiChatItemWrapper: TopicAiChatItemWrapper?) {
        // Closeness wins over chat count, and null data counts as 0. For example, closeness 5 with
        // chatNum 20 shows 5 next to the num icon.
        val isCloseAiChat = (aiChatItemWrapper?.data?.character?.myChatCloseness ?: 0) > 0
        if (isCloseAiChat) {
            binding.aiChatNumIcon.setBackgroundResource(DrawableRes2.chapter_comment_ai_chat_num_icon)
            binding.aiChatNum.text = aiChatItemWrapper?.data?.character?.myChatCloseness.toString()
            binding.aiChatNum.visibility = VISIBLE
        } else {
            val chatNum = aiChatItemWrapper?.data?.character?.chatNum ?: 0
            // Reached only when closeness is 0 or less. A positive chatNum is then shown with the
            // closeness icon.
            if (chatNum > 0) {
                binding.aiChatNumIcon.setBackgroundResource(DrawableRes2.chapter_comment_ai_chat_closeness_icon)
                binding.aiChatNum.text = aiChatItemWrapper?.data?.character?.chatNum.toString()
                binding.aiChatNum.visibility = VISIBLE
            } else {
                // If neither count is positive, the icon is reset and the number hidden, so a
                // value from an earlier call doesn't stay visible.
                binding.aiChatNumIcon.setBackgroundResource(DrawableRes2.chapter_comment_ai_chat_num_icon)
                binding.aiChatNum.visibility = GONE
            }
        }
    }

    /**
     * Builds a new ViewAction on every call, copying only the name and characterId from the stored
     * action. Any other params are dropped.
     */
    private fun getReportAction(): ViewAction {
        return ViewAction(
            reportAction?.name,
            params = ActionParams(
                characterId = reportAction?.params?.characterId
            ),
            ""
        )
    }
}
