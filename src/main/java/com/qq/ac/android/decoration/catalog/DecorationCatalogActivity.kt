/*
 * Shows the decoration theme catalog from a view model kept in a store shared by the decoration
 * pages. onNewCreate wires the buttons, subscribes to the model's decoration data, attaches the
 * adapter, then shows loading and asks the model for data. The observer switches the page to error
 * or success and fills the list. A theme's action opens the user's decoration page, asks for
 * login, or starts a purchase whose result posts an event and shows a success dialog. Clicks and
 * exposures are reported with this page plus module and button keys.
 */
package com.qq.ac.android.decoration.catalog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decoration.BuyThemeCallback
import app.decoration.BuyThemeSuccessEvent
import app.dynamic.SingletonHolder
import app.page.source.PageSourceHelper
import com.drakeet.multitype.MultiTypeAdapter
import com.qq.ac.android.decoration.databinding.ActivityDecorationCatalogBinding
import com.qq.ac.android.decoration.detail.DecorationDetailActivity
import com.qq.ac.android.decoration.dialog.BuySuccessDialog
import com.qq.ac.android.decoration.index.delegate.ThemeCatalogAdapter
import com.qq.ac.android.decoration.manager.bean.BuyThemeResponse
import com.qq.ac.android.decoration.manager.bean.DecorationPayFrom
import com.qq.ac.android.decoration.mine.UserDecorationActivity
import com.qq.ac.android.decoration.netapi.data.Theme
import com.qq.ac.android.decoration.sharemodel.DecorationShareModel
import com.qq.ac.android.decoration.sharemodel.DecorationShareStoreOwner
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.ReportUtil as ReportManager
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.export.ILoginService
import org.greenrobot.eventbus.EventBus

class DecorationCatalogActivity : BaseActionBarActivity() {

    /**
     * Extension on Activity, so any activity can open this screen with a plain intent and no
     * extras.
     */
    companion object Launcher {
        fun Activity.launchDecorationCatalogActivity() {
            val intent = Intent(this, DecorationCatalogActivity::class.java)
            startActivity(intent)
        }
    }

    // The view model lives in a store shared by the decoration pages
    private val shareModel: DecorationShareModel by run {
        // The factory stays null, so the lazy falls back to NewInstanceFactory, which needs
        // DecorationShareModel to have a no-argument constructor.
        val factory: ViewModelProvider.Factory? = null
        val owner = DecorationShareStoreOwner.getInstance()
        // The run block is evaluated when the delegate is created during construction, so this
        // registration happens before onCreate and not on first access of shareModel.
        owner.registerLifecycle(this)
        ViewModelLazy(
            DecorationShareModel::class,
            { owner.viewModelStore },
            { factory ?: ViewModelProvider.NewInstanceFactory() }
        )
    }

    /**
     * The page opened by the rule button through SingletonHolder.
     */
    private val catalogUrl = "https://activity.example/magic-act/decoration-rule/index.html?page=index&ovscroll=0&ac_hideShare=2"

    /**
     * Module and button keys for the beacon reports at the end of the class.
     */
    private val skinContentKey = "skin_content"
    private val skinMainKey = "skin_main"
    private val skinDetailKey = "skin_detail"
    private val useKey = "use"
    private val skinRuleKey = "skin_rule"
    private val mySkinKey = "my_skin"

