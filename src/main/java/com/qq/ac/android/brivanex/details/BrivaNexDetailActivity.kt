/*
 * Shows a book's detail page. It reads a book id from the launching intent, asks a detail view
 * model to load it, and binds the result into the cover, info block, introduction, tag row and
 * catalogue, or shows an error state. A second view model handles adding and removing the book
 * from the shelf. Its results update the loaded detail's collect state, the bottom float delegate
 * and the reports. onNewCreate sets the content view, wires the delegates, then registers
 * observers before starting the first load. onResume reloads, refreshes collect state, and can
 * show a collect reminder at most once per day per account and book.
 */
package com.qq.ac.android.brivanex.details

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.event3.LoginEvent
import app.image.ImageLoader
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bookshelf.brivanex.BookShelfBrivaNexModel
import com.qq.ac.android.databinding.ActivityBrivaNexDetailBinding
import com.qq.ac.android.databinding.LayoutBrivaNexDetailsInfoBinding
import com.qq.ac.android.databinding.LayoutBrivaNexInfoBinding
import com.qq.ac.android.brivanex.bean.BrivaNexDetailResponse
import com.qq.ac.android.brivanex.delegate.BrivaNexBottomFloatDelegate
import com.qq.ac.android.brivanex.delegate.BrivaNexTopBarDelegate
import com.qq.ac.android.brivanex.model.BrivaNexDetailViewModel
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.ComicDetailPresenterNew
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.DateUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ShareUtil
import com.qq.ac.android.utils.bindView
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BrivaNexDetailActivity : BaseActionBarActivity(),
    ShareBtnView.ShareListener,
    PageStateView.PageStateListener2 {


    /**
     * Both view models are lazy and scoped to this activity, so they are created on first use
     * inside initData.
     */
    private val viewModel by lazy { ViewModelProvider(this)[BrivaNexDetailViewModel::class.java] }
    private val collectViewModel by lazy { ViewModelProvider(this)[BookShelfBrivaNexModel::class.java] }
    /**
     * The delegates are built with this activity at construction time, but their views are only
     * wired in initView, after setContentView has run.
     */
    private val interactiveDelegate = BrivaNexTopBarDelegate(this)
    private val bottomFloatDelegate = BrivaNexBottomFloatDelegate(this)
    private val shareBtnView by bindView<ShareBtnView>(ViewIds.view_share)
    private val pageStateView by bindView<PageStateView>(ViewIds.page_state)
    /**
     * Inflated on first access, which is the setContentView call in onNewCreate; it is public so
     * code outside this class can reach the page's views.
     */
    val viewBinding by lazy { ActivityBrivaNexDetailBinding.inflate(LayoutInflater.from(this)) }
    /**
     * Stays false until setNeedCheckLogin(true) is called; onResume only runs the collect reminder
     * check when it is true and the book is not collected.
     */
    private var needCheckLogin: Boolean = false

    /**
     * Splits a "|" separated string into tag views that fit one row of screen width minus 32dp;
     * consecutive separators yield empty strings, and each still gets its own tag view.
     */
    private fun fillTagList(llTagList: LinearLayout, tagList: String?) {
        val maxWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(32f)
        llTagList.removeAllViews()
        // Null or empty input hides the row entirely instead of leaving an empty container.
        if (tagList == null || tagList.isEmpty()) {
            llTagList.visibility = View.GONE
        } else {
            val tagTextViews = tagList.split("|")
            val size = tagTextViews.size
            var curWith = 0
            // The first tag is always shown, the others only while they fit in one row
            for (i in 0 until size) {
                // The first tag gets white text on an accent background and no left margin; later
                // tags are grey with a 10dp left margin.
                val view = if (i == 0) {
                    createTagView(tagTextViews[i], Color.WHITE, Color.parseColor("#FF613E"), 0)
                } else {
                    createTagView(tagTextViews[i], Color.parseColor("#999999"), Color.parseColor("#F3F3F3"), ScreenUtils.dpToPx(10f))
                }
                // Measuring with zero specs means UNSPECIFIED in both directions, giving the tag's
                // natural single-line width before it is attached.
                view.measure(0, 0)
                // Each tag adds its width plus 10dp, including the first one. For example, with
                // maxWidth 984px and dpToPx(10f) = 30px, widths 120, 200, 300, 400 give running
                // totals 150, 380, 710, 1140, so only the first three are added.
                curWith += view.measuredWidth + ScreenUtils.dpToPx(10f)
                // The first tag is added even if it alone exceeds maxWidth; the loop stops at the
                // first overflow, so later shorter tags are never tried.
                if (i == 0 || curWith <= maxWidth) {
                    llTagList.addView(view)
                } else {
                    break
                }
            }
            llTagList.visibility = View.VISIBLE
        }
    }

    private fun createTagView(tag: String, fontColor: Int, bgColor: Int, marginLeft: Int): TextView {
        val tvTag = TextView(this).apply {
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.leftMargin = marginLeft

            layoutParams = params

            text = tag
            textSize = 10f
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
            setPadding(ScreenUtils.dpToPx(6f), ScreenUtils.dpToPx(1f), ScreenUtils.dpToPx(6f), ScreenUtils.dpToPx(1f))
            setTextColor(fontColor)
            background = GradientDrawable().apply {
                cornerRadius = ScreenUtils.dpToPx(3f).toFloat()
                setColor(bgColor)
            }
        }
        return tvTag
    }

    private fun initData() {
        // A successful removal sets the loaded detail's collectState to "1" before notifying the
        // delegate, so later isCollected checks see the change; failures only notify the delegate.
        collectViewModel.deleteEvent.observe(this) { result ->
            if (result.isSuccess) {
                viewModel.getDetailResponse()?.collectState = "1"
                bottomFloatDelegate.onRemoveShelfResult(
                    ComicDetailPresenterNew.STATE_OK
                )
                BeaconReporter.reportUncollectItem(
                    reportPageId,
                    bookId,
                    "",
                    "",
                    "ddbook"
                )
            } else {
                bottomFloatDelegate.onRemoveShelfResult(ComicDetailPresenterNew.STATE_ERROR)
            }
        }
        // Mirror of the delete observer: a successful add sets collectState to "2" and reports the
        // collect with the same page and book id.
        collectViewModel.addEvent.observe(this) { result ->
            if (result.isSuccess) {
                viewModel.getDetailResponse()?.collectState = "2"
                bottomFloatDelegate.onAddShelfResult(
                    ComicDetailPresenterNew.STATE_OK
                )
                BeaconReporter.reportCollect(
                    reportPageId,
                    bookId, "", "ddbook", "tools", ""
                )
            } else {
                bottomFloatDelegate.onAddShelfResult(ComicDetailPresenterNew.STATE_ERROR)
            }
        }
        viewModel.resultLiveData.observe(this) { result ->
            when {
                // Only a successful result that carries data is bound; any other result shows its
                // message through showError.
                result.isSuccess && result.data != null -> {
                    pageStateView.visibility = View.GONE
                    // The data was checked for null in this branch's condition.
                    bindDetail(result.data!!)

                }
                else -> {
                    showError(result.msg)
                }
            }
        }
        // Reads the same extra key that startActivity writes; a missing extra becomes an empty id.
        val comicId = intent.getStringExtra("STR_MSG_COMMENT_ID").orEmpty()
        viewModel.comicId = comicId
        viewModel.getDetails()
        setReportContextId(comicId)
    }

    private fun initView() {
        interactiveDelegate.setupViews()
        bottomFloatDelegate.bindClickListeners()
    }

    /**
     * Does nothing when logged out; otherwise it shows the dialog unless the time stored under
     * openKey_bookId falls on the same day.
     */
    private fun checkLoginReminder() {
        val loginManager = LoginManager
        if (loginManager.isLogin()) {
            val timeDesc = AppPreferences.getDdcsRecommendCollectTime(
                loginManager.getOpenKey() + "_" + bookId
            )
            if (!DateUtil.isSameDay(timeDesc)) {
                showCollectDialog()
            }
        }
    }

    fun isLoggedIn(): Boolean {
        return LoginManager.isLogin()
    }

    /**
     * Derived from the view model rather than the intent, so it is empty until initData has set
     * comicId.
     */
    val bookId: String
        get() = viewModel.comicId.orEmpty()


    private fun updateTitle(title: String?) {
        interactiveDelegate.setTitle(title)
    }

    private fun showCollectDialog() {
        // The time is stored before the dialog appears, so the reminder counts as shown today even
        // if the user dismisses it.
        AppPreferences.setDdcsRecommendCollectTime(
            LoginManager.getOpenKey() + "_" + bookId,
            System.currentTimeMillis()
        )
        DialogHelper.showCollectDialog(this, object : CommonDialog.PositiveClickListener {
            override fun onClick() {
                // The collection result comes back through the addEvent observer registered in
                // initData.
                collectViewModel.addCollection(viewModel.getDetailResponse())
            }
        }, object : CommonDialog.NegativeClickListener {
            override fun onClick() {
            }
        })
    }

    /**
     * Hides the page state again, because bindDetail can also be reached without going through the
     * result observer.
     */
    private fun bindDetail(detail: BrivaNexDetailResponse) {
        pageStateView.visibility = View.GONE
        viewBinding.cover.run {
            ImageLoader.forFragmentActivity(this@BrivaNexDetailActivity).displayCover(
                detail.extraCoverUrl,
                this
            )
        }

        bindInfo(viewBinding.brivaNexInfo, detail)
        bindDetailsInfo(viewBinding.brivaNexDetailsInfo, detail)
        updateTitle(detail.title)
        // The catalogue gets the title, a status text and the chapter list; it is opened and
        // closed by the catalogue row click and by back presses.
        viewBinding.catalogueLayout.setData(
            detail.title.orEmpty(),
            detail.getBookStatusDes(), detail.chapterList
        )

        // Collect state is refreshed after each bind because collectState comes from the newly
        // loaded detail.
        bottomFloatDelegate.refreshCollectState()
        bottomFloatDelegate.setStartReadText(viewModel.getReadButtonText())

    }

    fun getDetailResponse(): BrivaNexDetailResponse? {
        return viewModel.getDetailResponse()
    }

    /**
     * Turns a null text into an empty string, so the view never keeps stale text from an earlier
     * bind.
     */
    private fun setTextSafe(tv: TextView, text: String?) {
        tv.text = text.orEmpty()
    }

    private fun bindDetailsInfo(
        brivaNexDetailsInfo: LayoutBrivaNexDetailsInfoBinding,
        detail: BrivaNexDetailResponse
    ) {
        brivaNexDetailsInfo.tvComicIntroductionAuthor.text =
            detail.getComicIntroductionAuthorDes()
        setTextSafe(brivaNexDetailsInfo.tvComicIntroductionDes, detail.briefIntrd)
        fillTagList(brivaNexDetailsInfo.llComicIntroductionTagList, detail.tags)
    }

    private fun bindInfo(
        bvInfo: LayoutBrivaNexInfoBinding,
        detail: BrivaNexDetailResponse
    ) {
        bvInfo.ivComicCover.setBorderRadiusInDP(4)
        bvInfo.tvComicTitle.text = detail.title.orEmpty()
        bvInfo.tvComicTag.text = detail.getTypeTagDes()
        bvInfo.tvComicDes.text = detail.getBookDes()
        bvInfo.tvComicAuthor.text = detail.getAuthorDes()
        bvInfo.tvComicCatalogueDes.text = detail.getComicCatalogueDes()
        // Reports the click before toggling, so the report is sent whether the catalogue is
        // opening or closing.
        bvInfo.clComicCatalogue.setOnClickListener {
            reportClick("tools", "menu")
            viewBinding.catalogueLayout.toggleCatalogue(viewBinding.catalogueLayoutBackground)
        }
        ImageLoader.forFragmentActivity(this).displayCover(detail.coverUrl, bvInfo.ivComicCover)
    }

    fun isCollected(): Boolean {
        return viewModel.isCollected()
    }

    /**
     * Used as the page id in the collect and uncollect reports sent from initData.
     */
    override val reportPageId: String get() {
        return "JaldeToDetailPage"
    }

    fun reportExpose(modId: String, cat: String? = "") {
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType(modId)
                .withExts(cat)
        )
    }

    /**
     * The category is only attached when cat is non-null; unlike reportExpose, there is no default
     * value.
     */
    fun reportClick(modId: String, cat: String?) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType(modId)
                .apply { if (cat != null) withCategory(cat) }
        )
    }

    /**
     * Shows the error view over the content; a later successful result hides it again.
     */
    fun showError(msg: String) {
        pageStateView.visibility = View.VISIBLE
        pageStateView.showErrorWithCode(true, msg)
    }

    override fun onQzoneShare() {
        super.onQzoneShare()
        // Each share callback calls super first, then shares only if the view model can build a
        // comic; a null comic makes the share a no-op.
        viewModel.toComic()?.let { comic ->
            ShareUtil.shareComicToQzone(this, comic, null)
        }
    }

    override fun onWechatFriendShare() {
        super.onWechatFriendShare()
        viewModel.toComic()?.let { comic ->
            ShareUtil.shareComicDetailToWx(
                this,
                comic,
                "?flag=android_share&ADTAG=appshare.android.detail"
            )
        }
    }

    override fun onWeiboShare() {
        super.onWeiboShare()
        // The introduction is cut to 120 characters, and "..." is appended even when it was
        // shorter or empty.
        viewModel.toComic()?.let { comic ->
            val contents = comic.briefIntrd
                ?.take(120)
                .orEmpty()
            val url =
                "https://m.reader.example/chapter/index/id/${comic.comicId}/seqno/1?flag=android_share&ADTAG=appshare.android.detail"
            val title = ShareUtil.buildComicShareTitle(comic.title)
            ShareUtil.shareComicToWeibo(
                this,
                comic,
                "${title}简介：$contents...$url",
                false
            )
        }
    }

    override fun onMomentsShare() {
        super.onMomentsShare()
        viewModel.toComic()?.let { comic ->
            ShareUtil.shareComicToWx(
                this,
                comic,
                null,
                false,
                null
            )
        }
    }

    override fun onQqShare() {
        super.onQqShare()
        viewModel.toComic()?.let { comic ->
            ShareUtil.shareComicToQQ(this, comic, null)
        }
    }

    override fun onUserInteraction() {
        // The monitor is notified before the base class handles the interaction.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    fun showShare() {
        // The listener is bound with the current bookId each time, so it follows whichever book is
        // loaded when share is pressed.
        shareBtnView.setShareBtnClickListener(this, bookId)
        shareBtnView.visibility = View.VISIBLE
        reportClick("tools", "share")
    }

    /**
     * Delivered on the main thread; event states 0 and 1 trigger a reload, and any other state is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginEvent) {
        when (event.state) {
            0,
            1 -> {
                viewModel.reloadIfIdSet()
            }
        }
    }

    fun openTargetPage() {
        // Starts login with request code 2.
        JumpHelper.loginForResult(activity, 2)
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        // The content view must be set before initView, because the delegates and bound views look
        // up views in this layout.
        setContentView(viewBinding.root)
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up changes made on other pages; the collect state and
        // read button text are then refreshed.
        viewModel.reloadIfIdSet()
        bottomFloatDelegate.updateCollectState()
        bottomFloatDelegate.setStartReadText(viewModel.getReadButtonText())
        // Checks the collect state before the reminder, so a book that is already collected never
        // triggers the dialog.
        if (needCheckLogin && !viewModel.isCollected()) {
            checkLoginReminder()
        }
    }

    fun setNeedCheckLogin(needCheckLogin: Boolean) {
        this.needCheckLogin = needCheckLogin
    }

    override fun onBackPressed() {
        // While the catalogue is open, back closes it instead of leaving the page.
        if (viewBinding.catalogueLayout.isVisible) {
            viewBinding.catalogueLayout.toggleCatalogue(viewBinding.catalogueLayoutBackground)
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Writes the book id under the key that initData reads back.
         */
        fun startActivity(context: Context, bookId: String) {
            val intent = Intent(context, BrivaNexDetailActivity::class.java)
            intent.putExtra("STR_MSG_COMMENT_ID", bookId)
            context.startActivity(intent)
        }
    }
}
