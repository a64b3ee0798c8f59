/*
 * Shows the user's saved drafts in a list and keeps that list current. The first load asks
 * DraftModel for briefs with LOCAL_FIRST. Later DraftChangeEvent posts reload with ONLY_LOCAL, but
 * an event that arrives while the screen is not resumed is held until onResume. Loaded lists go to
 * DraftBriefCollector. Delete taps from DraftItemDelegate reach delDraft, whose result goes to
 * DelDraftCollector. Both collectors use the internal binding and adapter.
 */
package com.qq.ac.android.community.draft

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.community.draft.db.DraftEntity
import com.qq.ac.android.community.draft.delegate.DraftItemDelegate
import com.qq.ac.android.community.draft.model.DraftBriefType
import com.qq.ac.android.community.draft.model.DraftModel
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.utils.DensityUtils as DisplayUtil
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.richeditor.databinding.ActivityArticleDraftBinding
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.draftevent.DraftChangeEvent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ArticleDraftActivity : BaseActionBarActivity() {
    /**
     * Created on first access. onNewCreate passes its root to setContentView, and the collectors
     * also reach it through this field.
     */
    internal val binding by lazy {
        ActivityArticleDraftBinding.inflate(LayoutInflater.from(this))
    }
    private val model: DraftModel by lazy {
        DraftModel()
    }
    /**
     * Shared with both collectors, which read its items and replace its list.
     */
    internal val adapter = ComicMultiTypeAdapter<Any>()
    /**
     * True only between onResume and onPause, so event reloads run only while the page is in
     * front.
     */
    private var resumed = false
    /**
     * Set when a change event arrives while paused. onResume then does one reload, even if several
     * events were missed.
     */
    private var pendingReload = false

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, ArticleDraftActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivity(intent)
        }
    }

    init {
        // The adapter field is declared above this block, so it already exists here. DraftEntity
        // rows get a delegate that calls delDraft for their delete action.
        adapter.register(DraftEntity::class.java, DraftItemDelegate(this,::delDraft))
    }

    private fun delDraft(draft: DraftEntity) {
        // Runs once the lifecycle is at least CREATED, and is cancelled with lifecycleScope when
        // the activity is destroyed.
        lifecycleScope.launchWhenCreated {
            model.deleteDraft(draft).collect(DelDraftCollector(this@ArticleDraftActivity, draft))
        }
    }


    private fun loadDraftBriefs(type: DraftBriefType) {
        lifecycleScope.launchWhenCreated {
            model.getDraftBriefList(type)
                .onStart {
                    binding.pageState.showLoading(false)
                }
                .onEmpty {
                    // A flow that finishes without emitting any list shows the empty page instead
                    // of a blank list.
                    showEmptyState()
                }
                .catch { e: Throwable ->
                    // a failed load leaves no list, so the empty state is shown instead
                    showEmptyState()
                }
                .onCompletion {
                    // onCompletion runs on normal end, on error and on cancellation, so the
                    // loading view is hidden on every path.
                    binding.pageState.hideLoading()
                }.collect(DraftBriefCollector(this@ArticleDraftActivity))
        }
    }

    internal fun showEmptyState() {
        showEmpty()
    }

    private fun onBackClick(view: View) {
        finish()
    }


    private fun showEmpty() {
        binding.pageState.showEmptyWithButton(false, 3, 2, "草稿箱内暂无内容")
    }


    private fun initView() {
        binding.recycler.itemAnimator = null
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter

        binding.recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // The first row gets a 43.5dp top gap and every later row gets 11.5dp, so a
                // three-draft list has gaps of 43.5, 11.5 and 11.5dp.
                if (parent.getChildLayoutPosition(view) == 0) outRect.top = DisplayUtil.dp2px(43.5)
                else
                    outRect.top = DisplayUtil.dp2px(11.5)
            }
        })
        binding.back.setOnClickListener(::onBackClick)
    }

    override val reportPageId: String get() {
        return "DraftBoxPage"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onNewCreate, so events are no longer delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the flags and the view work need no locking.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDraftChange(event: DraftChangeEvent) {
        if (resumed) {
            loadDraftBriefs(DraftBriefType.ONLY_LOCAL)
        } else {
            pendingReload = true
        }
    }

    override fun allowInitSystemBarConfig() = true

    override fun onNewCreate(bundle: Bundle?) {
        setContentView(binding.root)
        initView()
        loadDraftBriefs(DraftBriefType.LOCAL_FIRST)
        // Registered after the first load starts, so that load is not repeated by a change event.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        if (pendingReload) {
            loadDraftBriefs(DraftBriefType.ONLY_LOCAL)
            // Cleared once the reload is launched, so the next resume does not reload again.
            pendingReload = false
        }
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

}
