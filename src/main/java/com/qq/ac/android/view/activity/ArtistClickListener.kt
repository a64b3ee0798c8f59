/*
 * Opens the clicked artist's home page and reports a "pic" module click under the activity's
 * pageId.
 */
package com.qq.ac.android.view.activity

import android.view.View
import com.qq.ac.android.bean.httpresponse.ArtistList
import com.qq.ac.android.library.common.UIHelper

class ArtistClickListener(private val activity: ComicDetailActivity, private val artist: ArtistList?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Nothing happens when artist or its uin is null.
        artist?.artist_uin?.let {
            UIHelper.openArtistHome(activity, it)
            activity.reportModClick(activity.pageId, "pic")
        }
    }
}
