/*
 * Builds the video publishing form: title and description fields, an AI flag toggle, a collection
 * picker, and a cover area that picks, shows or deletes a video. All state lives in the
 * activity-scoped GCVideoPublishViewModel, so edits are written straight into its publishBean and
 * the screen redraws from its LiveData observers. initView wires the click and text listeners,
 * then initData attaches the observers and fills the fields from the bean. The collection flow
 * runs from a tap to loadCollections, then collectionListLive, then the selection dialog, whose
 * create entry opens the edit dialog that calls createCollection; the new collection comes back on
 * newCollectionLive. The next button is disabled on tap and enabled again when publishResultLive
 * emits.
 */
package com.qq.ac.android.gc.publish.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.qq.ac.android.DrawableRes
import com.qq.ac.android.album.AlbumViewModel
import com.qq.ac.android.bean.GCVideoCollectionBean
import com.qq.ac.android.bean.GCVideoPublishBean
import com.qq.ac.android.databinding.FragmentPublishCgGideoBinding
import com.qq.ac.android.gc.publish.GCVideoPublishViewModel
import com.qq.ac.android.gc.view.EditVideoCollectionDialog
import com.qq.ac.android.gc.view.VideoCollectionDialog
import com.qq.ac.android.utils.ActivityUtils
import com.qq.ac.android.utils.TextViewUtil
import com.qq.ac.android.view.fragment.base.ComicBaseFragment

class PublishGcVideoFragment : ComicBaseFragment() {
    /**
     * Inflated lazily with no parent from requireContext, so first use must come after attach; the
     * same binding serves the whole fragment lifetime and its root is what onCreateView returns.
     */
    private val binding by lazy { FragmentPublishCgGideoBinding.inflate(LayoutInflater.from(requireContext())) }

    /**
     * Activity scope means every fragment of the same activity gets this same instance, so the
     * publish state is shared between steps.
     */
    private val publishViewModel by lazy { ViewModelProvider(requireActivity()).get(GCVideoPublishViewModel::class.java) }

    private val albumViewModel by lazy { ViewModelProvider(requireActivity()).get(AlbumViewModel::class.java) }

    /**
     * Created on first use, reused on later opens, and dismissed in onDestroy.
     */
    private var videoCollectionDialog: VideoCollectionDialog? = null

    private var editVideoCollectionDialog: EditVideoCollectionDialog? = null

    override val reportPageId: String get() = ""

    private fun showEditCollectionDialog() {
        if (editVideoCollectionDialog == null) {
            editVideoCollectionDialog = EditVideoCollectionDialog(mActivity) {
                // The edit dialog hands back the collection to create; the result arrives later on
                // newCollectionLive.
                publishViewModel.createCollection(it)
            }
        }
        // Reset to null on every show, so the reused dialog does not keep whatever collection was
        // set before.
        editVideoCollectionDialog?.setCollection(null)
        editVideoCollectionDialog?.show()
    }

    private fun showCollectionDialog(collectionList: List<GCVideoCollectionBean>) {
        if (videoCollectionDialog == null) {
            // The first callback is the create entry, the second reports an item whose selection
            // changed.
            videoCollectionDialog = VideoCollectionDialog(mActivity, {
                showEditCollectionDialog()
            }, {
                // Selecting copies albumId and title into the bean; deselecting clears both to
                // null and empties the label, so bean and button text stay in step.
                if (it.isSelected) {
                    updateCollectionText(it.title)
                    publishViewModel.publishBean.videoCollectionId = it.albumId
                    publishViewModel.publishBean.videoCollection = it.title
                } else {
                    updateCollectionText("")
                    publishViewModel.publishBean.videoCollectionId = null
                    publishViewModel.publishBean.videoCollection = null
                }
            })
        }
        // The list is replaced on every call, so each open shows the latest result of
        // loadCollections.
        videoCollectionDialog?.updateData(collectionList)
        videoCollectionDialog?.show()
    }

    /**
     * Also closes both dialogs, so selecting, deselecting, creating a collection or the initial
     * bind all leave no dialog open.
     */
    private fun updateCollectionText(title: String?) {
        binding.btnVideoCollection.setText(title ?: "")
        editVideoCollectionDialog?.dismiss()
        videoCollectionDialog?.dismiss()
    }

