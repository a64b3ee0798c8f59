/*
 * Turns a Flutter report request into a ReportBuilder and sends it as one of four beacon event
 * kinds chosen by the "method" argument.
 */
package com.qq.ac.android.flutter.channel.methodcall

import com.qq.ac.android.report.beacon.ReportPageBasic as BeaconContext
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray

/**
 * 数据上报
 */
class ReportDispatcher : MethodCallHandler {

    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        val params: Map<String, String?>? = call.argument("params")
        // Without params nothing is built or reported.
        if (params == null) {
            return
        }
        val reportBuilder = ReportBuilder()
        reportBuilder.pageInfo = BeaconContext(
            params["page_id"],
            params["refer"],
            params["context_id"]
        )

        reportBuilder.eventType = params["mod_id"] ?: ""
        val cat = params["sub_mod_id"]
        val cat1 = params["button_id"]
        // sub_mod_id wins unless blank: sub_mod_id "" with button_id "btn1" gives category "btn1".
        reportBuilder.category = if (cat.isNullOrBlank()) cat1 else cat

        reportBuilder.viewAction =
            JsonUtils.fromJson(params["jump_action"], ViewAction::class.java)

        // A non-numeric sequence string makes toInt throw; a missing key leaves the field null.
        reportBuilder.position = params["mod_seq"]?.toInt()
        reportBuilder.count = params["item_seq"]?.toInt()

        // Fields are renamed on the way: trace_id goes to title, title to subtitle and from_id to
        // source.
        reportBuilder.title = params["trace_id"]
        reportBuilder.subtitle = params["title"]
        reportBuilder.source = params["from_id"]

        // ext_list is a JSON array string; absent means "[]", which leaves exts unset, while
        // '["a","b"]' gives exts ["a","b"].
        val jsonArray = JSONArray(params["ext_list"] ?: "[]")
        if (jsonArray.length() > 0) {
            reportBuilder.exts = mutableListOf()
            for (i in 0 until jsonArray.length()) {
                reportBuilder.exts!!.add(jsonArray.getString(i))
            }
        }
        reportBuilder.data = params["experiment"]

        // The builder is filled before the method is checked, so an unsupported method throws
        // IllegalArgumentException with nothing sent.
        when (call.argument<String>("method")) {
            "onPageMod" -> {
                BeaconReportUtil.reportPageMod(reportBuilder)
            }
            "onView" -> {
                BeaconReportUtil.reportView(reportBuilder)
            }
            "onClick" -> {
                BeaconReportUtil.reportClick(reportBuilder)
            }
            "onPageClick" -> {
                BeaconReportUtil.reportPageClick(reportBuilder)
            }
            else -> {
                throw IllegalArgumentException("report: not support method:${call.argument<String>("method")}")
            }
        }
    }
}
