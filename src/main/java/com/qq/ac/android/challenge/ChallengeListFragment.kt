/*
 * Shows one filtered slice of the activity-scoped ChallengeCenterViewModel as a recycler list.
 * Each entry becomes an ad item or a challenge item with a selection flag, or the list becomes a
 * single Int placeholder when the slice is empty. newInstance stores the type and preselected id
 * as arguments, and onCreate reads them before initView registers delegates and LiveData
 * observers. Observer emissions rebuild the list through refreshList, and each diff completion
 * triggers an exposure check. A preselected challenge is scrolled to once, and then its id is
 * cleared.
 */
package com.qq.ac.android.challenge

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.challenge.delegate.ChallengeAdDelegate
import com.qq.ac.android.challenge.delegate.ChallengeEmptyDelegate
import com.qq.ac.android.challenge.delegate.ChallengeItemDelegate
import com.qq.ac.android.challenge.view.ChallengeView
import com.qq.ac.android.challenge.widget.ChallengeItemDiffUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.fragment.base.ComicBaseFragment

class ChallengeListFragment : ComicBaseFragment() {
    companion object {
        /**
         * The keys written here must match the ones onCreate reads back.
         */
        fun newInstance(type: String, selectedChallengeId: String): ChallengeListFragment {
            val fragment = ChallengeListFragment()
            val bundle = Bundle()
            bundle.putString("type_key", type)
            bundle.putString("key_select_id", selectedChallengeId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var recyclerView: ReportRecyclerView
    private val adapter = ComicMultiTypeAdapter<Any>(ChallengeItemDiffUtil())
    /**
     * The view model is scoped to the activity, so every fragment in that activity shares the same
     * instance and lists.
     */
    private val viewModel: ChallengeCenterViewModel by lazy {
        ViewModelProvider(requireActivity()).get(ChallengeCenterViewModel::class.java)
    }

    /**
     * This is the default type; getFilteredList also falls back to the full challenge list for any
     * type it doesn't recognize.
     */
    private var selectedType = "\u5168\u90e8"
    private var selectedChallengeId = ""

    private fun onTypeChanged(type: String?) {
        // Only a fragment showing the default type reacts, and only when the message carries that
        // same type; it then rebuilds and jumps back to the top.
        if (type == "\u5168\u90e8" && selectedType == type) {
            refreshList()
            recyclerView.scrollToPosition(0)
        }
    }

    /**
     * The time value is never read; any emission simply rebuilds the list.
     */
    private fun onChallengeUpdated(time: Long?) {
        refreshList()
    }

    /**
     * Because it can reach recyclerView through scrollToSelected, it must run only after initView
     * has assigned that field.
     */
    fun refreshList() {
        val list = getFilteredList()
        if (list.isEmpty()) {
            // The boxed Int 0 is matched by the ChallengeEmptyDelegate registered for Int, so an
            // empty slice shows exactly one placeholder row.
            val emptyList: List<Any> = listOf(0)
            adapter.submitList(emptyList)
        } else {
            val newList = mutableListOf<Any>()

            for (item in list) {
                if (item.type == "ad") {
                    // The item is marked selected only while selectedChallengeId still holds the
                    // preselected id; later rebuilds compare against the cleared value.
                    val isSelected = item.view?.id == selectedChallengeId
                    newList.add(ChallengeAdDelegate.AdItem(item, isSelected))
                    continue
                }

                val isSelected = item.view?.id == selectedChallengeId
                val challengeItem = ChallengeItemDelegate.ChallengeItem2(item, isSelected)
                newList.add(challengeItem)
            }
            // The exposure check runs only after the diff result is applied, so reporting sees the
            // new rows.
            adapter.submitListWithCallback(newList) {
                postReport()
            }
            // The source-list index equals the adapter position, because each source entry
            // produces exactly one row.
            scrollToSelected(list)
        }

    }

    private fun getFilteredList(): List<DySubViewActionBase> {
        return when (selectedType) {
            "\u5168\u90e8" -> viewModel.getChallengeList()
            "\u5df2\u5b8c\u6210" -> viewModel.getCardList()
            "\u672a\u5f00\u542f" -> viewModel.getType1List()
            "\u8fdb\u5ea6\u4e2d" -> viewModel.getType2List()
            else -> viewModel.getChallengeList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are read here, before the view exists, so the first refreshList in
        // onViewCreated already uses the right type and selection.
        selectedType = arguments?.getString("type_key", "\u5168\u90e8")
            ?: "\u5168\u90e8"
        selectedChallengeId = arguments?.getString("key_select_id", "") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val rootView = inflater.inflate(LayoutRes2.fragment_challenge_center, container, false)
        initView(rootView)
        return rootView
    }

    private fun initView(view: View) {
        recyclerView = view.findViewById(ViewIds.recycle_view)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.top = ScreenUtils.dpToPx(12f)
                outRect.bottom = ScreenUtils.dpToPx(8f)
            }
        })

        recyclerView.itemAnimator = null

        // The cast requires the host activity to implement ReportTarget, or initView throws
        // ClassCastException.
        adapter.register(ChallengeItemDelegate.ChallengeItem2::class.java, ChallengeItemDelegate(requireActivity() as ReportTarget))
        adapter.register(ChallengeAdDelegate.AdItem::class.java, ChallengeAdDelegate(requireActivity() as ReportTarget))
        // javaObjectType registers the boxed Integer class, which is the runtime class of the 0
        // placeholder.
        adapter.register(Int::class.javaObjectType, ChallengeEmptyDelegate())

        recyclerView.adapter = adapter

        // The observers are tied to the view lifecycle, so they detach when the view is destroyed
        // and cannot touch a stale recyclerView.
        viewModel.lastRefreshTime.observe(viewLifecycleOwner) {
            onChallengeUpdated(it)
        }

        viewModel.messageLiveData.observe(viewLifecycleOwner) {
            onTypeChanged(it)
        }

        recyclerView.setRecyclerReportListener(object : ReportRecyclerView.RecyclerReportListener {
            override fun onReport(
                first: Int,
                last: Int
            ) {
                // Reports are skipped while hidden; onShow calls checkReport again so visible rows
                // get reported later.
                if (!isShowing) return
                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                for (i in 0 until manager.childCount) {
                    // A null child ends the whole loop, not just the current index.
                    val child = manager.getChildAt(i) ?: return
                    if (child is ChallengeView) {
                        child.reportExposure()
                    } else if (child is ChallengeAdDelegate.AdView) {
                        child.reportExposure()
                    }
                }
            }
        })
    }

    override fun onShow() {
        super.onShow()
        recyclerView.checkReport()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshList()
    }

    // Scrolls once to the challenge passed in the arguments, then forgets it.
    private fun scrollToSelected(list: List<DySubViewActionBase>) {
        if (TextUtils.isEmpty(selectedChallengeId)) {
            return
        }

        // If several entries share the id, the first match wins; when there is no match the id is
        // kept for a later refresh.
        val index = list.indexOfFirst { it.view?.id == selectedChallengeId }
        if (index >= 0) {
            selectedChallengeId = ""
            // The scroll is posted so it runs after the adapter has laid out the newly submitted
            // rows.
            recyclerView.post {
                smoothScrollToIndex(index)
            }
        }
    }

    private fun smoothScrollToIndex(index: Int) {
        recyclerView.smoothScrollToPosition(index)
    }

    override val reportPageId: String get() {
        return ""
    }

    private fun postReport() {
        recyclerView.post {
            reportExposure()
        }
    }

    private fun reportExposure() {
        recyclerView.checkReport()
    }
}