    /**
     * Inflated on first access, which is setContentView in onNewCreate.
     */
    private val layout: ActivityDecorationCatalogBinding by lazy {
        ActivityDecorationCatalogBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * The four callbacks run in order: report then open the detail page, handle the action button,
     * report exposure, and a no-op. Theme is the only registered item type.
     */
    private val adapter: MultiTypeAdapter = MultiTypeAdapter().also {
        it.register(Theme::class.java,
            ThemeCatalogAdapter(
                { theme ->
                    reportContentClick(theme.themeId)
                    DecorationDetailActivity.start(this, theme.themeId)
                },
                { theme ->
                    handleThemeClick(theme)
                },
                { theme ->
                    reportContentExp(theme.themeId)
                },
                { _, _ -> },
                null
            )
        )
    }

    /**
     * setContentView comes first because every later step touches layout's views. The loading
     * state is set here, and an existing model value reaches the observer only once the activity
     * starts, so that value still replaces loading.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(layout.root)
        initClickListeners()
        observeData()
        initRecycler()
        initPageStateListener()
        initPageState()
    }

    override fun onResume() {
        super.onResume()
        // Saved on every resume, so the tag later read through getPageSource for a purchase refers
        // to this page.
        PageSourceHelper.savePageSource(this)
    }

    /**
     * Retry calls this too, so every retry shows loading again; the shared model fetches while it
     * holds no response (none yet, or a failed one).
     */
    private fun initPageState() {
        layout.pageState.showLoading(false)
        shareModel.refreshIfEmpty()
    }

    private fun initClickListeners() {
        layout.back.setOnClickListener {
            finish()
        }
        layout.title.text = "装扮空间"
        // The count and the mine label share one destination and one report.
        layout.ownCount.setOnClickListener {
            reportTitleMineClick()
            UserDecorationActivity.start(this)
        }
        layout.mineDecoration.setOnClickListener {
            reportTitleMineClick()
            UserDecorationActivity.start(this)
        }
        layout.rule.setOnClickListener {
            reportRuleClick()
            SingletonHolder.instance.openPage(this, catalogUrl)
        }
    }

    private fun initPageStateListener() {
        layout.pageState.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                initPageState()
            }
        })
    }

    private fun observeData() {
        shareModel.decoration.observe(this, Observer {
            // A null value counts as a failed load. The error state is shown and the list is left
            // as it was.
            if (it == null) {
                layout.pageState.showError(false)
                return@Observer
            }
            layout.pageState.showSuccess()
            updateOwnCount()
            // A fresh list is built each time. If themes is null, the page still shows success but
            // the adapter keeps its previous items.
            val themeList = ArrayList<Theme>()
            it.themes?.let { themes ->
                themeList.addAll(themes)
                adapter.items = themeList
                adapter.notifyDataSetChanged()
            }
        })
    }

    private fun updateOwnCount() {
        // Counting starts at 1 and then adds every bought theme. For example, two bought themes
        // show "3". Reads the model's current value, the same value the observer just received.
        var count = 1
        shareModel.decoration.value?.themes?.forEach { theme ->
            if (theme.isBuyed()) count++
        }
        layout.ownCount.text = count.toString()
    }

    private fun initRecycler() {
        layout.recycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        layout.recycler.adapter = adapter
    }

    /**
     * Scans every item and keeps the last match. If no item matches, the list does not scroll.
     */
    private fun scrollToTheme(themeId: Long) {
        var index = -1
        adapter.items.forEachIndexed { position, item ->
            if ((item as Theme).themeId == themeId) {
                index = position
            }
        }
        if (index != -1)
            layout.recycler.scrollToPosition(index)
    }

    private fun handleThemeClick(theme: Theme) {
        reportUseClick(theme)
        // Owned or in-use themes go to the user's decoration page. A logged-out user is sent to
        // login, and only a logged-in user reaches the purchase call.
        if (theme.isBuyed() || theme.isUsed()) {
            UserDecorationActivity.start(activity)
        } else {
            val isLogin = LoginManager.isLoggedIn()
            if (!isLogin) {
                LoginManager.loginWithFrom(activity, null, ILoginService.From.Comic)
            } else {
                // The user account is taken from the current model value and is null when no data
                // has loaded.
                SingletonHolder.instance.startTheme(this, "", theme, shareModel.decoration.value?.userAccount, object : BuyThemeCallback {
                    override fun getTag(): String {
                        return PageSourceHelper.getPageSource(this@DecorationCatalogActivity)
                    }

                    override fun getPayFrom(): DecorationPayFrom {
                        return DecorationPayFrom.CATALOG
                    }

                    override fun onBuyResult(response: BuyThemeResponse, success: Boolean) {
                        // The event carries the theme id so other listeners can react. The dialog
                        // then shows the response's count, title and picture.
                        EventBus.getDefault().post(BuyThemeSuccessEvent(theme.themeId))
                        val dialog = BuySuccessDialog()
                        dialog.setBuyCount(response.buyThemeNo)
                        dialog.setTitle(response.title)
                        dialog.setPic(response.pic)
                        dialog.setDecorationId(theme.themeId)
                        dialog.setDialogType(0)
                        dialog.show(supportFragmentManager, "DecorationCatalogActivity")
                    }
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            // A missing extra yields 0, which scrolls only if some theme has id 0.
            val themeId = data.getLongExtra("DECORATION_THEME_ID", 0)
            scrollToTheme(themeId)
        }
    }

    /**
     * Returning true lets the base activity set up the system bars.
     */
    override fun allowInitSystemBarConfig(): Boolean {
        return true
    }

    private fun reportTitleMineClick() {
        ReportManager.report(
            BeaconReportBuilder()
                .setPage(this)
                .setModule(skinMainKey)
                .setButton(mySkinKey)
        )
    }

    private fun reportRuleClick() {
        ReportManager.report(
            BeaconReportBuilder()
                .setPage(this)
                .setModule(skinMainKey)
                .setButton(skinRuleKey)
        )
    }

    private fun reportContentExp(themeId: Long) {
        ReportManager.reportExp(
            BeaconReportBuilder()
                .setPage(this)
                .setModule(skinContentKey)
                .setExtras(themeId.toString())
        )
    }

    private fun reportUseClick(theme: Theme) {
        ReportManager.report(
            BeaconReportBuilder()
                .setPage(this)
                .setModule(skinContentKey)
                .setButton(useKey)
                .setExtras(theme.themeId.toString(), if (theme.isBuyed()) "1" else "0")
        )
    }

    private fun reportContentClick(themeId: Long) {
        ReportManager.report(
            BeaconReportBuilder()
                .setPage(this)
                .setModule(skinContentKey)
                .setButton(skinDetailKey)
                .setExtras(themeId.toString())
        )
    }

    override val reportPageId: String get() {
        return "ThemeMainPage"
    }

}
