/*
 * Shows a list of egg machines with four mutually exclusive states, loading, list, empty and
 * error, each show method leaving exactly one of those views visible. onViewCreated binds the
 * views and adapter, then loadData shows loading and asks a presenter for page 1. The presenter
 * reports back through the EggMachineView callbacks showMachines or showError. The presenter is
 * unsubscribed in onDestroy.
 */
package com.qq.ac.android.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.qq.ac.android.R
import com.qq.ac.android.adapter.EggMachineAdapter
import com.qq.ac.android.bean.httpresponse.EggMachinesResponse
import com.qq.ac.android.library.util.MtaConfig
import com.qq.ac.android.presenter.EggMachinePresenter
import com.qq.ac.android.view.CustomListView
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.interfacev.EggMachineView
import com.qq.ac.android.view.themeview.ThemeRelativeLayout
import com.qq.ac.android.view.themeview.ThemeTextView

/**
 * 扭蛋机那一栏
 */
class EggMachineFragment : Fragment(), EggMachineView {
    private var listView: CustomListView? = null
    //加载中
    private var loadingCat: LoadingCat? = null
    //加载错误
    private var errorLayout: ThemeRelativeLayout? = null
    //没有数据
    private var emptyView: ThemeTextView? = null
    private var adapter: EggMachineAdapter? = null
    private var presenter: EggMachinePresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(activity).inflate(
            R.layout.fragment_egg_machine, container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingCat = view.findViewById(R.id.placeholder_loading)
        errorLayout = view.findViewById(R.id.placeholder_error)
        listView = view.findViewById(R.id.list_view)
        emptyView = view.findViewById(R.id.empty_msg)

        // activity!! throws if the fragment is not attached, which holds here because
        // onViewCreated runs while attached.
        adapter = EggMachineAdapter(activity!!)
        listView?.setAdapter(adapter)

        // Runs every time the view is created, so returning to a recreated view requests the data
        // again.
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.unSubscribe()
    }

    fun loadData() {
        showLoading()
        // Each call creates a fresh presenter and replaces the field, and onDestroy only
        // unsubscribes the latest one.
        presenter = EggMachinePresenter(this)
        presenter!!.loadEggMachines(1)
    }

    override fun showList() {
        listView?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        loadingCat?.visibility = View.GONE
        errorLayout?.visibility = View.GONE
    }

    override fun showLoading() {
        listView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        loadingCat?.visibility = View.VISIBLE
        errorLayout?.visibility = View.GONE
    }

    override fun showError() {
        listView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        loadingCat?.visibility = View.GONE
        errorLayout?.visibility = View.VISIBLE
    }

    /**
     * Not part of the view interface, and only reached from showMachines when the response has no
     * items.
     */
    fun showEmpty() {
        listView?.visibility = View.GONE
        emptyView?.visibility = View.VISIBLE
        loadingCat?.visibility = View.GONE
        errorLayout?.visibility = View.GONE
    }

    override fun showMachines(response: EggMachinesResponse) {
        // Hands a non-empty response to the adapter before revealing the list. An empty response
        // shows the empty message and leaves the adapter's previous data in place.
        if (!response.data.isEmpty()) {
            adapter?.setData(response.data)
            showList()
        } else {
            showEmpty()
        }
    }

    companion object {
        /**
         * Every call reports a "click" stat event with the fixed event id, in addition to creating
         * the fragment with empty arguments.
         */
        fun newInstance(): EggMachineFragment {
            val args = Bundle()
            val fragment = EggMachineFragment()
            fragment.arguments = args
            //上报
            val statEvent = MtaConfig.StatEvent()
            statEvent.actionType = "click"
            statEvent.eventId = "Pdthomas"
            MtaConfig.reportEvent(statEvent)
            return fragment
        }
    }

}
