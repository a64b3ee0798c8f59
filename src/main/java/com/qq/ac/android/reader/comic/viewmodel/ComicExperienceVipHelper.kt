/*
 * Offers a received experience card once a day when the activity resumes, and handles the result
 * of claiming it. register attaches the helper to the activity lifecycle. On each resume after the
 * first, the shared view model's pending card is shown to a logged-in user if it has not been
 * shown today for that account. Tapping the dialog asks the view model to claim the card.
 * observeVipState then reacts to the result by opening the reader when asked, closing the dialog
 * and showing the message. release detaches the helper and dismisses the dialog.
 */
package com.qq.ac.android.reader.comic.viewmodel

import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import app.ralratix.beacon.ReportTarget
import app.log.LogsManager
import com.qq.ac.android.jectpack.viewmodel.ShareViewModelFactory
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.newusertask.component.LimitCardReceiveDialog
import com.qq.ac.android.reader.comic.ComicReaderActivity
import com.qq.ac.android.reader.comic.data.ClubExperienceEvent
import com.qq.ac.android.reader.comic.data.bean.PicDetail
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.TimeUtils2
import toast.ToastHelper

class ComicExperienceVipHelper(
    private val activity: FragmentActivity,
    private val report: ReportTarget
) : LifecycleObserver {
    private var dialog: LimitCardReceiveDialog? = null
    private var vipObserver: Observer<ClubExperienceEvent>? = null
    /**
     * Scoped to the activity through ShareViewModelFactory. It is created on first use.
     */
    private val experienceVipViewModel: ComicExperienceVipViewModel by lazy {
        ViewModelProvider(activity, ShareViewModelFactory.instance).get(ComicExperienceVipViewModel::class.java)
    }

    private fun observeVipState() {
        // Setting the value to null before removing the old observer stops the new observer from
        // receiving the stale event right away. onVipStateChanged ignores that null.
        vipObserver?.let {
            experienceVipViewModel.getResultLiveData().value = null
            experienceVipViewModel.getResultLiveData().removeObserver(it)
        }
        vipObserver = Observer<ClubExperienceEvent> {
            onVipStateChanged(it)
        }
        experienceVipViewModel.getResultLiveData().observe(activity, vipObserver!!)
    }

    private fun onVipStateChanged(event: ClubExperienceEvent?) {
        if (event == null) {
            return
        }
        //打开漫画阅读页
        if (event.showCard) {
            val formData = event.info.formData
            val intent = Intent(activity, ComicReaderActivity::class.java)
            // The reader opens only when the event carries form data. Without it, the dialog is
            // still closed and the message toast is still shown.
            if (null != formData) {
                intent.putExtras(formData)
                activity.startActivity(intent)
            }
        }
        dialog?.setLoading(false)
        dialog?.dismiss()
        ToastHelper.showErrorToast(event.message)
    }

    /**
     * 首次 onResume 时跳过检查
     */
    private var isFirstResume = true

    /**
     * vclub领取体验卡-曝光
     */
    private fun reportWelrotorExposure() {
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(report)
                .withEventType("welrotor_free")
        )
    }
    private fun showExperienceVipReceiveDialog(experienceCard: PicDetail.ClubExperienceCard) {
        LogsManager.debug(TAG, "ComicExperienceVipHandView -- showExperienceVipReceiveDialog")
        dialog = LimitCardReceiveDialog(activity) {
            experienceVipViewModel.receiveCard(experienceCard)
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(report)
                    .withEventType("welrotor_free")
                    .withCategory("get")
            )
        }
        dialog?.setOnDismissListener(this::onReceiveDialogDismissed)
        dialog?.setTexts(experienceCard.title, experienceCard.desc)
        dialog?.show()
        reportWelrotorExposure()
    }

    private fun onReceiveDialogDismissed(di: DialogInterface?) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(report)
                .withEventType("welrotor_free")
                .withCategory("close")
        )
    }

    fun release() {
        activity.lifecycle.removeObserver(this)
        dialog?.dismiss()
        LogsManager.debug(TAG, "ComicExperienceVipHandView -- onDestroy")
    }

    fun register() {
        activity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        // The first ON_RESUME after register is skipped, so the check runs only when the user
        // comes back to the activity.
        if (isFirstResume) {
            isFirstResume = false
            return
        }
        val currentExperienceCard = experienceVipViewModel.getReceivedCard()
        LogsManager.debug(TAG, "onResumeCheckStatus -- start, experienceCard = $currentExperienceCard")
        if (null != currentExperienceCard) {
            if (!LoginManager.isLoggedIn()) {
                return
            }
            // The show time is stored per account key. If it was already shown today, no dialog
            // appears, but the card is still cleared below.
            if (!TimeUtils2.isSameDay(AppPreferences.getExperienceVipReceiveShowTime(LoginManager.getOpenKey()))) {
                AppPreferences.setExperienceVipReceiveShowTime(LoginManager.getOpenKey(), System.currentTimeMillis())
                showExperienceVipReceiveDialog(currentExperienceCard)
                observeVipState()
            }
            // Reached whether or not the dialog was shown. A logged-out user returns earlier, so
            // the card is kept for a later resume.
            experienceVipViewModel.clearReceivedCard()
        }
    }

    companion object {
        private const val TAG = "ComicExperienceVipViewModel"
    }
}
