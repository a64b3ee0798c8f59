/*
 * A bottom-anchored confirmation dialog: Confirm runs the caller's callback and then dismisses,
 * and Cancel only dismisses. The callback is never invoked on cancel or outside dismissal.
 */
package com.qq.ac.ac.tuiugc.create.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.qq.ac.ac.tuiugc.databinding.DialogDeleteConfirmBinding
import com.qq.ac.android.view.dialog.LegacyFullScreenDialog
import app.resources4.DialogThemes

class DeleteConfirmDialog(
    context: Context,
    private val confirmDialog: () -> Unit
) : LegacyFullScreenDialog(context, DialogThemes.BottomDialog) {

    private val binding by lazy {
        DialogDeleteConfirmBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.btnConfirm.setOnClickListener {
            // Callback runs before dismiss, so it still sees the dialog showing.
            confirmDialog()
            dismiss()
        }
        binding.btnCancel.setOnClickListener { dismiss() }
        // Applied after setContentView; the window spans the full width, wraps its content height
        // and sits at the bottom edge.
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
