/*
 * Shows the user's themes in a three-column grid, with an optional recommendation row and a
 * placeholder row that span the full width, and tracks which theme is selected. Callers build the
 * fragment through a factory that fixes the mode (0 available, 1 expired), the report target and a
 * Callback. The host pushes data through submitThemes rather than the fragment observing the
 * model. submitThemes picks the theme in use as the selection, finds its position in the new list,
 * then submits or rebinds the list. Clicks move the highlight by partial rebinds, and onShow
 * replays the stored selection and reports the tab's exposure once per report target.
 */
package com.qq.ac.android.decoration.mine.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.decoration.databinding.LayoutDecorationFragmentBinding
import com.qq.ac.android.decoration.mine.CustomGridDecoration
import com.qq.ac.android.decoration.mine.SimpleItemClickListener
import com.qq.ac.android.decoration.mine.delegate.UserDecorationInfoDelegate
import com.qq.ac.android.decoration.mine.delegate.UserDecorationPageStateDelegate
import com.qq.ac.android.decoration.mine.delegate.UserDecorationRecommendDelegate
import com.qq.ac.android.decoration.model.DecorationMineModel
import com.qq.ac.android.decoration.netapi.data.Theme
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import app.ralratix.beacon.ReportTarget
import app.theme.ThemeHolder
import app.theme.ThemeSeed

class SuitTabFragment : ComicBaseFragment() {
    companion object {
        /**
         * 可用Fragment
         */
        fun newAvailableInstance(iReport: ReportTarget,
                                 callback: Callback): SuitTabFragment {
            return SuitTabFragment().also { fragment ->
                fragment.mode = 0
                fragment.setIReport(iReport)
                fragment.setCallback(callback)
            }
        }

        /**
         * 已过期Fragment
         */
        fun newExpiredInstance(iReport: ReportTarget,
                               callback: Callback): SuitTabFragment {
            return SuitTabFragment().also { fragment ->
                fragment.mode = 1
                fragment.setIReport(iReport)
                fragment.setCallback(callback)
            }
        }
    }

    /**
     * Must be set through setCallback before the fragment is shown or clicked. Reading a lateinit
     * property before it is assigned throws.
     */
    private lateinit var callback: Callback

    /**
     * 当前页面模式，用于区分不同的Fragment类型，分别是0，1
     */
    private var mode = -1

    /**
     * Adapter position of the highlighted row, or -1 for none. The click handler uses it to rebind
     * the previously highlighted row.
     */
    private var selectedPosition = -1

    /**
     * Kept so that onShow can pass the selection to the callback again.
     */
    private var selectedTheme: Theme? = null

    private val modelLazy = lazy { ViewModelProvider(requireActivity()).get(DecorationMineModel::class.java) }

    private val bindingLazy = lazy { LayoutDecorationFragmentBinding.inflate(LayoutInflater.from(requireContext())) }

