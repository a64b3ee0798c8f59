/*
 * Opens a full-screen viewer for long images and hosts LongPicFragment inside it. Callers use one
 * of the two Context extensions. Each one packs either a local ImageMediaEntity list or a network
 * Topic.Attach list, plus the selected item, into the intent extras. onNewCreate hands those
 * extras unchanged to the fragment, which reads them under the same keys.
 */
package com.qq.ac.android.longpic

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.album.databinding.ActivityLongPictureBinding
import com.qq.ac.android.album.AlbumIds
import com.qq.ac.android.bean.ImageMediaEntity
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import java.util.ArrayList

class LongPicActivity : BaseActionBarActivity() {
    private lateinit var binding: ActivityLongPictureBinding

    companion object {
        /**
         * Stores the list and the selection under the lower-case keys, which
         * LongPicFragment.initData checks first. selected may be null; the fragment then starts at
         * position 0.
         */
        fun Context.startWithLocalImages(
            list: ArrayList<ImageMediaEntity>,
            selected: ImageMediaEntity?
        ) {
            val intent = Intent(this, LongPicActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("local_list", list)
            bundle.putSerializable("local_selected", selected)
            intent.putExtras(bundle)
            startActivity(intent)
        }

        /**
         * Uses the upper-case NETWORK_ keys, which the fragment falls back to only when there is
         * no non-empty local list.
         */
        fun Context.startWithNetworkImages(
            list: ArrayList<Topic.Attach>,
            selected: Topic.Attach
        ) {
            val intent = Intent(this, LongPicActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("NETWORK_LIST", list)
            bundle.putSerializable("NETWORK_SELECTED", selected)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        binding = ActivityLongPictureBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        binding.ivBack.setColorFilter(Color.WHITE)
        binding.btnBack.setOnClickListener(::onBackClicked)
        // With no extras an empty Bundle is passed, so the fragment finds neither list, logs an
        // error and finishes this activity.
        val fragment = LongPicFragment.newInstance(intent.extras ?: Bundle())
        supportFragmentManager
            .beginTransaction()
            .replace(AlbumIds.content_container, fragment)
            .commit()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    override fun allowInitSystemBarConfig(): Boolean {
        return true
    }

    /**
     * Content draws under the system bars: it is not inset, the status bar is transparent and the
     * bars are hidden.
     */
    override fun onInitSystemBar(config: ImmersionBar): ImmersionBar {
        return config.fitsSystemWindows(false)
            .fullScreen(true)
            .transparentStatusBar()
            .hideBar(BarHide.FLAG_HIDE_BAR)
    }

    override val reportPageId: String get() {
        return ""
    }

    override fun onUserInteraction() {
        // Reports the interaction to SilentCallMonitor before the normal Activity handling.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
