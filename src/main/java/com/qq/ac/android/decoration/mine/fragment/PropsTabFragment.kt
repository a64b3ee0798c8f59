/*
 * Shows a vertical list of the user's prop items from an activity-scoped DecorationMineModel,
 * keeping either unexpired (mode 0) or expired (mode 1) entries. A companion factory sets the mode
 * and the report target before the fragment is used. onCreateView then registers the row delegate,
 * sets up the recycler and starts observing the model's live data. Each successful update that
 * carries data goes to onDataChanged, which either shows the empty page state or rebuilds the
 * filtered list in updateList. Instances created in the same activity share one model, so one load
 * feeds both the available and the expired view.
 */
package com.qq.ac.android.decoration.mine.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.qq.ac.android.decoration.databinding.LayoutDecorationFragmentBinding
import com.qq.ac.android.decoration.mine.delegate.UserDecorationPropDelegate
import com.qq.ac.android.decoration.model.DecorationMineModel
import com.qq.ac.android.decoration.netapi.data.MineDecoration
import com.qq.ac.android.decoration.netapi.data.ThemeComponents
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.thirdlibs.multitype.DefaultItemCallback
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import app.ralratix.beacon.ReportTarget
import app.res4.DrawableRes2
import app.resource3.Resource

class PropsTabFragment : ComicBaseFragment() {
    companion object {
        /**
         * 可用Fragment
         */
        fun newAvailableInstance(iReport: ReportTarget): PropsTabFragment {
            // The mode is set before the fragment is shown, since it is read only when filtering
            // and when choosing the empty text.
            return PropsTabFragment().also { fragment ->
                fragment.mode = 0
                fragment.setIReport(iReport)
            }
        }

        /**
         * 已过期Fragment
         */
        fun newExpiredInstance(iReport: ReportTarget): PropsTabFragment {
            return PropsTabFragment().also { fragment ->
                fragment.mode = 1
                fragment.setIReport(iReport)
            }
        }
    }

    /**
     * 0 keeps components whose isExpire() is false and 1 keeps expired ones. Any other value
     * filters everything out, so the empty state shows.
     */
    private var mode = 0

    /**
     * Scoped to the activity, so every fragment of this activity that asks for the model gets the
     * same instance and the same live data.
     */
    private val modelLazy = lazy { ViewModelProvider(requireActivity()).get(DecorationMineModel::class.java) }

    /**
     * Inflated once per fragment instance on first access, so later onCreateView calls return the
     * same root.
     */
    private val bindingLazy = lazy { LayoutDecorationFragmentBinding.inflate(LayoutInflater.from(requireContext())) }

    private val adapter = ComicMultiTypeAdapter<Any>(DefaultItemCallback())

    private val binding by bindingLazy

    private val model by modelLazy


    private fun initView() {
        // ThemeComponents items are drawn by UserDecorationPropDelegate, which receives the
        // activity, the shared model and the report target.
        adapter.register(ThemeComponents::class.java, UserDecorationPropDelegate(requireActivity(), model, iReport))
        binding.itemRecycler.setAdapter(adapter)
        binding.itemRecycler.setItemAnimator(null)
        binding.itemRecycler.setLayoutManager(LinearLayoutManager(requireActivity()))
    }

    private fun observeData() {
        // Observes with the activity as lifecycle owner, so updates arrive for as long as the
        // activity is at least started.
        model.decorationLiveData.observe(requireActivity()) { resource ->
            onDataChanged(resource)
        }
    }

    /**
     * Only resources with non-null data and SUCCESS status act here. Other statuses or null data
     * leave the list and page state untouched. Null or empty themeComponents shows the empty state
     * before any filtering.
     */
    private fun onDataChanged(resource: Resource<MineDecoration?>) {
        resource.data?.let { decoration ->
            if (resource.status == Status.SUCCESS) {
                if (decoration.themeComponents.isNullOrEmpty()) {
                    showEmptyState()
                } else {
                    updateList()
                }
            }
        }
    }

    private fun updateList() {
        val items = ArrayList<Any>()
        // Reads the model's current value again instead of the observed resource, so both non-null
        // assertions depend on that value still holding data. This holds when the method is
        // reached from onDataChanged.
        val decoration = model.decorationLiveData.value!!.data!!
        // Example: 3 components with one expired give 2 items in mode 0 and 1 item in mode 1.
        val themeComponents = decoration.themeComponents?.filter { components ->
            when (mode) {
                0 -> !components.isExpire()
                1 -> components.isExpire()
                else -> false
            }
        }
        // If filtering leaves nothing, for example every component is expired while in mode 0, the
        // empty state is shown instead.
        if (!themeComponents.isNullOrEmpty()) {
            items.addAll(themeComponents)
            // Same size and the same first instance are taken as the same list changed in place, so
            // rows are only rebound; e.g. 5 old and 5 new items with that first item rebind
            // positions 0 to 4 instead of diffing.
            if (adapter.items.size == items.size && items.size > 0 && adapter.items[0] === items[0]) {
                adapter.notifyItemRangeChanged(0, adapter.items.size)
            } else {
                adapter.submitList(items)
            }
        } else {
            showEmptyState()
        }
    }

    private fun showEmptyState() {
        // Mode 0 uses the text for obtained items; any other mode uses the expired text.
        binding.pageState.showEmpty(
            false,
            DrawableRes2.empty_image2,
            if (mode == 0) "暂无已获得单品呐~" else "暂无已过期单品呐~"
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initView()
        observeData()
        return binding.root
    }

    override val reportPageId: String get() {
        return ""
    }
}
