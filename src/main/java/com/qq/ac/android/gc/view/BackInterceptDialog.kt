/*
 * Shows a full-width confirmation sheet anchored to the bottom of the screen, with confirm and
 * cancel buttons. The caller's lambda runs only when confirm is tapped, and either button closes
 * the sheet. The layout is inflated lazily and attached in onCreate, which also wires the click
 * handlers and places the window.
 */
package com.qq.ac.android.gc.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qq.ac.android.databinding.DialogBackInterceptConfirmBinding
import com.qq.ac.android.view.dialog.LegacyFullScreenDialog
import app.resources4.DialogThemes

class BackInterceptDialog(context: Context, private val confirmDialog: () -> Unit) : LegacyFullScreenDialog(context, DialogThemes.BottomDialog) {

    private val mBinding: DialogBackInterceptConfirmBinding by lazy {
        DialogBackInterceptConfirmBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        mBinding.btnConfirm.setOnClickListener(::onConfirmClick)
        mBinding.btnCancel.setOnClickListener(::onCancelClick)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun onConfirmClick(view: View) {
        // The callback runs before dismiss, so it executes while the dialog is still showing.
        confirmDialog.invoke()
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }
}
