/*
 * Shows a comic book list: the view model loads it, each entry is drawn as a BookListDetail item,
 * and a header takes its tint from the first cover. For each listed comic, an observer on
 * CollectionManager keeps failedComicIds in sync, holding the ids that are still uncollected. That
 * set drives the one-click collect button and is sent to the view model when the button is tapped.
 * Observers are kept in observerMap so onDestroy can unregister them. A scroll listener reports
 * exposure of visible items.
 */
package com.qq.ac.android.booklist

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.booklist.bean.BookListDetail
import com.qq.ac.android.booklist.bean.BookListResponse
import com.qq.ac.android.booklist.delegate.BookListDelegate
import com.qq.ac.android.booklist.viewmodel.BookListViewModel
import com.qq.ac.android.bookshelf.manager.CollectionManager
import com.qq.ac.android.databinding.ActivityBookListBinding
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiAnyTypeAdapter
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ViewVisibilityUtils as ViewImageUtils
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.image.ImageLoader2 as ImageLoader
import app.dialog2.JumpHelper
import app.resource3.Resource
import toast.ToastHelper

class BookListActivity : BaseActionBarActivity() {
    companion object

    private var bookId: String? = null
    /**
     * Taken from the "report" intent extra. It is passed to the item delegate and sent as data
     * with exposure reports.
     */
    var reportSource: String? = null
        private set
    /**
     * Comic id to the collection observer registered for it, kept only so onDestroy can remove
     * each one.
     */
    private val observerMap = HashMap<String, Observer<Boolean>>()
    /**
     * Ids of listed comics that are not collected. An empty list switches the button to its
     * collected state.
     */
    private val failedComicIds = ArrayList<String>()
    private val adapter = ComicMultiAnyTypeAdapter(getDiffCallback())
    private val viewModel = BookListViewModel()
    /**
     * Set by a single or one-click collect action and cleared by the next collect result, so only
     * that first result can show the success toast and report.
     */
    private var collectPending: Boolean = false
    private var fromId: String? = null

    fun getFromId2():String?{
        return fromId
    }

