/*
 * Decides which draft, if any, to open before editing starts, then hands off to the rich editor
 * for articles or the plain editor otherwise. Control runs from onViewCreated through loadDraft to
 * a topic-id lookup, a draft-id lookup or a check of the saved draft list, and each path ends in
 * gotoEdit. gotoEdit stores the chosen draft on an activity-scoped PublishViewModel that the
 * editor screens can read. The page-state view shows loading while lookups run, and its retry
 * action runs the whole selection again.
 */
package com.qq.ac.android.richeditor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ralratix.beacon.ReportTarget
import app.log.LogsManager
import app.richeditor.RichEditorBusinessHolder
import com.qq.ac.android.community.draft.ArticleDraftActivity
import com.qq.ac.android.community.draft.db.DraftEntity
import com.qq.ac.android.community.draft.model.DraftBriefType
import com.qq.ac.android.community.draft.model.DraftModel
import com.qq.ac.android.community.publish.viewmodel.PublishViewModel
import com.qq.ac.android.community.publish.viewmodel.PublishViewModelFactory
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.richeditor.databinding.FragmentDraftCheckBinding
import toast.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class DraftCheckFragment : ComicBaseFragment() {

    companion object {

    }

    /**
     * Inflated lazily with the activity's inflater and no parent, so the first access happens in
     * onCreateView and the same view is returned after that.
     */
    private val binding: FragmentDraftCheckBinding by lazy {
        FragmentDraftCheckBinding.inflate(LayoutInflater.from(requireActivity()))
    }

    /**
     * Scoped to the activity, so the draft written in gotoEdit stays on an instance that other
     * screens in the same activity can reach. The factory receives the fragment arguments, or an
     * empty Bundle if there are none. requireActivity means this must not be touched before the
     * fragment is attached.
     */
    private val publishViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            PublishViewModelFactory(arguments ?: Bundle())
        ).get(PublishViewModel::class.java)
    }

    /**
     * Also activity-scoped. It supplies the flows of draft details and draft briefs used below.
     */
    private val draftModel by lazy {
        ViewModelProvider(requireActivity()).get(DraftModel::class.java)
    }

    /**
     * Supplies the page id for the click reports sent from the draft choice dialogs.
     */
    private val reportHelper = ReportHelper()

    /**
     * A null draft means a fresh edit. The draft is stored before navigating so the destination
     * can find it. Both branches pass an empty Bundle, so nothing else is sent along.
     */
    private fun gotoEdit(draft: DraftEntity? = null) {
        LogsManager.debug("DraftCheckFragment", "gotoEdit draft=$draft")
        publishViewModel.draft = draft
        if (publishViewModel.isArticle) {
            val bundle = Bundle()
            RichEditorBusinessHolder.iRichEditorBusiness.navigateToRichEditor(
                fragment = this,
                bundle = bundle
            )
        } else {
            val bundle = Bundle()
            RichEditorBusinessHolder.iRichEditorBusiness.navigateToEdit(this, bundle)
        }
    }

    private fun loadDraft() {
        if (publishViewModel.isArticle) {
            loadArticleDraft()
        } else {
            loadShortComicDraft()
        }
    }

    /**
     * Checked in priority order, where a value of -1 or less means unset. For example, topicId=5
     * with draftId=3 loads by topic and ignores the draft id.
     */
    private fun loadArticleDraft() {
        lifecycleScope.launch(Dispatchers.Main) {
            when {
                publishViewModel.publishTopicId > -1 -> {
                    LogsManager.debug(
                        "DraftCheckFragment",
                        "loadArticleDraft topicId=${publishViewModel.publishTopicId}"
                    )
                    loadDraftWithTopicId()
                }
                publishViewModel.articleDraftId > -1 -> {
                    LogsManager.debug(
                        "DraftCheckFragment",
                        "loadArticleDraft draftId=${publishViewModel.articleDraftId}"
                    )
                    loadDraftWithDraftId()
                }
                else -> {
                    checkLocalDraft()
                }
            }
        }
    }

    /**
     * Only the topic id is checked here. Without one, the editor opens blank with no lookup.
     */
    private fun loadShortComicDraft() {
        lifecycleScope.launch(Dispatchers.Main) {
            when {
                publishViewModel.publishTopicId > -1 -> {
                    LogsManager.debug(
                        "DraftCheckFragment",
                        "loadShortComicDraft topicId=${publishViewModel.publishTopicId}"
                    )
                    loadDraftWithTopicId()
                }
                else -> {
                    gotoEdit(null)
                }
            }
        }
    }

    /**
     * No loading state is shown on this path, and status is not checked, so it.data goes to
     * gotoEdit whatever the status, with null meaning a blank edit. A flow that emits nothing also
     * opens a blank edit. Each emission navigates once.
     */
    private suspend fun loadDraftWithDraftId() {
        draftModel.getDraftDetailWithDraftId(
            draftId = publishViewModel.articleDraftId
        ).onEmpty {
            gotoEdit()
        }.collect {
            LogsManager.debug(
                "DraftCheckFragment",
                "getDraftDetailWithDraftId collect data=${it.data?.id}"
            )
            gotoEdit(it.data)
        }
    }

    /**
     * The spinner is shown on start and hidden in onCompletion, which runs on normal end, on
     * failure and on cancellation. Any non-SUCCESS emission shows its message as a toast and
     * closes the activity instead of opening the editor.
     */
    private suspend fun loadDraftWithTopicId() {
        draftModel.getDraftDetailWithTopicId(
            topicId = publishViewModel.publishTopicId
        ).onStart {
            binding.pageState.hideAllStates()
            binding.pageState.showLoading(true)
        }.onCompletion {
            //取消加载状态
            binding.pageState.hideLoading()
        }.onEmpty {
            gotoEdit()
        }.collect {
            when (it.status) {
                Status.SUCCESS -> {
                    gotoEdit(it.data)
                }
                else -> {
                    ToastHelper.showErrorToast(it.message)
                    activity?.finish()
                }
            }
            // Logged after the navigation or finish has already been triggered.
            LogsManager.debug(
                "DraftCheckFragment",
                "getDraftDetailWithTopicId collect data=${it.data?.id}"
            )
        }
    }

    /**
     * 检查本地草稿
     */
    private suspend fun checkLocalDraft() {
        // The loading state is cleared with hideAllStates on completion. That also clears any
        // state left over from a retry.
        draftModel.getDraftBriefList(
            type = DraftBriefType.ONLY_NET
        ).onStart {
            binding.pageState.showLoading(true)
        }.onEmpty {
            gotoEdit()
        }.onCompletion {
            binding.pageState.hideAllStates()
        }.collect {
            when {
                // With exactly one draft, the left button continues that draft and the right
                // button starts a new one. Each click sends the edit_ask event with its own
                // category.
                it.size == 1 -> {
                    RichEditorBusinessHolder.iRichEditorBusiness.showDraftChoiceDialog(
                        activity = requireActivity(),
                        hasSingleDraft = true,
                        leftClick = {
                            gotoEdit(it[0])
                            BeaconReportUtil.reportPageClick(
                                ReportBuilder()
                                    .withPageInfo(reportHelper)
                                    .withEventType("edit_ask")
                                    .withCategory("continue_edit")
                            )
                        },
                        rightClick = {
                            gotoEdit()
                            BeaconReportUtil.reportPageClick(
                                ReportBuilder()
                                    .withPageInfo(reportHelper)
                                    .withEventType("edit_ask")
                                    .withCategory("new_edit")
                            )
                        }
                    )
                }
                // With several drafts, the left button opens the draft list screen and closes the
                // host instead of picking one here.
                it.size > 1 -> {
                    RichEditorBusinessHolder.iRichEditorBusiness.showDraftChoiceDialog(
                        activity = requireActivity(),
                        hasSingleDraft = false,
                        leftClick = {
                            ArticleDraftActivity.start(requireActivity())
                            RichEditorBusinessHolder.iRichEditorBusiness.finishHost(
                                this
                            )
                            BeaconReportUtil.reportPageClick(
                                ReportBuilder()
                                    .withPageInfo(reportHelper)
                                    .withEventType("edit_ask")
                                    .withCategory("draft")
                            )
                        },
                        rightClick = {
                            gotoEdit()
                            BeaconReportUtil.reportPageClick(
                                ReportBuilder()
                                    .withPageInfo(reportHelper)
                                    .withEventType("edit_ask")
                                    .withCategory("new_edit")
                            )
                        }
                    )
                }
                else -> {
                    // Reached when an empty list is emitted, and opens a blank edit.
                    gotoEdit()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The super result is discarded, and the lazily built binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Retry runs the full selection again, and back closes the whole activity.
        binding.pageState.setPageStateClickListener(object :
            PageStateView.PageStateListener2 {
            override fun onRetry() {
                loadDraft()
            }

            override fun onBack() {
                requireActivity().finish()
            }
        })
        // Runs on every view creation, so a recreated view repeats the lookup and may navigate
        // again.
        loadDraft()
    }

    /**
     * 信息上报辅助类
     */
    class ReportHelper : ReportTarget {

        /**
         * A fixed page id, used by the dialog reports above.
         */
        override val reportPageId: String get() = "ArticlePublishPage"

    }

    override val reportPageId: String get() = ""

}
