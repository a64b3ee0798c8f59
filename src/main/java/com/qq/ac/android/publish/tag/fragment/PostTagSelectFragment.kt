/*
 * Lets the user choose up to six tags for a post and then submits it, with a list of selected
 * tags, a list of recent tags, a list of recommended tags and a live tag search. The lists are
 * drawn from LiveData on PostTagSelectModel. PostTagRepository loads, searches, saves and submits
 * tags, writing its results back into that model. The send button joins the selected tag ids into
 * the topic params. It then either queues a local video upload and finishes the activity, or
 * submits through the repository. A submit result goes from addTopicResult to the activity-scoped
 * PublishViewModel.submitResult, whose observer saves the tags, clears drafts and finishes the
 * activity.
 */
package com.qq.ac.android.publish.tag.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.TopicAddResponse
import com.qq.ac.android.events.publish.VideoUploadEvent
import toast.ToastHelper
import com.qq.ac.android.library.common.CommonRecyclerAdapter
import com.qq.ac.android.library.common.ExchangeNavigator
import com.qq.ac.android.library.db.facade.VideoUploadFacade
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.library.util.CheckUtil
import com.qq.ac.android.utils.DisplayUtils
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.publish.util.PublishTypeHelper
import com.qq.ac.android.publish.data.PublishEditDraft
import com.qq.ac.android.publish.data.PublishTopicParams
import com.qq.ac.android.publish.edit.viewmodel.PublishEditViewModel
import com.qq.ac.android.publish.tag.customview.PostSearchResultLayout
import com.qq.ac.android.publish.tag.customview.PostTagSearchEditText
import com.qq.ac.android.publish.tag.customview.PostTagSelectView
import com.qq.ac.android.publish.tag.customview.TagLayout
import com.qq.ac.android.publish.tag.repository.PostTagRepository
import com.qq.ac.android.publish.tag.viewmodel.PostTagSelectModel
import com.qq.ac.android.publish.tag.viewmodel.bean.TagDetail
import com.qq.ac.android.publish.viewmodel.PublishViewModel
import com.qq.ac.android.publish.viewmodel.PublishViewModelFactory
import com.qq.ac.android.report.mtareport.util.MtaReportUtil
import com.qq.ac.android.service.VideoUploadService
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.tencent.mm.opensdk.utils.Log

import org.greenrobot.eventbus.EventBus

class PostTagSelectFragment : ComicBaseFragment(), PostTagSelectListener {

    init {
        Log.d("PostTagSelectFragment", "constructor")
    }

    private var editViewModel: PublishEditViewModel? = null
    private var touchStartY = 0f
    private var searchText: String? = null

    private var recentTitle: TextView? = null
    private var recommandTitle: TextView? = null
    private var titleView: TextView? = null
    private var recentAdapter: CommonRecyclerAdapter<TagDetail>? = null
    private var recommendAdapter: CommonRecyclerAdapter<TagDetail>? = null
    private var selectedAdapter: CommonRecyclerAdapter<TagDetail>? = null
    private var tagRepository: PostTagRepository? = null
    private var selectedLayout: TagLayout? = null
    private var recentLayout: TagLayout? = null
    private var recommendLayout: TagLayout? = null
    private var backButton: View? = null
    private var sendButton: View? = null
    private var deleteSearchView: View? = null
    private var searchResultLayout: PostSearchResultLayout? = null
    private var searchEditText: PostTagSearchEditText? = null
    private var navController: NavController? = null
    private var maxTagReached = false
    private var tagSelectModel: PostTagSelectModel? = null
    /**
     * While true, onStop saves the tag draft. It is set to false once a submit succeeds or a video
     * upload is queued, so the draft that clearPublishState just deleted is not written back.
     */
    private var shouldClearOnStop = true
    private var editDraft: PublishEditDraft? = null
    private lateinit var publishType: String
    /**
     * Scoped to the activity's ViewModelStore, so every fragment in the same activity gets this
     * instance. The factory is built from the fragment arguments, or from an empty Bundle when
     * there are none.
     */
    private val publishViewModelLazy: Lazy<PublishViewModel> = createViewModelLazy(
        PublishViewModel::class,
        { requireActivity().viewModelStore },
        { PublishViewModelFactory(arguments ?: Bundle()) }
    )

