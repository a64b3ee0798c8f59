/*
 * Schedules and plays a reward broadcast banner over an activity. show posts getBroadcast to the
 * first child of the content view after DISPLAY_DURATION, and dismiss cancels it. pendingRunnable
 * lives in a singleton, so it is shared across activities. playBroadcast picks a gold or silver
 * PAG animation, fills its text and avatar layers, plays it once and reports the display.
 */
package broadcast

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import app.image.BitmapCallback
import app.image.ImageLoader2
import com.qq.ac.android.bean.httpresponse.BroadcastInfo
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import app.ralratix.beacon.ReportTarget
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGView

object ComicRewardBroadcast {
    private const val REWARD_MSG_TAG = "top_reward_msg"
    private var pendingRunnable: Runnable? = null
    /**
     * 5 * 60 * 1000 ms is five minutes.
     */
    private const val DISPLAY_DURATION = 5 * 60 * 1000L

    fun show(activity: Activity, getBroadcast: () -> Unit) {
        // A pending runnable blocks rescheduling. Only dismiss clears it, so after the runnable
        // fires, show posts nothing new until dismiss is called.
        if (pendingRunnable == null) {
            pendingRunnable = Runnable {
                getBroadcast()
            }.also {
                activity.findViewById<View>(android.R.id.content).let {
                    it as? ViewGroup
                }?.getChildAt(0)?.postDelayed(it, DISPLAY_DURATION)
            }
        }
    }

    fun dismiss(activity: Activity) {
        activity.findViewById<View>(android.R.id.content).let {
            it as? ViewGroup
        }?.getChildAt(0)?.removeCallbacks(pendingRunnable)
        pendingRunnable = null
    }

    fun playBroadcast(
        activity: Activity,
        pagView: PAGView,
        info: BroadcastInfo,
        saveAlreadyShowComicBroadcast: () -> Unit
    ) {
        val pag = if (info.isGoldMine()) {
            PAGFile.Load(activity.assets, "pag/comic_reward/gold_mine_floating_screen.pag")
        } else {
            PAGFile.Load(activity.assets, "pag/comic_reward/silver_mine_floating_screen.pag")
        }
        // Text layer 0 gets the nickname and layer 1 the description, with null replaced by an
        // empty string; if the file is null, both are skipped.
        pag?.let { pagFile ->
            info.nickName.let { nick ->
                pagFile.getTextData(0)?.let {
                    it.text = nick ?: ""
                    pagFile.replaceText(0, it)
                }
            }
            info.desc.let { desc ->
                pagFile.getTextData(1)?.let {
                    it.text = desc ?: ""
                    pagFile.replaceText(1, it)
                }
            }
        }
        // The avatar loads asynchronously and may be written into the same PAGFile after playback
        // has already started.
        ImageLoader2.getInstance().loadBitmapCallback(activity, info.avatar, BroadcastImageCallback(pag))
        pagView.composition = pag
        pagView.setRepeatCount(1)
        pagView.play()
        saveAlreadyShowComicBroadcast()
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(activity as ReportTarget)
                .withEventType(REWARD_MSG_TAG)
                .withExts(info.repoertExt, info.treasureBoxId)
        )
    }

    // Puts the loaded avatar into image layer 2 of the animation
    private class BroadcastImageCallback(val file: PAGFile?) : BitmapCallback {
        override fun onBitmapReady(bitmap: Bitmap?) {
            bitmap?.let {
                 file?.replaceImage(2, PAGImage.FromBitmap(bitmap))
            }
        }

        override fun onError(error: String?) {

        }
    }
}
