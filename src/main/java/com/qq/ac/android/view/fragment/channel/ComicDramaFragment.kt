/*
 * Each time the page is shown, reads the ID of a video draft being uploaded and resumes its upload
 * through the animation upload manager. The ID is kept in videoPath and checked again in
 * resumeUpload, so that method also guards direct calls.
 */
package com.qq.ac.android.view.fragment.channel

import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.library.db.facade.DraftFacade2
import com.qq.ac.android.service.VideoUploadService
import com.qq.ac.android.utils.StringFormatUtils

class ComicDramaFragment : ChannelFragment() {
    private var videoPath: String? = null

    companion object ComicDramaFragmentFactory {
        fun create(): ComicDramaFragment = ComicDramaFragment()
    }

    override fun onShow() {
        super.onShow()
        loadDraftAndUpload()
    }

    private fun loadDraftAndUpload() {
        videoPath = DraftFacade2.getUploadingVideoId()
        if (!StringFormatUtils.isEmptyOrNull(videoPath)) {
            resumeUpload()
        }
    }

    private fun resumeUpload() {
        videoPath?.takeIf {
            !StringFormatUtils.isEmptyOrNull(it)
        }?.run {
            // Starts the upload only when none is already running
            VideoUploadService.getAnimationUploadManager(FrameworkApplication.getInstance()).takeIf {
                !it.isUploading
            }?.startUpload(this, null, null)
        }
    }
}
