/*
 * Shows a new-user card bar on the comic detail screen and handles taps on its image. Construction
 * subscribes two limit-card observers to `NewUserTaskViewModel` and stores that view model for the
 * click handler. `bind` chooses between a PAG animation layout and a static background layout,
 * depending on whether `data.pag` is set. It sizes the views from the screen width, attaches the
 * click handler and reports a module exposure gated per `"newuser" + type` id. A tap on a type 1
 * card receives a limit card, which needs a login. A tap on a type 2 card adds the current comic
 * to a limit card.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import app.image.ImageLoader
import app.image.ImageLoader2
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.NewUserCardInfo
import com.qq.ac.android.databinding.ViewNewUserCardBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.newusertask.NewUserTaskViewModel
import com.qq.ac.android.newusertask.component.LimitCardStateObserver
import com.qq.ac.android.newusertask.component.ReceiveLimitCardStateObserver
import com.qq.ac.android.newusertask.component.NewUserTaskDialogManager
import com.qq.ac.android.reader.comic.pay.data.LimitCardInfo
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ViewBackgroundCallback
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import app.dialog2.JumpHelper
import app.user.UserStatusChecker

/**
 * 新人卡
 */
class NewUserCardDelegate(
    val activity: ComicDetailActivity,
    private val binding: ViewNewUserCardBinding
) {
    /**
     * Assigned from `init` via `observeViewModel`, so it is set before any `bind` or click can use
     * it.
     */
    private lateinit var shareViewModel: NewUserTaskViewModel

    private val operateBar = binding.viewOperateBar
    private val pagBg = binding.pagBg
    private val imgView = binding.imgView
    private val titleLayout = binding.titleLayout
    private val title = binding.title
    private val description = binding.description


    init {
        observeViewModel()
    }

    private fun observeViewModel() {
        val viewModel = NewUserTaskViewModel.getInstance(activity)
        shareViewModel = viewModel
        // Both observers use the activity as lifecycle owner and get the page tag "comic_detail"
        // and 2.
        viewModel.stateData.observe(activity, LimitCardStateObserver(activity, "comic_detail", 2, activity))
        viewModel.receiveData.observe(activity, ReceiveLimitCardStateObserver(activity, "comic_detail", 2, activity))
    }

    /**
     * Sizes scale from a 375-unit design width. With a 1080px screen, the bar height is 1080 / 7.5
     * = 144, the title left margin is 1080 / 375 × 94 = 270.72, which becomes 270, the image right
     * margin becomes 46, and the animated image width becomes 276.
     */
    private fun adjustLayoutSize(hasAnimation: Boolean) {
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = (screenWidth / 7.5).toInt()
        operateBar.layoutParams?.width = screenWidth
        operateBar.layoutParams?.height = screenHeight
        // Requires `ConstraintLayout.LayoutParams` on `titleLayout` and `imgView`. The casts fail
        // otherwise, while `operateBar` updates are skipped if its params are null.
        val layoutParams = titleLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.leftMargin = (screenWidth / 375f * 94).toInt()
        titleLayout.layoutParams = layoutParams
        val layoutParamsImg = imgView.layoutParams as ConstraintLayout.LayoutParams
        layoutParamsImg.rightMargin = (screenWidth / 375f * 16).toInt()
        // Only the animated layout sets an explicit image width. The static one keeps the width
        // from the layout.
        if (hasAnimation) layoutParamsImg.width = (screenWidth / 375f * 96).toInt()
        imgView.layoutParams = layoutParamsImg
    }

    private fun bindCardClick(data: NewUserCardInfo) {
        imgView.setOnClickListener {
            val type = data.type
            // Types other than 1 and 2 skip both branches but still send the click report below.
            if (type == 1) {
                NewUserTaskDialogManager.setCurrentPageStr("comic_detail")
                // When logged out, the tap opens login and returns early, so no click report is
                // sent for it.
                if (!LoginManager.isLoggedIn()) {
                    JumpHelper.openLogin(activity)
                    return@setOnClickListener
                }
                shareViewModel.receiveLimitCard("comic_detail")
            } else if (type == 2) {
                // A null comic id is sent as an empty string. Failures are ignored without user
                // feedback.
                shareViewModel.addLimitCardComic(activity.comicId ?: "", object : ResponseCallback<LimitCardInfo> {
                    override fun onFailed(response: Response<LimitCardInfo>?, throwable: Throwable?) {
                    }

                    override fun onSuccess(response: Response<LimitCardInfo>) {
                        // On success, an update event is posted, the unlock dialog is shown and
                        // the unlock is reported. The dialog text names a channel according to
                        // `UserStatusChecker.isNewUser()`.
                        NewUserTaskDialogManager.postUpdateEvent()
                        NewUserTaskDialogManager.showDialog(activity, "解锁成功，开启免费阅读", "", "后续可在${if (UserStatusChecker.isNewUser()) "萌新" else "回归"}频道继续追漫", R.drawable.icon_limit_card_recieve, R.color.text_color_3, "我知道了", null)
                        NewUserTaskDialogManager.reportFreeCard(activity, "free_card_unlock", "2", "2")
                    }
                })
            }
            // For type 2, this report is sent right away, before the add request's callback
            // arrives.
            BeaconReportUtil.reportClick(
                ReportBuilder()
                    .withPageInfo(activity)
                    .withEventType("newuser")
                    .withExts(data.type.toString())
            )
        }
    }

    fun bind(data: NewUserCardInfo) {
        val pag = data.pag
        operateBar.visibility = View.VISIBLE
        // Title and description, each skipped when null, are passed in that order as the list for
        // `loadPag`. The picture uses Glide's DATA disk cache strategy, which caches the original
        // fetched data.
        if (pag != null) {
            adjustLayoutSize(true)
            val list = mutableListOf<String>()
            data.title?.let{ list.add(it) }
            data.description?.let{ list.add(it) }
            pagBg.loadPag(pag, true, Int.MAX_VALUE, list)
            ImageLoader.with(activity).displayWithCacheStrategy(data.pic, imgView, cacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
        } else {
            adjustLayoutSize(false)
            // A null background is passed to the loader as an empty string.
            val background = data.background?:""
            ImageLoader2.getInstance().loadBitmapCallback(operateBar.context, background, ViewBackgroundCallback(operateBar))
            title.text = data.title
            description.text = data.description
            ImageLoader.with(activity).load(data.pic, imgView)
        }
        bindCardClick(data)
        // Each card type has its own exposure id, for example type 1 gives "newuser1", so each
        // type can be reported separately.
        val id = "newuser" + data.type
        if (activity.checkIsNeedReport(id)) {
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(activity)
                    .withEventType("newuser")
                    .withExts(data.type.toString())
            )
            // The id is recorded only after the report is sent, and `checkIsNeedReport` consults
            // it on later binds.
            activity.addAlreadyReportId(id)
        }
    }

}
