/*
 * Debug screen that lets the user pick a network environment and shows a log of recorded requests.
 * onCreate wires two spinners and a log list, starts the environment-list request through the
 * presenter, and pre-selects the saved environment type; the presenter later answers through
 * showProxy or onProxyError. Picking a type either resets to production or fills the second
 * spinner with the loaded entries of that type, and picking an entry stores its settings in
 * NetProxyManager and resets RetrofitManager. The isInitialLoad flag and skipEnvPosition together
 * keep start-up selection callbacks from re-applying the saved environment. Request logs live in
 * one list shared by every instance.
 */
package com.qq.ac.android.view.activity

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.RequestLogItem
import com.qq.ac.android.bean.httpresponse.NetProxyEN
import com.qq.ac.android.bean.httpresponse.NetProxyResponse
import com.qq.ac.android.library.manager.NetProxyManager
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.presenter.NetProxyPresenter
import com.qq.ac.android.view.adapter.RequestLogAdapter
import com.qq.ac.android.weex.WeexInitManager
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import toast.ToastHelper
import ui.view.NetProxyView

class NetProxySelectActivity : AppCompatActivity(), NetProxyView {

    private lateinit var back: View
    private lateinit var spinnerEnvType: Spinner
    private lateinit var spinnerSpecificEnv: Spinner
    private lateinit var layoutSpecificEnv: LinearLayout
    private lateinit var tvClearLog: TextView
    private lateinit var rvRequestLog: RecyclerView
    private lateinit var progress: View

    private var envTypeAdapter: ArrayAdapter<String>? = null
    private var specificEnvAdapter: ArrayAdapter<String>? = null
    /**
     * Built with this activity as its view, so the presenter's results arrive in showProxy and
     * onProxyError; onDestroy unsubscribes it.
     */
    private val envPresenter = NetProxyPresenter(this)
    private val requestLogAdapter = RequestLogAdapter()

    /**
     * Order matters: syncEnvTypeSelection and the type listener index into this list, and position
     * 0 is the entry that applyEnvType routes to resetToProduction.
     */
    private val envTypes = listOf("正式", "test", "dev")
    /**
     * Every entry from the last successful load; specificEnvs holds the entries of the chosen
     * type, in the same order as the second spinner's rows.
     */
    private var allEnvs = mutableListOf<NetProxyEN>()
    private var specificEnvs = mutableListOf<NetProxyEN>()
    private var currentEnvType = "正式"
    /**
     * Stays true until the environment list request completes or fails. Until then, selection
     * callbacks restore the saved state instead of switching environments or resetting to
     * production.
     */
    private var isInitialLoad = true
    /**
     * Position of a selection made in code during start-up; the next callback for that position
     * applies nothing, and every callback sets this back to -1.
     */
    private var skipEnvPosition = -1

    companion object {
        /**
         * Kept in the companion, so it outlives each activity instance and keeps collecting
         * entries while the screen is closed.
         */
        private val requestLogs = mutableListOf<RequestLogItem>()

        // Newest first; only the latest 100 entries are kept
        @JvmStatic
        fun addRequestLog(log: RequestLogItem) {
            requestLogs.add(0, log)
            if (requestLogs.size > 100) {
                requestLogs.removeAt(requestLogs.size - 1)
            }
        }

        @JvmStatic
        fun getRequestLogSnapshot(): MutableList<RequestLogItem> = requestLogs.toMutableList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes2.activity_proxy_select)
        