    private val _binding: ActivityBookListBinding by lazy {
        ActivityBookListBinding.inflate(LayoutInflater.from(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters every observer added by observeCollections, since they were registered with
        // CollectionManager and not only tied to this activity.
        observerMap.forEach { (key, value) ->
            CollectionManager.removeComicObserver(key, value)
        }
        observerMap.clear()
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(_binding.root)
        ImmersionBar.with(this).transparentStatusBar().init()
        bookId = intent.getStringExtra("STR_BOOK_ID")
        fromId = intent.getStringExtra("STR_MSG_FROM_ID")
        reportSource = intent.getStringExtra("report")
        _binding.recycler.layoutManager = LinearLayoutManager(this)
        _binding.recycler.adapter = adapter
        (_binding.recycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        _binding.recycler.addItemDecoration(getItemDecoration())
        // The delegate's lambda receives a comic id: it starts collecting that comic, reports the
        // click, and marks the result as pending for onCollectResult.
        adapter.register(BookListDetail::class.java, BookListDelegate(this, reportSource) {
            CollectionManager.addTargetCollection(it, "comic")
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType("book_list")
                    .withCategory("collect")
                    .withExts(it)
                    .withSource(getFromId2())
            )
            collectPending = true
        })
        _binding.roundSpace.background = createRoundBackground()
        _binding.back.setOnClickListener(this::onBackClick)
        _binding.pageState.setPageStateClickListener(createPageStateListener())
        // A missing book id is requested as an empty string rather than skipped.
        viewModel.getBookList(bookId ?: "")
        viewModel.bookListData.observe(this, createResponseObserver())
        // On every scroll, each visible position is checked with checkIsNeedReport. Matching ones
        // are reported and then recorded with addAlreadyReportId. withCount is 1-based: if
        // positions 2 to 4 are visible, counts 3, 4 and 5 are sent.
        _binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lm = _binding.recycler.layoutManager as LinearLayoutManager
                val max = lm.findLastVisibleItemPosition()
                for (index in lm.findFirstVisibleItemPosition()..max) {
                    // Only BookListDetail is registered with the adapter, so every item is cast to
                    // it.
                    val detail = adapter.items[index] as BookListDetail
                    if (checkIsNeedReport(detail.action?.params?.comicId ?: "")) {
                        BeaconReportUtil.reportView(
                            ReportBuilder()
                                .withPageInfo(this@BookListActivity)
                                .withEventType("book_list")
                                .withViewAction(detail.action)
                                .withCount(index + 1)
                                .withSource(getFromId2())
                                .withData(reportSource)
                        )
                        addAlreadyReportId(detail.action?.params?.comicId ?: "")
                    }
                }
            }
        })
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override val reportPageId: String get() {
        return "ComicBookListPage"
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    private fun createPageStateListener(): PageStateView.PageStateListener2 {
        return object : PageStateView.PageStateListener2 {
            override fun onBack() {
                finish()
            }
        }
    }

    private fun getItemDecoration(): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                // Every row except the first gets a 16dp gap above it, so the list starts flush
                // with the header.
                if (position != 0) {
                    outRect.top = ScreenUtils.dpToPx(16f)
                }
            }
        }
    }

    private fun getDiffCallback(): DiffUtil.ItemCallback<Any> {
        return object : DiffUtil.ItemCallback<Any>() {
            /**
             * Both identity and contents use equals, so an item that changes in any field is
             * treated as removed and re-added.
             */
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem == newItem
            }
        }
    }

    private fun createRoundBackground(): GradientDrawable {
        val dr = GradientDrawable()
        dr.setColor(Color.WHITE)
        val radius = ScreenUtils.dpToPx(16f).toFloat()
        // The radii are x/y pairs for top-left, top-right, bottom-right and bottom-left. Only the
        // top two corners are rounded by 16dp.
        dr.cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        return dr
    }

    private fun createResponseObserver(): Observer<Resource<BookListResponse>> {
        return Observer {
            onBookListLoaded(it)
        }
    }

    private fun onBookListLoaded(resp: Resource<BookListResponse>?) {
        // A null resource or any status other than SUCCESS shows the error state.
        if (resp?.status == Status.SUCCESS) {
            _binding.pageState.hideAllStates()
            _binding.title.text = resp?.data?.title
            _binding.desc.text = resp?.data?.description
            _binding.collectCount.text = resp?.data?.collectionDesc
            loadHeadBackground(resp?.data)
            // The submitted list keeps the response order, so the indexes used in
            // observeCollections match adapter positions.
            adapter.submitList(resp?.data?.list)
            observeCollections(resp?.data)
            updateCollectButton()
        } else {
            showPageError()
        }
    }

    private fun showPageError() {
        _binding.pageState.showError(true)
    }

    private fun loadHeadBackground(data: BookListResponse?) {
        // The cover is null when the list is empty or missing.
        val cover = data?.list?.firstOrNull()?.cover
        ImageLoader.getInstance().loadBitmapInto(this, cover, _binding.headBg, object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // The colour returned for the bitmap is used both for the near-opaque mask and for
                // the collect button text, so they match.
                val color = ViewImageUtils.getLightMutedColor(resource)
                _binding.mask.setBackgroundColor(color)
                _binding.mask.alpha = 0.96f
                _binding.collect.setTextColor(color)
                // Returning false lets Glide still set the bitmap into headBg after this listener
                // runs.
                return false
            }
        })
    }

    private fun observeCollections(data: BookListResponse?) {
        val list = data?.list
        if (null != list) {
            // Each index is kept with its comic id so the observer can refresh that exact row.
            // Entries without a comic id are neither tracked nor observed.
            for (index in 0..list.lastIndex) {
                val comicId = list[index].comicId
                comicId?.apply {
                    // Comics not yet collected are marked before observing, so the button state is
                    // right even before any observer fires.
                    if (!CollectionManager.isComicCollected(comicId)) {
                        addFailedId(comicId)
                    }
                    val observer = createCollectObserver(comicId, index)
                    // A repeated comic id replaces the earlier entry in the map.
                    observerMap[comicId] = observer
                    CollectionManager.observeComicCollection(this@BookListActivity, comicId, observer)
                }
            }
        }
    }

    private fun createCollectObserver(id: String, position: Int): Observer<Boolean> {
        return Observer {
            onCollectResult(id, position, it)
        }
    }

    /**
     * On success the id leaves the uncollected set, and the toast and report appear only if a user
     * action is pending. On failure the id is added back. Either way the row and button are
     * redrawn and the pending flag is cleared.
     */
    private fun onCollectResult(id: String, position: Int, result: Boolean) {
        if (result) {
            removeFailedId(id)
            if (collectPending) {
                ToastHelper.showDefaultToast("成功收藏到书架")
                BeaconReporter.reportCollect(reportPageId, id, "", "comic", "book_list")
            }
        } else {
            addFailedId(id)
        }
        adapter.notifyItemChanged(position)
        updateCollectButton()
        collectPending = false
    }

    private fun removeFailedId(id: String) {
        // The contains checks keep failedComicIds free of duplicates, so one removal fully clears
        // an id.
        if (failedComicIds.contains(id)) {
            failedComicIds.remove(id)
        }
    }

    private fun addFailedId(id: String) {
        if (!failedComicIds.contains(id)) {
            failedComicIds.add(id)
        }
    }

    private fun updateCollectButton() {
        // A new 15dp white pill background is built on each call.
        val dr = GradientDrawable()
        dr.cornerRadius = ScreenUtils.dpToPx(15f).toFloat()
        dr.setColor(resources.getColor(ColorRes2.white))
        // An empty set, including a list with no comics, shows "已收藏" at 30% opacity with no click
        // listener.
        if (isFailedIdsEmpty()) {
            _binding.collect.setOnClickListener(null)
            _binding.collect.text = "已收藏"
            _binding.collect.alpha = 0.3f
        } else {
            _binding.collect.setOnClickListener(this::onCollectClick)
            _binding.collect.text = "一键收藏"
            _binding.collect.alpha = 1.0f
        }
        _binding.collect.background = dr
    }

    private fun isFailedIdsEmpty(): Boolean {
        return failedComicIds.isEmpty()
    }

    private fun onCollectClick(view: View) {
        // Logged-out users are sent to login, with no pending flag and no request.
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(activity)
            return
        }
        collectPending = true
        //上报收藏当前书单的漫画列表
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
            .withPageInfo(this@BookListActivity)
            .withEventType("book_list")
            .withCategory("all_collect")
            .withExts("$bookId")
            .withSource(getFromId2())
        )
        // The current uncollected ids are sent, and the registered observers then update the rows
        // and button as the results arrive.
        viewModel.addBookListCollect(bookId ?: "", failedComicIds)
    }
}
