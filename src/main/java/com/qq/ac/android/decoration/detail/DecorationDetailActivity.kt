/*
 * Shows decoration themes as a vertical list that snaps one item at a time, backed by a
 * DecorationShareModel kept in a shared store owner's ViewModelStore. onNewCreate reads the intent
 * extras, wires up clicks and the recycler, observes the model's decoration LiveData and then asks
 * it to load. Each emission rebuilds the item list from the response and submits it. After the
 * list is applied, the view jumps to the requested theme the first time and back to the current
 * position on later updates. Scrolling keeps currentPosition, selectedTheme, the title and the
 * exposure reports in step. finish returns the selected theme id as the activity result.
 */
package com.qq.ac.android.decoration.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.decoration.databinding.ActivityDecocationDetailBinding
import com.qq.ac.android.decoration.index.DecorationIndexActivity
import com.qq.ac.android.decoration.netapi.data.DecorationResponse
import com.qq.ac.android.decoration.netapi.data.Theme
import com.qq.ac.android.decoration.sharemodel.DecorationShareModel
import com.qq.ac.android.decoration.sharemodel.DecorationShareStoreOwner
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.thirdlibs.multitype.DefaultItemCallback
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

import app.page.source.PageSourceHelper
import resources.Drawables

class DecorationDetailActivity : BaseActionBarActivity() {
    /**
     * The singleton owner is given this activity's lifecycle when the field is constructed, so the
     * model store outlives this single screen.
     */
    private val owner: DecorationShareStoreOwner =
        DecorationShareStoreOwner.getInstance().also { it.registerLifecycle(this) }

    // The share model lives in the shared store owner rather than in this activity.
    val shareModel: DecorationShareModel by ViewModelLazy(
        DecorationShareModel::class,
        { owner.viewModelStore },
        { ViewModelProvider.NewInstanceFactory() }
    )

