/*
 * Runs the photo step of story creation, where the user picks a story image from a three-column
 * grid and can upload a portrait background from an embedded album. Shared state lives in the
 * activity-scoped UGCStoryCreateViewModel, and LiveData observers re-render the buttons, the
 * status overlay and the list lock from it. Album picks arrive through albumResultLive, and
 * EventBus events from the preview screen are replayed through the same selection and deletion
 * paths as taps. While any upload state exists, viewImageListDisable is shown, and that blocks
 * both preview and selection.
 */
package com.qq.ac.ac.tuiugc.create.fragment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.qq.ac.ac.tuiugc.create.adapter.StoryImageSelectAdapter
import com.qq.ac.ac.tuiugc.create.model.UGCStoryCreateViewModel
import com.qq.ac.ac.tuiugc.create.model.data.bean.StoryImageEntity
import com.qq.ac.ac.tuiugc.create.preview.StoryImagePreviewActivity
import com.qq.ac.ac.tuiugc.databinding.FragmentCreateStoryPhotoBinding
import com.qq.ac.android.album.AlbumViewModel
import com.qq.ac.android.album.ui.AlbumFragment
import com.qq.ac.android.album.upload.data.UploadMediaWrapper
import com.qq.ac.android.utils.PermissionUtils
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import app.dependence.UserCardDependenceHolder
import app.image.ImageLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.resource2.DrawableRes2
import app.resource2.StringIds
import app.resource2.ViewIds
import toast.ToastHelper

class CreateStoryPhotoFragment : ComicBaseFragment() {
    /**
     * Inflated once per fragment instance without a parent, and its root is what onCreateView
     * returns.
     */
    private val binding by lazy {
        FragmentCreateStoryPhotoBinding.inflate(LayoutInflater.from(requireContext()))
    }
    private val createViewModel by lazy { ViewModelProvider(requireActivity())[UGCStoryCreateViewModel::class.java] }
    private val albumFragment = AlbumFragment.newInstance(false, 1, true, true)
    /**
     * Activity-scoped, so the album fragment's results and bucket list are read from the same
     * instance that is reloaded here.
     */
    private val albumViewModel: AlbumViewModel by activityViewModels()

    /**
     * A grid tap goes to selectImage, and the second callback receives the tapped adapter position
     * for preview.
     */
    private val storyImageAdapter = StoryImageSelectAdapter(::selectImage) {
        openPreview(it)
    }

