/*
 * Carries report fields as a Serializable data class: adpos, trace_id and key default to empty
 * strings, while the exp_ fields and params default to null.
 */
package com.qq.ac.android.view.dynamicview.bean

import java.io.Serializable

data class ReportData(
	var adpos: String? = "",
	var trace_id: String? = "",
	var key: String? = "",
	var exp_name: String? = null,
	var exp_group_id: String? = null,
	var exp_group_name: String? = null,
	var exp_group_type: String? = null,
	var exp_user_id: String? = null,
	var exp_user_type: String? = null,
	var params: ReportParam? = null
) : Serializable
