/*
 * Lets the user pick a background track for a video. It fetches module-grouped music lists on a
 * worker thread, builds one MusicFragment tab per module, and plays the chosen track through a
 * looping MediaPlayer shown in MusicPanelSimple. The SOURCE extra decides which MusicSelection
 * slot supplies the preselected track; if that track is found in the list, it is flagged and
 * replayed. Selection and delete choices build up in one result intent that is returned only on
 * back. Lifecycle callbacks pause playback on onPause and resume it from the saved position unless
 * skipResume is set.
 */
package com.qq.ac.android.thirdlibs.qiniu.ui.activity

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.qq.ac.android.R
import com.qq.ac.android.bean.Music
import com.qq.ac.android.bean.httpresponse.MusicListResponse
import com.qq.ac.android.library.common.ActivityLauncher
import app.dialog2.ApiClient
import com.qq.ac.android.library.manager.ThreadManager
import com.qq.ac.android.thirdlibs.qiniu.ui.MusicFragment
import com.qq.ac.android.thirdlibs.qiniu.ui.MusicPanelSimple
import com.qq.ac.android.utils.MusicSelection
import com.qq.ac.android.view.MyTabIndicator
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.activity.NetDetectActivity
import java.io.Serializable

/**
 * Public methods expose playback, selection and result state to other components, so their field
 * side effects (paused, skipResume, selectedMusic) matter to callers.
 */
class MusicSelectActivity : BaseActionBarActivity() {

    val actionBack: LinearLayout by lazy { findViewById(R.id.actionBack) as LinearLayout }
    // 选中的音乐
    val selectedPanel: RelativeLayout by lazy { findViewById(R.id.selectedPanel) as RelativeLayout }
    val selectedMusicLabel: TextView by lazy { findViewById(R.id.selectedMusic) as TextView }
    val deleteButton: TextView by lazy { findViewById(R.id.deleteBtn) as TextView }
    val indicator: MyTabIndicator by lazy { findViewById(R.id.indicator) as MyTabIndicator }
    val viewPager: ViewPager by lazy { findViewById(R.id.viewPager) as ViewPager }
    val titles = ArrayList<String>()
    val fragments = ArrayList<Fragment>()
    val musicPanel: MusicPanelSimple by lazy { findViewById(R.id.musicPanel) as MusicPanelSimple }
    /**
     * Set only after a successful, non-empty fetch. It stays null otherwise, so
     * getClassifyMusicList returns null until the list arrives.
     */
    var musicListResponse: MusicListResponse ?= null
    // 播放音乐
    private var mediaPlayer: MediaPlayer ?= null
    val listContainer: CoordinatorLayout by lazy { findViewById(R.id.listContainer) as CoordinatorLayout }
    val placeholderError: RelativeLayout by lazy { findViewById(R.id.placeholder_error) as RelativeLayout }

    val retryButton: View by lazy { findViewById(R.id.retry_button) as View }
    val netDetectButton: TextView by lazy {findViewById(R.id.test_netdetect) as TextView}

    /**
     * Nullable because mediaPlayer?.currentPosition yields null when the player is null. onResume
     * seeks only when the value is above 0.
     */
    private var savedPosition : Int ?= 0 // 保存暂停时候当前播放的position，用于恢复播放
    private var paused = false // 是否暂停状态
    private var inBackground = false
    /**
     * Once set through setSkipResume, onResume does nothing until resumePlayback clears the flag.
     */
    private var skipResume = false

    /**
     * source and videoDuration are read before requestMusicList, because setupTabs uses source to
     * find the preselected track.
     */
    override fun onNewCreate(bundle: Bundle?) {
        setContentView(R.layout.activity_music_select)
        source = intent.getIntExtra("SOURCE", 0)
        videoDuration = intent.getIntExtra("VIDEO_DURATION", 0) // 视频时长
        initViews()
        requestMusicList()
    }

    fun initViews() {
        // Created once here and released in onDestroy. playMusic resets and reuses this same
        // instance for every track.
        mediaPlayer = MediaPlayer()
        musicPanel?.setActivity(this)
        actionBack.setOnClickListener { onBackPressed() }
        retryButton.setOnClickListener {
            requestMusicList()
        }
        netDetectButton.setOnClickListener {
            ActivityLauncher.startActivity(this@MusicSelectActivity, NetDetectActivity::class.java)
        }

        selectedPanel.setOnClickListener {
            restoreSelectedMusic()
        }
        // Source 1 clears the stored selection directly. Source 2 only records a delete flag in
        // the result intent, which is delivered on back. Other sources just clear the UI.
        deleteButton.setOnClickListener {
            if (isSourceOne()) {
                MusicSelection.clearSourceOneMusic()
            } else if (isSourceTwo()) {
                requestDelete()
            }
            clearSelection()
        }
    }

