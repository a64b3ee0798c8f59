/*
 * Shows one music category as a three-column grid and updates each entry's download progress from
 * broadcasts. newInstance stores the category position in the arguments. onCreateView reads it
 * back and asks the host MusicSelectActivity for that category's list, so the fragment must be
 * created through newInstance and attached to that activity. The download receiver is registered
 * when the view is built and unregistered in onDestroy. It passes each URL and progress value to
 * the grid adapter, and a progress of -1 also shows a failure toast.
 */
package com.qq.ac.android.thirdlibs.qiniu.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.AppResources
import com.qq.ac.android.library.PermissionUtil
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.thirdlibs.qiniu.ui.activity.MusicSelectActivity
import com.qq.ac.android.utils.DensityUtil
import com.qq.ac.android.view.CustomDecoration

class MusicFragment : Fragment(){
    private var recyclerView: RecyclerView? = null

    private var gridAdapter : MusicGridAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = LayoutInflater.from(context)
        val view = inflate.inflate(AppResources.LayoutIds.fragment_music, null)
        recyclerView = view.findViewById(AppResources.id.recycle)
        // The column count 3 is repeated in the decoration below; the two values must change
        // together.
        recyclerView?.layoutManager = GridLayoutManager(context, 3)
        recyclerView?.let {
            // 构造 ItemDecoration
            val decoration = CustomDecoration(DensityUtil.dip2px(context, 8.0f), 3)
            it.addItemDecoration(decoration)
        }

        gridAdapter = MusicGridAdapter(activity as MusicSelectActivity)
        // Throws if the fragment has no arguments or no stored position, since null cannot be cast
        // to Int.
        val position = arguments?.get("position") as Int
        gridAdapter?.setMusicList((activity as MusicSelectActivity).getClassifyMusicList(position))

        recyclerView?.adapter = gridAdapter
        // From here on, download broadcasts reach gridAdapter until onDestroy unregisters the
        // receiver.
        BroadcastManager.registerMusicDownloadReceiver(musicDownloadReceiver)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        BroadcastManager.unregisterReceiver(activity, musicDownloadReceiver)
    }
    //监听音乐下载进度
    private val musicDownloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only this action is handled. A missing URL is passed on as null, and a missing
            // progress value counts as 0.
            if (intent.action == "com.qq.ac.intent.action.ACTION_MUSIC_DOWNLOAD") {
                val MUSIC_URL: String? = intent.getStringExtra("MUSIC_URL")
                val PROGRESS: Int = intent.getIntExtra("PROGRESS", 0)
                gridAdapter?.updateProgress(MUSIC_URL, PROGRESS)
                if (PROGRESS == -1) {
                    PermissionUtil.showToast("音乐下载失败！")
                }
            }
        }
    }

    /**
     * Redraws every cell from the adapter's current list, for when the host has changed the data
     * outside this fragment.
     */
    fun refreshList() {
        gridAdapter?.notifyDataSetChanged()
    }

    companion object {

        /**
         * The only way the position argument gets set. onCreateView depends on it.
         */
        fun newInstance(position : Int) : MusicFragment {

            val musicFragment = MusicFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            musicFragment.arguments = bundle
            return musicFragment
        }
    }
}
