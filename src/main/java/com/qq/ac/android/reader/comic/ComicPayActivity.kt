/*
 * Shows a ComicPayFragment built from the launching intent's extras, with no open or close
 * animation and a transparent status bar. onNewCreate adds the fragment only when the container is
 * empty, and while it is showing, back presses go to the fragment's exitWithCode instead of the
 * default handling. reportPageId reads "source_id" from the same extras.
 */
package com.qq.ac.android.reader.comic

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.ViewIds
import com.qq.ac.android.databinding.ActivityComicReaderPayBinding
import com.qq.ac.android.reader.comic.pay.ui.ComicPayFragment
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

class ComicPayActivity : BaseActionBarActivity() {
    private lateinit var binding: ActivityComicReaderPayBinding

    /**
     * The transition is overridden after super.finish so that closing has no animation, matching
     * the zero-animation entry in onNewCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        val fragment: Fragment? = supportFragmentManager.findFragmentById(ViewIds.fragment_container)
        if (fragment is ComicPayFragment) {
            fragment.exitWithCode()
        } else {
            super.onBackPressed()
        }
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        ImmersionBar.with(this).transparentStatusBar().init()
        binding = ActivityComicReaderPayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After recreation the fragment manager restores the earlier fragment, and this check
        // keeps a second copy from being added on top of it.
        if (supportFragmentManager.findFragmentById(ViewIds.fragment_container) == null) {
            addPayFragment()
        }
    }

    private fun addPayFragment() {
        val args = intent.extras
        // Without extras there is nothing to build the fragment from, so the activity closes
        // rather than show an empty container.
        if (args == null) {
            finish()
            return
        }

        val payFragment = ComicPayFragment.newInstance(args)

        supportFragmentManager
            .beginTransaction()
            .add(ViewIds.fragment_container, payFragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    override val reportPageId: String get() {
        // An empty string is returned when the extras or the "source_id" key are missing.
        val args = intent.extras ?: return ""
        return args.getString("source_id", "")
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