    /**
     * Restores the form from the shared bean so earlier input reappears; null title or content
     * becomes empty text.
     */
    private fun bindPublishBean(videoPublishBean: GCVideoPublishBean) {
        binding.etVideoTitle.setText(videoPublishBean.title ?: "")
        binding.etVideoDes.setText(videoPublishBean.content ?: "")
        binding.ivAiCheck.isSelected = videoPublishBean.isAi
        updateCollectionText(videoPublishBean.videoCollection)
    }

    private fun updateNextButtonState(title: String, des: String) {
        // Enabled only with a non-blank title and a chosen video; a title of "  " trims to "" and
        // keeps it disabled, and the description takes no part.
        binding.btnNext.isEnabled = !TextUtils.isEmpty(title.trim().toString()) && publishViewModel.hasVideo()
    }

    private fun initData() {
        // Draws an existing cover at once, before the observer below delivers its first value.
        publishViewModel.coverBitmap?.let {
            binding.videoCover.setImageBitmap(it)
        }
        publishViewModel.hasVideoLive.observe(viewLifecycleOwner) { hasCover ->
            if (hasCover) {
                // With a video the delete and modify controls show over its cover bitmap.
                binding.ivDelete.visibility = View.VISIBLE
                binding.btnModifyCover.visibility = View.VISIBLE
                binding.videoCover.setImageBitmap(publishViewModel.coverBitmap)
            } else {
                // Without one the add placeholder returns and the album's selected video and image
                // are cleared too.
                binding.videoCover.setImageResource(DrawableRes.ic_gc_add_video)
                binding.ivDelete.visibility = View.GONE
                binding.btnModifyCover.visibility = View.GONE
                albumViewModel.selectHelper.clearVideo()
                albumViewModel.selectHelper.clearImage()
            }
            // Rechecked here because a video change alters the button state even when the text did
            // not change.
            updateNextButtonState(binding.etVideoTitle.getText(), binding.etVideoDes.getText())
        }
        publishViewModel.publishResultLive.observe(viewLifecycleOwner) {
            // Any result enables the button again, undoing the disable done on tap.
            binding.btnNext.isEnabled = true
        }
        publishViewModel.collectionListLive.observe(viewLifecycleOwner) { collectionList ->
            showCollectionDialog(collectionList)
        }

        publishViewModel.newCollectionLive.observe(viewLifecycleOwner) { collectionBean ->
            collectionBean?.let {
                updateCollectionText(it.title)
            }
        }
        // Runs after the observers are attached.
        bindPublishBean(publishViewModel.publishBean)
    }

    private fun initView() {
        binding.videoCover.setBorderRadiusInDP(8)
        binding.ivDelete.setOnClickListener {
            publishViewModel.deleteVideo()
        }
        binding.btnNext.setOnClickListener {
            // Disabled before publishing so repeated taps cannot send again until
            // publishResultLive emits.
            binding.btnNext.isEnabled = false
            publishViewModel.publish()
        }

        binding.btnModifyCover.setOnClickListener {
            ActivityUtils.startCoverEdit(requireActivity())
        }

        binding.etVideoTitle.setTextChangeCallback {
            updateNextButtonState(it, binding.etVideoDes.getText())
            // The bean keeps the trimmed text while the field keeps what was typed.
            publishViewModel.publishBean.title = it.trim().toString()
        }
        TextViewUtil.setCursorDrawable(binding.etVideoTitle.inputView, resources.getDrawable(DrawableRes.edit_text_cursor))

        binding.etVideoDes.setTextChangeCallback {
            updateNextButtonState(binding.etVideoTitle.getText(), it)
            publishViewModel.publishBean.content = it.trim().toString()
        }
        TextViewUtil.setCursorDrawable(binding.etVideoDes.inputView, resources.getDrawable(DrawableRes.edit_text_cursor))

        binding.btnAiCheck.setOnClickListener {
            publishViewModel.publishBean.let {
                // Flips the flag in the bean and mirrors it on the check icon.
                it.isAi = !it.isAi
                binding.ivAiCheck.isSelected = it.isAi
            }
        }
        binding.btnVideoCollection.setOnClickListener {
            publishViewModel.loadCollections()
        }

        // Tapping the cover only picks a video while none is chosen yet
        binding.videoCover.setOnClickListener {
            if (!publishViewModel.hasVideo()) {
                publishViewModel.selectVideo()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both run after onCreateView has returned binding.root, so viewLifecycleOwner is ready
        // for the observers.
        initView()
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base result is ignored; the view is always binding.root.
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed so the dialogs do not stay shown once the fragment is destroyed.
        videoCollectionDialog?.dismiss()
        editVideoCollectionDialog?.dismiss()
    }
}
