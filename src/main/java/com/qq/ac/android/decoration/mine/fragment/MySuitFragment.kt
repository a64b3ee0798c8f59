/*
 * Shows the user's decoration themes in two tabs, unexpired and expired, with a horizontal strip
 * of preview images for the selected theme and a bottom button that applies it. onCreateView
 * creates the two SuitTabFragment children first, then builds the views, then observes the
 * activity-scoped DecorationMineModel. Each successful load splits the themes, re-applies the used
 * theme through DecorationManager when it differs from the current one, and pushes the lists into
 * the tabs. The tabs report picks back through onThemeSelected, which sets usingTheme, the
 * previews and the bottom layout. The decorating flag is set when an apply request starts and
 * cleared on failure or success; updateBottomLayout and shouldIntercept read it.
 */
package com.qq.ac.android.decoration.mine.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.decoration.R
import com.qq.ac.android.decoration.databinding.FragmentMySuitsDecorationBinding
import com.qq.ac.android.decoration.detail.DecorationDetailActivity
import com.qq.ac.android.decoration.manager.DecorationManager
import com.qq.ac.android.decoration.manager.bean.UsedDecorationResponse
import com.qq.ac.android.decoration.mine.CustomLinearDecoration
import com.qq.ac.android.decoration.mine.delegate.ImageDelegate
import com.qq.ac.android.decoration.model.DecorationMineModel
import com.qq.ac.android.decoration.netapi.data.Theme
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.thirdlibs.multitype.DefaultItemCallback
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.toPx
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.export.ILoginService
import app.drawable.CornerDrawable
import app.decoration.DecorationWearState
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus
import app.ralratix.beacon.ReportTarget as IReport
import toast.ToastHelper
import kotlin.properties.Delegates

class MySuitFragment : ComicBaseFragment(), SuitTabFragment.Callback {

    companion object {
        /**
         * 创建该fragment
         * @param iReport 上报所需的页面信息
         * @param showWearTip 是否显示“当前装扮无评论卡片场景”的提示
         */
        fun newInstance(
            iReport: IReport,
            showWearTip: Boolean
        ): MySuitFragment {
            // Both values are assigned straight onto the new instance rather than through an
            // arguments Bundle, so only instances built here have showWearTip set.
            return MySuitFragment().also {
                it.iReport = iReport
                it.setShowWearTipValue(showWearTip)
            }
        }
    }

    /**
     * Lazily inflated with the activity's inflater and no parent, so the same binding object is
     * returned on every access once created.
     */
    private val binding by lazy {
        FragmentMySuitsDecorationBinding.inflate(LayoutInflater.from(requireActivity()))
    }

    /**
     * Delegates.notNull throws IllegalStateException if read before setShowWearTipValue has run;
     * updateBottomLayout reads it.
     */
    private var showWearTip: Boolean by Delegates.notNull()
    private fun setShowWearTipValue(from: Boolean) {
        showWearTip = from
    }

    /**
     * True from the tap on the action button until DecorationManager's result or a failed request;
     * drives the button alpha, text and loader, and shouldIntercept.
     */
    private var decorating = false

    // 下标0为【已获得】Tab，下标1为【已过期】Tab
    private var fragmentList = ArrayList<SuitTabFragment>()
    /**
     * Each preview URL string is rendered by ImageDelegate; the String item callback lets
     * submitList diff the URL lists.
     */
    private val adapter = ComicMultiTypeAdapter(DefaultItemCallback<String>()).also {
        it.register(String::class.java, ImageDelegate())
    }

    /**
     * Scoped to the activity, so this fragment shares the same model instance and its LiveData
     * with anything else in that activity.
     */
    private val mineModel by lazy {
        ViewModelProvider(requireActivity()).get(DecorationMineModel::class.java)
    }

