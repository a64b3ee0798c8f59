/*
 * Shows discount details as the text layers of one PAG animation, and the dialog closes on tap.
 * newInstance stores the activity and the DiscountData. initView, run from onCreateView, turns
 * that data into an ordered text list for loadPag, with each missing value replaced by an empty
 * string.
 */
package com.qq.ac.android.decoration.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qq.ac.android.decoration.databinding.DialogDecorationDiscountBinding
import com.qq.ac.android.decoration.netapi.data.DiscountData
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment

/**
 * Create this dialog through newInstance, which stores the activity and the data that initView
 * shows.
 */
class DiscountDialog : BaseFullScreenDialogFragment() {
    private var discountData: DiscountData? = null
    private var activity: Activity? = null
    private val binding by lazy {
        // Inflates from the host activity, which a dialog made again by the system has too.
        DialogDecorationDiscountBinding.inflate(LayoutInflater.from(requireActivity()))
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // Text order is description, discount, a fixed literal, instructions, then tips split on
        // newlines. For example, tips holding the lines A, B and C add A and B and drop C, and
        // null tips add one empty string.
        binding.pag.loadPag(discountData?.animationPag ?: "", true, texts = arrayListOf<String>().apply {
            add(discountData?.discountDescription ?: "")
            add(discountData?.discount ?: "")
            add("折")
            add(discountData?.instructions ?: "")
            val str = discountData?.tips
            val split = str?.split("\n")
            add(split?.get(0) ?: "")
            if ((split?.size ?: 0) > 1) {
                add(split?.get(1) ?: "")
            }
        })
        // A tap anywhere on the animation view dismisses the dialog.
        binding.pag.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onCloseClick(it: View) {
        dismiss()
    }

    /**
     * Called only from newInstance in this file.
     */
    private fun assignData(activity: Activity?, discountData: DiscountData?) {
        this.discountData = discountData
        this.activity = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initView()
        return binding.root
    }

    companion object {
        fun newInstance(activity: Activity, discountData: DiscountData?): DiscountDialog {
            val discountDialog = DiscountDialog()
            discountDialog.assignData(activity, discountData)
            return discountDialog
        }
    }
}