    private val binding: ActivityDecocationDetailBinding by lazy {
        ActivityDecocationDetailBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * One item type, DetailItem, is registered, and its delegate receives this activity.
     */
    private val adapter = ComicMultiTypeAdapter<DetailItem>(DefaultItemCallback()).apply {
        register(DetailItem::class.java, DetailDelegate(this@DecorationDetailActivity))
    }

    private val snapHelper = PagerSnapHelper()

    /**
     * Stays -1 until the first onScrolled call sets it from the first visible item.
     */
    private var currentPosition = -1
    /**
     * Only the first submitted list scrolls to the requested theme; later lists return to
     * currentPosition instead.
     */
    private var initialScrollPending = true

    private var themeId = 0L
    /**
     * Stays null unless the launcher put the extra, because readIntent checks hasExtra first.
     */
    private var forceFirstThemeId: Long? = null
    private var singleMode = false
    /**
     * Kept in the same order as the adapter items, so an adapter position indexes straight into
     * this list in onScrolled.
     */
    private var themes: ArrayList<Theme>? = null
    private var selectedTheme: Theme? = null

    private fun showContent() {
        binding.pageState.hideAllStates()
    }

    private fun setupClicks() {
        binding.back.setOnClickListener { onBackClicked(it) }
        if (singleMode) {
            binding.decorationCenter.visibility = View.VISIBLE
            binding.decorationCenter.setOnClickListener { onDecorationCenterClicked(it) }
        } else {
            binding.decorationCenter.visibility = View.GONE
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onDecorationCenterClicked(view: View) {
        DecorationIndexActivity.start(this, themeId)
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType("skin_detail")
                .withCategory("more")
        )
    }

    private fun observeViewModel() {
        shareModel.decoration.observe(this) {
            onDataLoaded(it)
        }
    }

    /**
     * Example: with themes [A, B, C] and forceFirstThemeId = C, the list becomes [C, A, B]. Their
     * tags are then A's title, B's title and null. If themeId matches A, selectedPos is 1.
     */
    private fun onDataLoaded(response: DecorationResponse?) {
        if (response == null) {
            showError()
            return
        }
        showContent()
        val items = arrayListOf<DetailItem>()
        // Stays 0 when no theme matches themeId, so the list then starts at the top.
        var selectedPos = 0
        themes = arrayListOf<Theme>().apply { response.themes?.let { addAll(it) } }
        // The forced theme is moved to the front; in single mode a missing theme can only be earned in events.
        forceFirstThemeId?.also { forceId ->
            val close = themes?.firstOrNull { it.themeId == forceId }
            if (close != null) {
                themes?.remove(close)
                themes?.add(0, close)
            } else if (singleMode) {
                showActivityOnlyEmpty()
                return
            }
        }
        // In single mode the requested theme itself must be in the response, otherwise the empty
        // state replaces the list.
        if (singleMode && themes?.none { it.themeId == themeId } == true) {
            showActivityOnlyEmpty()
            return
        }
        themes?.forEachIndexed { index, theme ->
            items += DetailItem().also {
                it.setPosition(index)
                it.theme = theme
                it.userAccount = response.userAccount
                // Each item is tagged with the title of the theme after it; the last item has no
                // tag.
                if (index < themes!!.size - 1) {
                    it.tag = themes!![index + 1].title
                } else {
                    it.tag = null
                }
                if (themeId == theme.themeId) {
                    selectedPos = index
                }
            }
        }
        // Scrolling waits for the callback so that the positions refer to the newly applied list.
        adapter.submitListWithCallback(items) {
            restorePosition(selectedPos)
        }
    }

    private fun restorePosition(selectedPos: Int) {
        if (initialScrollPending) {
            initialScrollPending = false
            (binding.recycler.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(selectedPos, 0)
        } else {
            (binding.recycler.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                currentPosition,
                0
            )
        }
    }

    private fun setupPageState() {
        binding.pageState.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onBack() {
                finish()
            }

            override fun onRetry() {
                loadData()
            }
        })
    }

    private fun setupRecycler() {
        binding.recycler.layoutManager = object : LinearLayoutManager(this) {
            // In single mode the list cannot be scrolled, so only the requested theme is seen.
            override fun canScrollVertically(): Boolean {
                return !singleMode
            }
        }
        snapHelper.attachToRecyclerView(binding.recycler)
        binding.recycler.adapter = adapter
        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires for every scroll step, so the title follows the first visible item even in
                // mid-scroll. Repeated reports are filtered in reportCurrentTheme.
                currentPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                selectedTheme = themes?.getOrNull(currentPosition)
                binding.title.text = selectedTheme?.title
                reportCurrentTheme()
            }
        })
    }

    private fun loadData() {
        // The observer registered in observeViewModel later replaces this loading state with
        // content, an error or the empty state.
        shareModel.refreshIfEmpty()
        binding.pageState.showLoading(false)
    }

    private fun readIntent() {
        // Defaults to 0 when the extra is missing, and then no theme is preselected unless one has
        // id 0.
        themeId = intent.getLongExtra("DECORATION_THEME_ID", 0L)
        singleMode = intent.getBooleanExtra(
            "DECORATION_DETAIL_SINGLE_MODE",
            false
        )
        // The hasExtra check keeps forceFirstThemeId null when the extra is absent, rather than
        // turning it into 0.
        if (intent.hasExtra(
                "DECORATION_DETAIL_FORCE_FIRST_THEME_ID"
            )
        ) {
            forceFirstThemeId =
                intent.getLongExtra(
                    "DECORATION_DETAIL_FORCE_FIRST_THEME_ID", 0
                )
        }
    }

    private fun reportCurrentTheme() {
        val theme = selectedTheme ?: return
        // The position is reported 1-based. The same id and position pair is passed to
        // checkIsNeedReport and then recorded with addAlreadyReportId after reporting.
        if (checkIsNeedReport(theme.themeId.toString(), (currentPosition + 1).toString())) {
            val builder = ReportBuilder()
                .withPageInfo(this)
                .withEventType("skin_detail")

            builder.withExts(theme.themeId.toString(), (currentPosition + 1).toString())
            BeaconReportUtil.reportPageMod(builder)

            addAlreadyReportId(theme.themeId.toString(), (currentPosition + 1).toString())
        }
    }

    private fun showActivityOnlyEmpty() {
        // This is the empty state used when the required theme is missing in single mode.
        binding.pageState.showEmpty(false, Drawables.empty_image2, "该装扮只能通过活动获得哟")
    }

    private fun showError() {
        binding.pageState.showError(false)
    }

    /**
     * readIntent has to run before setupClicks and setupRecycler because both read singleMode. The
     * recycler and the observer are set up before loadData so the list is ready when data arrives.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        readIntent()
        setupClicks()
        setupRecycler()
        observeViewModel()
        loadData()
        setupPageState()
    }

    override fun onResume() {
        super.onResume()
        // Returns early on the first resume, while selectedTheme is still null.
        reportCurrentTheme()
        PageSourceHelper.savePageSource(this)
    }

    override fun finish() {
        // The extra is null until onScrolled has set selectedTheme.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("DECORATION_THEME_ID", selectedTheme?.themeId)
        })
        super.finish()
    }

    fun isSingleMode(): Boolean {
        return singleMode
    }

    companion object Launcher {

        /**
         * Starts the activity for a result with request code 0. forceFirstThemeId is only written
         * when it is not null, which matches the hasExtra check in readIntent.
         */
        fun start(activity: Activity, themeId: Long, singleMode: Boolean = false, forceFirstThemeId: Long? = null) {
            val intent = Intent(activity, DecorationDetailActivity::class.java).apply {
                putExtra("DECORATION_THEME_ID", themeId)
                putExtra("DECORATION_DETAIL_SINGLE_MODE", singleMode)
                if (forceFirstThemeId != null) {
                    putExtra("DECORATION_DETAIL_FORCE_FIRST_THEME_ID", forceFirstThemeId)
                }
            }
            activity.startActivityForResult(intent, 0)
        }
    }

    override fun allowInitSystemBarConfig(): Boolean = true

    override val reportPageId: String get() {
        return "ThemeDetailPage"
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
