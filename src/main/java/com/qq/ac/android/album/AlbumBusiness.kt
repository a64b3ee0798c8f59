/*
 * Holds one AlbumPicker and forwards every album request to it; setBusinessImpl must run before
 * any other call, because reading the unset lateinit field throws
 * UninitializedPropertyAccessException.
 */
package com.qq.ac.android.album

import android.app.Activity
import com.qq.ac.android.bean.VideoMediaEntity
import com.qq.ac.android.view.activity.BaseActionBarActivity

object AlbumBusiness {
    private lateinit var iAlbumBusiness: AlbumPicker

    fun canEditVideo(activity: BaseActionBarActivity, item: VideoMediaEntity): Boolean {
        return iAlbumBusiness.checkVideoValid(activity, item)
    }

    /**
     * The callback is handed to the delegate, which decides whether and when it runs.
     */
    fun runAlbumAction(type: Int, activity: Activity, callback: () -> Unit) {
        iAlbumBusiness.requestPermissionThen(type, activity, callback)
    }

    fun getMaxFileSize(): Long {
        return iAlbumBusiness.getMaxDuration()
    }

    fun getMaxAspectRatio(): Int {
        return iAlbumBusiness.getMaxCount()
    }

    fun setBusinessImpl(iAlbumBusiness: AlbumPicker) {
        this.iAlbumBusiness = iAlbumBusiness
    }

    fun previewImages(picUrl: ArrayList<String>, activity: Activity) {
        iAlbumBusiness.onPathsSelected(picUrl, activity)
    }

    fun openAlbum(activity: Activity?) {
        // A null activity makes this a silent no-op instead of reaching the delegate.
        if (activity == null) {
            return
        }
        iAlbumBusiness.openAlbum(activity)
    }
}