    private fun checkStoragePermission(): Boolean {
        return PermissionUtils.hasPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun requestStoragePermission(): Boolean {
        return ToastHelper.requestPermissionWithToast(
            (requireActivity() as BaseActionBarActivity),
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            200,
            resources.getString(StringIds.permission_storage_need)
        )
    }

    private fun openPreview(position: Int) {
        // The visible overlay means an upload state exists, so preview is ignored.
        if (binding.viewImageListDisable.isVisible) {
            return
        }
        binding.layoutAlbum.isVisible = false
        // Only the tapped entity is passed, so the preview always opens at index 0 of a one-item
        // list.
        val images = arrayListOf(storyImageAdapter.getData()[position])
        StoryImagePreviewActivity.startActivity(requireActivity(), images, 0)
    }

    private fun showAlbum() {
        // Without the permission this does nothing; toggleAlbum still makes the album container
        // visible after a successful request.
        if (checkStoragePermission()) {
            albumViewModel.imageEnabled = true
            albumViewModel.reload(true,false)
            // Each time the buckets load, the first bucket becomes current, or none when the list
            // is empty.
            albumViewModel.bucketsLive.observe(viewLifecycleOwner) { buckets ->
                albumViewModel.let {
                    // Uses the first bucket, or null when the list is empty.
                    it.setCurrentBucket(buckets?.firstOrNull())
                }
            }
            // commitAllowingStateLoss lets the swap happen even after the activity state is saved,
            // where a plain commit would throw.
            childFragmentManager.beginTransaction().replace(ViewIds.album_container,albumFragment).commitAllowingStateLoss()
        }
    }

    private fun onSelectAlbumClick(view: View) {
        // 如果没有已经选中的图，选中选中图，进入选中图预览
        if (storyImageAdapter.getData().any { it.isSelected }) {
            return
        }
        val currentImage = createViewModel.getCurrentImage()
        if (currentImage != null) {
            StoryImagePreviewActivity.startActivity(requireActivity(), arrayListOf(currentImage), 0)
        } else {
            toggleAlbum()
        }
    }

    private fun onUpStepClick(view: View) {
        // Intercepting also covers closing an open album or asking for confirmation while an
        // upload is pending.
        if (isInterceptBack()) {
            return
        }

        createViewModel.backToEditStory()
    }

    private fun onDeleteClick(view: View) {
        // If the view model returns removed media, the same item is dropped from the album's
        // selection so both stay consistent.
        binding.ivDelete.isVisible = false
        createViewModel.removeUploadMedia()?.let {
            albumViewModel.removeImage(it)
        }
    }

    private fun onNextClick(view: View) {
        // Disabled to stop repeated submits; the create-result observer in initData re-enables it
        // based on hasImage().
        binding.btnNext.isEnabled = false
        createViewModel.confirmCreate()
    }

    private fun onRetryUploadClick(view: View) {
        createViewModel.startUpload()
    }

    private fun toggleAlbum() {
        // The album is not opened once a cover image exists or while it is already showing.
        if (createViewModel.hasCoverImage()) {
            return
        }
        if (!binding.layoutAlbum.isVisible) {
            if (requestStoragePermission()) {
                showAlbum()
                binding.layoutAlbum.isVisible = true
            }
        }
    }

    private fun selectImage(images: StoryImageEntity) {
        if (binding.viewImageListDisable.isVisible) {
            return
        }
        // isSelected is read before createViewModel.selectImage runs, so an entity that was
        // unselected (false) enables Next.
        binding.btnNext.isEnabled = !images.isSelected
        if (createViewModel.selectImage(images)) {
            binding.layoutAlbum.isVisible = false
        }
        // The full refresh is needed because selecting one image can change the state of others in
        // the list.
        storyImageAdapter.notifyDataSetChanged()
    }

    private fun updateUploadState(it: UploadMediaWrapper) {
        // Every non-null upload state locks the image list, whether the upload is running, failed
        // or done.
        binding.viewImageListDisable.isVisible = true
        if (it.isUploadSuccess()) {
            showUploadSuccess()
        } else if (it.isUploadFailed()) {
            binding.btnNext.isEnabled = false
            binding.tvUploadStatus.text = "上传失败"
            binding.ivDelete.isVisible = false
            binding.clImageUploadStatus.isVisible = true
            binding.btnRetryUpload.isVisible = true
        } else {
            binding.btnNext.isEnabled = false
            binding.tvUploadStatus.text = "上传中..."
            binding.ivDelete.isVisible = false
            binding.clImageUploadStatus.isVisible = true
            binding.btnRetryUpload.isVisible = false
            binding.layoutAlbum.isVisible = false
            // While uploading, any grid selection is cleared, so the background and a list image
            // are not both chosen.
            clearSelectedImage()
        }
    }

    private fun clearSelectedImage() {
        createViewModel.selectImage(null)
        storyImageAdapter.notifyDataSetChanged()
    }

    private fun showUploadSuccess() {
        binding.btnNext.isEnabled = true
        binding.ivDelete.isVisible = true
        binding.clImageUploadStatus.isVisible = false
        binding.viewImageListDisable.isVisible = true
    }

    private fun initData() {
        // The guard avoids registering twice, which EventBus rejects; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // 相册选图结果
        albumViewModel.albumResultLive.observe(viewLifecycleOwner) {
            val selectImage = it?.image
            if (selectImage != null) {
                // Only portrait images are uploaded: 1080x1920 passes, while 1080x1080 and
                // 1920x1080 are rejected with a toast.
                if (selectImage.height > selectImage.width) {
                    createViewModel.uploadImage(selectImage)
                    ImageLoader.with(binding.iconAlbum.context)
                        .displayWithCacheStrategy(selectImage.thumbnailPath, binding.iconAlbum, cacheStrategy = DiskCacheStrategy.NONE)
                } else {
                    ToastHelper.showErrorToast("背景图片需是竖图，请重新选择")
                }
                // 关闭相册
                binding.layoutAlbum.isVisible = false
            }
        }
        // 上传状态同步
        createViewModel.getUploadLiveData().observe(viewLifecycleOwner) {
            if (it != null) {
                updateUploadState(it)
            } else {
                // With no upload, the screen resets: Next depends only on whether an image is
                // chosen, and the list unlocks.
                binding.btnNext.isEnabled = createViewModel.hasImage()
                binding.ivDelete.isVisible = false
                binding.viewImageListDisable.isVisible = false
                binding.clImageUploadStatus.isVisible = false
                binding.iconAlbum.setImageResource(DrawableRes2.ic_story_bg_add)
            }
        }
        // 获取角色信息
        createViewModel.getCharacterLiveData().observe(viewLifecycleOwner) {
            if (it == null) {
                // A missing character shows the retry page; its retry in initView calls
                // loadCharacterInfo again.
                binding.pageStateView.showNetworkError(false, true)
                binding.pageStateView.isVisible = true
            } else {
                binding.pageStateView.isVisible = false
                storyImageAdapter.setData(createViewModel.getStoryImages())
            }
        }
        createViewModel.loadCharacterInfo()
        // 上次上传的图片
        val lastUploadBackground = createViewModel.getChatBackgroundPic2()
        // A previously uploaded background is shown as already succeeded, which also locks the
        // list.
        if (lastUploadBackground != null) {
            ImageLoader.with(binding.iconAlbum.context).displayCover(lastUploadBackground, binding.iconAlbum)
            showUploadSuccess()
        }
        // 订阅创建结果
        createViewModel.getCreateResultLiveData().observe(viewLifecycleOwner) {
            binding.btnNext.isEnabled = createViewModel.hasImage()
        }
        // This renders the current state right away, and the character observer covers later
        // loads.
        if (createViewModel.hasCharacterInfo()) {
            storyImageAdapter.setData(createViewModel.getStoryImages())
        } else {
            binding.pageStateView.showNetworkError(false, true)
            binding.pageStateView.isVisible = true
        }

        val upload = createViewModel.getUploadMedia()
        // An upload already in progress is restored so the controls match it at once.
        if (upload != null) {
            updateUploadState(upload)
        }
    }

    private fun initView() {
        binding.pageStateView.setPageStateClickListener(object :
            PageStateView.PageStateListener2 {
            override fun onRetry() {
                createViewModel.loadCharacterInfo()
            }
        })
        binding.iconAlbum.setBorderRadiusInDP(8)
        binding.btnSelectAlbum.setOnClickListener(::onSelectAlbumClick)
        binding.btnUpStep.setOnClickListener(::onUpStepClick)
        binding.ivDelete.setOnClickListener(::onDeleteClick)
        binding.btnNext.setOnClickListener(::onNextClick)
        binding.btnRetryUpload.setOnClickListener(::onRetryUploadClick)
        binding.rlvImageList.layoutManager = GridLayoutManager(context, 3)
        // With no item animator, notifyDataSetChanged redraws cells without change animations.
        binding.rlvImageList.itemAnimator = null
        binding.rlvImageList.adapter = storyImageAdapter
    }

    // 上传未完成时先弹窗确认；相册打开时先关闭相册
    fun isInterceptBack(): Boolean {
        // While an upload is pending, back is consumed and a dialog asks first; only confirming it
        // calls backToEditStory.
        if (createViewModel.isUploadPending()) {
            UserCardDependenceHolder.dependence.showImageFailedDialog(
                mActivity,
                "上一步",
                "进入上一步将导致上传中或上传失败的图片丢失"
            ) {
                createViewModel.backToEditStory()
            }
            return true
        }
        // Next, an open album is closed instead of leaving the step; false lets the caller go back
        // normally.
        if (binding.layoutAlbum.isVisible) {
            binding.layoutAlbum.isVisible = false
            return true
        }
        return false
    }

    /**
     * Delivered on the main thread because the handler touches views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoryImageSelectUpdate(entity: StoryImageEntity) {
        if (entity.isUploadImage) {
            // Deletion applies only to the uploaded image and mirrors onDeleteClick without hiding
            // ivDelete.
            if (entity.isDelete) {
                createViewModel.removeUploadMedia()?.let {
                    albumViewModel.removeImage(it)
                }
            }
        } else {
            // The preview hands back an entity that is a different object from the list item, so
            // it is matched by path and the first match goes through selectImage, including its
            // lock check.
            val target = storyImageAdapter.getData().firstOrNull { it.path == entity.path }
            if (target != null) {
                selectImage(target)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Views are wired before data binding, and both run after onCreateView, because the
        // observers need viewLifecycleOwner.
        initView()
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the guarded register in initData, so events stop once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }

    override val reportPageId: String get() {
        return ""
    }
}
