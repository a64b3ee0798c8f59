/*
 * Lets the user pick tags for a short-comic post and then publishes it. onViewCreated wires
 * everything in order: models and result observers first, then the views, the two tag lists, and
 * finally the tag fetch and draft restore. Both lists and the send button read from and write to
 * one shared selection in PostTagSelectModel. Send joins the selected tag ids, stores them on the
 * activity-scoped topic params, and asks the repository to add the topic. The add result sets the
 * activity result and reports the outcome; a success for this publish type clears drafts, posts a
 * TypedRequest and finishes the activity.
 */
package com.qq.ac.android.community.publish.tag.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event3.TypedRequest
import app.publish.TopicBeaconReporter
import app.dialog2.DialogHelper
import app.ui.publishtips.ShortComicPublishTipsDialog
import app.webbridge2.WebInterfaceHelper
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.adapter.CommonRecyclerAdapter
import com.qq.ac.android.bean.httpresponse.TopicAddResponse
import com.qq.ac.android.community.publish.data.PublishEditDraft
import com.qq.ac.android.community.publish.edit.viewmodel.PublishEditViewModel
import com.qq.ac.android.community.publish.tag.customview.ShortComicTagSelectView
import com.qq.ac.android.community.publish.tag.repository.PostTagSelectRepository
import com.qq.ac.android.community.publish.tag.viewmodel.PostTagSelectModel
import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagDetail
import com.qq.ac.android.community.publish.viewmodel.PublishViewModel
import com.qq.ac.android.community.publish.viewmodel.PublishViewModelFactory
import com.qq.ac.android.databinding.FragmentShortComicTagSelectBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.FileUtils
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import toast.ToastHelper
import org.greenrobot.eventbus.EventBus

/**
 * Tag picker for a short-comic post. It holds two lists: a category list fed by suggestedTags and
 * a type list fed by historyTags.
 */
class ShortComicTagSelectFragment : ComicBaseFragment() {
    private var categoryAdapter: CommonRecyclerAdapter<TagDetail?>? = null
    private var typeAdapter: CommonRecyclerAdapter<TagDetail?>? = null
    private var tagSelectModel: PostTagSelectModel? = null
    private var editViewModel: PublishEditViewModel? = null
    /**
     * Shared at activity scope, so it carries topic params, draft and result across fragments. Its
     * factory gets this fragment's arguments, or an empty Bundle when there are none.
     */
    private val publishViewModel: PublishViewModel by activityViewModels {
        PublishViewModelFactory(arguments ?: Bundle())
    }
    /**
     * Starts true so that onStop saves the tag draft. It is set false only after a successful
     * publish whose type matches publishType, so drafts cleared on success are not written back.
     */
    private var canReleaseOnStop = true
    private var tagRepository: PostTagSelectRepository? = null
    private var navController: NavController? = null
    private lateinit var publishType: String
    /**
     * Inflated lazily with no parent and returned from onCreateView. Because it calls
     * requireContext, it must not be touched before the fragment is attached.
     */
    private val binding: FragmentShortComicTagSelectBinding by lazy {
        FragmentShortComicTagSelectBinding.inflate(LayoutInflater.from(requireContext()))
    }

