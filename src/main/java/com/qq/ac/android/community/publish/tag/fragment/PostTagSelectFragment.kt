/*
 * Drives the screen where tags are chosen for a topic before it is published: it shows selected,
 * recent and recommended tags and a search box, then publishes the topic with the chosen tag ids.
 * onViewCreated sets things up in order: model and repository, then views, observers and adapters,
 * and finally it asks the repository for default, draft and recommended tags. The adapters read
 * their rows directly from the model's LiveData values, so the observers only toggle visibility,
 * report exposure and call notifyDataSetChanged. Video topics publish through a completion
 * callback; other topics go to repository.addTopic, whose result reaches the publish-result
 * observer registered in initModelAndRepository. draftSaveEnabled, switched by these publish
 * paths, decides whether onStop saves the model's draft.
 */
package com.qq.ac.android.community.publish.tag.fragment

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

import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.adapter.CommonRecyclerAdapter
import com.qq.ac.android.community.publish.data.PublishEditDraft
import com.qq.ac.android.community.publish.data.PublishTopicParams
import com.qq.ac.android.community.publish.edit.viewmodel.PublishEditViewModel
import com.qq.ac.android.community.publish.tag.customview.PostSearchResultLayout
import com.qq.ac.android.community.publish.tag.customview.PostTagSearchEditText
import com.qq.ac.android.community.publish.tag.customview.PostTagSelectView
import com.qq.ac.android.community.publish.tag.customview.TagLayout
import com.qq.ac.android.community.publish.tag.repository.PostTagSelectRepository
import com.qq.ac.android.community.publish.tag.viewmodel.PostTagSelectModel
import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagDetail
import com.qq.ac.android.community.publish.viewmodel.PublishViewModel
import com.qq.ac.android.community.publish.viewmodel.PublishViewModelFactory
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.tencent.mm.opensdk.utils.Log
import com.tencent.mobileqq.pandora.Pandora

import app.event3.TypedRequest
import app.publish.TopicPublishHelper
import toast.ToastHelper

import org.greenrobot.eventbus.EventBus

/**
 * Acts as the TagTouchHandler for this screen through dispatchTouchEvent and canHandleTouch, which
 * hide the soft keyboard or close the search results before allowing navigation back.
 */
class PostTagSelectFragment : ComicBaseFragment(), TagTouchHandler {
    private var backButton: View? = null
    /**
     * Activity-scoped, so it is shared with the activity's other fragments; when the fragment has
     * no arguments, the factory gets an empty Bundle.
     */
    private val publishViewModel: PublishViewModel by activityViewModels {
        PublishViewModelFactory(arguments ?: Bundle())
    }
    private var deleteSearchButton: View? = null
    /**
     * Read from arguments; the video publish path uses only its image paths and image ids.
     */
    private var draft: PublishEditDraft? = null

    /**
     * onStop 时是否保存草稿
     */
    private var draftSaveEnabled = true

    private var editViewModel: PublishEditViewModel? = null
    private var lastSearchKeyword: String? = null
    /**
     * True once six or more tags are selected; while it is true, the search field consumes its
     * touches.
     */
    private var maxTagReached: Boolean = false
    private var model: PostTagSelectModel? = null
    private var navController: NavController? = null
    /**
     * Assigned in initModelAndRepository, with "1" when the argument is absent; reading it before
     * onViewCreated throws. The value "2" skips the draft-key reset in prepareForPublish.
     */
    private lateinit var publishType: String
    private var recentAdapter: CommonRecyclerAdapter<TagDetail?>? = null
    private var recentRecycler: TagLayout? = null
    private var recentTitle: TextView? = null
    private var recommendAdapter: CommonRecyclerAdapter<TagDetail?>? = null
    private var recommendRecycler: TagLayout? = null
    private var recommendTitle: TextView? = null
    private var repository: PostTagSelectRepository? = null
    private var searchEditText: PostTagSearchEditText? = null
    private var searchResultLayout: PostSearchResultLayout? = null
    private var selectedAdapter: CommonRecyclerAdapter<TagDetail?>? = null
    private var selectedRecycler: TagLayout? = null
    private var sendButton: View? = null
    private var titleView: TextView? = null
    /**
     * Y position of the last ACTION_DOWN, used to measure how far a drag has moved.
     */
    private var touchStartY: Float = 0f

