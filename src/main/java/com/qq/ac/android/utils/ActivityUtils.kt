package com.qq.ac.android.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.qq.ac.android.album.AlbumSelectHelper
import com.qq.ac.android.album.ui.AlbumActivity
import com.qq.ac.android.view.activity.AlbumPreviewActivity
import com.qq.ac.android.view.activity.VideoPreviewActivity

/**
 * Opens the album, the image preview and the video preview with the current selection. Each
 * screen hands the selection back in its result, which the caller reads with
 * AlbumSelectHelper.obtainResult: 100 for the album, 200 for the image preview and 300 for the
 * video preview.
 */
object ActivityUtils {

    @JvmStatic
    fun startAlbum(
        fragment: Fragment, helper: AlbumSelectHelper, supportGif: Boolean, showVideo: Boolean,
        maxImageCount: Int, checkHorizontalRatio: Boolean, checkSmallWidth: Boolean
    ) {
        val intent = Intent(fragment.requireContext(), AlbumActivity::class.java)
        helper.putSelected(intent)
        intent.putExtra("key_support_gif", supportGif)
        intent.putExtra("ALBUM_SHOW_VIDEO", showVideo)
        intent.putExtra("key_max_image_count", maxImageCount)
        intent.putExtra("key_check_horizontal_ratio", checkHorizontalRatio)
        intent.putExtra("KEY_CHECK_SMALL_WIDTH", checkSmallWidth)
        fragment.startActivityForResult(intent, 100)
    }

    @JvmStatic
    fun openAlbumPicker(
        fragment: Fragment, helper: AlbumSelectHelper, supportGif: Boolean, showVideo: Boolean,
        maxImageCount: Int, checkHorizontalRatio: Boolean, checkSmallWidth: Boolean
    ) = startAlbum(fragment, helper, supportGif, showVideo, maxImageCount, checkHorizontalRatio, checkSmallWidth)

    /** The album with its own limits: up to 9 pictures, no size checks. */
    @JvmStatic
    fun openAlbum(fragment: Fragment?, helper: AlbumSelectHelper, supportGif: Boolean, showVideo: Boolean) {
        fragment ?: return
        startAlbum(fragment, helper, supportGif, showVideo, 9, false, false)
    }

    private fun imagePreviewIntent(
        context: Context, helper: AlbumSelectHelper, bucketId: String?, imageId: String?, btnType: Int,
        maxImageCount: Int, checkHorizontalRatio: Boolean, checkSmallWidth: Boolean
    ): Intent {
        val intent = Intent(context, AlbumPreviewActivity::class.java)
        helper.putSelected(intent)
        intent.putExtra("bucketId", bucketId)
        intent.putExtra("imageId", imageId)
        intent.putExtra("btnType", btnType)
        intent.putExtra("key_max_image_count", maxImageCount)
        intent.putExtra("key_check_horizontal_ratio", checkHorizontalRatio)
        intent.putExtra("KEY_CHECK_SMALL_WIDTH", checkSmallWidth)
        return intent
    }

    /** A bucket id previews that folder; without one, the pictures already selected. */
    @JvmStatic
    fun startImagePreview(
        fragment: Fragment, helper: AlbumSelectHelper, bucketId: String?, imageId: String?, btnType: Int,
        maxImageCount: Int, checkHorizontalRatio: Boolean, checkSmallWidth: Boolean
    ) {
        fragment.startActivityForResult(
            imagePreviewIntent(fragment.requireContext(), helper, bucketId, imageId, btnType,
                maxImageCount, checkHorizontalRatio, checkSmallWidth), 200
        )
    }

    @JvmStatic
    fun startAlbumPreview(
        activity: Activity, helper: AlbumSelectHelper, bucketId: String?, imageId: String?, btnType: Int,
        maxImageCount: Int, checkHorizontalRatio: Boolean, checkSmallWidth: Boolean
    ) {
        activity.startActivityForResult(
            imagePreviewIntent(activity, helper, bucketId, imageId, btnType,
                maxImageCount, checkHorizontalRatio, checkSmallWidth), 200
        )
    }

    /** btnType 1 offers removing the video, 2 choosing it (checked first when checkVideo is set). */
    @JvmStatic
    fun startVideoPreview(fragment: Fragment, videoId: String?, btnType: Int, requestCode: Int, checkVideo: Boolean) {
        val intent = Intent(fragment.requireContext(), VideoPreviewActivity::class.java)
        intent.putExtra("videoId", videoId)
        intent.putExtra("btnType", btnType)
        intent.putExtra("isCheckVideo", checkVideo)
        fragment.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    fun startVideoEdit(fragment: Fragment, videoId: String?, btnType: Int, requestCode: Int, checkVideo: Boolean) =
        startVideoPreview(fragment, videoId, btnType, requestCode, checkVideo)

    /** The album for one cover picture (no video, no GIF); the picture comes back under request 100. */
    @JvmStatic
    fun startCoverEdit(activity: Activity) {
        val intent = Intent(activity, AlbumActivity::class.java)
        intent.putExtra("key_support_gif", false)
        intent.putExtra("ALBUM_SHOW_VIDEO", false)
        intent.putExtra("key_max_image_count", 1)
        activity.startActivityForResult(intent, 100)
    }
}
