/*
 * Shows a user's interpret comics in a three-column staggered grid, paged by a view model that is
 * shared across the activity. onActivityCreated calls observeViewModel, which sets up the recycler
 * view and then observes result. Each result either replaces the adapter list, adding a footer
 * item while more pages exist, or shows the empty page, the error page or a toast. Load-more,
 * page-state retry and onShow all call requestData, and their results come back only through the
 * observed LiveData. GridItemDecoration reads the same adapter to space the comic cards and pad
 * the last row.
 */
package com.qq.ac.android.usercard.view.fragment.interpret

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.qq.ac.ac_usercard.databinding.FragmentUserShortComicsBinding
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.InterpretComicsBean
import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.jectpack.recyclerview.FooterItem
import com.qq.ac.android.jectpack.recyclerview.FooterDelegate
import com.qq.ac.android.jectpack.recyclerview.StaggeredGridLayoutHelper
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.usercard.view.activity.UserCardActivity
import com.qq.ac.android.usercard.view.fragment.article.delegate.InterpretComicsDelegate
import com.qq.ac.android.usercard.view.fragment.comics.bean.UpdateResultStatus
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.dpToPx
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import resource.StringRes
import app.usercard.UserCardDependencyHolder
import page.IPageFragment
import toast.ToastHelper

class UserInterpretComicsFragment : ComicBaseFragment(), IPageFragment {

    /**
     * The binding is created on first access, normally from onCreateView, and requireContext means
     * that access must wait until the fragment is attached.
     */
    private val bindingLazy = lazy {
        FragmentUserShortComicsBinding.inflate(LayoutInflater.from(requireContext()))
    }

