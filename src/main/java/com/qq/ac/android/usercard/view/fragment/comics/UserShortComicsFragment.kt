/*
 * Shows one user's short comics in a two-column staggered grid, fed by a ViewModel shared at
 * activity scope. After the activity is created, the list is set up and resultLiveData is
 * observed. Each result either fills the adapter (with a footer item while more pages exist),
 * shows the empty or network-error page state, or only toasts. New pages are requested by the
 * recycler's load-more listener, by the page-state retry and by onShow. Exposure reports are
 * deduplicated through report ids kept on the host UserCardActivity.
 */
package com.qq.ac.android.usercard.view.fragment.comics

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.resource4.StringRes
import app.usercard.UserCardDependencyHolder
import com.qq.ac.ac_usercard.databinding.FragmentUserShortComicsBinding
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.jectpack.recyclerview.FooterItem
import com.qq.ac.android.jectpack.recyclerview.FooterDelegate
import com.qq.ac.android.jectpack.recyclerview.StaggeredGridLayoutHelper
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.usercard.view.activity.UserCardActivity
import com.qq.ac.android.usercard.view.fragment.article.delegate.ShortComicsDelegate
import com.qq.ac.android.usercard.view.fragment.comics.bean.UpdateResultStatus
import com.qq.ac.android.utils.dpToPx
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import page.IPageFragment
import toast.ToastHelper

class UserShortComicsFragment : ComicBaseFragment(), IPageFragment {

