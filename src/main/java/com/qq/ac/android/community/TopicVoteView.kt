/*
 * Renders a topic's vote: one VoteView per option, a shared vote button for multi-choice votes,
 * and a footer with the remaining time and participant count. bindTopic chooses each option's
 * state from extraInfo by checking expiry first, then voteFlag 2, then voteType for an open vote.
 * It wires listeners that read the option index from the view's tag. Chosen option ids are
 * collected in selectedOptions, which bindTopic clears, and are passed to VoteCallback.onSubmit,
 * while onAction reports every vote tap. Submitting changes nothing in the UI in this class.
 */
package com.qq.ac.android.community

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.databinding.LayoutTopicDetailVoteViewBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.view.VoteView
import com.qq.ac.android.view.themeview.ThemeButton2
import app.dialog2.JumpHelper
import toast.ToastHelper

class TopicVoteView : FrameLayout {

    /**
     * Inflated on first access and attached to this view, so the layout exists only after
     * bindTopic or another member touches binding.
     */
    private val binding: LayoutTopicDetailVoteViewBinding by lazy {
        LayoutTopicDetailVoteViewBinding.inflate(LayoutInflater.from(context), this, true)
    }
    /**
     * Shared by every option listener and by the vote button of the current bind. onSubmit
     * receives this list itself, not a copy, so later taps or binds change what a held reference
     * sees.
     */
    private val selectedOptions = arrayListOf<String>()


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun bindTopic(topic: Topic, callback: VoteCallback) {
        // With no options the method returns before touching the views, so whatever an earlier
        // bind left stays shown.
        if (topic.extraInfo?.optionInfo.isNullOrEmpty()) {
            return
        }

        val voteCount = topic.extraInfo.optionInfo.size
        if (binding.voteContainer.childCount > 0) {
            binding.voteContainer.removeAllViews()
        }
        selectedOptions.clear()
        for (i in 0 until voteCount) {
            val voteView = VoteView(context).apply {
                // The loop index is stored as the tag so the click lambdas can look up their
                // option; inside apply, tag resolves to the VoteView's own tag.
                tag = i
                setVoteDesc(
                    StringFormatUtils.unescapeXml(
                        topic.extraInfo.optionInfo[i].optionDesc
                    )
                )
                // Expiry is checked before voteFlag, so an ended vote always gets the gray result
                // display even if the user voted. The voted mark is still shown for options whose
                // id is in voteOptionIdList.
                if (topic.extraInfo.voteInfo.remainingTime <= 0) {
                    // 已过期
                    setVotePercent(topic.extraInfo.optionInfo[i].voteRate)
                    setVoteCount(topic.extraInfo.optionInfo[i].voteCnt)
                    showResult()
                    setGrayProgress(topic.extraInfo.optionInfo[i].voteRate)
                    if (topic.extraInfo.voteFlag == 2 &&
                        topic.extraInfo.voteOptionIdList.contains(
                            topic.extraInfo.optionInfo[i].optionId
                        )
                    ) {
                        showVotedMark()
                    }
                } else if (topic.extraInfo.voteFlag == 2) {
                    // 已投票
                    setVotePercent(topic.extraInfo.optionInfo[i].voteRate)
                    setVoteCount(topic.extraInfo.optionInfo[i].voteCnt)
                    showResult()
                    if (topic.extraInfo.voteOptionIdList.contains(
                            topic.extraInfo.optionInfo[i].optionId
                        )
                    ) {
                        showVotedMark()
                    }
                    setOrangeProgress(topic.extraInfo.optionInfo[i].voteRate)

                    // For a multi-choice vote the user already answered, the shared button is
                    // shown disabled; for other voteType values it is left as it was.
                    if (topic.extraInfo.voteInfo.voteType == "2") {
                        binding.btnVote.visibility = View.VISIBLE
                        binding.btnVote.text = "已投票"
                        binding.btnVote.setStrokeColorType(ThemeButton2.COLOR_TYPE_9)
                        binding.btnVote.setTextColorType(ThemeButton2.COLOR_TYPE_9)
                        binding.btnVote.refresh()
                        binding.btnVote.isEnabled = false
                    }

                } else {
                    // 未投票
                    if (topic.extraInfo.voteInfo.voteType == "1") {
                        // 单选
                        showVoteButton()
                        // A single-choice tap submits at once with just this option's id, but only
                        // when the user is logged in and JumpHelper.allowClick() returns true.
                        // onAction("vote") fires on every tap, including ones that open login.
                        setVoteClickListener {
                            if (LoginManager.isLoggedIn()) {
                                if (JumpHelper.allowClick()) {
                                    val index = tag as Int
                                    selectedOptions.clear()
                                    selectedOptions.add(topic.extraInfo.optionInfo[index].optionId)
                                    callback.onSubmit(selectedOptions)
                                }
                            } else {
                                JumpHelper.openLogin(context)
                            }
                            callback.onAction("vote")
                        }
                    } else if (topic.extraInfo.voteInfo.voteType == "2") {
                        // 多选
                        showMultiUnselected()
                        binding.btnVote.visibility = View.VISIBLE
                        binding.btnVote.text = "投票"
                        binding.btnVote.setStrokeColorType(ThemeButton2.COLOR_TYPE_1)
                        binding.btnVote.setTextColorType(ThemeButton2.COLOR_TYPE_1)
                        binding.btnVote.refresh()
                        binding.btnVote.isEnabled = true
                        // Tapping an option toggles its id in selectedOptions and switches its
                        // look to match; nothing is submitted until the button is pressed.
                        setSelectClickListener {
                            val index = tag as Int
                            if (selectedOptions.contains(topic.extraInfo.optionInfo[index].optionId)) {
                                selectedOptions.remove(topic.extraInfo.optionInfo[index].optionId)
                                showMultiUnselected()
                            } else {
                                selectedOptions.add(topic.extraInfo.optionInfo[index].optionId)
                                showMultiSelected()
                            }
                        }
                        // This listener is set once per option in the loop, each one replacing the
                        // previous; all of them close over the same topic, callback and
                        // selectedOptions, so the last one behaves like any other.
                        binding.btnVote.setOnClickListener {
                            if (LoginManager.isLoggedIn()) {
                                if (selectedOptions.isEmpty()) {
                                    ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.choose_first))
                                } else {
                                    callback.onSubmit(selectedOptions)
                                }
                            } else {
                                JumpHelper.openLogin(context)
                            }
                            callback.onAction("vote")
                        }
                    }
                }
            }
            binding.voteContainer.addView(voteView)
        }

        // The footer joins remainingTime and voteUinCnt into fixed text; for example,
        // remainingTime 3 and voteUinCnt 120 put 3 and 120 into the countdown line. Ended votes
        // also show iconOver.
        if (topic.extraInfo.voteInfo.remainingTime <= 0) {
            binding.voteTime.text =
                "投票已结束，共" + topic.extraInfo.voteInfo.voteUinCnt + "人参与"
            binding.iconOver.visibility = View.VISIBLE
        } else {
            binding.voteTime.text = "投票倒计时：" + topic.extraInfo.voteInfo.remainingTime +
                    "天，共" + topic.extraInfo.voteInfo.voteUinCnt + "人参与"
        }
        binding.voteTime.visibility = View.VISIBLE

        binding.voteContainer.visibility = View.VISIBLE
    }


    interface VoteCallback {
        fun onSubmit(options: List<String>)
        fun onAction(action: String)
    }

}
