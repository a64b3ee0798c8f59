/*
 * Hosts a rich-text article editor with a title, a formatted body and a strip of cover images, and
 * keeps a local draft of it in sync. On first view creation it inflates once, wires the editor
 * helper, and loads the album when storage permission is granted before restoring the draft from
 * the publish view model; without permission it restores the draft straight away. Text edits,
 * toolbar actions and upload state changes all lead to scheduleAutoSave, which debounces
 * saveDraft, while onPause saves at once. Chosen album images become upload wrappers, are uploaded
 * through the business holder, and report back through EventBus events. Those events drive a
 * shared editor UI state, which then updates the cover button, the status text and the retry
 * banner.
 */
package com.qq.ac.android.richeditor

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.ColorRes2
import app.DrawableRes2
import app.StringResources
import app.ViewIds
import album.DraftNetPicBinder
import album.UploadAlbumBinder
import app.draftevent.DraftChangeEvent
import app.drawable.CornerDrawable
import app.event3.TypedRequest
import app.log.LogsManager
import app.publish.PublishStringUtils
import app.richeditor.RichEditorBusinessHolder
import com.qq.ac.android.album.AlbumMediaLoader as AlbumManager
import com.qq.ac.android.album.AlbumSelectHelper
import com.qq.ac.android.album.AlbumViewModel
import com.qq.ac.android.album.ui.AlbumFragment
import com.qq.ac.android.album.upload.data.UploadMediaWrapper
import com.qq.ac.android.album.upload.event.ImageUploadEvent
import com.qq.ac.android.bean.ImageMediaEntity
import com.qq.ac.android.community.draft.ArticleDraftActivity
import com.qq.ac.android.community.draft.db.DraftEntity
import com.qq.ac.android.community.draft.db.DraftLocalPic
import com.qq.ac.android.community.draft.db.DraftMode
import com.qq.ac.android.community.draft.db.DraftNetPic
import com.qq.ac.android.community.draft.db.DraftState
import com.qq.ac.android.community.draft.model.DraftModel
import com.qq.ac.android.community.publish.data.PublishTopicParams
import com.qq.ac.android.community.publish.viewmodel.PublishViewModel
import com.qq.ac.android.community.publish.viewmodel.PublishViewModelFactory
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.util.keyboard.KeyboardStateHelper
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.richeditor.edittext.KeyboardHideTouchListener
import com.qq.ac.android.richeditor.edittext.RichEditorAction
import com.qq.ac.android.richeditor.edittext.RichEditorHelper
import com.qq.ac.android.richeditor.edittext.RichEditorText
import com.qq.ac.android.richeditor.edittext.RichEditorUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.utils.ActivityUtils
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.DensityUtils
import com.qq.ac.android.utils.InputMethodUtils
import com.qq.ac.android.utils.PermissionUtils
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.richeditor.databinding.FragmentRichEditorBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGFile
import org.libpag.PAGView
import toast.ToastHelper
import kotlin.math.max
import kotlinx.coroutines.launch

/**
 * Implements the keyboard height listener so that keyboard show and hide can swap the bottom album
 * panel in and out.
 */
class RichEditorFragment : ComicBaseFragment(), KeyboardStateHelper.KeyboardHeightListener {

    /**
     * Guards one-time setup in onCreateView; once true, later view creations reuse the same
     * binding instead of inflating again.
     */
    private var inflated = false
    private lateinit var binding: FragmentRichEditorBinding
    private lateinit var richEditorHelper: RichEditorHelper
    /**
     * Activity-scoped, so its toggle, bold and editor states outlive this fragment's view, and the
     * editor helper receives this same instance.
     */
    @get:JvmName("richEditorViewModel")
    private val richEditorViewModel: RichEditorViewModel by activityViewModels()
    @get:JvmName("albumViewModel")
    private val albumViewModel: AlbumViewModel by activityViewModels()
    /**
     * Built lazily from the fragment arguments, or an empty Bundle when there are none; being
     * activity-scoped, an instance that already exists is returned without using the factory.
     */
    @get:JvmName("publishViewModel")
    private val publishViewModel by lazy {
        val arguments = arguments ?: Bundle()
        ViewModelProvider(requireActivity(), PublishViewModelFactory(arguments)).get(
            PublishViewModel::class.java
        )
    }
    @get:JvmName("draftModel")
    private val draftModel by lazy {
        ViewModelProvider(requireActivity()).get(DraftModel::class.java)
    }
    /**
     * Backs the cover ViewPager2 and holds draft network images and upload wrappers mixed, each
     * type drawn by the binder registered in initAlbumPager.
     */
    private val adapter = ComicMultiTypeAdapter<Any>()

    /**
     * Set once the album fragment and bucket observer are installed, so the several callers of
     * loadAlbumData do that work only once.
     */
    private var albumLoaded = false
    private var keyboardVisible = false // 是否显示键盘
    /**
     * Set when the album button is tapped while the keyboard is up; onKeyboardChanged then opens
     * the album once the keyboard reports hidden.
     */
    private var albumPending = false // 是否等待显示相册

    /**
     * The draft this editor is bound to: set by loadDraft, replaced by each successful save, and
     * cleared when an empty draft is deleted; its id and topicId feed saves and publish.
     */
    internal var draft: DraftEntity? = null
    /**
     * Upload wrappers for the covers picked in this session, in display order; replaced only
     * through setUploadList.
     */
    private val uploadWrappers = mutableListOf<UploadMediaWrapper>()
    /**
     * Draft network images that could not be matched back to album media; they show before the
     * wrappers and are dropped as soon as a new cover selection is confirmed.
     */
    private val existingImages = mutableListOf<DraftNetPic>()