    private var source = 0 // 来源，页面传值过来
    private var videoDuration = 0

    fun isSourceOne():Boolean = source == 1
    fun isSourceTwo():Boolean = source == 2

    fun getVideoDuration():Int = videoDuration

    private fun requestMusicList() {
        // The network call runs off the main thread. Both outcomes reach the views through
        // runOnUiThread inside setupTabs or showErrorView.
        ThreadManager.getExecutor().execute {
            try {
                val data = HashMap<String, String>()
                val realUrl = ApiClient.buildUrl("Community/getVideoMusic", data)

                val musicList = ApiClient.fetch(realUrl, MusicListResponse::class.java)
                // A null response, a failed response or an empty list all count as failure and
                // show the error placeholder with its retry button.
                if (musicList != null && musicList.isSuccess && musicList.list != null && musicList.list.isNotEmpty()) {
                    musicListResponse = musicList
                    setupTabs()
                } else {
                    showErrorView()
                }
            } catch (e: java.lang.Exception) {
                showErrorView()
            }
        }


    }

    /**
     * Flags every entry whose url and music_name both match the stored selection, so duplicates in
     * several modules are all marked.
     */
    private fun setupTabs() {
        runOnUiThread {
            // 遍历musicList，发现存在和选中的一致的，就变成selected=true
            val musicList = musicListResponse ?: return@runOnUiThread
            val selected = getMusicFromSource()
            var hasSelectedMusic = false

            if (selected != null) {
                for (module in musicList.list) {
                    for (music in module.data) {
                        if (selected.url == music.url && selected.music_name == music.music_name) {
                            music.selected = true
                            hasSelectedMusic = true
                        }
                    }
                }
            }
            // The tab index passed to MusicFragment equals the module's index in the list, which
            // is the index getClassifyMusicList expects.
            for ((index, module) in musicList!!.list.withIndex()) {
                titles.add(module.module_name)
                fragments.add(MusicFragment.newInstance(index))
            }
            indicator.setSelectedColor(resources.getColor(R.color.white))
            indicator.setLineColor(resources.getColor(R.color.full_transparent))
            indicator.setDefaultTextColor(resources.getColor(R.color.transwhite_60))
            indicator.setSelectedTextType(7)
            indicator.setTitles(titles)
            indicator.setViewPager(viewPager, 0)
            viewPager.adapter = MusicAdapter(supportFragmentManager, fragments)
            // Keeps up to three pages on each side of the current one alive, so switching tabs
            // does not recreate those fragments.
            viewPager.offscreenPageLimit = 3
            viewPager.currentItem = 0

            // The selected panel appears only when the stored track exists in the fetched list. A
            // stored track that is missing from the list is not replayed.
            if (hasSelectedMusic) {
                selectedPanel.visibility = View.VISIBLE
                selectedMusicLabel.text = "已选音乐：" + selected!!.music_name
                restoreSelectedMusic()
            }
            showContentView()
        }

    }

    fun getMusicFromSource(): Music? {
        var selected: Music ?= null
        if (isSourceOne()) {
            selected = MusicSelection.getSourceOneMusic()
        } else if(isSourceTwo()) {
            selected = MusicSelection.getSourceTwoMusic()
        }
        return selected
    }

