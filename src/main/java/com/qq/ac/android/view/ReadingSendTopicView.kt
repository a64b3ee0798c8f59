/*
 * Builds the input panel for posting a topic comment on a comic chapter: a text box with a length
 * cap, an emoji panel, and a horizontal strip of picked images that upload in the background. The
 * host must call setDialog first, because it supplies the shared view model, the dialog and the
 * keyboard listener. It then calls onStart, which restores the draft, subscribes to upload events
 * and marks the lifecycle started, and finally onDestroy, which unsubscribes and saves the draft.
 * Images are keyed by media id in imageItems: updateImageList rebuilds the adapter list and starts
 * uploads, and onImageUpload writes results back. sendTopic hands text and image info to
 * TopicAddPresenter, which answers through onTopicAdded or onTopicAddFailed.
 */
package com.qq.ac.android.view

import app.rxbus.RxBus
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.album.AlbumSelectHelper
import com.qq.ac.android.album.upload.event.ImageUploadEvent
import com.qq.ac.android.bean.ImageMediaEntity
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.httpresponse.TopicAddResponse
import com.qq.ac.android.jectpack.viewmodel.ShareViewModelFactory
import com.qq.ac.android.library.manager.ImageUploadManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.ThemeManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.util.keyboard.KeyboardStateHelper
import com.qq.ac.android.presenter.TopicAddPresenter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiAnyTypeAdapter
import com.qq.ac.android.topic.TopicImageDiffCallback
import com.qq.ac.android.topic.senddialog.AddImageDelegate
import com.qq.ac.android.topic.senddialog.AddImageItem
import com.qq.ac.android.topic.senddialog.TopicImageDelegate
import com.qq.ac.android.topic.senddialog.TopicSendImageItem
import com.qq.ac.android.topic.senddialog.TopicSendViewModel
import com.qq.ac.android.utils.ActivityUtils
import com.qq.ac.android.utils.InputMethodUtils
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.NavigationBarUtils
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.emoji.core.EmotionUtil
import com.qq.ac.emoji.widget.EmojiPanelLayout
import com.qq.emoji.bean.ContentSize
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.publish.PublishStringUtils
import app.ralratix.beacon.ReportTarget
import toast.ToastHelper
import ui.view.TopicAddView