    /**
     * Lazy because requireContext only works once the fragment is attached; these outline
     * drawables pair radius 50 or 12 with a neutral or product-colour stroke for the cover and
     * next buttons.
     */
    private val bgTextStroke50 by lazy {
        CornerDrawable().apply {
            setRadiusDpRes(50)
            setStroke(DensityUtils.dp2px(0.5), ContextCompat.getColor(requireContext(), ColorRes2.text_color_c))
        }
    }
    private val bgProductStroke50 by lazy {
        CornerDrawable().apply {
            setRadiusDpRes(50)
            setStroke(
                DensityUtils.dp2px(0.5),
                ContextCompat.getColor(requireContext(), ColorRes2.product_color_default)
            )
        }
    }
    private val bgTextStroke12 by lazy {
        CornerDrawable().apply {
            setRadiusDpRes(12)
            setStroke(DensityUtils.dp2px(0.5), ContextCompat.getColor(requireContext(), ColorRes2.text_color_c))
        }
    }
    private val bgProductStroke12 by lazy {
        CornerDrawable().apply {
            setRadiusDpRes(12)
            setStroke(
                DensityUtils.dp2px(0.5),
                ContextCompat.getColor(requireContext(), ColorRes2.product_color_default)
            )
        }
    }
    private val bgGrayRound50 by lazy {
        CornerDrawable().apply {
            setRadiusDpRes(50)
            setStroke(
                DensityUtils.dp2px(0.5),
                ContextCompat.getColor(requireContext(), ColorRes2.text_color_3)
            )
        }
    }

    /**
     * Hides the partial-failure banner; showUploadRetry posts it, and it is cancelled whenever the
     * banner is shown again or hidden.
     */
    private val retryUploadRunnable = Runnable { hideUploadRetry() }

    /**
     * Keeps the indicator dot in step with the swiped cover page.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding.layoutRichEditor.albumIndicator.setSelect(position)
        }
    }

    /**
     * Companion state lives for the whole process, so uploadedUrlMap, which maps a media id to its
     * uploaded URL, survives across fragment instances and lets a reopened editor reuse earlier
     * uploads.
     */
    companion object {
        private const val TAG = "RichEditorFragment"
        /**
         * Debounce window in milliseconds: each edit restarts it, so a save happens 3000 ms after
         * the last change.
         */
        private const val AUTO_SAVE_DELAY = 3000L
        /**
         * Title and body character limits, used by the counters and by the next-button check.
         */
        private const val MAX_TITLE_COUNT = 35
        private const val MAX_CONTENT_COUNT = 50000

        // 已上传图片
        private val uploadedUrlMap = hashMapOf<String, String>()
    }

    /**
     * Runs once the debounce expires: it writes the draft, then shows the saving animation, whose
     * end re-enables the next button.
     */
    private val autoSaveRunnable = Runnable {
        LogsManager.debug(TAG, "autoSaveDraftRunnable")
        saveDraft()
        showDraftSavingStatus()
    }