    class MusicAdapter(fm: FragmentManager, private val mfragmentList: List<Fragment>) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = mfragmentList[position]
        override fun getCount(): Int = mfragmentList.size

    }

    /**
     * Example: after pausing at 12000 ms, savedPosition is 12000, so the player seeks there and
     * restarts. With 0 but a visible panel holding music, playback restarts from the player's
     * current position.
     */
    override fun onResume() {
        super.onResume()
        inBackground = false
        if (skipResume) {
            return
        }
        // 判断当前是否是暂停状态，如果是，继续播放
        if (savedPosition != null && savedPosition!! > 0) {
            seekTo(savedPosition!!)
            resumePlayback()
        } else if (musicPanel.visibility == View.VISIBLE && musicPanel.music != null) {
            resumePlayback()
        }
    }

    /**
     * The position is captured before pausing. The panel saves its own position separately.
     */
    override fun onPause() {
        super.onPause()
        inBackground = true

        savedPosition = mediaPlayer?.currentPosition
        musicPanel?.savePlayPosition()
        pausePlayback()
    }

    /**
     * Returns early while in the background, so a playMusic call made then prepares the track
     * without starting audio.
     */
    fun resumePlayback() {
        if (inBackground) {
            return
        }
        paused = false
        skipResume = false
        mediaPlayer?.start()
        musicPanel?.startPlayback()
    }

    fun setSkipResume() {
        skipResume = true
    }

    fun pausePlayback() {
        paused = true
        mediaPlayer?.pause()
    }

    fun setButtonEnabled(enable: Boolean) {
        musicPanel?.setBtnEnable(enable)
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
    }

    /**
     * Exceptions the player throws from an unsuitable state are printed and swallowed, so callers
     * continue.
     */
    fun seekTo(position: Int) {
        try {
            mediaPlayer?.seekTo(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val RESULT_CODE = 101
        fun getResultCode() = RESULT_CODE
    }



    /**
     * type is a module index. An index past the list size throws instead of returning null.
     */
    fun getClassifyMusicList(type: Int): List<Music>? {
        val list = musicListResponse ?: return null
        val module = list!!.list[type]
        return module!!.data
    }

    fun isPaused():Boolean = paused

    /**
     * Shared by requestDelete and setResultMusic, which overwrite DELETE_SELECT, so the last call
     * wins. It is returned with result code 101 even when empty.
     */
    private val resultIntent = Intent()

    fun requestDelete() {
        resultIntent.putExtra("DELETE_SELECT", true)
    }

    fun setResultMusic(music: Music) {
        resultIntent.putExtra("DELETE_SELECT", false)
        resultIntent.putExtra("SELECT_MUSIC", music as Serializable)
    }

    override fun onBackPressed() {
        setResult(RESULT_CODE, resultIntent)
        finish()
    }

    fun showErrorView() {
        runOnUiThread {
            listContainer.visibility = View.GONE
            placeholderError.visibility = View.VISIBLE
        }
    }

    /**
     * Not wrapped in runOnUiThread. It is called only from inside setupTabs' UI-thread block.
     */
    fun showContentView() {
        listContainer.visibility = View.VISIBLE
        placeholderError.visibility = View.GONE
    }

    private var selectedMusic : Music ?= null

    /**
     * Reloads the track from the source slot, resets its tranX to 0 and plays it.
     */
    private fun restoreSelectedMusic() {
        selectedMusic = getMusicFromSource()
        if (selectedMusic != null) {
            selectedMusic!!.tranX = 0f
            playMusic(selectedMusic!!)
        }
    }

    /**
     * Compares only url, unlike setupTabs, which also matches music_name.
     */
    fun isMusicSelected(music: Music?): Boolean {
        if (music != null && selectedMusic != null) {
            return music.url == selectedMusic!!.url
        }
        return false
    }

    fun setSelectedMusic(music: Music?) {
        selectedMusic = music
    }

    /**
     * If the panel already holds a track with the same url, this only shows the panel and keeps
     * playback as is.
     */
    fun playMusic(music: Music) {
        musicPanel.visibility = View.VISIBLE
        if (musicPanel.music != null && musicPanel.music!!.url == music.url) {
            return
        }
        musicPanel.music = music
        // Prepares synchronously from localPath with looping on, so the track repeats. startTime
        // is passed straight to seekTo as milliseconds.
        try {
            mediaPlayer?.stop()
            mediaPlayer?.reset()
            mediaPlayer?.setDataSource(music.localPath)
            mediaPlayer?.isLooping = true
            mediaPlayer?.prepare()
            if (music.startTime > 0) {
                seekTo(music.startTime) // 把之前音乐切取的位置恢复
            }
            resumePlayback()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            mediaPlayer?.reset()
            musicPanel.clearMusic()
        }
    }

    /**
     * Stops audio, hides both panels and refreshes every tab. The cast holds because setupTabs
     * adds only MusicFragment instances.
     */
    fun clearSelection() {
        mediaPlayer?.stop()
        musicPanel.clearMusic()
        selectedMusic = null
        musicPanel.visibility = View.GONE
        selectedPanel.visibility = View.GONE
        for (fragment in fragments) {
            (fragment as MusicFragment).refreshList()
        }
    }

    override val reportPageId: String get() {
        return "VideoMusicSelectPage"
    }
}