    /**
     * Must run inside onViewCreated because its observers use viewLifecycleOwner.
     */
    private fun initModels() {
        // Without a PUBLISH_TYPE argument the type falls back to "7".
        publishType = arguments?.getString("PUBLISH_TYPE") ?: "7"
        val editDraft = arguments?.getSerializable("publish_edit_draft") as PublishEditDraft?
        editViewModel = ViewModelProvider(requireActivity(), PublishViewModelFactory(arguments ?: Bundle()))[PublishEditViewModel::class.java]
        editViewModel?.setDraftKey("topic_short_comic")
        tagSelectModel = PostTagSelectModel.obtainModel(this, publishViewModel.originalTopic, publishType)
        // Each result is a Triple: first is the success flag, second is the server response, and
        // third is the publish type string it belongs to.
        tagSelectModel?.addTopicResult?.observe(viewLifecycleOwner) {
            if (it.first) {
                setTopicAddSuccessResult(it)
                publishViewModel.resultLiveData?.postValue(Pair(true, it.third))
                // Types "7" and "8" both report as short_comic. Any type not listed clears the
                // screenshot directory and reports as "pic".
                val topicType = when (it.third) {
                    "7" -> "short_comic"
                    "8" -> "short_comic"
                    "4" -> "video"
                    "2" -> "vote"
                    "3" -> "score"
                    else -> {
                        FileUtils.clearDirectory(WebInterfaceHelper.screenShotPath)
                        "pic"
                    }
                }
                TopicBeaconReporter.reportTopic(
                    TopicBeaconReporter.TopicParams(
                        it.second?.data?.topicId,
                        topicType,
                        publishViewModel.pageRefer,
                        publishViewModel.pageModId
                    )
                )
            } else {
                // The failure path sets the activity result and shows a message, then posts false
                // with the type on the shared result LiveData.
                handleTopicAddFailure(it)
                publishViewModel.resultLiveData?.postValue(Pair(false, it.third))
            }
            // Cleanup runs only when the success belongs to this fragment's own publish type. A
            // failure, or a success for another type, re-arms the draft save in onStop.
            if (it.first && it.third == publishType) {
                canReleaseOnStop = false
                // Stored drafts are cleared only when publishViewModel has no draft of its own.
                if (!publishViewModel.hasDraft) {
                    resetModels()
                }
                publishViewModel.topicParams = null
                tagSelectModel?.selectedTags?.value = null
                publishViewModel.draft = null
                // requireActivity throws when the fragment is detached, so the event and finish
                // are skipped in that case.
                if (isAdded) {
                    val request = TypedRequest(publishType)
                    request.setSuccess(true)
                    request.setTopicId(it.second?.topicId)
                    EventBus.getDefault().post(request)
                    requireActivity().finish()
                }
            } else {
                canReleaseOnStop = true
            }
        }
        // Must follow the model lookup: the !! throws if obtainModel returned null.
        tagRepository = PostTagSelectRepository(tagSelectModel!!)
        tagSelectModel?.selectedTags?.observe(viewLifecycleOwner) {
                updateSendButtonState()
            }
    }

    /**
     * Enables send as soon as any history (type) tag is in the selection, and the labelled return
     * stops at the first match. Selecting only a category tag never enables it. The method only
     * ever enables; the grey, unclickable start state comes from initView.
     */
    private fun updateSendButtonState() {
        run loop@{
            tagSelectModel?.historyTags?.value?.forEach {
                if (tagSelectModel?.selectedTags?.value?.contains(it) == true) {
                    binding.send.apply {
                        setTextColor(Color.parseColor("#333333"))
                        isClickable = true
                    }
                    return@loop
                }
            }
        }
    }

    /**
     * Clears both the edit draft, keyed by setDraftKey in initModels, and the tag model's draft.
     */
    private fun resetModels(){
        editViewModel?.clearDraft()
        tagSelectModel?.clearDraft()
    }

