/*
 * Shows decorations for one tag inside a TagIndexFragment, with a back button, a title and a rules
 * link. Navigator.start passes the tag as KEY_DEFAULT_TAG, which becomes both the title and the
 * tab the fragment selects. DecorationThemeModel loads theme decorations, and its LiveData status
 * switches the page-state view between loading, error and content. The retry button reloads
 * through the same model call.
 */
package com.qq.ac.android.decoration.index

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.dynamic.SingletonHolder
import app.page.source.PageSourceHelper
import app.res4.ViewIds
import com.qq.ac.android.decoration.databinding.ActivityDecorationTagIndexBinding
import com.qq.ac.android.decoration.index.fragment.TagIndexFragment
import com.qq.ac.android.decoration.model.DecorationThemeModel
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.jectpack.viewmodel.ShareViewModelFactory
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

class DecorationTagIndexActivity : BaseActionBarActivity() {
    companion object Navigator {
        fun start(activity: Activity, tabKey: String) {
            val intent = Intent(activity, DecorationTagIndexActivity::class.java)
            intent.putExtra("KEY_DEFAULT_TAG", tabKey)
            activity.startActivity(intent)
        }

        /**
         * Returns the companion itself, so callers can reach start through navigator.
         */
        val navigator: Navigator get() = this
    }

    /**
     * Obtained through ShareViewModelFactory.instance instead of the default ViewModel factory.
     */
    private val modelLazy = lazy {
        ViewModelProvider(this, ShareViewModelFactory.instance)
            .get(DecorationThemeModel::class.java)
    }
    private val themeModel by modelLazy
    private val bindingLazy = lazy {
        ActivityDecorationTagIndexBinding.inflate(LayoutInflater.from(this))
    }
    private val binding by bindingLazy

    override fun allowInitSystemBarConfig(): Boolean {
        return true
    }

    /**
     * Starts a load only if the model reports one is needed, then maps each status to the
     * page-state view. LOADING calls showLoading(false), after initView's showLoading(true). Any
     * other status leaves the view unchanged.
     */
    private fun observeData() {
        themeModel.loadThemeDecorationIfNeeded()
        themeModel.themeDecorationLiveData.observe(this) { decoration ->
            when (decoration.status) {
                Status.LOADING -> binding.pageState.showLoading(false)
                Status.ERROR -> binding.pageState.showError(true)
                Status.SUCCESS -> binding.pageState.hideAllStates()
                else -> Unit
            }
        }
    }

    private fun initView() {
        binding.back.setOnClickListener {
            finish()
        }
        // A missing extra gives an empty title.
        binding.title.text = intent.getStringExtra("KEY_DEFAULT_TAG") ?: ""
        binding.rule.setOnClickListener {
            // Opens the fixed rules page through SingletonHolder's page opener.
            SingletonHolder.instance.openPage(
                this,
                "https://activity.example/magic-act/rule/index_index.html?page=index&ovscroll=0&ac_hideShare=2"
            )
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType("tag_content")
                    .withCategory("skin_rule")
            )
        }
        binding.pageState.showLoading(true)
        binding.pageState.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                themeModel.loadThemeDecorationIfNeeded()
            }

            override fun onBack() {
                finish()
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards only to the first fragment the manager holds. That is the TagIndexFragment
        // added in onNewCreate when it is the only fragment added.
        supportFragmentManager.fragments[0]?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewCreate(bundle: Bundle?) {
        // The steps run in this order: set the content view, add the fragment, wire the views,
        // observe the data, then select the default tag from the same extra as the title.
        // commitAllowingStateLoss does not throw if the state has already been saved.
        setContentView(binding.root)
        val tagIndexFragment = TagIndexFragment.create(this, this)
        supportFragmentManager.beginTransaction()
            .add(ViewIds.fragment_container, tagIndexFragment)
            .commitAllowingStateLoss()
        initView()
        observeData()
        tagIndexFragment.selectTab(intent.getStringExtra("KEY_DEFAULT_TAG") ?: "")
    }

    override val reportPageId: String get() {
        return "ThemeTagPage"
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    override fun onResume() {
        super.onResume()
        PageSourceHelper.savePageSource(this)
    }

}