    /**
     * Attached only after a draft finishes loading, so filling the fields from a draft does not
     * itself schedule a save.
     */
    private val draftTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            scheduleAutoSave()
        }
    }

    private fun initData() {
        loadData()
    }

    /**
     * Needs binding and richEditorHelper to exist already; onCreateView calls initEditorHelper
     * first.
     */
    private fun initView() {
        initToolbar()
        initEditTexts()
        initNextButton()
        initButtonListeners()
        initAlbumPager()
    }

    private fun initToolbar() {
        // The button is flipped locally for instant feedback; the boldState observer can later
        // override it through updateBoldState.
        binding.actionBold.setOnClickListener {
            val selected = binding.actionBold.isSelected
            binding.actionBold.isSelected = !selected
            richEditorHelper.onToolbarAction(RichEditorAction.BOLD)
            scheduleAutoSave()
        }
        binding.actionIndent.setOnClickListener {
            richEditorHelper.handleTab()
            scheduleAutoSave()
        }
        binding.btnDraft.setOnClickListener {
            ArticleDraftActivity.start(requireActivity())
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(this).withEventType("edit")
                    .withCategory("draft")
            )
        }
        // While the keyboard is open, back only closes it; a later back press leaves the screen.
        binding.toolbar.setOnBackClickListener {
            if (InputMethodUtils.isKeyboardShown(requireActivity().window)) {
                InputMethodUtils.hideSoftInputFromActivity(requireActivity())
            } else {
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * Must run before initView and initData, since toolbar clicks and onDraftLoadFinished both
     * call into richEditorHelper.
     */
    private fun initEditorHelper() {
        richEditorHelper = RichEditorHelper(binding, richEditorViewModel)
        richEditorHelper.configure()
    }

    private fun initEditTexts() {
        // Custom selection handles can be set only from API 29 (Q) onward; older devices keep the
        // theme's handles.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editTitle.setTextSelectHandle(DrawableRes2.rich_text_select_handle_middle)
            editTitle.setTextSelectHandleLeft(DrawableRes2.rich_text_select_handle_left)
            editTitle.setTextSelectHandleRight(DrawableRes2.rich_text_select_handle_right)
            editContent.setTextSelectHandle(DrawableRes2.rich_text_select_handle_middle)
            editContent.setTextSelectHandleLeft(DrawableRes2.rich_text_select_handle_left)
            editContent.setTextSelectHandleRight(DrawableRes2.rich_text_select_handle_right)
        }
        editTitle.highlightColor = ContextCompat.getColor(
            requireContext(),
            ColorRes2.product_color_20
        )
        editContent.highlightColor = ContextCompat.getColor(
            requireContext(),
            ColorRes2.product_color_20
        )
        // Shows the full remaining count before any text is typed; updateTitleCount takes over
        // from the first change.
        binding.layoutRichEditor.tvTitleCount.text = MAX_TITLE_COUNT.toString()

        // These counter watchers are added before any draft text is set, so a restored draft still
        // updates the counts and the next button.
        binding.layoutRichEditor.editTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateTitleCount(s)
                updateNextButtonState()
            }
        })

        binding.layoutRichEditor.editContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateContentCount(s)
                updateNextButtonState()
            }
        })
    }

    /**
     * Starts disabled because both fields are empty; the PAG listener restores the real state when
     * the saving animation ends.
     */
    private fun initNextButton() {
        setNextButtonEnabled(false)
        binding.btnNext.setOnClickListener { startPublish() }
        binding.pagNext.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationEnd(view: PAGView?) {
                updateNextButtonState()
            }

            override fun onAnimationCancel(view: PAGView?) {

            }

            override fun onAnimationRepeat(view: PAGView?) {

            }

            override fun onAnimationStart(view: PAGView?) {

            }

            override fun onAnimationUpdate(view: PAGView?) {

            }
        })
    }

    /**
     * Keyboard and album panel share the bottom area: a visible keyboard hides the album and
     * cancels a pending open, and hiding the keyboard opens the album only if a tap asked for it
     * and it is not already showing.
     */
    override fun onKeyboardChanged(visible: Boolean, height: Int) {
        LogsManager.debug(TAG, "onStart: $visible $height")
        keyboardVisible = visible
        if (keyboardVisible) {
            albumPending = false
            hideAlbumLayout()
        } else if (albumPending) {
            if (binding.layoutAlbum.visibility == View.GONE) {
                showAlbumLayout()
            }
        }
    }

    private fun initButtonListeners() {
        binding.btnComplete.background = CornerDrawable().apply {
            setRadiusDpRes(44)
            setColor(ContextCompat.getColor(requireContext(), ColorRes2.product_color_default))
        }
        // When requestStoragePermission returns true, loadAlbumData(true) shows the panel on its
        // first run, and the panel is then shown directly or after the keyboard closes. The click
        // is reported in every case.
        binding.btnSelectAlbum.setOnClickListener {
            if (requestStoragePermission()) {
                loadAlbumData(true)
                if (keyboardVisible) {
                    albumPending = true
                    InputMethodUtils.hideSoftInputFromActivity(requireActivity())
                } else {
                    showAlbumLayout()
                }
            }
            val state = richEditorViewModel.editorState
            // Report value is "3" when the editor state is finished, else "2" when images are
            // selected, else "1"; a null state counts as InitialState.
            val param = when {
                (state.value ?: RichEditorUiState.InitialState()).isFinished() -> "3"
                getAlbumSelectHelper().getSelectImageList().isNotEmpty() -> "2"
                else -> "1"
            }
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(this).withEventType("edit")
                    .withCategory("cover")
                    .withExts(param)
            )
        }
        // Opens the full album picker; its selection comes back through onActivityResult into the
        // same select helper.
        binding.btnEnterAlbum.setOnClickListener {
            ActivityUtils.openAlbumPicker(
                this, getAlbumSelectHelper(), false, false, 9, true, true
            )
        }
        // Confirms the current selection, starts uploading it and reports the click.
        binding.btnComplete.setOnClickListener {
            startUploadPictures()
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(this).withEventType("edit")
                    .withCategory("add_cover")
            )
        }
        binding.btnSelectAlbum.background = bgGrayRound50
    }

    /**
     * Registers one binder per item type that setUploadList mixes into the adapter list.
     */
    private fun initAlbumPager() {
        adapter.register(UploadMediaWrapper::class.java, UploadAlbumBinder())
        adapter.register(DraftNetPic::class.java, DraftNetPicBinder())
        binding.layoutRichEditor.viewPagerAlbum.adapter = adapter
        binding.layoutRichEditor.tvUploadRetry.background = CornerDrawable().apply {
            setRadiusDpRes(16)
            setColor(ContextCompat.getColor(requireContext(), ColorRes2.black_40))
        }
        // Touching the scroll area dismisses the keyboard through this listener.
        binding.layoutRichEditor.scrollView.setOnTouchListener(
            KeyboardHideTouchListener(
                requireActivity()
            )
        )
    }

    /**
     * Stores the measured keyboard height so the album panel matches it now and in later sessions,
     * where loadAlbumData reads it back.
     */
    override fun onKeyboardShow(height: Int) {
        LogsManager.debug(TAG, "onOpened: $height")
        AppPreferences.setKeyBoardHeight(height)
        setAlbumLayoutHeight(height)
    }

    /**
     * Reassigns layoutParams only on a change, so an unchanged height does not request a new
     * layout.
     */
    private fun setAlbumLayoutHeight(height: Int) {
        val layoutParams = binding.layoutAlbum.layoutParams
        if (layoutParams.height != height) {
            layoutParams.height = height
            binding.layoutAlbum.layoutParams = layoutParams
        }
    }

    override fun onHide2() {
        LogsManager.debug(TAG, "onClosed: ")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogsManager.debug(TAG, "onDestroyView: ")
    }

    /**
     * With permission, draft loading waits for the album, because matching draft images to local
     * media needs album data; otherwise the draft loads at once without that matching.
     */
    private fun loadData() {
        val hasPermission = hasStoragePermission()
        LogsManager.debug(TAG, "loadData: hasStoragePermission=$hasPermission")
        if (hasPermission) {
            loadAlbumData(false)
        } else {
            loadDraft(false)
        }
    }

    /**
     * Idempotent through albumLoaded and does nothing without permission, so callers can invoke it
     * freely. The bucket observer fires whenever buckets change, selects the first bucket and
     * calls loadDraft(true), which ignores calls once a draft is bound.
     */
    private fun loadAlbumData(isShowBottomAlbumLayout: Boolean) {
        LogsManager.debug(TAG, "loadAlbumData: $albumLoaded isShowBottomAlbumLayout=$isShowBottomAlbumLayout")
        if (albumLoaded) {
            return
        }
        if (hasStoragePermission()) {
            if (isShowBottomAlbumLayout) {
                showAlbumLayout()
            }
            albumViewModel.reload(false, false)
            albumViewModel.bucketsLive.observe(viewLifecycleOwner) { buckets ->
                albumViewModel.setCurrentBucket(buckets!![0])
                loadDraft(true)
            }
            // Reuses an album fragment the child manager already holds, else creates one;
            // commitNow attaches it before the height and button updates below.
            val fragment = childFragmentManager.findFragmentById(ViewIds.layout_album) as? AlbumFragment
                ?: AlbumFragment.newInstance(false, 9, true, true)
            childFragmentManager.beginTransaction()
                .replace(ViewIds.album_container, fragment)
                .commitNowAllowingStateLoss()
            // Falls back to 284 dp until a real keyboard height has been stored.
            setAlbumLayoutHeight(AppPreferences.getKeyBoardHeight(DensityUtils.dp2px(284)))
            updateCompleteButton()
            albumLoaded = true
        }
    }

    private fun getRichEditorViewModel(): RichEditorViewModel {
        return richEditorViewModel
    }

    private fun getAlbumViewModel(): AlbumViewModel {
        return albumViewModel
    }

    private fun getPublishViewModel(): PublishViewModel {
        return publishViewModel
    }

    private fun getDraftModel(): DraftModel {
        return draftModel
    }

    /**
     * The selection lives on the activity-scoped album view model, so this fragment and the album
     * fragments see the same selected images.
     */
    private fun getAlbumSelectHelper(): AlbumSelectHelper {
        return getAlbumViewModel().selectHelper
    }

    private fun hasStoragePermission(): Boolean {
        return PermissionUtils.hasPermission(
            requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Request code 200 matches the check in onRequestPermissionsResult.
     */
    private fun requestStoragePermission(): Boolean {
        return ToastHelper.requestPermissionWithToast(
            requireActivity() as BaseActionBarActivity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            200,
            resources.getString(StringResources.permission_storage_need)
        )
    }

    /**
     * Restores at most once per fragment: a null draft in the publish view model just finishes
     * loading, and a non-null draft field means an earlier call already restored it.
     */
    private fun loadDraft(hasAlbum: Boolean) {
        val draft1 = getPublishViewModel().draft
        if (draft1 == null) {
            onDraftLoadFinished()
            return
        }
        if (draft != null) {
            LogsManager.error(TAG, "loadDraft: draft is not null")
            return
        }
        draft = draft1
        // draftTextWatcher is not attached yet, so setting the title and content here does not
        // trigger autosave.
        draft1.title?.let { title ->
            editTitle.text = Editable.Factory.getInstance().newEditable(title)
        }
        draft1.content?.let { content ->
            editContent.fromHtml(content, false)
        }
        val list = ArrayList<UploadMediaWrapper>()
        // Without album data, local image records cannot be matched to media, so they are removed
        // from the draft.
        if (!hasAlbum) {
            if (!draft1.localImages.isNullOrEmpty()) {
                draft1.removeLocalImages()
            }
        }
        // Each network image is linked to a local one by serial. Example: net serial "1" with
        // local serial "1" and imgId "42" caches the URL under "42"; if the album still holds
        // media 42 it is reselected and wrapped with that URL, otherwise the net image stays an
        // existing image.
        draft1.netImages?.forEach { net ->
            if (net.pic.isEmpty()) {
                return@forEach
            }
            val localImages = draft1.localImages
            val localImage = localImages?.firstOrNull {
                it.hasImage() && it.serial == net.serial
            }
            if (hasAlbum && localImage != null) {
                // Cached so that startUploadPictures reuses this URL instead of uploading the
                // image again.
                uploadedUrlMap[localImage.imgId] = net.pic
                val imageMediaEntity = AlbumManager.getInstance().findMediaById(localImage.imgId)
                if (imageMediaEntity is ImageMediaEntity) {
                    albumViewModel.addImage(imageMediaEntity)
                    list.add(UploadMediaWrapper.create(imageMediaEntity, net.pic))
                } else {
                    existingImages.add(net)
                }
            } else {
                existingImages.add(net)
            }
        }
        // Existing images go in front of the rebuilt wrappers; no scroll, since nothing has been
        // chosen yet.
        setUploadList(list, false)
        onDraftLoadFinished()
        LogsManager.debug(TAG, "loadDraft----> $draft1")
    }


    /**
     * Called on every onCreateView with viewLifecycleOwner, so observers from an earlier view are
     * removed with that view's lifecycle.
     */
    private fun observeViewModels() {
        getRichEditorViewModel().toggleState.observe(viewLifecycleOwner) { b ->
            binding.actionIndent.isEnabled = b
            binding.actionIndent.setImageResource(if (b) DrawableRes2.rich_editor_indent else DrawableRes2.rich_editor_indent_disable)
        }
        getRichEditorViewModel().boldState.observe(viewLifecycleOwner) { b ->
            updateBoldState(b)
        }
        // Selection changes from any source refresh the completion button and its count.
        getAlbumViewModel().imageSelectLive.observe(viewLifecycleOwner) {
            refreshCompleteButton()
        }
        getAlbumViewModel().imageRemoveLive.observe(viewLifecycleOwner) {
            refreshCompleteButton()
        }
        getAlbumViewModel().refreshLive.observe(viewLifecycleOwner) {
            refreshCompleteButton()
        }
        // One state drives upload cleanup, the cover button, the status text and, when the state
        // asks for it, a debounced save.
        getRichEditorViewModel().editorState.observe(viewLifecycleOwner) { state ->
            handleUploadStateChange(state)
            updateCoverButtonState(state)
            updateAlbumUploadView(state)
            if (state.shouldAutoSave()) {
                scheduleAutoSave()
            }
        }
    }

    /**
     * Attaches editor listeners and the autosave watcher only after draft text is in place, so
     * restoring text does not count as a user edit.
     */
    private fun onDraftLoadFinished() {
        LogsManager.debug(TAG, "onLoadDraftFinish: ")
        richEditorHelper.attachListeners()
        bindTextWatchers()
        updateCoverButtonState(richEditorViewModel.editorState.value ?: RichEditorUiState.InitialState())
    }

    private fun bindTextWatchers() {
        // Remove-then-add keeps a single watcher instance when this runs more than once, as it can
        // when the bucket observer fires again.
        editTitle.removeTextChangedListener(draftTextWatcher)
        editContent.removeTextChangedListener(draftTextWatcher)
        editTitle.addTextChangedListener(draftTextWatcher)
        editContent.addTextChangedListener(draftTextWatcher)
    }

    /**
     * Removing the pending runnable before posting means only the last edit of a burst leads to a
     * save.
     */
    private fun scheduleAutoSave() {
        LogsManager.debug(TAG, "autoSaveDraft: ")
        binding.root.removeCallbacks(autoSaveRunnable)
        binding.root.postDelayed(autoSaveRunnable, AUTO_SAVE_DELAY)
    }

    /**
     * Image lists are built synchronously from the current wrappers, while the entity is built
     * inside a coroutine. Existing draft images keep their serials, and only successfully
     * uploaded, valid wrappers become new local and network pairs.
     */
    private fun saveDraft() {
        val localImages = ArrayList<DraftLocalPic>()
        val netImages = ArrayList<DraftNetPic>()
        if (existingImages.isNotEmpty()) {
            netImages.addAll(existingImages)
        }
        // Serials held by existing images are reserved first, so new pairs never reuse one.
        val usedSerials = existingImages.map { it.serial }.toMutableSet()
        var nextSerial = 0
        // Example: existing serials "0" and "2" with two uploaded wrappers give the wrappers "1"
        // and then "3".
        for (index in uploadWrappers.indices) {
            val it = uploadWrappers[index]
            val entity = it.mediaEntity
            if (it.isUploadSuccess() && entity.valid()) {
                // The first index string not used by a draft network image is the key that links
                // a DraftLocalPic to its DraftNetPic when the draft is reloaded.
                while (usedSerials.contains(nextSerial.toString())) {
                    nextSerial++
                }
                val serial = nextSerial.toString()
                usedSerials.add(serial)
                localImages.add(DraftLocalPic(serial, entity.getId()))
                val rotatedDimensions = it.mediaEntity.rotatedDimensions
                netImages.add(
                    DraftNetPic(
                        serial,
                        it.getUploadUrl()!!,
                        rotatedDimensions.width(),
                        rotatedDimensions.height()
                    )
                )
            }
        }
        // launchWhenCreated runs the block only while the lifecycle is at least CREATED, so the
        // save still runs when called from onPause.
        lifecycleScope.launchWhenCreated {
            // Ids of -1 are used when no draft is bound; title and content are read when the
            // coroutine runs, not when saveDraft was called.
            val newDraft = DraftEntity(
                id = draft?.id ?: -1L,
                updateTime = System.currentTimeMillis(),
                uin = LoginManager.getOpenKey(),
                localImages = localImages,
                netImages = netImages,
                topicId = draft?.topicId ?: -1L,
                title = editTitle.text.toString(),
                content = editContent.E0(),
                mode = DraftMode.DETAIL,
                state = DraftState.UN_PUBLISH
            )
            // An empty draft is deleted instead of saved. The reference
            // is also cleared, so the next save goes out with id -1.
            if (newDraft.isEmpty()) {
                LogsManager.debug(TAG, "saveDraft: delDraft $newDraft")
                // 收集以执行删除
                getDraftModel().deleteDraft(newDraft).collect { }
                draft = null
            } else {
                // Each emitted saved draft becomes the bound draft, whose id later saves and the
                // publish-success deletion reuse.
                getDraftModel().saveDraft(newDraft).collect { savedDraft ->
                    draft = savedDraft
                }
            }
        }
        // Posted right after the coroutine is launched, without waiting for the save or delete to
        // finish.
        EventBus.getDefault().post(DraftChangeEvent())
    }

    /**
     * Shows the characters remaining, which go negative past the limit: 40 characters show "-5" in
     * the product colour.
     */
    private fun updateTitleCount(s: Editable?) {
        val length = s?.length ?: 0
        val count = MAX_TITLE_COUNT - length
        binding.layoutRichEditor.tvTitleCount.text = count.toString()
        val colorRes = if (length > MAX_TITLE_COUNT) {
            ColorRes2.product_color_default
        } else {
            ColorRes2.text_color_c
        }
        binding.layoutRichEditor.tvTitleCount.setTextColor(
            ContextCompat.getColor(requireContext(), colorRes)
        )
    }

    /**
     * Within the limit the counter shows the length used; 50003 characters show the over-limit
     * message with 3, in the product colour.
     */
    private fun updateContentCount(s: Editable?) {
        val length = s?.length ?: 0
        val count = if (length > MAX_CONTENT_COUNT) {
            "超出${length - MAX_CONTENT_COUNT}字"
        } else {
            length.toString()
        }
        binding.tvContentCount.text = count
        val colorRes = if (length > MAX_CONTENT_COUNT) {
            ColorRes2.product_color_default
        } else {
            ColorRes2.text_color_c
        }
        binding.tvContentCount.setTextColor(
            ContextCompat.getColor(requireContext(), colorRes)
        )
    }

    /**
     * Shortcuts into the included editor layout; they read binding, so they are valid only after
     * inflation.
     */
    private val editTitle: EditText
        get() = binding.layoutRichEditor.editTitle

    private val editContent: RichEditorText
        get() = binding.layoutRichEditor.editContent

    private fun refreshCompleteButton() {
        updateCompleteButton()
    }

    /**
     * Confirming discards restored draft images and rebuilds the wrappers from the album
     * selection, preferring for each image a cached URL, then the wrapper already held for that
     * entity, then a new wrapper. Only waiting or failed wrappers are sent for upload, so finished
     * or in-flight ones are not resent.
     */
    private fun startUploadPictures() {
        LogsManager.debug(TAG, "startUploadPic: ")
        existingImages.clear()
        hideAlbumLayout()
        val imageList = getAlbumSelectHelper().getSelectImageList()
        val nextWrappers = ArrayList<UploadMediaWrapper>()
        // Keyed by media entity, so an image picked again keeps its wrapper together with its
        // upload id and state.
        val uploadedMap = uploadWrappers.associateBy { it.mediaEntity }
        imageList.map {
            uploadedUrlMap[it.getId()]?.takeIf { url ->
                url.isNotEmpty()
            }?.let { url ->
                nextWrappers.add(UploadMediaWrapper.create(it, url))
            } ?: nextWrappers.add(uploadedMap[it] ?: UploadMediaWrapper.create(it))
        }
        // Replaces uploadWrappers before the loop below, so the upload requests and later events
        // use the new list.
        setUploadList(nextWrappers, true)
        for (uploadWrapper in uploadWrappers) {
            if (uploadWrapper.isWaitUpload() || uploadWrapper.isUploadFailed()) {
                RichEditorBusinessHolder.iRichEditorBusiness.uploadImage(uploadWrapper.mediaEntity, uploadWrapper.uploadId)
                LogsManager.debug(TAG, "startUploadPic: $uploadWrapper")
            }
        }
        updateCoverButtonState(richEditorViewModel.editorState.value ?: RichEditorUiState.InitialState())
        scheduleAutoSave()
    }

    /**
     * Rebuilds the strip as existing draft images first, then the given wrappers, and shows the
     * strip only when it has items.
     */
    private fun setUploadList(imageList: List<UploadMediaWrapper>, scrollToTop: Boolean) {
        uploadWrappers.clear()
        uploadWrappers.addAll(imageList)
        val imageDraftWrapper = ArrayList<Any>()
        if (existingImages.isNotEmpty()) {
            imageDraftWrapper.addAll(existingImages)
        }
        imageDraftWrapper.addAll(imageList)
        adapter.submitListWithCallback(imageDraftWrapper) {
            if (scrollToTop) {
                binding.layoutRichEditor.scrollView.fullScroll(View.FOCUS_UP)
            }
        }
        binding.layoutRichEditor.albumIndicator.setCount(imageDraftWrapper.size)
        // The current page index is clamped to at least 0 before the indicator dot is selected.
        binding.layoutRichEditor.albumIndicator.setSelect(
            max(
                0,
                binding.layoutRichEditor.viewPagerAlbum.currentItem
            )
        )
        // Unregistering first keeps exactly one callback registered however many times the list is
        // rebuilt.
        binding.layoutRichEditor.viewPagerAlbum.unregisterOnPageChangeCallback(pageChangeCallback)
        binding.layoutRichEditor.viewPagerAlbum.registerOnPageChangeCallback(pageChangeCallback)
        if (imageDraftWrapper.isEmpty()) {
            binding.layoutRichEditor.layoutUploadAlbum.visibility = View.GONE
        } else {
            binding.layoutRichEditor.layoutUploadAlbum.visibility = View.VISIBLE
        }
    }

    /**
     * Nothing uploaded and nothing selected disables the button at 30% alpha; uploads without a
     * selection keep it enabled, so confirming clears the strip; a selection shows its count.
     */
    private fun updateCompleteButton() {
        val selectImageList = getAlbumSelectHelper().getSelectImageList()
        if (uploadWrappers.isEmpty() && selectImageList.isEmpty()) {
            binding.btnComplete.alpha = 0.3f
            binding.btnComplete.text = "完成"
            binding.btnComplete.isEnabled = false
        } else if (selectImageList.isEmpty()) {
            binding.btnComplete.alpha = 1f
            binding.btnComplete.text = "完成"
            binding.btnComplete.isEnabled = true
        } else {
            binding.btnComplete.alpha = 1f
            binding.btnComplete.text = getString(StringResources.finish_top_num, selectImageList.size)
            binding.btnComplete.isEnabled = true
        }
    }

    /**
     * While draft network images remain, the attachment lists them followed by the uploaded
     * wrappers. Once covers are chosen, existingImages is empty and the wrappers are used.
     */
    private fun startPublish() {
        LogsManager.debug(TAG, "startPostTagFragment: ${getPublishViewModel()}")
        InputMethodUtils.hideSoftInputFromActivity(requireActivity())
        // topicParams is read by the tag selection step that follows; draftTopicId is null when no
        // draft is bound.
        getPublishViewModel().topicParams = (PublishTopicParams().apply {
            title = editTitle.text.toString()
            extraType = "5"
            content = editContent.E0()
            draftTopicId = draft?.topicId?.toString()
            attach = (
                if (existingImages.isNotEmpty()) {
                    // Each uploaded wrapper is appended with its serial set to the list size at
                    // that moment: two existing images give the appended ones "2" and "3".
                    PublishStringUtils.joinDraftInfo(ArrayList(existingImages).apply {
                        uploadWrappers.filter { it.isUploadSuccess() }.forEach {
                            val rotatedDimensions = it.mediaEntity.rotatedDimensions
                            add(
                                DraftNetPic(
                                    size.toString(),
                                    it.getUploadUrl()!!,
                                    rotatedDimensions.width(),
                                    rotatedDimensions.height()
                                )
                            )
                        }
                    })
                } else {
                    PublishStringUtils.joinUploadMediaInfo(
                        uploadWrappers
                    )
                }
            )
        })
        // The fragment's own arguments, or a new empty bundle, carry the page type, the title and
        // the draft flag to navigateToTagSelect.
        val arguments = arguments ?: Bundle()
        arguments.putString(
            "PUBLISH_TYPE",
            "5"
        )
        arguments.putString(
            "STR_MSG_PAGE_TITLE",
            getString(StringResources.rich_editor_title)
        )
        // True when either the tag id or the tag title is missing from the publish view model.
        val bool: Boolean = getPublishViewModel().tagId.isNullOrEmpty()
                || getPublishViewModel().tagTitle.isNullOrEmpty()
        arguments.putBoolean("STR_TOPIC_EDIT_LOAD_DRAFT", bool)
        RichEditorBusinessHolder.iRichEditorBusiness.navigateToTagSelect(this, arguments)
    }

    /**
     * Also hides any saving animation and restores the label. A blank title counts as length 0 and
     * is allowed; the body needs non-blank content of 1 to 50000 characters, and the title at most
     * 35.
     */
    private fun updateNextButtonState() {
        binding.pagNext.visibility = View.GONE
        binding.tvNext.text = "下一步"
        val titleLength = if (editTitle.text.isBlank()) 0 else editTitle.length()
        val contentLength = if (RichEditorUtil.isBlankContent(editContent.text.toString())) 0 else editContent.length()
        if (titleLength <= MAX_TITLE_COUNT && contentLength in 1..MAX_CONTENT_COUNT) {
            setNextButtonEnabled(true)
        } else {
            setNextButtonEnabled(false)
        }
    }

    /**
     * The enabled and disabled looks differ only in text colour and outline drawable.
     */
    private fun setNextButtonEnabled(enabled: Boolean) {
        binding.btnNext.isEnabled = enabled
        if (enabled) {
            binding.tvNext.setTextColor(
                ContextCompat.getColor(requireContext(), ColorRes2.product_color_default)
            )
            binding.btnNext.background = bgProductStroke12
        } else {
            binding.tvNext.setTextColor(
                ContextCompat.getColor(requireContext(), ColorRes2.text_color_c)
            )
            binding.btnNext.background = bgTextStroke12
        }
    }

    /**
     * When the state reports finished, failed images are removed from the album selection and a
     * refresh is requested; on partial failure the strip keeps only successful wrappers, with
     * existing draft images still in front.
     */
    private fun handleUploadStateChange(state: RichEditorUiState) {
        if (state.isFinished()) {
            for (uploadWrapper in uploadWrappers) {
                if (uploadWrapper.isUploadFailed()) {
                    albumViewModel.removeImage(uploadWrapper.mediaEntity)
                }
            }
            albumViewModel.requestRefresh()
            if (state is RichEditorUiState.PartialFailedState) {
                // 只保留上传成功的图片
                setUploadList(uploadWrappers.filter { it.isUploadSuccess() }, false)
            }
        }
    }

    /**
     * Maps each state to the status text and the retry banner; partial failure uses the
     * short-lived banner instead of the status line.
     */
    private fun updateAlbumUploadView(state: RichEditorUiState) {
        LogsManager.debug(TAG, "updateAlbumUploadView: uploadState=$state")
        when (state) {
            is RichEditorUiState.InitialState -> {
                binding.layoutRichEditor.tvUploadState.visibility = View.GONE
                hideUploadRetry()
            }

            is RichEditorUiState.UploadingState -> {
                binding.layoutRichEditor.tvUploadState.visibility = View.VISIBLE
                binding.layoutRichEditor.tvUploadState.text = state.getMessage()
                hideUploadRetry()
            }

            is RichEditorUiState.PartialFailedState -> {
                binding.layoutRichEditor.tvUploadState.visibility = View.GONE
                showUploadRetry(state.getMessage())
            }

            is RichEditorUiState.AllFailedState -> {
                binding.layoutRichEditor.tvUploadState.visibility = View.VISIBLE
                binding.layoutRichEditor.tvUploadState.text = "图片上传失败，请重新试试"
                hideUploadRetry()
            }

            is RichEditorUiState.CompletedState -> {
                binding.layoutRichEditor.tvUploadState.visibility = View.GONE
                hideUploadRetry()
            }
        }
    }

    private fun showUploadRetry(message: String) {
        binding.layoutRichEditor.tvUploadRetry.text = message
        binding.layoutRichEditor.tvUploadRetry.visibility = View.VISIBLE
        binding.layoutRichEditor.tvUploadRetry.removeCallbacks(retryUploadRunnable)
        // The banner hides itself after 4 × 500 = 2000 ms unless it is shown or hidden again
        // first.
        binding.layoutRichEditor.tvUploadRetry.postDelayed(
            retryUploadRunnable,
            4 * 500
        )
    }

    private fun hideUploadRetry() {
        binding.layoutRichEditor.tvUploadRetry.removeCallbacks(retryUploadRunnable)
        binding.layoutRichEditor.tvUploadRetry.visibility = View.GONE
    }

    /**
     * Each success adds 100 and each upload in flight adds its own progress, so total over all ×
     * 100 gives the percentage. Example: one done, one at 40 and one failed give 140 / 300, so
     * 46%, and UploadingState, since one is still uploading.
     */
    private fun updateUploadProgress() {
        val all = uploadWrappers.size
        var success = 0
        var uploading = 0
        var failed = 0
        var total = 0
        uploadWrappers.forEach {
            when {
                it.isUploadSuccess() -> {
                    // Caches successful URLs process-wide, so later selections of the same media
                    // skip the upload.
                    uploadedUrlMap[it.mediaEntity.getId()] = it.getUploadUrl()!!
                    success += 1
                    total += 100
                }

                it.isUploading() -> {
                    uploading += 1
                    total += it.getUploadProgress()
                }

                else -> {
                    failed += 1
                }
            }
        }
        val progress = (total * 1f / (all * 100) * 100).toInt()
        // Order matters: all succeeded and all failed win over the mixed cases, and an upload in
        // progress wins over partial failure. With no wrappers, success equals all at 0, so
        // CompletedState is set.
        when {
            success == all -> {
                getRichEditorViewModel().editorState.setValue(RichEditorUiState.CompletedState())
            }

            failed == all -> {
                getRichEditorViewModel().editorState.setValue(RichEditorUiState.AllFailedState())
            }

            uploading > 0 -> {
                getRichEditorViewModel().editorState.setValue(RichEditorUiState.UploadingState("已上传$progress%..."))
            }

            failed > 0 -> {
                getRichEditorViewModel().editorState.setValue(RichEditorUiState.PartialFailedState("${failed}张图片上传失败，请重试"))
            }

            else -> {
                LogsManager.error(
                    TAG,
                    "onImageUpload: $uploading $uploading $failed $success $total"
                )
            }
        }
    }

    /**
     * Any state other than BOLD or UNBOLD disables the bold button.
     */
    private fun updateBoldState(state: ActionBoldState) {
        when (state) {
            ActionBoldState.BOLD -> {
                binding.actionBold.isEnabled = true
                binding.actionBold.isSelected = true
            }

            ActionBoldState.UNBOLD -> {
                binding.actionBold.isEnabled = true
                binding.actionBold.isSelected = false
            }

            else -> {
                binding.actionBold.isEnabled = false
                binding.actionBold.isSelected = false
            }
        }
    }

    /**
     * Refreshes the completion button each time, since the selection may have changed while the
     * panel was hidden.
     */
    private fun showAlbumLayout() {
        binding.layoutAlbum.visibility = View.VISIBLE
        updateCompleteButton()
    }

    private fun hideAlbumLayout() {
        binding.layoutAlbum.visibility = View.GONE
    }

    /**
     * The label follows upload state: add or change when idle or complete, disabled while
     * uploading, and retry after any failure; counts come from the current album selection.
     */
    private fun updateCoverButtonState(state: RichEditorUiState) {
        when {
            state is RichEditorUiState.InitialState -> {
                val selectImageList = getAlbumSelectHelper().getSelectImageList()
                val addStr = if (selectImageList.isNotEmpty()) "更换封面(${selectImageList.size}/9)" else "添加封面"
                showAddCoverText(addStr)
            }

            state is RichEditorUiState.UploadingState -> {
                val imgCount = getAlbumSelectHelper().getSelectImageList().size
                val changeStr = "更换封面($imgCount/9)"
                showChangeCoverText(changeStr)
            }

            state is RichEditorUiState.CompletedState -> {
                val imgCount = getAlbumSelectHelper().getSelectImageList().size
                val addStr = if (imgCount > 0) "更换封面($imgCount/9)" else "添加封面"
                showAddCoverText(addStr)
            }

            state is RichEditorUiState.PartialFailedState || state is RichEditorUiState.AllFailedState -> {
                val imgCount = getAlbumSelectHelper().getSelectImageList().size
                val failedStr = "重新上传($imgCount/9)"
                showRetryCoverText(failedStr)
            }
        }
    }

    private fun showAddCoverText(str: String) {
        binding.btnSelectAlbum.background = bgGrayRound50
        binding.iconAlbum.clearColorFilter()
        binding.btnSelectAlbum.isEnabled = true
        binding.tvSelectAlbum.text = str
        binding.tvSelectAlbum.setTextColor(
            ContextCompat.getColor(requireContext(), ColorRes2.text_color_3)
        )
    }

    /**
     * Used while uploading; the button is disabled, so the selection cannot be reopened from here
     * mid-upload.
     */
    private fun showChangeCoverText(str: String) {
        binding.btnSelectAlbum.background = bgTextStroke50
        binding.btnSelectAlbum.isEnabled = false
        binding.iconAlbum.setColorFilter(
            ContextCompat.getColor(requireContext(), ColorRes2.text_color_c)
        )
        binding.tvSelectAlbum.text = str
        binding.tvSelectAlbum.setTextColor(
            ContextCompat.getColor(requireContext(), ColorRes2.text_color_c)
        )
    }

    private fun showRetryCoverText(failedStr: String) {
        binding.btnSelectAlbum.background = bgProductStroke50
        binding.btnSelectAlbum.isEnabled = true
        binding.iconAlbum.setColorFilter(
            ContextCompat.getColor(requireContext(), ColorRes2.product_color_default)
        )
        binding.tvSelectAlbum.text = failedStr
        binding.tvSelectAlbum.setTextColor(
            ContextCompat.getColor(requireContext(), ColorRes2.product_color_default)
        )
    }

    /**
     * Upload results arrive on the main thread through EventBus; an event whose upload id and
     * image id match no current wrapper is logged and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageUpload(imageUploadEvent: ImageUploadEvent) {
        val uploadMediaWrapper = uploadWrappers.firstOrNull {
            it.uploadId == imageUploadEvent.uploadId && imageUploadEvent.imageId == it.mediaEntity.getId()
        }
        if (uploadMediaWrapper == null) {
            LogsManager.error(TAG, "onImageUpload: uploadMediaWrapper == null $imageUploadEvent")
            return
        }
        uploadMediaWrapper.updateUploadState(imageUploadEvent)
        updateUploadProgress()
    }

    /**
     * The PAG listener in initNextButton calls updateNextButtonState when this animation ends,
     * which hides it and restores the button.
     */
    private fun showDraftSavingStatus() {
        setNextButtonEnabled(false)
        binding.tvNext.text = "保存中"
        binding.pagNext.stop()
        val file = PAGFile.Load(requireContext().assets, "pag/publish/rich_editor_draft_saving.pag")
        binding.pagNext.visibility = View.VISIBLE
        binding.pagNext.setComposition(file)
        binding.pagNext.play()
    }

    /**
     * The keyboard listener is set on each view creation; EventBus registration is guarded because
     * the fragment stays registered across views until onDestroy.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardStateHelper(this).stateListener = this
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPrepare() {
        LogsManager.debug(TAG, "onPrepare: ")
    }

    override val reportPageId: String get() {
        return "ArticlePublishPage"
    }

    /**
     * Inflates and initialises only once per fragment instance; on later calls the kept root is
     * detached from its old parent so it can be returned again. Observers are reattached every
     * time.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        if (!inflated) {
            binding = FragmentRichEditorBinding.inflate(inflater, container, false)
            initEditorHelper()
            initView()
            initData()
            inflated = true
        } else {
            (binding.root.parent as? ViewGroup)?.let {
                it.removeView(binding.root)
            }
        }
        observeViewModels()
        return binding.root
    }

    /**
     * Only type "5", the value startPublish sends as extraType and PUBLISH_TYPE, deletes the bound
     * draft.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishArticleSuccess(event: TypedRequest) {
        if (event.getType() != "5") return
        lifecycleScope.launch {
            draft?.let {
                // 收集以执行删除
                getDraftModel().deleteDraftById(it.id).collect { }
            }
        }
        EventBus.getDefault().post(DraftChangeEvent())
    }

    /**
     * Retries the one-time album setup, so permission granted while away from this screen takes
     * effect on return.
     */
    override fun onResume() {
        super.onResume()
        LogsManager.debug(TAG, "onResume: ")
        loadAlbumData(false)
    }

    /**
     * Cancels a debounced save still pending from before the fragment was stopped.
     */
    override fun onStart() {
        super.onStart()
        LogsManager.debug(TAG, "onStart: ")
        binding.root.removeCallbacks(autoSaveRunnable)
    }

    /**
     * Saves at once when leaving, then drops any pending debounced save so it does not run a
     * second time.
     */
    override fun onPause() {
        super.onPause()
        LogsManager.debug(TAG, "onPause: ")
        saveDraft()
        binding.root.removeCallbacks(autoSaveRunnable)
    }

    /**
     * Unregistering here matches the registration that lasts across views.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Codes 100, 200 and 300 are handled alike. A photo taken in the picker forces an album reload
     * even when the result is not OK; only an OK result copies the picker's selection into the
     * select helper.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 ||
            requestCode == 200 ||
            requestCode == 300
        ) {
            data?.let {
                if (it.getBooleanExtra("key_take_picture", false)) {
                    // 刷新相册
                    albumViewModel.reload(false, false)
                }
            }
            if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    getAlbumSelectHelper().obtainResult(it)
                }
                albumViewModel.requestRefresh()
                updateCompleteButton()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 200 is the request code that requestStoragePermission passes. When denied and the system
        // no longer offers a rationale, a dialog is shown instead of asking again.
        if (requestCode == 200) {
            if (hasStoragePermission()) {
                loadAlbumData(true)
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    RichEditorBusinessHolder.iRichEditorBusiness.showPermissionDialog(
                        requireActivity(),
                        requireActivity().getString(StringResources.permission_album)
                    ) {}
                }
            }
        }
    }
}