    /**
     * Reports RESULT_OK to the caller even on failure; the success flag in the extra is what tells
     * the caller the publish failed.
     */
    private fun handleTopicAddFailure(result: Triple<Boolean, TopicAddResponse?, String>) {
        val intent = Intent()
        intent.putExtra("STR_MSG_ADD_TOPIC_SUCCESS", false)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        val response = result.second
        if (response != null) {
            when (response.errorCode) {
                -118, -117, -116, -127, -126 -> {
                    val msgValue = response.getMsg()
                    val appealString = response.msg
                    if (!StringFormatUtils.isBlank(msgValue)) {
                        DialogHelper.showAppealNoticeDialog(requireActivity(), arrayOf(msgValue, response.free_msg))
                    } else if (!StringFormatUtils.isBlank(appealString)) {
                        DialogHelper.showAppealNoticeDialog(requireActivity(), arrayOf(appealString))
                    } else {
                        ToastHelper.showErrorToast(FrameworkApplication.getInstance()
                            .getString(com.qq.ac.android.R.string.send_topic_deny))
                    }
                }

                else -> {
                    // Other codes fall back in order: response msg, then data.msg, then the
                    // generic error string.
                    var msg = response.msg
                    if (msg == null) {
                        msg = response.data?.msg ?: getString(com.qq.ac.android.R.string.send_topic_error)
                    }
                    ToastHelper.showNoticeToast(msg)
                }
            }
        } else {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance()
                .getString(com.qq.ac.android.R.string.send_topic_error))
        }
    }

    /**
     * The short-comic flag lets the caller tell this result apart from other topic results.
     */
    private fun setTopicAddSuccessResult(result: Triple<Boolean, TopicAddResponse?, String>) {
        val intent = Intent()
        intent.putExtra("STR_MSG_ADD_TOPIC_SUCCESS", true)
        val topicId: String? = result.second?.data?.topicId
        intent.putExtra("STR_MSG_TOPIC_ID", topicId)
        intent.putExtra("STR_MSG_TOPIC_SHORT_COMIC_TYPE", true)
        requireActivity().setResult(Activity.RESULT_OK, intent)
    }


    /**
     * Joins tag ids with "|". A separator follows every position but the last, even when the id
     * there is null, so ids A, null, C give "A||C". A null selection returns an empty builder.
     */
    private fun buildSelectedTagIds(): StringBuilder {
        val tagIds = StringBuilder()
        for (i in tagSelectModel?.selectedTags?.value?.indices ?: return tagIds) {
            val tag = tagSelectModel?.selectedTags?.value?.get(i)
            if (tag?.tagId != null) {
                tagIds.append(tag.tagId)
            }
            if (i != tagSelectModel?.selectedTags?.value?.size!! - 1) {
                tagIds.append("|")
            }
        }
        return tagIds
    }

    /**
     * Starts the tag fetch, then restores the previous selection on top of it.
     */
    private fun loadInitialData() {
        tagRepository?.getShortComicTag()
        restoreDraftTags()
    }

    private fun observeData() {
        // History tags arriving make the type list visible and re-check the send button, since a
        // restored selection may already hold one of them.
        tagSelectModel?.historyTags?.observe(viewLifecycleOwner) {
            updateSendButtonState()
            binding.typeRecycler.visibility = View.VISIBLE
            typeAdapter?.notifyDataSetChanged()
        }
        tagSelectModel?.suggestedTags?.observe(viewLifecycleOwner) {
            binding.categoryRecycler.visibility = View.VISIBLE
            categoryAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The category list is single-select among suggested tags. Tapping the selected tag removes
     * it; tapping another first removes every selected suggested tag, then adds the tapped one.
     * Tags of the type list are left alone.
     */
    private fun initCategorySelectModule() {
        categoryAdapter = CommonRecyclerAdapter<TagDetail?> {
            onGetLayoutResource = { R.layout.item_short_comic_category_tag }
            onGetItemCount = {
                tagSelectModel?.suggestedTags?.value?.size ?: 0
            }
            onBind = { _, pos, data, itemView, _ ->
                val textView = itemView.findViewById<TextView>(R.id.text_view)
                textView.text = data?.title
                val ivIcon = itemView.findViewById<ImageView>(R.id.iv_icon)
                itemView.setOnClickListener {
                    if (data != null) {
                        if (tagSelectModel?.selectedTags?.value?.contains(data) == true) {
                            tagSelectModel?.removeTag(data)
                        } else {
                            tagSelectModel?.suggestedTags?.value?.forEach {
                                if (tagSelectModel?.selectedTags?.value?.contains(it) == true) {
                                    tagSelectModel?.removeTag(it)
                                }
                            }
                            tagSelectModel?.addTag(data)
                        }
                    }
                        // Reports "1" when the tapped tag ends up selected and "2" when it ends up
                        // deselected.
                        reportEvent("tag_type", "tag_type", if (data != null && tagSelectModel?.containsTag(data) == true) "1" else "2", data?.title)
                    categoryAdapter?.notifyDataSetChanged()
                }
                val isSelected = data != null && tagSelectModel?.containsTag(data) == true
                ivIcon.setBackgroundResource(if (isSelected) R.drawable.short_comic_category_selected else R.drawable.short_comic_category_unselect)
            }
            onGetData = { i: Int -> tagSelectModel?.suggestedTags?.value?.get(i) }
        }
        binding.categoryRecycler.setItemAnimator(null)
        binding.categoryRecycler.setLayoutManager(LinearLayoutManager(activity, RecyclerView.VERTICAL, false))
        binding.categoryRecycler.setAdapter(categoryAdapter)
    }

    /**
     * The type list is also single-select among history tags. Every selected history tag is
     * removed before the tapped one is added, so tapping the current choice keeps it selected
     * instead of toggling it off.
     */
    private fun initTypeSelectModule() {
        typeAdapter = CommonRecyclerAdapter<TagDetail?> {
            onGetLayoutResource = { R.layout.item_short_comic_type_tag }
            onGetItemCount = { tagSelectModel?.historyTags?.value?.size ?: 0 }
            onBind = { _, pos, data, itemView, _ ->
                val getTextView = itemView.findViewById<ShortComicTagSelectView>(R.id.txt)
                getTextView.setStyle(data?.isOperateTag()?.not() ?: true)
                getTextView.setText(data?.title)
                itemView.setOnClickListener {
                    if (data != null) {
                        tagSelectModel?.historyTags?.value?.forEach { tag ->
                            if (tagSelectModel?.selectedTags?.value?.contains(tag) == true) {
                                tagSelectModel?.removeTag(tag)
                            }
                        }
                        tagSelectModel?.addTag(data, true)
                    }
                    // Reports the 1-based position, so the third row sends "3".
                    reportEvent("ceation_type", "ceation_type", (pos+1).toString(), null)
                    typeAdapter?.notifyDataSetChanged()
                }
                val isSelected = data != null && tagSelectModel?.containsTag(data) == true
                getTextView.setSelected(isSelected)
            }
            onGetData = { i -> tagSelectModel?.historyTags?.value?.get(i) }
        }
        binding.typeRecycler.setAdapter(typeAdapter)
    }


    /**
     * A draft on publishViewModel wins: its tagInfo entries become TagDetail objects carrying only
     * id and title. An empty tagInfo leaves the selection untouched. Without a draft, the tag
     * model's own saved draft is loaded instead.
     */
    private fun restoreDraftTags() {
        if (publishViewModel.hasDraft) {
            val tags = ArrayList<TagDetail>()
            publishViewModel.draft?.tagInfo?.forEach {
                val tagDetail = TagDetail()
                tagDetail.tagId = it.tagId
                tagDetail.title = it.tagTitle
                tags.add(tagDetail)
            }
            if (tags.isNotEmpty()) {
                // postValue is asynchronous, so the selection observer, and with it the send
                // button, updates on a later main-thread pass.
                tagSelectModel?.selectedTags?.postValue(tags)
            }
        } else {
            tagSelectModel?.selectedTags?.postValue(tagSelectModel?.loadDraftTags())
        }
    }

    override val reportPageId: String get() {
        return "ShortComicSetPage"
    }

    private fun reportEvent(
        type: String,
        cat: String,
        ext1: String? = null,
        ext2: String? = null
    ) {
        BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(this).withEventType(type).withCategoryName(cat).withExts(ext1,ext2))
    }

    /**
     * Send starts grey and unclickable until updateSendButtonState finds a type tag in the
     * selection.
     */
    private fun initView() {
        navController = NavHostFragment.findNavController(this)
        binding.send.setOnClickListener {
            reportEvent("publish", "publish")
            submitPublish(buildSelectedTagIds())
        }
        binding.send.apply {
            setTextColor(Color.parseColor("#C5C5C5"))
            isClickable = false
        }
        binding.back.setOnClickListener {
            // The fragment is removed by hand only when navigateUp actually moved back.
            if (navController?.navigateUp() == true) {
                fragmentManager?.beginTransaction()?.apply {
                    remove(this@ShortComicTagSelectFragment)
                    commit()
                }
            }
        }
        binding.tagTypeTitleIcon.setOnClickListener{
            reportEvent( "ceation_type","rule" )
            ShortComicPublishTipsDialog(activity).show()
        }
    }

    /**
     * When topicParams is null, no tag ids are stored and null is passed on to addTopic.
     */
    private fun submitPublish(tagIds: StringBuilder) {
        val topicData = publishViewModel.topicParams
        topicData?.tagId = tagIds.toString()
        tagRepository?.addTopic(topicData, publishType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    /**
     * Persists the current tag selection whenever the fragment stops, except right after a
     * successful publish of this type.
     */
    override fun onStop() {
        super.onStop()
        if (canReleaseOnStop) {
            tagSelectModel?.saveDraft()
        }
    }

    /**
     * initModels must come first because every later step reads tagSelectModel or tagRepository.
     * The data load comes last, after the observers and both adapters exist to receive it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initModels()
        initView()
        observeData()
        initTypeSelectModule()
        initCategorySelectModule()
        // Load initial data
        loadInitialData()
    }

}