    /**
     * offsetTopAndBottom shifts by a delta, so subtracting the current top makes the recycler's
     * top land exactly at -verticalOffset; e.g. offset -50 gives top 50 whatever it was before,
     * and repeated callbacks do not accumulate.
     */
    private val offsetListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
        ViewCompat.offsetTopAndBottom(binding.imageRecycler, -verticalOffset - binding.imageRecycler.top)
    }

    /**
     * The theme the action button will apply; set by onThemeSelected and kept unchanged when a
     * reload finds no used theme.
     */
    private var usingTheme: Theme? = null

    /**
     * A null theme hides the bottom layout but leaves the current preview images in place.
     */
    override fun onThemeSelected(entityTheme: Theme?) {
        usingTheme = entityTheme
        entityTheme?.also { submitPreviewPics(entityTheme.previewPics) }
        updateBottomLayout(entityTheme)
    }

    override fun onRecommendClick() {
        mineModel.refreshDecoration()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Must run before initView and observeDecoration: the pager adapter's getItem and the
        // observer index fragmentList[0] and [1].
        initTabFragments()
        initView()
        observeDecoration()
        addOffsetListener()
        return binding.root
    }

    override val reportPageId: String get() {
        return ""
    }

    /**
     * Reports true while an apply request is in flight.
     */
    override fun shouldIntercept(): Boolean {
        return decorating
    }

    private fun addOffsetListener() {
        binding.appbar.addOnOffsetChangedListener(offsetListener)
    }

    private fun initView() {
        initImageList()
        initActionLayout()
        initPageState()
        initViewPager()
    }

    private fun initPageState() {
        binding.pageStateView.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                reloadDecoration()
            }
        })
        // The page starts in the loading state until the first LiveData result hides it or shows
        // the error page.
        binding.pageStateView.showLoading(false)
    }

    private fun initViewPager() {
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Keeps the tab strip in step with swipes; the tab click handler below does the
            // reverse by moving the pager.
            override fun onPageSelected(position: Int) {
                binding.tabLayout.selectTab(position, true)
            }
        })
        binding.viewPager.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                // Fixed at 2 to match the two fragments in fragmentList: index 0 available, index
                // 1 expired.
                return 2
            }

            override fun getItem(position: Int): Fragment {
                return fragmentList[position]
            }
        }
        binding.viewPager.currentItem = 0
        binding.tabLayout.apply {
            textColor = this@MySuitFragment.resources.getColor(R.color.text_color_9)
            textSelectColor = this@MySuitFragment.resources.getColor(R.color.text_color_3)
            textSize = 14.toPx()
            typeModel = 1
            tabPaddingStart = 44.toPx()
            tabPaddingEnd = 44.toPx()
            addTab("已获得")
            addTab("已过期")
            selectTab(0)
            setTabClick { position, _ ->
                binding.tabLayout.selectTab(position, true)
                binding.viewPager.currentItem = position
            }
        }
        binding.apply {
            tabLayoutBg.background = CornerDrawable().apply {
                setColor(Color.WHITE)
                setCornerRadii(ScreenUtils.dpToPx(16f).toFloat().run {
                    floatArrayOf(this, this, this, this, 0f, 0f, 0f, 0f)
                })
            }
        }
        binding.tabLayout.selectTab(0, false)
    }

    private fun observeDecoration() {
        // The activity, not this fragment's view, is the lifecycle owner, so the observer stays
        // registered for as long as the activity lives. Any emission that is null or has a status
        // other than SUCCESS shows the error page.
        mineModel.decorationLiveData.observe(requireActivity()) {
            if (it?.status == Status.SUCCESS) {
                val decoration = it.data
                val fetchList = decoration?.themes
                LogsManager.error("UserDecorationActivity", "get user decoration success=${fetchList?.size}")
                // Despite its name this hides every page state so the content shows.
                showLoading()
                val pair = splitThemes(fetchList)
                val availableThemeList = pair.first
                val expireThemeList = pair.second
                // Also calls onThemeSelected on the used theme, updating usingTheme, the previews
                // and the bottom button before the tabs get their lists.
                val findUsedThemePair = findUsedTheme(availableThemeList)

                // 查找得到当前使用的主题，用来显示预览图
                val usedTheme = findUsedThemePair.first
                // Only a positive id that differs from what DecorationManager already has is
                // re-applied; the theme-number fields are passed as null.
                if (usedTheme != null && usedTheme.themeId != DecorationManager.currentThemeId && usedTheme.themeId > 0) {
                    DecorationManager.useDecoration(DecorationManager.UseDecorationParams(usedTheme.themeId, usedTheme.packageUrl.orEmpty(), usedTheme.packageMd5.orEmpty(), null, null, null))
                }

                // 需要根据是否使用了theme，来获取需要展示的previewUrl
                adapter.submitList(findUsedThemePair.first?.previewPics)

                // 把主题分别提交给两个Tab
                val recommendTheme = when {
                    availableThemeList.size <= 1 -> decoration?.recommendTheme // 推荐只在有效主题不多于一个时出现
                    else -> null
                }
                // Recommendation goes to the available tab only; e.g. with 0 or 1 unexpired themes
                // the response's recommendTheme is passed, with 2 or more it is null.
                fragmentList[0].submitThemes(availableThemeList, recommendTheme)
                fragmentList[1].submitThemes(expireThemeList)
                // Every successful load returns the pager to the available tab.
                binding.viewPager.currentItem = 0
            } else {
                showErrorState()
            }
        }
    }

    /**
     * 加载后台装扮失败，显示错误状态
     */
    private fun showErrorState() {
        binding.pageStateView.showError(false)
    }

    /**
     * 重新加载装扮
     */
    private fun reloadDecoration() {
        // Refresh is requested first; the observer then replaces the loading state with content or
        // the error page.
        mineModel.refreshDecoration()
        binding.pageStateView.showLoading(false)
    }

    /**
     * 隐藏pageState
     */
    private fun showLoading() {
        binding.pageStateView.hideAllStates()
    }

    private fun initTabFragments() {
        // This fragment is passed as the Callback, so theme picks and recommend clicks in either
        // tab come back here.
        fragmentList.add(SuitTabFragment.newAvailableInstance(iReport, this))
        fragmentList.add(SuitTabFragment.newExpiredInstance(iReport, this))
    }

    private fun initImageList() {
        adjustScrollSpace()
        binding.imageRecycler.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        binding.imageRecycler.adapter = adapter
        // No item animator, so swapping preview lists when another theme is picked redraws without
        // change animations.
        binding.imageRecycler.itemAnimator = null
        binding.imageRecycler.addItemDecoration(CustomLinearDecoration(
            space = ScreenUtils.dpToPxWithContext(requireActivity(), 12f),
            margin = ScreenUtils.dpToPxWithContext(requireActivity(), 16f)
        ))
    }

    private fun adjustScrollSpace() {
        // Adds 12dp above and below the image height; e.g. at density 3 with computeHeight() =
        // 300px, 300 + 36 * 2 = 372px.
        binding.scrollSpace.layoutParams.height = ImageDelegate.computeHeight() + ScreenUtils.dpToPx(12f) * 2
    }

    private fun initActionLayout() {
        binding.actionBtnLayout.setOnClickListener {
            if (!it.isEnabled) {
                return@setOnClickListener
            }

            // A logged-out tap only starts login; the user must tap again after logging in to
            // apply the theme.
            if (!LoginManager.isLoggedIn()) {
                LogsManager.debug("UserDecorationActivity", "click use theme with no login")
                LoginManager.loginWithFrom(requireActivity(), null, ILoginService.From.Comic)
                return@setOnClickListener
            }

            val theme = usingTheme
            if (theme != null) {
                val themeId = theme.themeId
                // Set before updateBottomLayout so the button shows the in-progress text and
                // loader, and shouldIntercept returns true until the result arrives.
                decorating = true
                updateBottomLayout(theme)
                // On a failed request showDecorationError clears decorating and redraws the button
                // for the same theme.
                mineModel.fetchUsedDecoration(themeId) {
                    if (it.status != Status.SUCCESS) {
                        showDecorationError(theme)
                        return@fetchUsedDecoration
                    }

                    // 在这里取消掉【动态卡片】的使用状态
                    mineModel.unuseCommunityCard()

                    // The community card is unused first, then the theme is applied with the
                    // package data from the response.
                    useDecoration(theme, it.data)
                }
                // Reported once the request is sent, whether or not it later succeeds.
                reportClick("my_skin", "use")
            }
        }
        binding.own.apply {
            background = CornerDrawable().apply {
                setColor(this@MySuitFragment.resources.getColor(R.color.ff613e))
                setRadius(22.toPx().toFloat())
            }
        }
    }

    private fun updateBottomLayout(theme: Theme?) {
        if (theme == null) {
            binding.bottomLayout.visibility = View.GONE
            binding.wearTip.visibility = View.GONE
            return
        }

        binding.bottomLayout.visibility = View.VISIBLE
        // Enabled when the theme is not worn, or when it is worn but a community card overrides
        // its card scene and the theme has its own; e.g. worn theme with no card in use stays
        // disabled.
        val enable = !theme.isUsed() || (mineModel.isCommunityCardUsed() && theme.hasCommunityBackGround())
        // An expired theme gets the separate own button that opens the detail page instead of the
        // apply button.
        val own = theme.hasExpire()

        binding.wearTip.visibility = View.GONE
        // The first tip wins; the second only shows when the caller asked for it, the theme is not
        // worn and it lacks a community background.
        if (theme.isUsed() && mineModel.isCommunityCardUsed()) {
            binding.wearTip.visibility = View.VISIBLE
            binding.wearTip.text = "*当前已穿戴除“评论卡片”以外的其他场景"
        } else if (showWearTip && !theme.isUsed() && !theme.hasCommunityBackGround()) {
            // 没有穿戴，且主题无卡片场景
            binding.wearTip.visibility = View.VISIBLE
            binding.wearTip.text = "当前装扮无评论卡片场景"
        }

        if (own) {
            binding.actionBtnLayout.visibility = View.GONE
            binding.actionText.visibility = View.GONE
            binding.own.visibility = View.VISIBLE
            // The listener is replaced on each call so it opens the detail page for the theme
            // passed most recently.
            binding.own.setOnClickListener {
                DecorationDetailActivity.start(requireActivity(), theme.themeId)
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(iReport).withEventType("my_skin").withCategory("forever_use").withExts(theme.themeId.toString(), if (theme.hasExpire()) "1" else "0")
                )
            }
        } else {
            binding.own.visibility = View.GONE
            binding.actionBtnLayout.visibility = View.VISIBLE
            binding.actionText.visibility = View.VISIBLE

            binding.actionBtnLayout.alpha = if (decorating) 0.3f else 1f

            binding.actionBtnLayout.isEnabled = enable
            binding.actionText.isEnabled = enable
            // Checked in order: an in-flight request overrides every other label, then unworn,
            // then the community-card case, else the already-worn label.
            binding.actionText.text =
                when {
                    decorating -> getString(R.string.in_decoration)
                    !theme.isUsed() -> getString(R.string.click_to_decoration)
                    mineModel.isCommunityCardUsed() && theme.hasCommunityBackGround() -> getString(R.string.click_to_wear_community_card)
                    else -> getString(R.string.has_decoration)
                }

            binding.loadingBtn.visibility = if (decorating) View.VISIBLE else View.GONE

            // Loader visibility and animation follow the same flag so the spinner only runs while
            // a request is pending.
            if (decorating) {
                resumeLoadingAnimation()
            } else {
                pauseLoadingAnimation()
            }
        }
    }

    private fun submitPreviewPics(previewedPics: ArrayList<String>?) {
        adapter.submitList(previewedPics)
    }

    /**
     * @return 左半边为未过期，右半边为已过期
     */
    private fun splitThemes(themes: ArrayList<Theme>?): Pair<ArrayList<Theme>, ArrayList<Theme>> {
        val availableThemes = ArrayList<Theme>()
        val expireThemes = ArrayList<Theme>()
        // A null list yields two empty lists.
        themes?.forEach {
            if (!it.hasExpire()) {
                availableThemes.add(it)
            } else {
                expireThemes.add(it)
            }
        }

        if (availableThemes.size > 1) {
            // Descending on a Boolean puts the worn theme first; sortWith is stable, so the rest
            // keep their server order.
            availableThemes.sortWith(compareByDescending { it.isUsed() })
        }

        if (expireThemes.size > 1) {
            // e.g. expired ids [3, 9, 5] become [9, 5, 3] and theme 9 is flagged as the default
            // selection below.
            expireThemes.sortWith(compareByDescending { it.themeId })
        }
        // 过期列表默认选中第一个主题
        if (expireThemes.isNotEmpty()) {
            expireThemes[0].localDefaultSelect = true
        }
        return availableThemes to expireThemes
    }

    /**
     * 查找有效列表中被使用的主题
     * @param availableThemes 经过排序之后的有效主题列表
     * @return pair.first为主题，pair.second为这个主题所在列表中的位置（未找到时为0）
     */
    private fun findUsedTheme(availableThemes: ArrayList<Theme>): Pair<Theme?, Int> {
        // Counts themes before the worn one, so after splitThemes' sort a worn theme is normally
        // at index 0.
        var index = 0
        var usedTheme: Theme? = null
        for (theme in availableThemes) {
            if (theme.isUsed()) {
                usedTheme = theme
                // Selecting here means a reload shows the worn theme's previews and button state
                // without waiting for a tab callback.
                onThemeSelected(theme)
                break
            }
            index++
        }

        return usedTheme to if (usedTheme != null) index else 0
    }

    /**
     * 应用新主题
     * @param from 新主题
     * @param to 新主题的扩展信息，根据结果做相应的逻辑
     */
    private fun useDecoration(from: Theme, to: UsedDecorationResponse?) {
        // With no response data the call passes theme id 0 and empty URL and MD5 strings instead
        // of the selected theme's id.
        val id = if (to != null) from.themeId else 0L
        DecorationManager.useDecoration(DecorationManager.UseDecorationParams(
            themeId = id,
            downloadUrl = to?.packageUrl.orEmpty(),
            md5 = to?.packageMd5.orEmpty(),
            themeNo = to?.themeNo,
            themeNoTitle = to?.comicTitle,
            themeNoPic = to?.themeNoPic
        ) {
            // The result is handled on the main thread because it updates views; false shows the
            // error toast and redraws the button, true clears decorating and records the switch.
            requireActivity().runOnUiThread {
                if (!it) {
                    showDecorationError(from)
                } else {
                    decorating = false
                    onThemeUsed(from)
                }
            }
        })
    }

    private fun showDecorationError(currentSelect: Theme?) {
        decorating = false
        updateBottomLayout(currentSelect)
        ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(R.string.decoration_net_error))
        LogsManager.error("UserDecorationActivity", "showDecorationError")
    }

    private fun onThemeUsed(entityTheme: Theme) {
        val newTheme = entityTheme.themeId
        // Posted before switchTheme so mineModel.currentThemeId still holds the previous theme
        // when the event is built.
        EventBus.getDefault().post(DecorationWearState(mineModel.currentThemeId, newTheme))
        mineModel.switchTheme(entityTheme.themeId)
    }

    fun resumeLoadingAnimation() {
        // The isAnimating checks make repeated resume or pause calls from updateBottomLayout
        // harmless.
        if (!binding.loadingBtn.isAnimating) {
            binding.loadingBtn.resumeAnimation()
        }
    }

    private fun pauseLoadingAnimation() {
        if (binding.loadingBtn.isAnimating) {
            binding.loadingBtn.pauseAnimation()
        }
    }

    /**
     * exts defaults to null, which the action button's click report uses.
     */
    private fun reportClick(eventType: String, category: String, exts: String? = null) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(iReport)
                    .withEventType(eventType).withCategoryName(category)
                    .withExts(exts)
        )
    }
}