    /**
     * Written by setVisible and read back by isPageVisible; nothing else in this class uses it.
     */
    private var isSelected = false
    /**
     * Created once per fragment instance, so onCreateView hands back the same root view every time
     * it is called.
     */
    private val binding by lazy {
        FragmentUserShortComicsBinding.inflate(LayoutInflater.from(requireContext()))
    }
    /**
     * Scoped to the activity, so the page counter and the accumulated topics outlive this
     * fragment's view.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(UserShortComicsViewModel::class.java)
    }

    /**
     * The adapter and layout manager are created once and reused by every initRecyclerView call.
     */
    private val adapter = ComicMultiTypeAdapter<ListItem>()
    private val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)


    /**
     * Retry requests the next page. The two back callbacks deliberately do nothing.
     */
    private val pageStateListener = object : PageStateView.PageStateListener2 {
        override fun onRetry() {
            requestData()
        }

        override fun onLoadingBack() {
        }

        override fun onBack() {
        }
    }

    /**
     * 间隔
     */
    private var gridDecoration: GridItemDecoration? = null

    /**
     * Throws ClassCastException if the host activity is not a UserCardActivity.
     */
    fun getUserCardActivity(): UserCardActivity {
        return mActivity as UserCardActivity
    }

    override fun isPageVisible(): Boolean {
        return isSelected
    }

    override fun setVisible(selected: Boolean) {
        isSelected = selected
    }


    /**
     * The view must already exist here, because observeViewModel binds to viewLifecycleOwner and
     * registers the adapter delegates.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModel()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }




    private fun observeViewModel() {
        initView()
        viewModel.resultLiveData.observe(viewLifecycleOwner) {

            // Runs for every status, errors included, so the load-more spinner always stops.
            binding.refreshRecyclerView.recyclerView?.loadMoreComplete()
            when(it.status){
                UpdateResultStatus.SUCCESS -> {
                    // If a SUCCESS has isEmpty false but a null or empty list, the adapter is left
                    // as it was.
                    if(it.isEmpty){
                        showEmptyState()
                    } else {
                        if(!it.list.isNullOrEmpty()){
                            showList(it.list!!, it.isMore)
                        }
                    }
                    // Runs for every SUCCESS, empty results included, so paging stops once the
                    // ViewModel reports no more pages.
                    updateNoMore(it.isMore)
                }
                UpdateResultStatus.SHOW_ERROR -> {
                    showNetErrorState()
                }
                // The ViewModel sends this only when topics are already loaded, so the list stays
                // on screen.
                UpdateResultStatus.TOAST_ERROR -> {
                    ToastHelper.showNoticeToast(
                        FrameworkApplication.getInstance().getString(StringRes.net_error)
                    )
                }
                else -> {
                }
            }
        }
    }

    private fun initRecyclerView(recyclerView: RefreshRecyclerview) {
        recyclerView.setLoadMoreEnable(true)
        val footerView = recyclerView.footerView
        footerView?.setTransparentBackground()
        recyclerView.setOnLoadListener {
            // The footer is shown while the next page loads; updateNoMore hides it again when the
            // result arrives.
            binding.refreshRecyclerView.recyclerView?.footerView?.visibility = View.VISIBLE
            requestData()
        }

        // 间隔
        val firstSetup = gridDecoration == null
        // The decoration is reused across calls. Removing it before adding it stops a repeated
        // setup from doubling the offsets.
        if(firstSetup){
            gridDecoration = GridItemDecoration(adapter)
        }

        recyclerView.removeItemDecoration(gridDecoration!!)
        recyclerView.addItemDecoration(gridDecoration!!)
        val holder = getUserCardActivity()
        adapter.register(Topic::class.java, ShortComicsDelegate(holder, "short_comic", getUserCardActivity().isHost()) { view, item ->
            reportExposure(item.topicId, view)
        })
        // Throws if the recycler has no footer view.
        adapter.register(FooterItem::class.java, FooterDelegate(footerView!!))
        recyclerView.setNotifyAdapter(false)
        recyclerView.itemAnimator = null
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        // The scroll listener is added only on the first setup, so repeated calls do not stack
        // listeners.
        if(firstSetup){
            recyclerView.addOnScrollListener(StaggeredGridLayoutHelper.FixStaggeredGridListener(layoutManager))
        }
    }

    /**
     * The ViewModel chooses the page from its own counter, so each call asks for the page after
     * the last successful one.
     */
    private fun requestData() {
        viewModel.requestTopics(getUserCardActivity().isHost(), getUserCardActivity().hostQq)
    }

    /**
     * A topic is reported only if the activity has not already recorded the id
     * "shortComics_<topicId>". The id is recorded before reporting.
     */
    private fun reportExposure(targetId: String, view: View) {
        val reportId = "shortComics_$targetId"
        if (getUserCardActivity().checkIsNeedReport(reportId)) {
            getUserCardActivity().addAlreadyReportId(reportId)
            UserCardDependencyHolder.getDependence().reportView(view)
        }
    }

    private fun showNetErrorState() {
        binding.pageStateContainer.visibility = View.VISIBLE
        binding.pageState.showErrorMessage(getString(StringRes.net_error))
    }

    /**
     * Sets no-more to the inverse of hasMore, then hides the footer in both cases.
     */
    private fun updateNoMore(hasMore:Boolean){
        val recyclerView = binding.refreshRecyclerView.recyclerView ?: return
        if(hasMore){
            recyclerView.setNoMore(false)
        } else {
            recyclerView.setNoMore(true)
        }
        recyclerView.footerView.visibility = View.GONE
    }

    /**
     * Receives the ViewModel's whole accumulated topic list, not just the newest page, and
     * resubmits all of it. The footer item is appended only when more pages exist.
     */
    private fun showList(list: List<Topic>, hasMore: Boolean) {
        binding.pageStateContainer.visibility = View.GONE
        val lists = arrayListOf<ListItem>()
        lists.addAll(list)
        if(hasMore){
            lists.add(FooterItem.create())
        }
        adapter.submitList(lists)
    }

    /**
     * Clears the adapter and shows a loading page state before a fresh request.
     */
    private fun resetPageState() {
        adapter.submitList(null)
        binding.pageStateContainer.visibility = View.VISIBLE
        binding.pageState.showLoading(false)
    }


    private fun initView() {
        initRecyclerView(binding.refreshRecyclerView.recyclerView!!)
        binding.pageState.setPageStateClickListener(pageStateListener)
    }




    private fun showEmptyState() {
        binding.pageStateContainer.visibility = View.VISIBLE
        binding.pageState.showEmptyWithButton(false, 1,
            1, "大大还没有发布作品哦")
    }

    /**
     * Detaches the shared decoration, if the recycler still exists, so it does not stay attached
     * to that recycler.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.refreshRecyclerView.recyclerView?.let { recyclerView ->
            gridDecoration?.let { recyclerView.removeItemDecoration(it) }
        }
    }

    override fun onShow() {
        // isShowing is read before super.onShow updates it. If the fragment was already showing,
        // the method returns early, so the report and reload run only when it becomes visible.
        val needOnResume = isShowing
        super.onShow()
        if(needOnResume){
            return
        }

        getUserCardActivity().let { viewModel.reportPage(it) }

        // Reloads only when the page-state container is visible and its state equals 1.
        if(binding.pageStateContainer.visibility == View.VISIBLE && binding.pageState.pageState == 1){
            resetPageState()
            requestData()
        }
    }

    override val reportPageId: String get() {
        return ""
    }

    fun onReserved() {
    }

    override fun getRecyclerView(): RecyclerView {
        // Throws if the binding's recycler is null.
        return binding.refreshRecyclerView.recyclerView!!
    }

    override fun scrollToTop() {
        binding.refreshRecyclerView.recyclerView?.scrollToPosition(0)
    }

    /**
     * 间距
     */
    class GridItemDecoration(
        private val adapter: ComicMultiTypeAdapter<ListItem>
    ): RecyclerView.ItemDecoration(){

        private fun isTopicItem(item: ListItem?): Boolean {
            return item is Topic
        }

        /**
         * Topic items get a 12dp top margin. In span 0 they get 16dp left and 5dp right; in span
         * 1, 5dp left and 16dp right, leaving a 10dp gutter. Other items, such as the footer, get
         * zero top and side offsets. Only the last adapter position gets a 12dp bottom margin.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val pos = parent.getChildLayoutPosition(view)
            val item = adapter.items[pos] as? ListItem
            val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return

            val spanIndex = params.spanIndex
            if (spanIndex >= 0 && isTopicItem(item)) {
                // Apply decoration to this child
                outRect.top = 12.dpToPx()
                if (spanIndex % 2 == 0) {
                    outRect.left = 16.dpToPx()
                    outRect.right = 5.dpToPx()
                } else {
                    outRect.left = 5.dpToPx()
                    outRect.right = 16.dpToPx()
                }

            } else {
                outRect.top = 0
                outRect.left = 0
                outRect.right = 0
            }
            if (pos == adapter.itemCount-1) {
                outRect.bottom = 12.dpToPx()
            }
        }
    }
}