    /**
     * Items match only when they are the same instance, while contents compare with equals. A
     * rebuilt list of new objects is therefore diffed as removals and insertions.
     */
    private val itemAdapter = ComicMultiTypeAdapter<Any>(object : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }
    })

    private val binding by bindingLazy

    private val model by modelLazy

    private fun initItemRecycler() {
        val layoutManager = GridLayoutManager(requireActivity(), 3).apply {
            // Theme rows take one of the 3 spans, while ThemeHolder and ThemeSeed rows take all 3
            // and sit on their own row. Example: 4 themes plus a holder lay out as 3, then 1, then
            // the holder alone.
            this@apply.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (itemAdapter.items[position] is Theme) {
                        1
                    } else {
                        3
                    }
                }
            }
        }
        binding.itemRecycler.setLayoutManager(layoutManager)
        itemAdapter.setHasStableIds(true)
        binding.itemRecycler.setAdapter(itemAdapter)

        // The delegate gets its own Callback, which forwards selection to selectTheme, never
        // intercepts, and ignores recommendation clicks. The fragment's outer callback is reached
        // through selectTheme.
        itemAdapter.register(Theme::class.java, UserDecorationInfoDelegate(
            object : Callback {
                override fun onThemeSelected(theme: Theme?) {
                    selectTheme(theme)
                }

                override fun shouldIntercept(): Boolean {
                    return false
                }

                override fun onRecommendClick() {
                }

            }, model))
        // A click on the recommendation row is forwarded to the callback supplied at creation.
        itemAdapter.register(ThemeHolder::class.java, UserDecorationRecommendDelegate(this,
            requireActivity()
        ) { callback.onRecommendClick() })
        itemAdapter.register(ThemeSeed::class.java, UserDecorationPageStateDelegate())
        binding.itemRecycler.addItemDecoration(CustomGridDecoration(
            ScreenUtils.dpToPxWithContext(requireActivity(), 11.5f),
            ScreenUtils.dpToPxWithContext(requireActivity(), 4f),
            3
        ))
        binding.itemRecycler.setItemAnimator(null)

        // Returns early when the callback intercepts or the same row is clicked again. Otherwise
        // the old row is rebound with payload false and the new row with true, which moves the
        // highlight without a full rebind.
        binding.itemRecycler.addOnItemTouchListener(object : SimpleItemClickListener(binding.itemRecycler) {
            override fun onItemClick(viewHolder: RecyclerView.ViewHolder) {
                if (callback.shouldIntercept()) return

                val position = viewHolder.adapterPosition
                if (selectedPosition == position) {
                    return
                }
                itemAdapter.notifyItemChanged(selectedPosition, false)
                itemAdapter.notifyItemChanged(position, true)
                selectedPosition = position
            }
        })
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun submitThemes(themeDataList: ArrayList<Theme>, additionItem: Theme? = null) {
        // An empty list is replaced by one default ThemeSeed row shown at full width, and the
        // selection is left unchanged.
        if (themeDataList.isEmpty()) {
            itemAdapter.submitList(listOf(ThemeSeed.createDefault()))
            return
        }
        val tmpList = ArrayList<Any>()
        tmpList.addAll(themeDataList)
        if (additionItem != null) {
            // Wrapped in ThemeHolder so that the recommend delegate draws it and it spans the full
            // width.
            tmpList.add(ThemeHolder(additionItem))
        }
        // 默认自身主题选中
        val itemUsed = themeDataList.find { it.isUsed() }
        // The first theme's flag is true only when no theme is in use and is reset to false
        // otherwise. In that case the selection below passes null.
        themeDataList[0].localDefaultSelect = itemUsed == null
        // Runs before the new list is submitted, so the position is taken from the new list.
        selectTheme(itemUsed, tmpList)
        // When the size differs or the first instance changes, submitList diffs. With identity
        // matching, any new instances count as new rows.
        if (itemAdapter.items.size == tmpList.size && tmpList.size > 0 && itemAdapter.items[0] === tmpList[0]) {
            itemAdapter.notifyItemRangeChanged(0, itemAdapter.items.size)
        } else {
            itemAdapter.submitList(tmpList)
        }
    }

    private fun selectTheme(theme: Theme?, items: List<Any> = itemAdapter.items) {
        // indexOf compares with equals, so a null theme, or one not in the list, gives -1.
        // Example: a used theme third in the list gives position 2.
        selectedPosition = if (theme == null) -1 else items.indexOf(theme)
        selectedTheme = theme
        // 仅当Fragment正在显示时，回调选中的主题
        if (isShowing()) {
            // A selection made while the fragment is hidden is still stored and is delivered later
            // by onShow.
            callback.onThemeSelected(theme)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding outlives view recreation, so the recycler is set up only once. Running the
        // setup again would register the delegates again and stack a second item decoration and
        // touch listener.
        if (binding.itemRecycler.adapter == null) {
            initItemRecycler()
        }
        return binding.root
    }

    override fun onShow() {
        super.onShow()
        // Replays the stored selection every time the tab is shown, including null when nothing is
        // selected.
        callback.onThemeSelected(selectedTheme)
        if (mode == 0) {
            // Each mode sends its exposure event only if the report target still needs that id,
            // then records the id, so the event is sent once per report target. Mode -1 sends
            // nothing.
            if (iReport.checkIsNeedReport("available_theme")) {
                BeaconReportUtil.reportPageMod(
                    ReportBuilder()
                        .withPageInfo(iReport)
                        .withEventType("available_theme")
                )
                iReport.addAlreadyReportId("available_theme")
            }
        } else if (mode == 1) {
            if (iReport.checkIsNeedReport("expire_theme")) {
                BeaconReportUtil.reportPageMod(
                    ReportBuilder()
                        .withPageInfo(iReport)
                        .withEventType("expire_theme")
                )
                iReport.addAlreadyReportId("expire_theme")
            }
        }
    }

    override val reportPageId: String get() {
        return ""
    }

    /**
     * Implemented by the host. shouldIntercept returning true stops grid clicks from moving the
     * highlight, onThemeSelected receives selections made while the fragment is showing, and
     * onRecommendClick handles the recommendation row.
     */
    interface Callback {
        fun shouldIntercept(): Boolean
        fun onThemeSelected(theme: Theme?)
        fun onRecommendClick()
    }
}
