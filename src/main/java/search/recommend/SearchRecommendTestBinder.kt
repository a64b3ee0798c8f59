/*
 * Binds the TEST group of the search recommend layout: a border, a 90×120 dp cover, an optional
 * description and tag, and a collect button. A collect click checks login and collection state,
 * sets pendingAction, and registers a lifecycle listener that observes the comic's collection
 * between resume and pause. collectObserver then shows a toast and reports once the comic is seen
 * as collected.
 */
package search.recommend

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import app.dialog2.JumpHelper
import app.testgroup.TestGroupBinder
import com.qq.ac.android.bookshelf.manager.CollectionManager
import com.qq.ac.android.databinding.LayoutUserSearchNr1cRecommendBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.search.bean.UserSearchNr1cRecommendItem
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.lifecycle.LifecycleFragment
import com.qq.ac.android.utils.lifecycle.LifecycleFragmentHelper
import toast.ToastHelper

class SearchRecommendTestBinder :
    TestGroupBinder<LayoutUserSearchNr1cRecommendBinding, UserSearchNr1cRecommendItem> {

    /**
     * Set only by a collect click and read by collectObserver for the collect report. They stay
     * null before any click.
     */
    private var reportPageId: String? = null
    private var modId: String? = null
    private var comicId: String? = null

    // Result of the last collect click, handled once the collection state is observed; -1 when none
    private var pendingAction = -1

    /**
     * False updates are ignored. On a true update, ACTION_COLLECT shows the success toast and
     * reports, and ACTION_ALREADY shows the already-collected toast. For example, clicking an
     * uncollected comic once the collection is loaded sets 1, so the next true update toasts,
     * reports and resets to -1.
     */
    private val collectObserver = Observer<Boolean> { collected ->
        if (!collected) return@Observer
        when (pendingAction) {
            ACTION_COLLECT -> {
                ToastHelper.showDefaultToast("成功收藏到书架")
                // With no page id the report is skipped, but pendingAction is still reset below.
                reportPageId?.let { BeaconReporter.reportCollect(it, comicId, "", "comic", modId, "") }
            }

            ACTION_ALREADY -> {
                ToastHelper.showNoticeToast("您已收藏过该漫画")
            }
        }
        pendingAction = -1
    }

    override fun getTestGroupName(): String = "TEST"

    override fun bindTestGroup(binding: LayoutUserSearchNr1cRecommendBinding, data: UserSearchNr1cRecommendItem) {
        binding.border.visibility = View.VISIBLE
        // The cast requires the cover's layout params to be MarginLayoutParams, and the size is
        // written into them in place.
        val params = binding.cover.layoutParams as ViewGroup.MarginLayoutParams
        params.width = ScreenUtils.dpToPx(90f)
        params.height = ScreenUtils.dpToPx(120f)

        binding.desc.visibility = View.GONE
        if (!data.data.view?.description.isNullOrBlank()) {
            binding.desc.visibility = View.VISIBLE
            binding.desc.text = data.data.view?.description
        }

        binding.tag.visibility = View.GONE
        binding.collect.visibility = View.VISIBLE

        if (data.data.view != null && !data.data.view?.tag.isNullOrBlank()) {
            binding.tag.text = data.data.view?.tag
            binding.tag.visibility = View.VISIBLE
        }

        val comicId = data.data.action?.params?.comicId ?: ""
        binding.collect.setOnClickListener {
            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(binding.root.context)
                return@setOnClickListener
            }
            // Stays ACTION_ALREADY while the collection is not loaded, so a later observed
            // collection shows the already-collected toast. A comic known to be collected gets the
            // toast at once and leaves nothing pending.
            pendingAction = ACTION_ALREADY
            if (CollectionManager.isComicCollected(comicId)) {
                pendingAction = -1
                ToastHelper.showNoticeToast("您已收藏过该漫画")
            } else if (CollectionManager.isComicCollectionLoaded()) {
                // An add is requested only when the collection is loaded and lacks the comic. The
                // success toast waits for the observer to see the comic as collected.
                pendingAction = ACTION_COLLECT
                CollectionManager.addTargetCollection(comicId, "comic")
            }
            // This runs on every logged-in click and requires the view contexts to be an Activity
            // and a ComponentActivity. The listener starts observing this comic with
            // collectObserver in onResume and removes it in onPause.
            LifecycleFragmentHelper.addListener(binding.collect.context as Activity, "search_new_user",
                object : LifecycleFragment.LifecycleListener {
                    override fun onResume() {
                        CollectionManager.observeComicCollection(
                            binding.root.context as ComponentActivity, comicId,
                            collectObserver
                        )
                    }

                    override fun onPause() {
                        CollectionManager.removeComicObserver(comicId, collectObserver)
                    }

                })
            // Every logged-in click is reported, whatever the collect outcome, with the layout's
            // context used as the ReportTarget page.
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(binding.root.context as ReportTarget)
                    .withEventType(data.modId)
                    .withCategory("collect")
            )
            // Each click overwrites these fields, so the collect report uses the most recent
            // click's page, module and comic.
            reportPageId = (binding.root.context as ReportTarget).reportPageId
            modId = data.modId
            this.comicId = comicId
        }
    }

    /**
     * Values for pendingAction. The "no pending action" value, -1, is written as a literal
     * instead.
     */
    companion object {
        private const val ACTION_COLLECT = 1

        private const val ACTION_ALREADY = 0
    }
}