    init {
        Log.d("PostTagSelectFragment", "constructor")
    }

    override val reportPageId: String get() = "TopicTagPage"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(LayoutRes2.fragment_tag_select, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Sets the current values again so the observers run again after resume. The adapters then
        // rebind their selected state, and the exposure check runs again. Set inline, so that a
        // list a worker has posted but not yet delivered is not overwritten by the older value.
        model?.hotTags?.let {
            it.value = it.value
        }
        model?.recommendTags?.let {
            it.value = it.value
        }
    }

    override fun onStop() {
        super.onStop()
        // A publish sets this to false, so a draft that was already cleared is not written back
        // when the screen stops.
        if (draftSaveEnabled) {
            model?.saveDraft();
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first: bindViews hands the model to the search layout, and every observe and
        // init call below reads model, which is null until this runs.
        initModelAndRepository()
        bindViews(view)
        observeSearchResult()
        observeSelectedTags()
        observeRecommendTags()
        observeRecentTags()
        initSelectedModule()
        initRecentModule()
        initRecommendModule()
        val initTagList = mutableListOf<TagDetail>()

        editViewModel?.setDraftKey("normal_topic")
        // Short-topic mode with a preset tag publishes immediately, without waiting for user
        // selection, and turns off draft saving. When no topic params were passed, it shows a
        // toast and closes the activity.
        if (publishViewModel.isLordeRio && !TextUtils.isEmpty(publishViewModel.tagId)) {
            draftSaveEnabled = false
            if (this.publishViewModel.topicParams == null) {
                ToastHelper.showNoticeToast("发帖内容为空，请重试")
                requireActivity().finish()
                return
            }
            publishTopic(StringBuilder(publishViewModel.tagId ?: ""))
            return
        }

        // An array of preset tags takes precedence over the single tagId and tagTitle pair.
        // Entries missing tag_id or tag_title are skipped. canDel = false keeps preset tags from
        // being removed in the selected list.
        if (publishViewModel.tagsArray != null && (publishViewModel.tagsArray?.length() ?: 0) > 0) {
            publishViewModel.tagsArray?.let { tagsArray ->
                for (index in 0 until tagsArray.length()) {
                    val jsonObject = tagsArray.getJSONObject(index)
                    if (jsonObject.has("tag_id") && jsonObject.has("tag_title")) {
                        initTagList.add(TagDetail().apply {
                            this.tagId = jsonObject.getString("tag_id")
                            this.title = jsonObject.getString("tag_title")
                            this.canDel = false
                        })
                    }
                }
            }
        } else if (!TextUtils.isEmpty(publishViewModel.tagId) && !TextUtils.isEmpty(publishViewModel.tagTitle)) {
            initTagList.add(TagDetail().apply {
                this.tagId = publishViewModel.tagId
                this.title = publishViewModel.tagTitle
                this.canDel = false
            })
        }
        // Passes the fixed tags to the repository together with the load-draft flag, which is
        // false when the argument is missing.
        repository?.checkDefaultAndDraftTag(initTagList, arguments?.getBoolean("STR_TOPIC_EDIT_LOAD_DRAFT") ?: false)
        repository?.getRecommendTag()
    }

    /**
     * Writes the joined ids into the shared topic params. If topicParams is null, addTopic
     * receives null.
     */
    private fun publishTopic(tagIdStr: StringBuilder) {
        val topicParams = publishViewModel.topicParams
        topicParams?.tagId = tagIdStr.toString()
        if (topicParams?.isVideo() == true) {
            publishVideoTopic(topicParams)
        } else {
            repository?.addTopic(topicParams, publishType)
        }
    }

    /**
     * Serializes the selected tags and the draft's image paths to JSON only when they are
     * non-empty. Image ids are serialized whenever a draft exists.
     */
    private fun publishVideoTopic(publishTopicParams: PublishTopicParams) {
        draftSaveEnabled = false
        prepareForPublish()
        var topicStr1: String? = null
        var topicStr2: String? = null
        var topicStr3: String? = null
        model?.selectedTags?.value?.let {
            if (it.isNotEmpty()) {
                topicStr1 = JsonUtils.toJson(it)
            }
        }
        draft?.let {
            if (it.imagePath.isNotEmpty()) {
                topicStr2 = JsonUtils.toJson(it.imagePath)
            }
        }
        draft?.let {
            topicStr3 = JsonUtils.toJson(it.imageId)
        }
        // Argument order is image paths, image ids, then tags. On completion it posts a
        // TypedRequest for this publish type, returns RESULT_OK with topic type 4 and the
        // upload-waiting flag, and finishes the activity.
        repository?.publishWithVideo(requireContext(), publishTopicParams, topicStr2, topicStr3, topicStr1, publishViewModel.pageRefer, publishViewModel.pageModId) { bool ->
            prepareForPublish()
            EventBus.getDefault().post(TypedRequest(publishType))
            val topicResult = Intent()
            topicResult.putExtra("STR_MSG_TOPIC_TYPE", 4)
            topicResult.putExtra("STR_MSG_VIDEO_IS_WAITING_TO_UPLOAD", bool)
            requireActivity().setResult(Activity.RESULT_OK, topicResult)
            requireActivity().finish()
        }
    }

    /**
     * Called both before a video publish and again in its completion callback, so the draft is
     * cleared twice on that path.
     */
    private fun prepareForPublish() {
        if (publishType != "2") {
            editViewModel?.setDraftKey("normal_topic")
        }
        model?.clearDraft()
    }

    /**
     * Joins the selected ids with "|", for example ids a, b, c give "a|b|c". An empty or null
     * selection gives an empty builder.
     */
    private fun buildSelectedTagIds(): StringBuilder {
        val tagIdStr: StringBuilder = StringBuilder()
        model?.selectedTags?.value?.let {
            for (index in 0..it.size - 1) {
                tagIdStr.append(it[index].tagId)
                // Compares against the last index so that no separator follows the final id.
                if (index != model?.selectedTags?.value?.size!! - 1) {
                    tagIdStr.append("|")
                }
            }
        }
        return tagIdStr
    }

    /**
     * 初始化Model 和 Repository
     */
    private fun initModelAndRepository() {
        publishType = arguments?.getString("PUBLISH_TYPE") ?: "1"
        // A nullable cast, so a missing argument leaves draft null instead of throwing.
        draft = arguments?.getSerializable("publish_edit_draft") as PublishEditDraft?
        editViewModel = ViewModelProvider(requireActivity(), PublishViewModelFactory(arguments
                ?: Bundle())).get(PublishEditViewModel::class.java)
        model = PostTagSelectModel.obtainModel(
            fragment = this,
            topicType = publishViewModel.originalTopic,
            publishType = publishType,
            isShort = publishViewModel.isLordeRio
        )
        repository = PostTagSelectRepository(model!!)
        // On success, draft saving stops and the draft is cleared. On failure, saving is turned
        // back on so onStop keeps the user's work.
        TopicPublishHelper.observePublishResult(
            fragment = this,
            publishViewModel = publishViewModel,
            model = model!!,
            tagRepository = repository,
            publishType = publishType,
            tagId = publishViewModel.tagId,
            onSuccess = {
                draftSaveEnabled = false
                prepareForPublish()
            },
            onFailure = {
                draftSaveEnabled = true
            },
            isLordeRio = publishViewModel.isLordeRio
        )
    }

    /**
     * The recent section takes its rows from model.recommendTags. A tap adds the tag and reports a
     * "history" click. isSelected comes from containsTag, so rebinding after the selection changes
     * updates the highlight.
     */
    private fun initRecentModule() {
        recentAdapter = CommonRecyclerAdapter {
            onGetLayoutResource = {
                LayoutRes2.item_tag_selected
            }
            onGetItemCount = {
                model?.recommendTags?.value?.size ?: 0
            }
            onBind = { _, _, bindT, view, _ ->
                view.findViewById<PostTagSelectView>(ViewIds.txt).apply {
                    // Operate tags are given setStyle(false); every other tag, including a null
                    // row, gets true.
                    this.setStyle(bindT?.isOperateTag() != true)
                    text = bindT?.title
                    setOnClickListener {
                        bindT?.let {
                            model?.addTag(it)
                        }
                        reportClick("history", "tag", null)
                    }
                    isSelected = bindT?.let {
                        model?.containsTag(it)
                    } ?: false
                }
            }
            onGetData = {
                model?.recommendTags?.value?.get(it)
            }
        }
        recentRecycler?.adapter = recentAdapter
    }

    private fun observeRecentTags() {
        // Observed with the view lifecycle as lifecycle owner.
        model?.recommendTags?.observe(viewLifecycleOwner) {
            if ((it?.size ?: 0) > 0) {
                recentTitle?.visibility = View.VISIBLE
                recentRecycler?.visibility = View.VISIBLE
                val checkIsNeedReport = checkIsNeedReport("history")
                if(checkIsNeedReport){
                    addAlreadyReportId("history")
                    reportExposure("history")
                }
                // The safe cast yields null for params without margins, and then the margin change
                // does nothing.
                val layoutParams = recommendTitle?.layoutParams as? ViewGroup.MarginLayoutParams
                layoutParams?.topMargin = ScreenUtils.dpToPx(30f)
                recommendTitle?.layoutParams = layoutParams
            }
            // Notifies even for an empty list, so stale rows are cleared.
            recentAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The recommend section takes its rows from model.hotTags. Taps add the tag and report a
     * "recommend" click.
     */
    private fun initRecommendModule() {
        recommendAdapter = CommonRecyclerAdapter {
            onGetLayoutResource = {
                LayoutRes2.item_tag_selected
            }
            onGetItemCount = {
                model?.hotTags?.value?.size ?: 0
            }
            onBind = { _, _, bindT, view, _ ->
                view.findViewById<PostTagSelectView>(ViewIds.txt).apply {
                    this.setStyle(bindT?.isOperateTag() != true)
                    text = bindT?.title
                    setOnClickListener {
                        bindT?.let {
                            model?.addTag(it)
                        }
                        reportClick("recommend", "tag", null)
                    }
                    isSelected = bindT?.let {
                        model?.containsTag(it)
                    } ?: false
                }
            }
            onGetData = {
                model?.hotTags?.value?.get(it)
            }
        }
        recommendRecycler?.adapter = recommendAdapter
    }

    private fun observeRecommendTags() {
        // Same as the recent observer but without the margin change; exposure is reported under
        // "recommend".
        model?.hotTags?.observe(viewLifecycleOwner) {
            if ((it?.size ?: 0) > 0) {
                recommendTitle?.visibility = View.VISIBLE
                recommendRecycler?.visibility = View.VISIBLE
                val needReport = checkIsNeedReport("recommend")
                if (needReport) {
                    addAlreadyReportId("recommend")
                    reportExposure("recommend")
                }
            }
            recommendAdapter?.notifyDataSetChanged()

        }
    }

    private fun observeSearchResult() {
        // A null value means the search was cleared. If a keyword had been searched, it reports a
        // search exposure with the status text, and a "new" exposure when the status flag is
        // false. A non-null pair carries its keyword first, and the layout is shown only when that
        // keyword matches the current text, so a late result for older input does not reopen it.
        model?.titledTagList?.observe(viewLifecycleOwner) {
            if (it == null) {
                searchResultLayout?.visibility = View.GONE
                if (!TextUtils.isEmpty(lastSearchKeyword)) {
                    lastSearchKeyword = null
                    reportExposure("search", model?.resultStatus?.value?.second)
                    if (model?.resultStatus?.value?.first == false) {
                        reportExposure("new", model?.resultStatus?.value?.second)
                    }
                }
            } else {
                if (it.first == searchEditText?.text?.toString()) {
                    searchResultLayout?.visibility = View.VISIBLE
                }
                lastSearchKeyword = searchEditText?.text?.toString()
            }
            searchResultLayout?.notifyDataChanged()
        }
    }

    private fun observeSelectedTags() {
        // Any change to the selection closes the search results and clears the text; the text
        // watcher then posts null to the search list.
        model?.selectedTags?.observe(viewLifecycleOwner) {
            if (searchResultLayout?.visibility == View.VISIBLE) {
                searchResultLayout?.visibility = View.GONE
            }
            searchEditText?.setText("")
            if (it?.isEmpty() == true) {
                selectedRecycler?.visibility = View.GONE
            } else {
                selectedRecycler?.visibility = View.VISIBLE
            }

            // With 6 selected the limit is reached: the keyboard is hidden, and the search field's
            // touch listener starts consuming taps.
            maxTagReached = (it?.size ?: 0) >= 6
            if (maxTagReached) {
                searchEditText?.let {
                    // The token is null while the field is not attached to a window; in that case
                    // hiding is skipped.
                    val token = it.windowToken ?: return@let
                    val imm = Pandora.getSystemService(requireContext(), Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
            // All three adapters are refreshed because the recent and recommend rows derive their
            // highlight from the selection.
            selectedAdapter?.notifyDataSetChanged()
            recommendAdapter?.notifyDataSetChanged()
            recentAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Every selected row is drawn as selected. A tap removes the tag only when canDel is true, so
     * preset tags stay.
     */
    private fun initSelectedModule() {
        selectedAdapter = CommonRecyclerAdapter {
            onGetLayoutResource = {
                LayoutRes2.item_tag_selected
            }
            onGetItemCount = {
                model?.selectedTags?.value?.size ?: 0
            }
            onBind = { _, _, bindT, view, _ ->
                view.findViewById<PostTagSelectView>(ViewIds.txt).apply {
                    canDel = bindT?.canDel ?: false
                    this.setStyle(bindT?.isOperateTag() != true)
                    this.isSelected = true
                    text = bindT?.title
                    setOnClickListener {
                        if (bindT?.canDel == true) {
                            model?.removeTag(bindT)
                        }
                    }
                }
            }
            onGetData = {
                model?.selectedTags?.value?.get(it)
            }
        }
        selectedRecycler?.adapter = selectedAdapter
    }

    private fun bindViews(rootView: View) {
        navController = NavHostFragment.findNavController(this)
        selectedRecycler = rootView.findViewById(ViewIds.selected_recycler)
        recentRecycler = rootView.findViewById(ViewIds.recent_recycler)
        recentTitle = rootView.findViewById(ViewIds.recent_txt)
        recommendRecycler = rootView.findViewById(ViewIds.recommend_recycler)
        recommendTitle = rootView.findViewById(ViewIds.recommend_txt)
        searchResultLayout = rootView.findViewById(ViewIds.search_result)
        // The search layout gets this fragment for reporting and the model for its data; model
        // must already exist here.
        searchResultLayout?.setIMta(this)
        searchResultLayout?.initData(model)
        titleView = rootView.findViewById(ViewIds.title)
        backButton = rootView.findViewById(ViewIds.back)
        sendButton = rootView.findViewById(ViewIds.send)
        searchEditText = rootView.findViewById(ViewIds.edt_search)
        deleteSearchButton = rootView.findViewById(ViewIds.del_search)

        titleView?.text = arguments?.getString("STR_MSG_PAGE_TITLE")
        backButton?.setOnClickListener {
            // The back button ignores the result: it only hides the keyboard, closes the search,
            // or navigates up.
            canHandleTouch()
        }
        deleteSearchButton?.setOnClickListener {
            val str = searchEditText?.text?.toString()
            reportClick("search", "delete", str)
            searchEditText?.setText("")
        }
        // Returning maxTagReached consumes touches once the limit is hit, so the field cannot gain
        // focus. The toast fires only on ACTION_UP, once per tap.
        searchEditText?.setOnTouchListener { _, event ->
            if (maxTagReached && event.action == MotionEvent.ACTION_UP) {
                ToastHelper.showWarningToast(getString(StringResourceIds.max_tag_select))
            }
            maxTagReached
        }
        searchEditText?.addTextChangedListener(createSearchTextWatcher())

        // The publish click is reported even when offline and nothing is published.
        sendButton?.setOnClickListener {
            if (NetworkStateManager.getInstance().isConnected()) { //网络判断
                publishTopic(buildSelectedTagIds())
            } else {
                ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
            }
            reportClick("publish", "publish", null)
        }
    }

    private fun reportClick(eventId: String, category: String, exts: String?) {
        BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(this).withEventType(eventId).withCategoryName(category).withExts(exts))
    }

    private fun reportExposure(eventId: String, exts:String?=null) {
        BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(this).withEventType(eventId).withExts(exts))
    }

    private fun createSearchTextWatcher() = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Clearing the text hides the delete button and posts null, which is delivered later on
        // the main thread. Any other text starts a repository search.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s?.isEmpty() == true) {
                deleteSearchButton?.visibility = View.GONE
                model?.titledTagList?.postValue(null)
            } else {
                deleteSearchButton?.visibility = View.VISIBLE
                repository?.searchTag(s!!.toString())
            }
        }
    }

    /**
     * A drag of more than 10dp while the keyboard is up hides the keyboard and returns false. For
     * example, with a decor height of 2400 the threshold is 1600, so a visible frame whose bottom
     * is 1400 counts as the keyboard being open. A null event or any other case returns true.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (Math.abs(event.y - touchStartY) > ScreenUtils.dpToPx(10f)) {
                    val rootView = requireActivity().window
                    val originHeight = rootView.decorView.height
                    val r = Rect()
                    rootView.decorView.getWindowVisibleDisplayFrame(r)
                    if (originHeight * (2.0f / 3) > r.bottom) {
                        val token = searchEditText?.windowToken
                        if (token != null) {
                            val imm: InputMethodManager =
                                    Pandora.getSystemService(requireActivity(), Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
                        }
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Uses the same two-thirds keyboard test. It returns false after hiding the keyboard or after
     * closing visible search results, and only otherwise tries to navigate.
     */
    override fun canHandleTouch(): Boolean {
        val rootView = requireActivity().window
        val originHeight = rootView.decorView.height
        val r = Rect()
        rootView.decorView.getWindowVisibleDisplayFrame(r)
        if (originHeight * (2.0f / 3) > r.bottom) {
            val token = searchEditText?.windowToken
            if (token != null) {
                val imm: InputMethodManager =
                        Pandora.getSystemService(requireContext(), Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            return false
        } else if (searchResultLayout?.isVisible == true) {
            searchResultLayout?.isVisible = false
            searchEditText?.setText("")
            return false
        } else {
            // When navigateUp succeeds, this fragment is also removed through fragmentManager. The
            // method returns true only when navigateUp did nothing.
            val handled = navController?.navigateUp() ?: false
            if (handled) {
                val beginTransaction = fragmentManager?.beginTransaction()
                beginTransaction?.remove(this)
                beginTransaction?.commit()
            }
            return !handled
        }
    }
}
