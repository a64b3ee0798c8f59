/*
 * Runs a two-step story flow, editing the story and then uploading photos, by swapping fragments
 * into the content container. The view model drives step changes and the final result through
 * LiveData. A non-null result opens the chat page and closes this screen. The hardware back key
 * and the toolbar back button both go through handleBack. Image upload events arrive through
 * EventBus, which is registered in initData and unregistered in onDestroy, and are forwarded to
 * the view model. initView runs before initData, so the editing fragment is already shown when the
 * observers attach.
 */
package com.qq.ac.ac.tuiugc.create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.resource2.ViewIds
import com.qq.ac.ac.tuiugc.create.fragment.CreateStoryFragment
import com.qq.ac.ac.tuiugc.create.fragment.CreateStoryPhotoFragment
import com.qq.ac.ac.tuiugc.create.model.UGCStoryCreateViewModel
import com.qq.ac.ac.tuiugc.create.view.DeleteConfirmDialog
import com.qq.ac.ac.tuiugc.databinding.ActivityUgcStoryCreateBinding
import com.qq.ac.android.album.upload.event.ImageUploadEvent
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import toast.ToastHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UGCStoryCreateActivity : BaseActionBarActivity() {

    companion object {
        private const val INTENT_CHARACTER_ID = "CHARACTER_ID"
        private const val INTENT_STORY_ID = "STORY_ID"

        /**
         * 启动故事创建页
         */
        fun startActivity(context: Context, editStory: Boolean, characterId: String?, storyId: String?) {
            // Editing needs a story id and creating needs a character id. For example,
            // editStory=true with storyId null shows the error toast and starts nothing.
            if ((editStory && TextUtils.isEmpty(storyId)) || (!editStory && TextUtils.isEmpty(characterId))) {
                ToastHelper.showErrorToast("操作异常，请重试！")
                return
            }
            val intent = Intent(context, UGCStoryCreateActivity::class.java).apply {
                // Each extra is put only when it is non-null, so initData reads null for an id
                // that was not given.
                characterId?.let {
                    this.putExtra(INTENT_CHARACTER_ID, characterId)
                }
                storyId?.let {
                    this.putExtra(INTENT_STORY_ID, storyId)
                }
            }
            context.startActivity(intent)
        }
    }

    enum class CreateStep {
        EDIT_STORY,     // 创建剧情
        UPLOAD_PHOTO
    }

    private val binding: ActivityUgcStoryCreateBinding by lazy {
        ActivityUgcStoryCreateBinding.inflate(LayoutInflater.from(this))
    }

    private val viewModel: UGCStoryCreateViewModel by lazy {
        ViewModelProvider(this)[UGCStoryCreateViewModel::class.java]
    }

    /**
     * Says which fragment is currently shown and is changed only inside switchStep.
     */
    private var createStep: CreateStep = CreateStep.EDIT_STORY
    /**
     * This one instance is reused on every switch to the photo step, whereas the editing step gets
     * a new CreateStoryFragment each time.
     */
    private val photoFragment = CreateStoryPhotoFragment()
    /**
     * Created on the first back press with a non-empty draft, reused after that, and dismissed in
     * onDestroy.
     */
    private var deleteConfirmDialog: DeleteConfirmDialog? = null

    /**
     * 切换到上一步
     */
    private fun handleBack() {
        // 当前正在选图
        if (createStep == CreateStep.UPLOAD_PHOTO) {
            // If the photo fragment reports that it handled back itself, the step stays unchanged.
            if (photoFragment.isInterceptBack()) {
                return
            }
            switchStep(step = CreateStep.EDIT_STORY)
            return
        }
        // 当前正在编辑故事
        if (viewModel.isDraftEmpty()) { // 当前为空，直接返回
            finish()
            return
        }
        // 当前不为空，需要弹窗
        if (deleteConfirmDialog == null) {
            // Confirming the dialog closes the screen and drops the draft.
            deleteConfirmDialog = DeleteConfirmDialog(this) {
                finish()
            }
        }
        deleteConfirmDialog?.show()
    }

    private fun switchStep(force: Boolean = false, step: CreateStep) {
        // Without force, asking for the step already shown does nothing, so a repeated LiveData
        // value does not rebuild the editing fragment.
        if (!force && createStep == step) {
            return
        }
        createStep = step
        val fragment: ComicBaseFragment = when (step) {
            CreateStep.UPLOAD_PHOTO -> {
                binding.tvTitle.text = "创建故事图片"
                photoFragment
            }
            CreateStep.EDIT_STORY -> {
                binding.tvTitle.text = "创建故事"
                CreateStoryFragment()
            }
        }
        // commitNow applies the replace at once instead of queuing it.
        supportFragmentManager.beginTransaction().replace(ViewIds.ftContent, fragment).commitNow()
    }

    private fun initData() {
        // Paired with unregister in onDestroy, so onImageUpload only receives events while the
        // activity is alive.
        EventBus.getDefault().register(this)
        val characterId = intent.getStringExtra(INTENT_CHARACTER_ID)
        val storyId = intent.getStringExtra(INTENT_STORY_ID)
        // 切换步骤
        viewModel.getCreateStepLiveData().observe(this) {
            switchStep(step = it)
        }
        // 创建结果
        viewModel.getCreateResultLiveData().observe(this) {
            // A null result is ignored. A non-null one jumps to the chat page with its character
            // and story ids, then finishes.
            if (it != null) {
                PubJumpType.startToJump(
                        activity = this,
                        viewAction = ViewAction(
                                name = "ai/chat",
                                params = ActionParams(
                                        characterId = it.characterId,
                                        storyId = it.storyId
                                )
                        ),
                        poolId = "",
                        ascArouteNo = ""
                )
                finish()
            }
        }
        // Runs after both observers are attached, with whichever ids the intent carried; either
        // one may be null.
        viewModel.initStory(characterId, storyId)
    }

    private fun initView() {
        binding.ivBack.setOnClickListener {
            handleBack()
        }
        // force is needed because createStep already starts as EDIT_STORY, so without it the first
        // call would return before any fragment is added.
        switchStep(force = true, step = CreateStep.EDIT_STORY)
    }

    /**
     * super is not called, so back only leaves the screen through the finish calls in handleBack.
     */
    override fun onBackPressed() {
        handleBack()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        deleteConfirmDialog?.dismiss()
    }

    /**
     * MAIN delivers the event on the UI thread, where the view model is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageUpload(event: ImageUploadEvent) {
        viewModel.onImageUploadEvent(event)
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        initView()
        initData()
    }

    override val reportPageId: String get() = "ChatStoryEditPage"

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
