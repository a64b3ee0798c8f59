/*
 * Collects a name for a video collection in a bottom sheet and hands back a bean that carries it.
 * A caller may preload an existing bean with setCollection. Because the binding is lazy, this
 * works even before the dialog is shown: onCreate later attaches that same view. Once the dialog
 * appears, the input is focused and the keyboard is raised. Confirm then validates the text,
 * reuses or creates the bean, and passes it to the callback.
 */
package com.qq.ac.android.gc.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.qq.ac.android.R
import com.qq.ac.android.bean.GCVideoCollectionBean
import com.qq.ac.android.databinding.DialogEditVideoCollectionBinding
import com.qq.ac.android.utils.InputMethodUtils
import com.qq.ac.android.utils.TextViewUtil
import com.qq.ac.android.view.dialog.LegacyFullScreenDialog
import app.resources4.DialogThemes
import app.text2.TextChecker
import toast.ToastHelper

class EditVideoCollectionDialog(context: Context, private val confirmCallback: (GCVideoCollectionBean) -> Unit) :
    LegacyFullScreenDialog(context, DialogThemes.BottomDialog) {

    private val mBinding: DialogEditVideoCollectionBinding by lazy {
        DialogEditVideoCollectionBinding.inflate(LayoutInflater.from(context))
    }

    private var collection: GCVideoCollectionBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initView()
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // Resizing the window for the soft keyboard keeps the bottom-anchored content above
            // the keyboard.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    private fun initView() {
        mBinding.btnCancel.setOnClickListener(::onCancelClick)
        mBinding.btnNext.setOnClickListener(::onConfirmClick)
        mBinding.etName.setTextChangeCallback {
            // Whitespace-only input such as "  " trims to length 0, so the next button stays
            // disabled.
            mBinding.btnNext.isEnabled = it.trim().length > 0
        }
        TextViewUtil.setCursorDrawable(
            mBinding.etName.inputView,
            mBinding.etName.resources.getDrawable(R.drawable.edit_text_cursor)
        )
        // Focus and the keyboard are requested 100 ms after the dialog is shown, not in onCreate,
        // so the input is already on a visible window.
        setOnShowListener { di ->
            mBinding.root.postDelayed(
                { focusInput() },
                100
            )
        }
    }

    private fun focusInput() {
        mBinding.etName.inputView.apply {
            requestFocus()
            InputMethodUtils.showSoftInputFromEditText(this)
        }
    }

    /**
     * Passing null drops any earlier bean, so the next confirm builds a new one. A non-null title
     * prefills the input.
     */
    fun setCollection(bean: GCVideoCollectionBean?) {
        collection = bean
        mBinding.etName.setText(bean?.title)
    }

    private fun onConfirmClick(view: View) {
        val text = mBinding.etName.getText()
        // On a failed check no bean is touched or created; only an error toast is shown.
        if (TextChecker.isChineseOrAlphanumeric(text)) {
            // An existing bean is passed on with the input as its title; only a missing one is
            // created from the input.
            if (collection == null) {
                collection = GCVideoCollectionBean(title = text)
            } else {
                collection!!.title = text
            }
            confirmCallback.invoke(collection!!)
        } else {
            ToastHelper.showErrorToast("输入内容需为中文/英文/数字，不能包含特殊符号")
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }
}