        bindViews()
        initEnvTypeSpinner()
        initSpecificEnvSpinner()
        initRequestLogList()
        bindClickListeners()
        // Besides showing the progress view this starts the environment-list request; the type
        // selection below therefore runs while isInitialLoad is still true.
        showProgress()
        syncEnvTypeSelection()
        requestLogAdapter.setData(getRequestLogSnapshot())
    }

    override fun onDestroy() {
        super.onDestroy()
        envPresenter.unSubscribe()
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    override fun showProxy(response: NetProxyResponse) {
        progress.visibility = View.GONE
        response.data?.list?.let {
            allEnvs.clear()
            allEnvs.addAll(it)
            // Runs before the flag is cleared, so the saved environment is re-selected rather than
            // the first entry being applied.
            if (currentEnvType != "正式") {
                filterSpecificEnvs(currentEnvType)
            }
        }
        isInitialLoad = false
        ToastHelper.showDefaultToast("获取环境列表成功")
    }

    override fun onProxyError() {
        progress.visibility = View.GONE
        isInitialLoad = false
        ToastHelper.showNoticeToast("获取环境列表失败")
    }

    private fun bindViews() {
        back = findViewById(ViewIds.back)
        spinnerEnvType = findViewById(ViewIds.spinner_env_type)
        spinnerSpecificEnv = findViewById(ViewIds.spinner_specific_env)
        layoutSpecificEnv = findViewById(ViewIds.layout_specific_env)
        tvClearLog = findViewById(ViewIds.tv_clear_log)
        rvRequestLog = findViewById(ViewIds.rv_request_log)
        progress = findViewById(ViewIds.progress)
    }

    private fun initEnvTypeSpinner() {
        envTypeAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            envTypes
        ).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        spinnerEnvType.adapter = envTypeAdapter

        spinnerEnvType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Also fires for the selection set in code by syncEnvTypeSelection, not only for user
            // picks.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                currentEnvType = envTypes[position]
                applyEnvType(currentEnvType)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun initSpecificEnvSpinner() {
        specificEnvAdapter = ArrayAdapter<String>(
            this,
            android.R.layout.simple_spinner_item,
            mutableListOf()
        ).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        spinnerSpecificEnv.adapter = specificEnvAdapter

        spinnerSpecificEnv.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Example: start-up restores the saved entry at index 2, so skipEnvPosition is 2
                // and the callback for position 2 applies nothing; a later user pick of 2 is
                // applied because the value was reset to -1.
                val skip = position == skipEnvPosition
                skipEnvPosition = -1
                // The size check drops the placeholder row: when no entry has the chosen type the
                // adapter holds one row while specificEnvs is empty.
                if (!skip && position < specificEnvs.size) {
                    val env = specificEnvs[position]
                    applyEnv(env)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun initRequestLogList() {
        rvRequestLog.layoutManager = LinearLayoutManager(this)
        rvRequestLog.adapter = requestLogAdapter
        rvRequestLog.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    }

    private fun bindClickListeners() {
        back.setOnClickListener {
            finish()
        }

        tvClearLog.setOnClickListener {
            // Clears the shared companion list too, so reopening the screen also starts with no
            // entries.
            requestLogs.clear()
            requestLogAdapter.clearItems()
            ToastHelper.showDefaultToast("日志已清空")
        }
    }

    private fun showProgress() {
        progress.visibility = View.VISIBLE
        envPresenter.loadNetProxy()
    }

    private fun applyEnvType(envType: String) {
        when (envType) {
            "正式" -> {
                layoutSpecificEnv.visibility = View.GONE
                // During start-up the saved production state is left as it is; only a later pick
                // switches back and clears the stored settings.
                if (!isInitialLoad) {
                    resetToProduction()
                }
            }
            "test" -> {
                layoutSpecificEnv.visibility = View.VISIBLE
                filterSpecificEnvs("test")
            }
            "dev" -> {
                layoutSpecificEnv.visibility = View.VISIBLE
                filterSpecificEnvs("dev")
            }
        }
    }

    private fun applyEnv(env: NetProxyEN) {
        val netProxyManager = NetProxyManager
        // Null fields are stored as empty strings; Retrofit is reset only after all three values
        // have been stored.
        netProxyManager.saveDeveloperName(env.acEnv.orEmpty())
        netProxyManager.setProxyBaseUrl(env.baseUrl.orEmpty())
        netProxyManager.setEnvType(env.envType.orEmpty())
        netProxyManager.showFloatView(this)
        RetrofitManager.getInstance().reset()
        ToastHelper.showDefaultToast("已切换到 ${env.envType} - ${env.acEnv}")
    }

    private fun resetToProduction() {
        val netProxyManager = NetProxyManager
        netProxyManager.saveDeveloperName("")
        netProxyManager.setEnvType("")
        netProxyManager.removeFloatView()
        RetrofitManager.getInstance().reset()
        WeexInitManager.requestWeexConfig()
        ToastHelper.showDefaultToast("已切换到正式环境")
    }

    private fun syncEnvTypeSelection() {
        // 0 = test, 1 = dev, anything else = production
        val currentEnvTypeIndex = when (NetProxyManager.getEnvType()) {
            // Example: getEnvType() returning 1 gives indexOf("dev") = 2, so the third row is
            // selected.
            0 -> envTypes.indexOf("test")
            1 -> envTypes.indexOf("dev")
            else -> 0
        }
        spinnerEnvType.setSelection(currentEnvTypeIndex)
    }

    private fun filterSpecificEnvs(envType: String) {
        specificEnvs.clear()
        // Before the list has loaded, allEnvs is empty, so only the placeholder row is shown and
        // nothing is selected or applied.
        specificEnvs.addAll(allEnvs.filter { it.envType == envType })

        val envNames = if (specificEnvs.isEmpty()) {
            listOf("默认")
        } else {
            specificEnvs.map { it.acEnv ?: "未知" }
        }

        specificEnvAdapter?.clear()
        specificEnvAdapter?.addAll(envNames)
        specificEnvAdapter?.notifyDataSetChanged()

        if (specificEnvs.isNotEmpty()) {
            if (isInitialLoad) {
                val currentEnv = NetProxyManager.getDeveloperName2()
                val currentEnvIndex = specificEnvs.indexOfFirst { it.acEnv == currentEnv }
                // If the saved name is not in the list, index -1 becomes 0, so row 0 is selected
                // and its callback skipped, leaving the stored settings unchanged.
                skipEnvPosition = maxOf(currentEnvIndex, 0)
                if (currentEnvIndex >= 0) {
                    spinnerSpecificEnv.setSelection(currentEnvIndex)
                } else {
                    spinnerSpecificEnv.setSelection(0)
                }
            } else {
                // After start-up, switching type applies the first entry of that type at once
                // instead of waiting for a pick.
                spinnerSpecificEnv.setSelection(0)
                applyEnv(specificEnvs[0])
            }
        }
    }
}
