/*
 * Serves as an abstract fragment that lists themes through a single ComicMultiTypeAdapter with one
 * ThemeCatalogAdapter delegate. The click, tag and show handlers are built at construction and
 * shared by every row. A button click reports the use and then routes to the user's decorations,
 * login, the detail page or a purchase dialog; a successful purchase posts a BuyThemeSuccessEvent
 * and shows a success dialog. When a started activity returns RESULT_OK with a theme id, the list
 * scrolls to that theme. Subclasses supply the report event type, the show and bind-done
 * callbacks, and a selection hook.
 */
package com.qq.ac.android.decoration.index.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.dynamic.SingletonHolder
import app.decoration.BuyThemeCallback
import app.decoration.BuyThemeSuccessEvent
import app.log.LogsManager
import app.page.source.PageSourceHelper
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.decoration.databinding.FragmentSubTabBinding
import com.qq.ac.android.decoration.detail.DecorationDetailActivity
import com.qq.ac.android.decoration.dialog.BuySuccessDialog
import com.qq.ac.android.decoration.index.delegate.ThemeCatalogAdapter
import com.qq.ac.android.decoration.manager.bean.BuyThemeResponse
import com.qq.ac.android.decoration.manager.bean.DecorationPayFrom
import com.qq.ac.android.decoration.mine.UserDecorationActivity
import com.qq.ac.android.decoration.netapi.data.DecorationTag
import com.qq.ac.android.decoration.netapi.data.Theme
import com.qq.ac.android.decoration.netapi.data.UserAccount
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.export.ILoginService
import org.greenrobot.eventbus.EventBus

