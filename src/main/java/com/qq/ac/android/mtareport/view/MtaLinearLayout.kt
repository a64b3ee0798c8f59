/*
 * A LinearLayout that carries reporting fields, calls reportExpose each time it is attached to a
 * window, and calls reportClick after each click. The listener given to setOnClickListener is
 * stored in clickListener and runs first, inside a wrapper installed on the parent class.
 */
package com.qq.ac.android.mtareport.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class MtaLinearLayout : LinearLayout, MtaReportable {
	override var time: Long? = null
	override var page_id: String? = null
	override var data_type: String? = null
	var module_id: String? = null
	var sub_mod_id: String? = null
	var item_type: String? = null
	var item_id: String? = null
	var item_seq: Int? = null
	var refer: String? = null
	var session_id: String? = null
	var trace_id: String? = null

	var clickListener: View.OnClickListener? = null

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	override fun setOnClickListener(listener: OnClickListener?) {
		this.clickListener = listener
		// The wrapper is installed even when the listener passed is null, so clicks are still
		// reported with no caller handler.
		super.setOnClickListener {
			clickListener?.onClick(it)
			reportClick(context)
		}
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		reportExpose(context)
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
	}
}