class ReadingSendTopicView(
    context: Context,
    comicId: String?,
    chapterId: String?,
    itemExt: String?
) : BaseMenuView(context), View.OnClickListener, TopicAddView, LifecycleOwner {
    private var selectPicView: ImageView? = null //添加图片按钮
    private var emotionView: ImageView? = null //添加表情按紐
    private var recyclerView: RecyclerView? = null
    private var editText: EditText? = null
    private var sendButton: TextView? = null
    private var loadingLayout: View? = null
    private var loadingCat: LoadingCat? = null
    private var nightModeCover: View? = null
    private var imageAdapter: ComicMultiAnyTypeAdapter? = null
    private var comicId: String? = null
    private var chapterId: String? = null
    private var itemExt: String? = null
    private var emojiPanel: EmojiPanelLayout? = null
    /**
     * Set when the emoji button hides the keyboard; the next layout pass with changed bounds (the
     * keyboard closing) consumes it and opens the panel in onLayout.
     */
    private var showEmojiPending = false
    /**
     * Only cleared on the next changed layout; nothing else reads it.
     */
    private var hideEmojiPending = false
    /**
     * Current image order as last passed to updateImageList; deleteImage indexes into it by
     * adapter position.
     */
    private var selectedImages = mutableListOf<ImageMediaEntity>()
    /**
     * Media id to strip item, rebuilt by every updateImageList call; onImageUpload looks items up
     * here, so a removed image's late upload event finds nothing and is dropped.
     */
    private val imageItems: HashMap<String, TopicSendImageItem> = HashMap()
    private val albumHelper = AlbumSelectHelper()
    private var dialog: ReadingSendTopicDialog? = null
    private var attachList = ArrayList<Topic.Attach>() //发表评回参数
    /**
     * Own lifecycle so ThemeManager.themeLiveData can be observed with this view as owner; onStart
     * moves it to STARTED and onDestroy to DESTROYED, which detaches the observer.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    private var viewModel: TopicSendViewModel? = null
    private var topicPresenter: TopicAddPresenter? = null
    private var keyboardHelper: KeyboardStateHelper? = null
    /**
     * Called from init, after every property initializer has run, so imageItems and albumHelper
     * exist when initRecyclerView calls updateImageList.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(LayoutRes2.reading_send_topic_layout, this)
        selectPicView = findViewById(ViewIds.iv_select_pic)
        emotionView = findViewById(ViewIds.iv_emotion)
        recyclerView = findViewById(ViewIds.recycler)
        editText = findViewById(ViewIds.topic_edit)
        sendButton = findViewById(ViewIds.send_topic)
        loadingLayout = findViewById(ViewIds.loading_layout)
        loadingCat = findViewById(ViewIds.loading_lottie)
        nightModeCover = findViewById(ViewIds.night_mode_cover)
        emojiPanel = findViewById(ViewIds.emotion_panel)
        nightModeCover?.visibility = if (ThemeManager.isNightTheme()) View.VISIBLE else View.GONE
        loadingCat?.setTransparent()
        editText?.background = this@ReadingSendTopicView.resources.getDrawable(DrawableRes2.bg_chapter_topic_edit)
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // trim { it <= ' ' } drops spaces and control characters too, so text of only
                // whitespace keeps send disabled.
                if (editText?.text.toString().trim { it <= ' ' } == "") {
                    sendButton?.isEnabled = false
                    sendButton?.setTextColor(this@ReadingSendTopicView.resources.getColor(ColorRes2.text_color_c))
                } else {
                    sendButton?.isEnabled = true
                    sendButton?.setTextColor(this@ReadingSendTopicView.resources.getColor(ColorRes2.text_color_3))
                }

                // The character cap is PublishPermissionManager.INSTANCE.timeoutMillis. With a cap
                // of 500 and a paste reaching 520 characters, the text is cut back to 500 and the
                // cursor moved to the end. The setText call re-enters this watcher, but the length
                // then equals the cap, so it does not loop.
                if ((s?.length ?: 0) > PublishPermissionManager.INSTANCE.timeoutMillis) {
                    ToastHelper.showErrorToast(
                        this@ReadingSendTopicView.resources.getString(
                            StringResourceIds.topic_publish_over_length_tips,
                            PublishPermissionManager.INSTANCE.timeoutMillis
                        )
                    )
                    editText?.setText(
                        s?.subSequence(
                            0,
                            PublishPermissionManager.INSTANCE.timeoutMillis
                        )
                    )
                    editText?.setSelection(PublishPermissionManager.INSTANCE.timeoutMillis)
                }

            }
        })
        editText?.setTextColor(this@ReadingSendTopicView.resources.getColor(ColorRes2.text_color_3))
        // The picture button is shown only when isRestricted is true.
        selectPicView?.visibility = if (PublishPermissionManager.INSTANCE.isRestricted) View.VISIBLE else View.GONE
        selectPicView?.setOnClickListener(this)
        emotionView?.setOnClickListener(this)
        sendButton?.setOnClickListener(this)
        // Returning false leaves the touch to EditText for normal cursor handling; the keyboard is
        // just forced open on release.
        editText?.setOnTouchListener(View.OnTouchListener { v: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_UP) {
                InputMethodUtils.showSoftInputForView(editText)
            }
            false
        })
        // Inside run, the bare comicId is resolved against the panel first, so it receives the id
        // that init stored before initView ran.
        emojiPanel?.run {
            setStyle(1)
            setOrientation(Configuration.ORIENTATION_PORTRAIT) //表情盘布局垂直展示
            setupWithEditTex(editText)
            setIReport(context as ReportTarget)
            comicId = this@ReadingSendTopicView.comicId
        }
        initRecyclerView()
    }

    /**
     * Needs the dialog, so it runs from setDialog rather than initView.
     */
    private fun initKeyboardHelper(dialog: DialogFragment) {
        keyboardHelper = KeyboardStateHelper(dialog)
        keyboardHelper!!.stateListener = object : KeyboardStateHelper.KeyboardHeightListener {
            override fun onKeyboardChanged(shown: Boolean, height: Int) {}
            override fun onHide2() {
                LogUtil.d(TAG, "onClosed: ")
            }

            override fun onKeyboardShow(height: Int) {
                val statusHeight = ScreenNotchUtils.getStatusBarHeight(context)
                val navbarHeight = NavigationBarUtils.getNavigationBarHeightIfVisible(context)
                LogUtil.d(
                    TAG,
                    "initEmotion: $height $statusHeight $navbarHeight"
                )
                // Matches the emoji panel height to the keyboard, so a later swap between them
                // keeps the input bar at the same height; the panel is hidden because the keyboard
                // now takes its place.
                if (!(emojiPanel?.height == height)) emojiPanel?.setHeight(height)
                emojiPanel?.visibility = GONE
            }

            override fun onPrepare() {}
        }
    }

    /**
     * Horizontal list with two item types, image tiles and one trailing add tile; item animations
     * are off so upload-state refreshes via notifyItemChanged do not flash.
     */
    private fun initRecyclerView() {
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        imageAdapter = ComicMultiAnyTypeAdapter(TopicImageDiffCallback())
        imageAdapter?.register(TopicSendImageItem::class.java, TopicImageDelegate(this))
        imageAdapter?.register(AddImageItem::class.java, AddImageDelegate(this))
        recyclerView?.adapter = imageAdapter
        recyclerView?.itemAnimator = null
        // Submits an empty list so the strip starts hidden but still holds the add tile.
        updateImageList(ArrayList())
    }

    fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Runs after the upload-success path has reset the view model, so a sent comment saves an
        // empty draft.
        saveDraft()
        keyboardHelper?.release()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 400) {
            // 0 is PackageManager.PERMISSION_GRANTED; code 400 matches the request made in
            // checkStoragePermission.
            if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                ActivityUtils.openAlbum(dialog, albumHelper, true, false)
            } else {
                val showRationale =
                    dialog?.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // The rationale check returns false once the user has blocked the prompt, and only
                // then is the settings hint toast shown.
                if (!showRationale!!) {
                    ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.permission_storage))
                }
            }
        }
    }

    /**
     * Reads the draft text from viewModel.draftId and parses emoji codes back into images before
     * placing the cursor at the end.
     */
    private fun restoreDraft() {
        if (viewModel?.draftId != null) {
            editText?.setText(
                EmotionUtil.buildEmotionText(
                    context,
                    ContentSize.INPUT,
                    viewModel?.draftId
                )
            )
            editText?.text?.length?.let { editText?.setSelection(it) }
        }
        albumHelper.clearImage()
        // Each restored item gets a new uploadId, so events from uploads started before the draft
        // was saved no longer match and are discarded. State 1 is set by uploadImage when an
        // upload starts; resetting it to 0 makes updateImageList upload the image again.
        viewModel?.imageMap?.forEach { (_: String?, item: TopicSendImageItem) ->
            item.generateUploadId()
            val entity = item.imageMediaEntity
            if (entity.uploadState == 1) {
                entity.uploadState = 0
            }
            LogUtil.d(TAG, "restoreDraft: id=" + entity.id + " state=" + entity.uploadState + " url=" + entity.picUrl)
            albumHelper.addImage(entity)
        }
        // Filled before updateImageList so the restored items are found in its old data and their
        // state is copied over.
        viewModel?.imageMap?.let { imageItems.putAll(it) }
        updateImageList(albumHelper.getSelectImageList())
    }

    private fun saveDraft() {
        // Stores the raw text and the current id-to-item map in the shared view model, which
        // outlives this view and is read back by restoreDraft.
        viewModel?.load(editText?.text.toString(), imageItems)
    }

    /**
     * Rejects empty text silently, then text of only symbols and text failing
     * StringFormatUtils.isDisabled, each with its own toast. Only images flagged isUploadSuccess
     * become attachments, while photoList is built from the whole selection. The loading layout
     * stays up until a presenter callback hides it.
     */
    private fun sendTopic() {
        if (editText?.text.toString().trim { it <= ' ' } == "") {
            return
        }
        if (StringFormatUtils.isSymbolsOnly(editText?.text.toString().trim { it <= ' ' })) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.danmu_can_not_guan_shui))
            return
        } else if (StringFormatUtils.isDisabled(editText?.text.toString().trim { it <= ' ' })) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.danmu_can_not_zang_zi))
            return
        }
        if (topicPresenter == null) {
            topicPresenter = TopicAddPresenter(this)
        }
        loadingLayout?.visibility = VISIBLE
        // attachList is kept after sending because onTopicAdded copies it into the posted
        // response.
        attachList.clear()
        for (mediaEntity in albumHelper.getSelectImageList()) {
            if (mediaEntity.isUploadSuccess) {
                val attach = Topic.Attach()
                attach.picUrl = mediaEntity.picUrl
                attach.width = mediaEntity.width
                attach.height = mediaEntity.height
                attachList.add(attach)
                LogUtil.d(TAG, "sendTopic: id=" + mediaEntity.id + " url=" + mediaEntity.picUrl)
            }
        }

        val photoList = PublishStringUtils.joinImageMediaInfo(albumHelper.getSelectImageList())
        if (topicPresenter != null) topicPresenter!!.addTopic(
            comicId,
            chapterId,
            editText?.text?.toString()?.trim(), photoList
        )
        (context as BaseActionBarActivity).hideInputKeyBoard(editText)
    }

    /**
     * Works on a copy of selectedImages and ignores out-of-range positions. Either way the strip
     * is rebuilt, and the removed image drops out of imageItems.
     */
    fun deleteImage(position: Int) {
        dialog?.reportTopicPublish("delete")
        val images = selectedImages.toMutableList()
        if (position < images.size) {
            val media = images.removeAt(position)
            albumHelper.removeImage(media)
        }
        updateImageList(images)
    }

    fun onStart() {
        restoreDraft()
        EventBus.getDefault().register(this)
        // observe is called while the lifecycle is not yet started; LiveData holds delivery until
        // the state is set to STARTED below.
        ThemeManager.themeLiveData.observe(this) { theme: String? ->
            if (ThemeManager.isNightTheme()) {
                nightModeCover?.visibility = View.VISIBLE
            } else {
                nightModeCover?.visibility = View.GONE
            }
        }
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        InputMethodUtils.showSoftInputForView(editText)
    }

    fun addImage() {
        dialog?.reportTopicPublish("add")
        if (checkStoragePermission()) {
            ActivityUtils.openAlbum(dialog, albumHelper, true, false) // 打开相册
        }
    }

    /**
     * Opening the album depends on the boolean this returns; when a request is raised instead, the
     * answer comes back through onRequestPermissionsResult with code 400.
     */
    private fun checkStoragePermission(): Boolean {
        val permission = ToastHelper.requestPermissionWithToast(
            context as BaseActionBarActivity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            400,
            this@ReadingSendTopicView.resources.getString(StringResourceIds.permission_storage_need)
        )
        return permission
    }

    /**
     * Passes the item's current uploadId so onImageUpload can tell this upload's events from older
     * ones, then marks the entity with state 1.
     */
    fun uploadImage(item: TopicSendImageItem) {
        ImageUploadManager.getInstance()
            .upload(
                item.imageMediaEntity, item.uploadId
            )
        item.imageMediaEntity.uploadState = 1
    }

    override fun onTopicAdded(response: TopicAddResponse) {
        loadingLayout?.visibility = GONE
        ToastHelper.showDefaultToast("\u8bc4\u8bba\u53d1\u8868\u6210\u529f!")
        dialog?.dismiss()
        // The trimmed text must be read before setText("") below clears the box.
        response.data.msg = editText?.text.toString().trim()
        response.data.chapterId = chapterId
        response.data.attach = attachList
        // Posts the completed comment as JSON on RxBus under code 60, filled with chapterId and
        // the attachments from sendTopic.
        RxBus.getDefault().post(60, JsonUtils.toJson(response.data))
        editText?.setText("")
        albumHelper.clearImage()
        // Clearing the view model, the album selection and both image collections leaves nothing
        // for onDestroy to save as a draft.
        viewModel?.reset()
        selectedImages.clear()
        imageItems.clear()
        val context = context
        if (context != null && context is ReportTarget) {
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(context)
                    .withEventType("chapterTopic")
                    .withCategoryName("success")
                    .withExts(itemExt)
            )
        }
    }

    override fun onTopicAddFailed(response: TopicAddResponse?) {
        loadingLayout?.visibility = GONE
        ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.comment_send_fail))
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun onClick(v: View) {
        if (v.id == ViewIds.send_topic) {
            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(context)
                return
            }
            // If any selected image has not uploaded, a dialog asks first, and its positive button
            // sends anyway. sendTopic then attaches only the images that succeeded.
            if (!PublishStringUtils.allUploadSuccessful(albumHelper.getSelectImageList())) {
                DialogHelper.showSendImageFailedDialog(dialog?.activity, object : CommonDialog.PositiveClickListener {
                    override fun onClick() {
                        sendTopic()
                    }
                })
                return
            }
            sendTopic()
        } else if (v.id == ViewIds.iv_select_pic) {
            dialog?.reportTopicPublish("pic")
            if (checkStoragePermission()) {
                ActivityUtils.openAlbum(dialog, albumHelper, true, false) // 打开相册
            }
        } else if (v.id == ViewIds.iv_emotion) {
            dialog?.reportTopicPublish("emoticon")
            // Panel visible: shows the keyboard and hides the panel at once. Panel hidden: hides
            // the keyboard and defers opening the panel to onLayout, after the keyboard has gone.
            if (emojiPanel != null && emojiPanel?.visibility == VISIBLE) {
                emotionView?.setImageResource(DrawableRes2.chapter_topic_select_emoji)
                InputMethodUtils.showSoftInputForView(editText)
                emojiPanel?.visibility = GONE
                hideEmojiPending = true
            } else {
                emotionView?.setImageResource(DrawableRes2.chapter_topic_select_keyborad)
                InputMethodUtils.hideSoftInputFromView(editText)
                showEmojiPending = true
            }
        }
    }

    /**
     * Delivered on the main thread because it changes entities shown in the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageUpload(imageUploadEvent: ImageUploadEvent) {
        LogUtil.d(TAG, "onImageUpload: event=$imageUploadEvent")
        val item = imageItems[imageUploadEvent.imageId]
        if (item != null) {
            val index = imageAdapter?.items?.indexOf(item)
            LogUtil.d(TAG, "onImageUpload:  index=$index")
            val media = item.imageMediaEntity
            // An event whose uploadId differs belongs to an earlier upload of the same image, for
            // example one started before restoreDraft issued a new id, and is dropped.
            if (!TextUtils.equals(imageUploadEvent.uploadId, item.uploadId)) {
                LogUtil.w(TAG, "onImageUpload: discard upload=$imageUploadEvent")
                return
            }
            media.uploadErrMsg = imageUploadEvent.retMsg
            media.uploadState = imageUploadEvent.uploadState
            // Only state 2 carries a picture URL to keep; other states update just the state and
            // the error message.
            if (media.uploadState == 2) {
                media.picUrl = imageUploadEvent.picUrl
            }
            if (index!! >= 0) {
                imageAdapter?.notifyItemChanged(index)
            }
        } else {
            LogUtil.w(TAG, "onImageUpload: item has been removed")
        }
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // changed is true when the keyboard opening or closing resizes this view, which is when a
        // pending emoji show can take effect.
        if (changed) {
            if (showEmojiPending) {
                showEmojiPending = false
                emojiPanel?.visibility = VISIBLE
                emojiPanel?.show(this) //展开表情盘
            } else if (hideEmojiPending) {
                hideEmojiPending = false
            }
        }
    }

    /**
     * Must run before onStart. Without it viewModel and dialog stay null, so no draft is restored
     * or saved and album opening gets no dialog.
     */
    fun setDialog(mPopup: ReadingSendTopicDialog) {
        this.viewModel =
            ViewModelProvider(mPopup.requireActivity(), ShareViewModelFactory.instance)[TopicSendViewModel::class.java]
        this.dialog = mPopup
        initKeyboardHelper(mPopup)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 100 is handled; the keyboard is shown again whether or not images were
        // picked.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                albumHelper.obtainResult(data)
                updateImageList(albumHelper.getSelectImageList())
            }
            InputMethodUtils.showSoftInputForView(editText)
        }
    }

    /**
     * Rebuilds the strip from a full image list. Old item state is copied across when a media id
     * was already present; otherwise the item gets a new uploadId. Any entity left at state 0
     * starts uploading, and the add tile is appended only below nine items, so 8 images show 9
     * cells and 9 images show 9.
     */
    private fun updateImageList(list: List<ImageMediaEntity>) {
        val oldData = imageItems.toMutableMap()
        selectedImages = list.toMutableList()
        imageItems.clear()
        val oldList: MutableList<Any> = ArrayList()
        for (mediaEntity in list) {
            val item = TopicSendImageItem(mediaEntity)
            if (oldData.containsKey(mediaEntity.id)) {
                val oldItem = oldData[mediaEntity.id]
                item.copyFrom(oldItem)
                mediaEntity.copyFrom(oldItem?.imageMediaEntity)
            } else {
                item.generateUploadId()
            }
            imageItems[mediaEntity.id] = item
            oldList.add(item)
            if (mediaEntity.uploadState == 0) {
                uploadImage(item)
                LogUtil.d(TAG, "updateImageList: id=" + mediaEntity.id + " uploadId=" + item.uploadId)
            }
        }
        recyclerView?.visibility = if (list.size == 0) GONE else VISIBLE
        val addItem = AddImageItem()
        if (imageAdapter != null) {
            if (oldList.size < 9) {
                oldList.add(addItem)
            }
            imageAdapter!!.submitList(oldList)
        }
    }

    companion object {
        private const val TAG = "ReadingSendTopicView"
    }
    /**
     * Kept below all property declarations because Kotlin runs initializers in order, and initView
     * needs the fields above already set.
     */
    init {
        this.comicId = comicId
        this.chapterId = chapterId
        this.itemExt = itemExt
        initView()
    }
}
