/*
 * A bottom sheet that shows a paged reward ranking for a topic, with a header entry built from
 * userInfo. onViewCreated() wires the list and loads page 1. Page 1 results go through
 * renderInfo(), which replaces the list and fills the header, while later pages only append
 * through renderList(). Tapping the header or, when needBack is set, the back button sets
 * shouldOpenReward and dismisses; onDismiss() then opens a TopicRewardDialog with the same topic
 * data. The sheet listens on the EventBus only while its view exists and reloads from page 1 on a
 * login event with state 0.
 */
package com.qq.ac.android.community.topicreward

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ralratix.beacon.ReportTarget
import app.event3.LoginEvent
import com.qq.ac.android.community.topicreward.bean.TopicBackerDialogInfo
import com.qq.ac.android.community.topicreward.bean.TopicRewardBackerInfo
import com.qq.ac.android.databinding.DialogTopicBackerBinding
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.dialog.ComicBottomSheetDialogFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopicBackerDialog(
    private val topicHost: String?,
    private val topicId: String,
    private val report: ReportTarget?,
    private val traceId: String?,
    private val needBack: Boolean = false,
    private val isShortComic: Boolean = false
) : ComicBottomSheetDialogFragment() {
    /**
     * Inflated on first access in onCreateView(); every later access returns the same views.
     */
    private val binding by lazy {
        DialogTopicBackerBinding.inflate(LayoutInflater.from(context))
    }
    /**
     * Set just before dismissing so onDismiss() opens the reward dialog; reset there so each
     * request opens it once.
     */
    private var shouldOpenReward = false

    private val adapter by lazy {
        BackerAdapter(context)
    }
    /**
     * Last page that loaded successfully; the load-more listener asks for the one after it.
     */
    private var page = 1

    /**
     * Sent as the third ext value in both beacon reports.
     */
    private val shortComicFlag: String
        get() {
            return if (isShortComic) "1" else "0"
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with the unregister in onDestroyView(), so login events arrive only while the
        // view exists.
        EventBus.getDefault().register(this)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The reward dialog opens after this sheet closes, so the two sheets are never shown
        // together.
        if (shouldOpenReward) {
            shouldOpenReward = false
            val dialog = TopicRewardDialog(topicHost, topicId, report, traceId)
            dialog.show(requireActivity().supportFragmentManager, "")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts in the loading state; renderInfo() hides it after a successful first page, and
        // failures switch it to the error state.
        binding.loading.showLoading(false)
        binding.recycleView.layoutManager = LinearLayoutManager(context)
        binding.recycleView.adapter = adapter
        if (needBack) {
            binding.backBtn.visibility = View.VISIBLE
            binding.backBtn.setOnClickListener {
                shouldOpenReward = true
                dismissAllowingStateLoss()
            }
        } else {
            binding.backBtn.visibility = View.GONE
        }

        // Example: after page 2 loads, reaching the end requests page 3. The counter advances only
        // when a request succeeds, so after a failure the next attempt asks for the same page
        // again.
        binding.recycleView.setOnLoadListener {
            loadData(page + 1)
        }
        // Retry starts over from page 1, which replaces the whole list through renderInfo().
        binding.loading.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                super.onRetry()
                loadData(1)
            }
        })
        loadData(1)
        BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(report).withEventType("reward_rank").withExts(topicId, "", shortComicFlag).withTitle(traceId))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginEvent) {
        if (event.state == 0) {
            loadData(1)
        }
    }

    /**
     * Each call sends one request bound to the fragment's lifecycleScope; page 1 and later pages
     * take different render paths.
     */
    private fun loadData(page: Int) {
        RetrofitExecutor.doRequest(lifecycleScope,
            TopicRewardApi::class.java,
            {
                it.getTopicRewardRank(topicId, page)
            },
            object : ResponseCallback<TopicBackerDialogInfo> {
                override fun onSuccess(response: Response<TopicBackerDialogInfo>) {
                    // The page is recorded before rendering, even when the response carries no
                    // data.
                    this@TopicBackerDialog.page = page
                    if (page == 1) {
                        response.data?.let {
                            renderInfo(it)
                        } ?: binding.loading.showError(false)
                    } else {
                        response.data?.let {
                            renderList(it, false)
                        }
                    }
                }

                override fun onFailed(
                    response: Response<TopicBackerDialogInfo>?,
                    e: Throwable?
                ) {
                    // Whichever page failed, the error state is shown.
                    binding.loading.showError(false)
                }

            }
        )
    }

    private fun renderList(data: TopicBackerDialogInfo, resetList: Boolean) {
        // The no-more flag is taken from every rendered response.
        binding.recycleView.setNoMore(data.isNoMore(), false)
        adapter.updateBackers(resetList, data.rankList)
    }

    private fun renderInfo(data: TopicBackerDialogInfo) {
        binding.loading.hideAllStates()
        renderList(data, true)
        // The rank falls back to 0 when userInfo has none. A tap sends a beacon click, then takes
        // the same dismiss-then-open path as the back button.
        binding.hostReward.setData(data.userInfo, data.userInfo.rank ?: 0, true) {
            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(report).withEventType("topic").withCategoryName("reward").withExts(topicId, "", shortComicFlag).withTitle(traceId))
            shouldOpenReward = true
            dismissAllowingStateLoss()
        }
    }

    /**
     * Keeps its own row list; the rank shown is position plus one, so the first row shows rank 1.
     */
    private class BackerAdapter(private val context: Context?) : RecyclerView.Adapter<BackerAdapter.BackerViewHolder>() {
        private val backers = arrayListOf<TopicRewardBackerInfo>()

        override fun onBindViewHolder(holder: BackerViewHolder, position: Int) {
            holder.backerItem.setData(backers[position], position + 1, false)
        }

        override fun getItemCount(): Int {
            return backers.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackerViewHolder {
            // Each row is a new TopicBackerItem that fills the width and wraps its content height.
            val item = TopicBackerItem(context!!)
            item.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            return BackerViewHolder(item)
        }

        fun updateBackers(reset: Boolean, list: List<TopicRewardBackerInfo>?) {
            // A null or empty list changes nothing unless reset is set, which clears earlier rows.
            if (list.isNullOrEmpty() && !reset) {
                return
            }
            // Page-1 data comes with reset set and replaces the rows; later pages are appended
            // after them.
            if (reset) {
                backers.clear()
            }
            backers.addAll(list.orEmpty())
            // A full refresh is sent in both the replace and append cases.
            notifyDataSetChanged()
        }

        private class BackerViewHolder(val backerItem: TopicBackerItem) : RecyclerView.ViewHolder(backerItem)
    }
}