abstract class SubTabFragment : ComicBaseFragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    lateinit var binding: FragmentSubTabBinding
    /**
     * Passed as is, possibly null, to the purchase flow.
     */
    var userAccount: UserAccount? = null
    /**
     * Declared before the init block, so it already exists when the delegate is registered there;
     * it also outlives any recreated view.
     */
    val adapter = ComicMultiTypeAdapter<Any>()
    /**
     * Forwarded to every DecorationDetailActivity.start call here.
     */
    var sourceId: Long? = null

    /**
     * Abstract and open handler factories run here, during base construction, before a subclass's
     * own properties are initialized, so overrides must not read those properties at creation
     * time.
     */
    init {
        val itemClick = createItemClickHandler()
        val btnClick = createButtonClickHandler()
        // Whatever getButtonClickHandler returns becomes the delegate's row-shown callback.
        val onItemShow = getButtonClickHandler()
        val tagClick = createTagClickHandler()
        val onBindDone = getOnBindDone()
        adapter.register(Theme::class.java, ThemeCatalogAdapter(itemClick, btnClick, onItemShow, tagClick, onBindDone))
    }

    override val reportPageId: String get() = ""

    abstract fun getThemeSource(): String

    abstract fun getButtonClickHandler(): (Theme) -> Unit
    abstract fun getOnBindDone(): () -> Unit

    /**
     * The exts go in order: theme id, then "1" if the theme is owned or "0" if not, then the third
     * value.
     */
    private fun reportThemeUse(theme: Theme) {
        // The third ext value is 3 or 4 for welroTor-free themes, depending on whether the login
        // token has expired. Otherwise it is the numeric pay state.
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(getIReport())
                .withEventType(getThemeSource())
                .withCategoryName("use")
                .withExts(
                    theme.themeId.toString(),
                    if (theme.hasOwned()) "1" else "0",
                    if (theme.isWelroTorFree()) {
                        if (LoginManager.isWelroTor()) "3" else "4"
                    } else {
                        theme.payState.toString()
                    }
                )
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        binding.recycler.itemAnimator = null
        binding.recycler.adapter = adapter
        binding.recycler.itemAnimator = null
        // The same LinearLayoutManager is later cast back in scrollToTheme.
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
    }

    abstract fun onThemeSelected(theme: Theme)

    /**
     * The subclass hook runs before the detail page opens.
     */
    private fun createItemClickHandler(): (theme: Theme) -> Unit = { theme ->
        onThemeSelected(theme)
        DecorationDetailActivity.start(
            requireActivity(),
            theme.themeId,
            false,
            sourceId
        )
    }

    /**
     * Order matters. Owned or in-use themes go to the user's decorations without a login check.
     * Every other path needs a login first, then picks welroTor-free, custom-number or dialog
     * purchase, in that order.
     */
    private fun createButtonClickHandler(): (theme: Theme) -> Unit = {
        // 点击按钮
        reportThemeUse(it)
        if (it.hasOwned() || it.isUsed()) {
            // 去使用
            UserDecorationActivity.start(requireContext())
        } else if (!LoginManager.isLoggedIn()) {
            // 未登录去登录
            LogsManager.debug(TAG, "click buy with no login")
            LoginManager.loginWithFrom(requireContext(), null, ILoginService.From.Comic)
        } else if (it.isWelroTorFree()) {
            LogsManager.debug(TAG, "click welroTor Free Decoration")
            DecorationDetailActivity.start(
                requireActivity(),
                it.themeId,
                false,
                sourceId
            )
        } else if (it.supportCustomNumber()) {
            LogsManager.debug(TAG, "click buy with support custom number")
            DecorationDetailActivity.start(
                requireActivity(),
                it.themeId,
                false,
                sourceId
            )
        } else {
            // 购买
            LogsManager.debug(TAG, "click buy ,show buy dialog")
            SingletonHolder.instance.startTheme(
                requireActivity() as BaseActionBarActivity,
                "",
                it,
                userAccount,
                object : BuyThemeCallback {
                    override fun getTag(): String {
                        return PageSourceHelper.getPageSource(requireActivity() as BaseActionBarActivity)
                    }

                    override fun getPayFrom(): DecorationPayFrom {
                        return DecorationPayFrom.CATALOG
                    }

                    // The event is posted before the dialog is built, so listeners learn of the
                    // purchase even if showing the dialog fails.
                    override fun onBuyResult(result: BuyThemeResponse, passwordFreePayState: Boolean) {
                        EventBus.getDefault().post(
                            BuyThemeSuccessEvent(it.themeId)
                        )
                        val buyDialog = BuySuccessDialog()
                        // The buy count is set only for a password-free payment.
                        if (passwordFreePayState) {
                            buyDialog.setBuyCount(result.buyThemeNo)
                        }
                        buyDialog.setTitle(result.title)
                        buyDialog.setPic(result.pic)
                        buyDialog.setDecorationId(it.themeId)
                        buyDialog.setDialogType(0)
                        // The fragment tag is the same string as TAG.
                        buyDialog.show(
                            requireActivity().supportFragmentManager,
                            "SubTabHotFragment"
                        )
                    }
                }
            )
        }
    }

    /**
     * A jump happens only when the tag and its action are both non-null, but the click is reported
     * either way. A null themeId is reported as the text "null", since Long?.toString() gives
     * that.
     */
    open fun createTagClickHandler(): (
        tag: DecorationTag?,
        themeId: Long?
    ) -> Unit = { tag: DecorationTag?, themeId: Long? ->
        tag?.action?.let { viewAction ->
            PubJumpType.startToJump(requireActivity(), viewAction, null, null)
        }
        BeaconReportUtil.reportClick(
            ReportBuilder()
                .withPageInfo(getIReport())
                .withEventType("theme_tag")
                .withExts(
                    themeId.toString()
                )
                .withViewAction(tag?.action)
                .withCount(1)
        )
    }


    private fun scrollToTheme(themeId: Long) {
        // Non-Theme items never match. With the last match chosen, items [header, Theme 5, Theme
        // 7, Theme 5] and themeId 5 give index 3.
        val index = adapter.items.indexOfLast {
            if (it is Theme) {
                return@indexOfLast it.themeId == themeId
            }
            return@indexOfLast false
        }
        // No theme with that id means -1 and no scroll.
        if (index != -1) {
            (binding.recycler.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(index, 0)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data skips the scroll. A missing extra yields 0, which scrolls only if a theme
        // has id 0.
        if (resultCode == Activity.RESULT_OK) {
            // 处理滚动位置
            data?.getLongExtra("DECORATION_THEME_ID", 0)?.let {
                scrollToTheme(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base result is discarded; only this binding's root is returned.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentSubTabBinding.inflate(inflater, container, false)
        // This must follow the binding assignment, since initView reads the lateinit binding.
        initView()
        return binding.root
    }

    companion object {
        /**
         * Used for debug logs in the button handler.
         */
        private const val TAG = "SubTabHotFragment"
    }
}