    private val publishViewModel: PublishViewModel by publishViewModelLazy

    /**
     * Fixed source and action keys passed to MtaReportUtil through reportPage and reportClick.
     */
    private val sourcePublish: String
        get() = "publish"

    private val sourceHistory: String
        get() = "history"

    private val sourceRecommend: String
        get() = "recommend"

    private val sourceSearch: String
        get() = "search"

    private val sourceNew: String
        get() = "new"

    private val reportPublishKey: String
        get() = "publish"

    private val tagReporttype: String
        get() = "tag"

    private val mActionDelete: String
        get() = "delete"

    override fun getMtaPageId(): String {
        return "TopicTagPage"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_tag_select, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Reposting the current values makes the recent and recommend observers run again, which
        // refreshes both adapters and repeats their visibility and report checks.
        tagSelectModel?.recommendTags?.postValue(tagSelectModel?.recommendTags?.value)
        tagSelectModel?.topicTags?.postValue(tagSelectModel?.topicTags?.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViewModels must run first: bindViews hands tagSelectModel to the search result
        // layout, and the code below needs tagRepository.
        initViewModels()
        bindViews(view)
        observeSearchResults()
        observeSelectedTags()
        observeRecommendTags()
        observeRecentTags()
        initSelectedModule()
        initRecentModule()
        initRecommendModule()
        // A tag that comes in through PublishViewModel is pre-selected with canDel = false, so its
        // chip ignores taps. It is used only when both its id and its title are non-empty.
        var selectedTag: TagDetail? = null
        val tagId = publishViewModel.getTagId()
        if (!tagId.isNullOrEmpty()) {
            val tag = publishViewModel.getTagTitle()
            if (!tag.isNullOrEmpty()) {
                selectedTag = TagDetail().apply {
                    tag_id = tagId
                    title = tag
                    canDel = false
                }
            }
        }
        // The draft flag defaults to false when the argument is missing.
        tagRepository?.initTags(selectedTag, arguments?.getBoolean("STR_TOPIC_EDIT_LOAD_DRAFT") ?: false)
        tagRepository?.loadTags()
    }

    private fun observeRecentTags() {
        // Registered with the activity as lifecycle owner, so this observer stays registered until
        // the activity is destroyed, not only while this view exists.
        tagSelectModel?.topicTags?.observe(requireActivity()) { data ->
            if ((data?.size ?: 0) > 0) {
                // This observer only ever makes the title and list visible; an empty list just
                // refreshes the adapter.
                recentTitle?.visibility = View.VISIBLE
                recentLayout?.visibility = View.VISIBLE
                // The history page is reported only when checkIsNeedReport allows it, and the
                // source is recorded right before the report is sent.
                if (checkIsNeedReport(sourceHistory)) {
                    addAlreadyReportId(sourceHistory)
                    reportPage(sourceHistory)
                }
            }
            recentAdapter?.notifyDataSetChanged()
        }
    }

    private fun observeRecommendTags() {
        tagSelectModel?.recommendTags?.observe(requireActivity()) { data ->
            if ((data?.size ?: 0) > 0) {
                recommandTitle?.visibility = View.VISIBLE
                recommendLayout?.visibility = View.VISIBLE
                if (checkIsNeedReport(sourceRecommend)) {
                    addAlreadyReportId(sourceRecommend)
                    reportPage(sourceRecommend)
                }
            }
            recommendAdapter?.notifyDataSetChanged()
        }
    }

    private fun observeSelectedTags() {
        // Any change to the selection closes the search results and clears the search text. The
        // TextWatcher then posts null to titledTags.
        tagSelectModel?.selectedTags?.observe(requireActivity()) { selected ->
            if (searchResultLayout?.visibility == View.VISIBLE) {
                searchResultLayout?.visibility = View.GONE
            }
            searchEditText?.setText("")
            if (selected?.isEmpty() == true) {
                selectedLayout?.visibility = View.GONE
            } else {
                selectedLayout?.visibility = View.VISIBLE
            }
            // Six is the cap. With six selected tags the keyboard is hidden and maxTagReached
            // becomes true; with five it stays false, so the search field accepts touches again.
            if ((selected?.size ?: 0) >= 6) {
                searchEditText?.windowToken?.let { token ->
                    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
            maxTagReached = (selected?.size ?: 0) >= 6
            // All three adapters are refreshed because each recent and recommended chip's selected
            // state comes from containsTag.
            selectedAdapter?.notifyDataSetChanged()
            recommendAdapter?.notifyDataSetChanged()
            recentAdapter?.notifyDataSetChanged()
        }
    }

    private fun initViewModels() {
        // With no PUBLISH_TYPE argument, the publish type defaults to the string "1".
        publishType = arguments?.getString("PUBLISH_TYPE") ?: 1.toString()
        editDraft = arguments?.getSerializable("publish_edit_draft") as PublishEditDraft?
        editViewModel = ViewModelProvider(requireActivity(), PublishViewModelFactory(arguments ?: Bundle()))
            .get(PublishEditViewModel::class.java)
        tagSelectModel = PostTagSelectModel.obtainModel(this, publishViewModel.originalTopic, publishType)
        // Each result is a Triple of success, server response and error message. A success posts
        // the result to the activity before the shared submitResult is updated.
        tagSelectModel?.addTopicResult?.observe(viewLifecycleOwner) { result ->
            val (success, _, errorMsg) = result
            if (success) {
                returnTopicResult(result)
                publishViewModel.submitResult?.postValue(Pair(true, errorMsg))
            } else {
                showTopicAddError(result)
                publishViewModel.submitResult?.postValue(Pair(false, errorMsg))
            }
        }
        publishViewModel.submitResult?.observe(requireActivity()) { submitResult ->
            if (submitResult.first && submitResult.second == publishType) {
                shouldClearOnStop = false
                // The tags are saved before selectedTags is set to null; in the other order there
                // would be nothing left to save.
                tagRepository?.saveTags(tagSelectModel?.selectedTags?.value)
                publishViewModel.setTopicParams(null)
                tagSelectModel?.selectedTags?.value = null
                clearPublishState()
                // isAdded guards requireActivity, because this observer is owned by the activity
                // and can run while the fragment is detached.
                if (isAdded) {
                    requireActivity().finish()
                }
            } else {
                shouldClearOnStop = true
            }
        }
        // The repository needs a model here; the !! assumes obtainModel returned one.
        tagRepository = PostTagRepository(tagSelectModel!!)
    }

    /**
     * Sets RESULT_OK with the failure flag, then picks the message. For the listed error codes,
     * ExchangeNavigator opens when the response has a title or a msg, and otherwise a deny toast
     * shows. Any other code shows the first non-null of response.msg, response.data.msg and the
     * generic error string. A null response shows only the generic error toast.
     */
    private fun showTopicAddError(result: Triple<Boolean, TopicAddResponse?, String?>) {
        val intent = Intent().apply {
            putExtra("STR_MSG_ADD_TOPIC_SUCCESS", false)
        }
        requireActivity().setResult(Activity.RESULT_OK, intent)
        result.second?.let { response ->
            when (response.errorCode) {
                -116, -117, -118, -126, -127 -> {
                    val title = response.getMsg()
                    val msg = response.msg
                    if (!CheckUtil.isEmpty(title)) {
                        ExchangeNavigator.open(requireActivity())
                    } else if (!CheckUtil.isEmpty(msg)) {
                        ExchangeNavigator.open(requireActivity())
                    } else {
                        ToastHelper.showActivityErrorToast(requireActivity(), R.string.send_topic_deny)
                    }
                }
                else -> {
                    ToastHelper.showErrorToast(response.msg ?: response.data?.msg ?: getString(R.string.send_topic_error))
                }
            }
        } ?: ToastHelper.showResToast(R.string.send_topic_error)
    }

    /**
     * The topic id may be null when the response or its data is missing; it is still put into the
     * result intent.
     */
    private fun returnTopicResult(result: Triple<Boolean, TopicAddResponse?, String?>) {
        val intent = Intent().apply {
            putExtra("STR_MSG_ADD_TOPIC_SUCCESS", true)
        }
        val topicId = result.second?.data?.topic_id
        intent.putExtra("STR_MSG_TOPIC_ID", topicId)
        requireActivity().setResult(Activity.RESULT_OK, intent)
    }

    private fun bindViews(view: View) {
        navController = NavHostFragment.findNavController(this)
        selectedLayout = view.findViewById(R.id.selected_recycler)
        recentLayout = view.findViewById(R.id.recent_recycler)
        recentTitle = view.findViewById(R.id.recent_txt)
        recommendLayout = view.findViewById(R.id.recommend_recycler)
        recommandTitle = view.findViewById(R.id.recommend_txt)
        searchResultLayout = view.findViewById(R.id.search_result)
        searchResultLayout?.setIMta(this)
        searchResultLayout?.bindData(tagSelectModel)
        titleView = view.findViewById(R.id.title)
        backButton = view.findViewById(R.id.back)
        sendButton = view.findViewById(R.id.send)
        searchEditText = view.findViewById(R.id.edt_search)
        deleteSearchView = view.findViewById(R.id.del_search)
        titleView?.text = arguments?.getString("STR_MSG_PAGE_TITLE")
        backButton?.setOnClickListener {
            onBackPressed()
        }
        deleteSearchView?.setOnClickListener {
            reportClick(sourceSearch, mActionDelete, searchEditText?.text?.toString())
            searchEditText?.setText("")
        }
        // At the tag cap, consuming every touch keeps the field from taking focus. The toast fires
        // only on ACTION_UP, so each tap shows it once.
        searchEditText?.setOnTouchListener { v, event ->
            if (maxTagReached) {
                if (event.action == MotionEvent.ACTION_UP) {
                    ToastHelper.showToast(getString(R.string.max_tag_select))
                }
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
        searchEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Clearing the text posts null to titledTags, which closes the result list and may
            // send the search report in observeSearchResults. Any non-empty text starts a
            // repository search.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.isEmpty() == true) {
                    deleteSearchView?.visibility = View.GONE
                    tagSelectModel?.titledTags?.postValue(null)
                } else {
                    deleteSearchView?.visibility = View.VISIBLE
                    tagRepository?.searchTags(s!!.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        sendButton?.setOnClickListener {
            if (NetWorkManager.getInstance().isNetworkAvailable()) {
                val builder = joinSelectedTagIds()
                applySelectedTagIds(builder)
            } else {
                ToastHelper.showResToast(R.string.net_error)
            }
            // The publish click is reported even when the network check fails.
            reportClick(sourcePublish, reportPublishKey)
        }
    }

    /**
     * A topic counts as video if either the original topic type or the current topic params say
     * so.
     */
    private fun isVideoTopic(): Boolean {
        return PublishTypeHelper.isVideoType(publishViewModel.originalTopic) ||
                publishViewModel.getTopicParams()?.isVideo() == true
    }

    private fun applySelectedTagIds(builder: StringBuilder) {
        val topicParams = publishViewModel.getTopicParams()
        // tag_id is written only when topic params exist. Null params still go to the repository
        // submit, not the video path.
        topicParams?.tag_id = builder.toString()
        if (topicParams != null && isVideoTopic()) {
            submitVideoTopic(topicParams)
        } else {
            tagRepository?.submitTopic(topicParams, publishType)
        }
    }

    /**
     * Joins the selected tag ids with "|", for example ids a, b, c give "a|b|c". A null or empty
     * selection gives an empty builder.
     */
    private fun joinSelectedTagIds(): StringBuilder {
        var builder = StringBuilder()
        tagSelectModel?.selectedTags?.value?.let {
            for (i in 0..(it.size - 1)) {
                builder = builder.append(it[i].tag_id)
                if (i != tagSelectModel?.selectedTags?.value!!.size - 1) {
                    builder.append("|")
                }
            }
        }
        return builder
    }

    /**
     * Queues the post for background upload and finishes the activity right away, without waiting
     * for addTopicResult or submitResult.
     */
    private fun submitVideoTopic(topicParams: PublishTopicParams) {
        shouldClearOnStop = false
        clearPublishState()
        val selectTopics = tagSelectModel?.selectedTags?.value
        // The current time in milliseconds is the record key given to VideoUploadFacade, and the
        // same string is later passed to startUpload.
        val create_time = System.currentTimeMillis().toString()
        // The selected tags are stored as JSON, or as null when there are none.
        val topicsid = selectTopics?.takeIf { it.isNotEmpty() }?.let { JsonUtils.toJson(it) }
        var videourl: String? = null
        var videoid: String? = null
        // With a draft, the image ids are always serialized, but the image paths only when the
        // path list is non-empty. Without a draft, both stay null.
        editDraft?.let {
            if (it.imagePath.isNotEmpty()) {
                videourl = JsonUtils.toJson(it.imagePath)
            }
            videoid = JsonUtils.toJson(it.imageId)
        }
        VideoUploadFacade.insert(create_time, topicParams.content, videourl, videoid, topicParams.video_box_path, topicParams.video_box_id, topicsid, topicParams.extra_type, 4.toString(), topicParams.content_type)
        val uploadManager = VideoUploadService.getUploadManager(context)
        val isVidoeSvrStart = uploadManager.isUploading()
        if (!isVidoeSvrStart) {
            // 如果正在上传，就不需要在启动了
            uploadManager.startUpload(create_time)
        }
        clearPublishState()
        // The event and the result intent both carry whether an upload was already running when
        // this record was added.
        val event = VideoUploadEvent(isVidoeSvrStart)
        EventBus.getDefault().post(event)
        val intent = Intent().apply {
            putExtra("STR_MSG_TOPIC_TYPE", 4)
            putExtra("STR_MSG_VIDEO_IS_WAITING_TO_UPLOAD", isVidoeSvrStart)
        }
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * The edit draft is kept when publishType is the string "2". The tag model draft is deleted in
     * every case.
     */
    private fun clearPublishState() {
        if (publishType != 2.toString()) {
            PublishEditViewModel.clearDraft()
        }
        tagSelectModel?.deleteDraft()
    }

    private fun observeSearchResults() {
        val data = tagSelectModel?.titledTags
        // A null result means the search text was cleared. A non-null result holds the query in
        // first.
        data?.observe(requireActivity(), Observer { result ->
            if (result == null) {
                searchResultLayout?.visibility = View.GONE
                // searchText holds the last query that got results, so clearing the field reports
                // the search page once for that query. When publishResult's first value is false,
                // the "new" source is reported as well.
                if (!TextUtils.isEmpty(searchText)) {
                    searchText = null
                    reportPage(sourceSearch, tagSelectModel?.publishResult?.value?.second)
                    if (tagSelectModel?.publishResult?.value?.first == false) {
                        reportPage(sourceNew, tagSelectModel?.publishResult?.value?.second)
                    }
                }
            } else {
                // Results are shown only when their query matches the current text, so a late
                // answer to an earlier query stays hidden.
                if (result.first == searchEditText?.text?.toString()) {
                    searchResultLayout?.visibility = View.VISIBLE
                }
                searchText = searchEditText?.text?.toString()
            }
            searchResultLayout?.refreshAdapter()
        })
    }

    override fun onStop() {
        super.onStop()
        // The draft is saved on every stop until a successful submit or a queued video upload
        // turns this off.
        if (shouldClearOnStop) {
            tagSelectModel?.saveDraft()
        }
    }


    private fun initRecommendModule() {
        recommendAdapter = CommonRecyclerAdapter<TagDetail> {
            layoutId { R.layout.item_tag_selected }
            itemCount { tagSelectModel?.recommendTags?.value?.size ?: 0 }
            // Tapping a recommended chip asks the model to add the tag. The chip's selected look
            // is recomputed on every bind from containsTag.
            onBind { position, tagDetail, itemView, holder ->
                val textView: PostTagSelectView = itemView.findViewById(R.id.txt)
                textView.text = tagDetail?.title
                textView.setOnClickListener {
                    tagDetail?.let { tagSelectModel?.addTag(it) }
                    reportClick(sourceRecommend, tagReporttype)
                }
                textView.isSelected = tagDetail?.let { tagSelectModel?.containsTag(it) } ?: false
            }
            getItem { position -> tagSelectModel?.recommendTags?.value?.get(position) }
        }
        recommendLayout?.setAdapter(recommendAdapter)
    }

    private fun initRecentModule() {
        recentAdapter = CommonRecyclerAdapter<TagDetail> {
            layoutId { R.layout.item_tag_selected }
            itemCount { tagSelectModel?.topicTags?.value?.size ?: 0 }
            // Same binding as the recommended list, but it reads topicTags and reports the history
            // source.
            onBind { position, tagDetail, itemView, holder ->
                val textView = itemView.findViewById<TextView>(R.id.txt)
                textView.text = tagDetail?.title
                textView.setOnClickListener {
                    tagDetail?.let { tagSelectModel?.addTag(it) }
                    reportClick(sourceHistory, tagReporttype)
                }
                textView.isSelected = tagDetail?.let { tagSelectModel?.containsTag(it) } ?: false
            }
            getItem { position -> tagSelectModel?.topicTags?.value?.get(position) }
        }
        recentLayout?.setAdapter(recentAdapter)
    }

    private fun initSelectedModule() {
        selectedAdapter = CommonRecyclerAdapter<TagDetail> {
            layoutId { R.layout.item_tag_selected }
            itemCount { tagSelectModel?.selectedTags?.value?.size ?: 0 }
            // Every selected chip is drawn as selected. A tap removes the tag only when canDel is
            // true, so the pre-selected tag from onViewCreated cannot be removed.
            onBind { position, tagDetail, itemView, holder ->
                val textView: PostTagSelectView = itemView.findViewById(R.id.txt)
                textView.setCanDel(tagDetail?.canDel ?: false)
                textView.isSelected = true

                textView.text = tagDetail?.title
                textView.setOnClickListener {
                    if (tagDetail != null && tagDetail.canDel == true) {
                        tagSelectModel?.removeTag(tagDetail)
                    }
                }
            }
            getItem { position -> tagSelectModel?.selectedTags?.value?.get(position) }
        }
        selectedLayout?.setAdapter(selectedAdapter)
    }

    /**
     * Returns true except after a vertical drag, which hides the keyboard and returns false.
     */
    override fun handleTouchEvent(motionEvent: MotionEvent?): Boolean {
        when (motionEvent?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = motionEvent!!.y
            }
            MotionEvent.ACTION_MOVE -> {
                // A drag is a move of more than 10dp from the ACTION_DOWN y. The keyboard is
                // hidden when the visible frame's bottom is under two thirds of the decor height.
                // For example, a bottom of 1200 with a height of 2000 gives 0.6, which is below
                // 0.6666667, so the keyboard is hidden.
                if (Math.abs((motionEvent!!.y - touchStartY)) > DisplayUtils.dp2px(10f)) {
                    val rect = Rect()
                    requireActivity().window.apply {
                        decorView.getWindowVisibleDisplayFrame(rect)
                        val heightDifference = rect.bottom
                        val realHeight = decorView.height
                        if ((heightDifference * 1.0f / realHeight) < 0.6666667f) {
                            searchEditText?.windowToken?.let { token ->
                                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
                            }
                            return false
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Each press does at most one thing, in this order: hide the keyboard under the same
     * two-thirds check as handleTouchEvent, close an open search result list and clear its text,
     * or navigate up.
     */
    override fun onBackPressed(): Boolean {
        val rect = Rect()
        requireActivity().window.apply {
            decorView.getWindowVisibleDisplayFrame(rect)
            val heightDifference = rect.bottom
            val realHeight = decorView.height
            if ((heightDifference * 1.0f / realHeight) < 0.6666667f) {
                searchEditText?.windowToken?.let { token ->
                    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
                }
                return false
            }
        }

        if (searchResultLayout?.visibility == View.VISIBLE) {
            searchResultLayout?.visibility = View.GONE
            searchEditText?.setText("")
        } else {
            // Without a NavController this returns true without navigating.
            val controller = navController ?: return true
            val result = controller.navigateUp()
            // After a successful navigateUp this fragment is removed in a separate transaction,
            // and the method returns the opposite of navigateUp's result.
            if (result) {
                fragmentManager?.beginTransaction()?.let {
                    it.remove(this)
                    it.commit()
                }
            }
            return !result
        }
        return false
    }

    /**
     * Page reports pass no action, and the id is optional.
     */
    private fun reportPage(source: String, id: String? = null) {
        MtaReportUtil.reportPage(this, source, null, id)
    }

    /**
     * Passes the source, the id key and optional content, such as the search text at deletion, to
     * MtaReportUtil.
     */
    private fun reportClick(source: String, source_id: String, content: String? = null) {
        MtaReportUtil.reportClick(this, source, source_id, content)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