    /**
     * The view model is scoped to the activity, so its accumulated items and page index outlive
     * this fragment's view.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(requireActivity()).get(UserInterpretComicsViewModel::class.java)
    }

    private val viewModel by viewModelLazy

    private val binding by bindingLazy

    private val adapter = ComicMultiTypeAdapter<ListItem>()

    /**
     * These three spans match the divide-by-3 used for itemWidth in setupRecyclerView.
     */
    private val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)

    val userCardActivity: UserCardActivity
        get() = mActivity as UserCardActivity

    /**
     * This is written by setVisible and read only by isPageVisible.
     */
    private var userVisibleHint = false

    /**
     * The decoration stays null until the first setupRecyclerView, and that null check keeps the
     * decoration and scroll listener from being added twice when setup runs again.
     */
    private var decoration: GridItemDecoration? = null

    private val pageStateListener = object : PageStateView.PageStateListener2 {

        override fun onRetry() {
            requestData()
        }

        override fun onLoadingBack() {}

        override fun onBack() {}
    }

    private fun setupRecyclerView(recyclerview: RefreshRecyclerview) {
        recyclerview.apply {
            setLoadMoreEnable(true)
            footerView?.setTransparentBackground()
            setOnLoadListener {
                // The footer is shown while the next page loads, and setLoadMoreState hides it
                // once a result arrives.
                binding.refreshRecyclerView.recyclerView?.footerView?.visibility = View.VISIBLE
                requestData()
            }
            val firstSetup = decoration == null
            if (firstSetup) {
                decoration = GridItemDecoration(this@UserInterpretComicsFragment.adapter)
                addItemDecoration(decoration!!)
            }

            // For example, a 1080 px screen with 48 dp equal to 144 px gives width 936 and a cell
            // width of 312 px.
            val width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxWithContext(requireContext(), 48f)
            val itemWidth: Int = width / 3
            this@UserInterpretComicsFragment.adapter.register(
                InterpretComicsBean::class.java,
                InterpretComicsDelegate(itemWidth, userCardActivity, COMICS_SOURCE, userCardActivity.isHost(), userCardActivity.hostQq) { view, model ->
                    reportItemExposure(model.vid, view)
                }
            )
            // This needs footerView to exist. The footer item added by showItems is bound to this
            // same view.
            this@UserInterpretComicsFragment.adapter.register(FooterItem::class.java, FooterDelegate(footerView!!))
            setNotifyAdapter(false)
            // With no item animator, submitted lists replace the old ones without item animations.
            itemAnimator = null
            setHasFixedSize(true)
            setAdapter(this@UserInterpretComicsFragment.adapter)
            setLayoutManager(this@UserInterpretComicsFragment.layoutManager)
            // This gap strategy lets the layout manager move items between columns to close gaps
            // left in the staggered layout.
            this@UserInterpretComicsFragment.layoutManager.gapStrategy =
                StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
            if (firstSetup) {
                addOnScrollListener(StaggeredGridLayoutHelper.FixStaggeredGridListener(this@UserInterpretComicsFragment.layoutManager))
            }
        }
    }

    private fun requestData() {
        viewModel.requestList(userCardActivity.isHost(), userCardActivity.hostQq)
    }

    private fun reportItemExposure(vid: String, view: View) {
        val moduleId = "InterpretComics_$vid"
        if (userCardActivity.checkIsNeedReport(moduleId)) {
            userCardActivity.addAlreadyReportId(moduleId)
            UserCardDependencyHolder.getDependence().reportExposure(view)
        }
    }

    /**
     * initView must run before observing because the activity-scoped view model may already hold a
     * result, which LiveData delivers at once and which needs registered delegates.
     */
    private fun observeViewModel() {
        initView()
        viewModel.result.observe(viewLifecycleOwner) {
            // Load-more is completed for every status, so an error also ends the loading state.
            binding.refreshRecyclerView.recyclerView?.loadMoreComplete()
            when (it.status) {

                UpdateResultStatus.SUCCESS -> {
                    // isEmpty is true only when the view model holds no items at all. A later
                    // empty page arrives with isEmpty false and no list, so only the load-more
                    // state changes.
                    if (it.isEmpty) {
                        showEmptyPage()
                    } else {
                        if (it.list.isNullOrEmpty().not()) {
                            showItems(it.list, it.isMore)
                        }
                    }
                    setLoadMoreState(it.isMore)
                }

                UpdateResultStatus.SHOW_ERROR -> {
                    showNetworkError()
                }

                // This branch is reached when items are already shown, so the list stays on screen
                // and only a toast appears.
                UpdateResultStatus.TOAST_ERROR -> {
                    ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringRes.net_error))
                }
            }
        }
    }

    private fun showEmptyPage() {
        binding.run {
            pageStateContainer.isVisible = true
            pageState.showEmptyWithButton(false, 1, 1, "大大还没有发布作品哦")
        }
    }

    fun emptyHookPublic() {}

    private fun showNetworkError() {
        binding.run {
            pageStateContainer.isVisible = true
            pageState.showErrorMessage(getString(StringRes.net_error))
        }
    }

    /**
     * The list always holds every accumulated item, because the view model posts its whole list.
     * The footer item is bound through FooterDelegate to the recycler view's own footer view.
     */
    private fun showItems(list: List<InterpretComicsBean>?, isMore: Boolean) {
        binding.pageStateContainer.isVisible = false
        val newList = mutableListOf<ListItem>().apply {
            if (list != null) {
                addAll(list)
            }
            if (isMore) {
                add(FooterItem.create())
            }
        }
        adapter.submitList(newList)
    }

    /**
     * The list is emptied and the loading state shown before onShow requests the data again.
     */
    private fun clearList() {
        adapter.submitList(null)
        binding.pageStateContainer.isVisible = true
        binding.pageState.showLoading(false)
    }

    private fun setLoadMoreState(isMore: Boolean) {
        val refreshRecyclerView = binding.refreshRecyclerView.recyclerView ?: return
        if (isMore) {
            refreshRecyclerView.setNoMore(false)
        } else {
            refreshRecyclerView.setNoMore(true)
        }
        // The footer is hidden after each result, and the load listener shows it again when the
        // next page starts loading.
        refreshRecyclerView.footerView.isVisible = false
    }

    private fun initView() {
        // This 12 dp side padding, together with the decoration's 4 dp side insets, frames the
        // grid.
        binding.refreshRecyclerView.setPadding(12.dpToPx(), 0, 12.dpToPx(), 0)
        setupRecyclerView(binding.refreshRecyclerView.recyclerView!!)
        binding.pageState.setPageStateClickListener(pageStateListener)
    }

    override fun setVisible(isVisibleToUser: Boolean) {
        userVisibleHint = isVisibleToUser
    }

    override fun isPageVisible(): Boolean {
        return userVisibleHint
    }

    override fun scrollToTop() {
        binding.refreshRecyclerView.recyclerView?.scrollToPosition(0)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onShow() {
        // Showing is read before super.onShow, so a repeated call while the fragment is already
        // showing returns early without reporting or reloading.
        val alreadyShowing = isShowing()
        super.onShow()
        if (alreadyShowing) {
            return
        }

        viewModel.reportPage(userCardActivity)
        // If the page-state container is visible with state 1, the list is cleared and the data
        // requested again each time the fragment becomes shown.
        if (binding.pageStateContainer.isVisible && binding.pageState.pageState == 1) {
            clearList()
            requestData()
        }

        // This is posted so it runs after pending layout; re-assigning the spans makes the
        // staggered layout recompute its columns, and it is skipped when there are no items.
        binding.refreshRecyclerView.recyclerView?.post {
            if (adapter.itemCount > 0) {
                layoutManager.invalidateSpanAssignments()
            }
        }
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.refreshRecyclerView.recyclerView!!
    }

    override fun onDestroy() {
        super.onDestroy()
        val rv = binding.refreshRecyclerView.recyclerView
        if (rv != null && decoration != null) {
            rv.removeItemDecoration(decoration!!)
        }
    }

    override val reportPageId: String get() {
        return ""
    }

    /**
     * Only InterpretComicsBean cells get insets of 12 dp top and 4 dp on each side, and footer
     * items get none. The last adapter position gets a 12 dp bottom inset whatever its type.
     */
    class GridItemDecoration(private val adapter: ComicMultiTypeAdapter<ListItem>) : RecyclerView.ItemDecoration() {

        private fun isInterpretItem(item: ListItem?): Boolean {
            return item is InterpretComicsBean
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemPosition = parent.getChildLayoutPosition(view)
            // The item is looked up by layout position, and the safe cast yields null for a
            // non-ListItem, which counts as not an interpret item.
            val item = adapter.items[itemPosition] as? ListItem
            val params = view.layoutParams
            // Views outside a staggered layout return here with no offsets.
            val layoutParams = if (params is StaggeredGridLayoutManager.LayoutParams) {
                params
            } else {
                return
            }
            if (layoutParams.spanIndex >= 0 && isInterpretItem(item)) {
                outRect.apply {
                    top = 12.dpToPx()
                    left = 4.dpToPx()
                    right = 4.dpToPx()
                }
            }
            // extra space below the last item
            if (itemPosition == adapter.itemCount - 1) {
                outRect.bottom = 12.dpToPx()
            }
        }
    }

    companion object {

        /**
         * This source value is passed to every InterpretComicsDelegate.
         */
        private const val COMICS_SOURCE = "ugc_video"
    }
}
