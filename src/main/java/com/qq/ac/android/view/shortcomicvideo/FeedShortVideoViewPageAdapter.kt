/*
 * Supplies a ViewPager with one FeedShortVideoFragment per video, building each page from its list
 * entry, its position and the shared playerProperties. setVideoList replaces the list and asks the
 * pager to refresh. Because getItemPosition always answers POSITION_UNCHANGED, pages that already
 * exist are kept after a refresh rather than rebuilt. Pager state is neither saved nor restored.
 * setPrimaryItem records the page currently shown in primaryFragment.
 */
package com.qq.ac.android.view.shortcomicvideo

import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.log.LogsManager
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.shortcomicvideo.bean.VideoInfoData
import com.tencent.liteav.play.superplayer.bean.AcTVKProperties

/**
 * ViewPager的适配器
 */
class FeedShortVideoViewPageAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager) {

    // 视频列表数据
    private var videoList: ArrayList<VideoInfoData>? = null

    companion object {
        private const val TAG = "TUIChatViewPage1Adapter"
    }

    var primaryFragment: FeedShortVideoFragment? = null
        private set
    var playerProperties: AcTVKProperties? = null

    fun setVideoList(videoList: List<VideoInfoData>?) {
        // Null or empty input returns early, so the previous list and pages stay and this method
        // cannot clear the list.
        if (videoList.isNullOrEmpty()) {
            return
        }
        // An ArrayList is kept by reference, not copied. Any other List is copied into a new
        // ArrayList.
        this.videoList = videoList as? ArrayList ?: ArrayList(videoList)
        notifyDataSetChanged()
    }

    // 获取视频数量
    override fun getCount(): Int {
        // With no list set yet, the pager shows zero pages.
        return videoList?.size ?: 0
    }

    // 获取指定位置的Fragment
    override fun getItem(position: Int): Fragment {
        // playerProperties is read only here, when a page is first created, so it needs to be set
        // before pages are built.
        val feedShortVideoFragment = FeedShortVideoFragment.Factory.create(
            videoList?.get(position),
            position,
            playerProperties
        )
        LogsManager.debug(TAG, "getItem position: $position fragment: $feedShortVideoFragment")
        return feedShortVideoFragment
    }

    /**
     * super is not called, so any state handed back to the pager is ignored.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        LogUtil.debug(TAG, "restoreState called, but not saving state.")
    }

    override fun saveState(): Parcelable? {
        LogsManager.debug(TAG, "saveState called, but not saving state.")
        // Returning null drops the fragment states the base class would normally save.
        return null
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, fragment: Any) {
        if (fragment is FeedShortVideoFragment) {
            LogsManager.debug(TAG, "setPrimaryItem position: $position fragment: $fragment")
            // Only FeedShortVideoFragment pages update this field, and other types leave the
            // previous value.
            primaryFragment = fragment
        }
        super.setPrimaryItem(container, position, fragment)
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_UNCHANGED
    }
}
