/*
 * Shows the club's energy ranking, reading club info and rank items from the LordeRioViewModel
 * shared with the parent fragment. The view binding exists only between onCreateView and
 * onDestroyView, and both observers are tied to viewLifecycleOwner so they stop before it is
 * cleared. The adapter is built before the observers are registered, so incoming data can always
 * be handed to it. Taps on rank items and on the go-light button are reported and then navigate,
 * and the page exposure is reported once, on the first resume.
 */
package com.qq.ac.android.lorderio.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.databinding.FragmentLordeRioRankBinding
import com.qq.ac.android.lorderio.LordeRioFragment
import com.qq.ac.android.lorderio.adapter.LordeRioRankAdapter
import com.qq.ac.android.lorderio.bean.EnergyRankItem
import com.qq.ac.android.lorderio.bean.LordeRioInfo
import com.qq.ac.android.lorderio.viewmodel.LordeRioViewModel
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.fragment.base.ComicBaseFragment

/**
 * 能量榜 Fragment
 * 接受 clubId 参数，展示能量排名列表
 */
class LordeRioRankFragment : ComicBaseFragment() {

    private lateinit var viewModel: LordeRioViewModel

    private var _binding: FragmentLordeRioRankBinding? = null
    /**
     * Throws if used after onDestroyView and before the next onCreateView.
     */
    private val binding get() = _binding!!

    private var hasReported = false

    private lateinit var adapter: LordeRioRankAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // 读取 clubId 参数，结果未使用
        arguments?.getInt("club_id", 0)

        _binding = FragmentLordeRioRankBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerView()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The flag is not reset when the view is destroyed, so only the first resume of this fragment
     * instance reports; if the activity is not a ReportTarget, null page info is passed.
     */
    override fun onResume() {
        super.onResume()
        if (!hasReported) {
            hasReported = true
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(activity as? ReportTarget)
                    .withEventType("fans_upgrade")
            )
        }
    }

    private fun initRecyclerView() {
        adapter = LordeRioRankAdapter()
        // When the parent is not a LordeRioFragment the tab does not change, but the click is still
        // reported.
        adapter.onGoLightClick = {
            (parentFragment as? LordeRioFragment)?.selectTab(1)
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(activity as? ReportTarget)
                    .withEventType("fans_upgrade")
                    .withCategory("to_upgrade")
            )
        }
        // The click is reported before the user card for the item's hostQq is opened.
        adapter.onRankItemClick = { item ->
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(activity as? ReportTarget)
                    .withEventType("fans_upgrade")
                    .withCategory("user")
            )
            JumpHelper.openUserCard(activity, item.hostQq)
        }
        // Inside run, a bare adapter refers to the RecyclerView's own property, so the fragment's
        // field is reached through this@LordeRioRankFragment.
        binding.rvRankList.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@LordeRioRankFragment.adapter
        }
    }

    private fun observeViewModel() {
        // Same parent-scoped view model as the channel tab, so club info loaded there is seen here
        // too.
        viewModel = ViewModelProvider(requireParentFragment()).get(LordeRioViewModel::class.java)

        viewModel.clubInfo.observe(viewLifecycleOwner) { clubInfo ->
            onLordeRioInfoChanged(clubInfo)
        }

        viewModel.energyRank.observe(viewLifecycleOwner) { rankItems ->
            onRankListChanged(rankItems)
        }
    }

    private fun onLordeRioInfoChanged(clubInfo: LordeRioInfo?) {
        adapter.lordeRioInfo = clubInfo
    }

    /**
     * A null list becomes an empty list for the adapter, and both null and empty show the empty
     * text: null or empty gives VISIBLE, three items give GONE.
     */
    private fun onRankListChanged(rankItems: List<EnergyRankItem>?) {
        adapter.rankItems = rankItems ?: emptyList()
        binding.tvEmpty.visibility = if (rankItems.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * The id is stored under "club_id", the key onCreateView reads, with 0 as the default.
         */
        fun newInstance(clubId: Int): LordeRioRankFragment {
            val fragment = LordeRioRankFragment()
            val bundle = Bundle().apply {
                putInt("club_id", clubId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The exposure report is sent by hand in onResume.
     */
    override fun autoReport(): Boolean = false

    override val reportPageId: String get() {
        return "LordeRioRankTab"
    }
}
