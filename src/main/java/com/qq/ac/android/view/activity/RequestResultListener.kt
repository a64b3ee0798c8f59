package com.qq.ac.android.view.activity

import com.qq.ac.android.library.manager.InteractionGuard
import app.view.presenter.OptionView

class RequestResultListener : OptionView {
    override fun onSelectOption(value: String?, code: Int?) {
        // Only code -113 triggers InteractionGuard. Null and all other codes are ignored.
        when (code) {
            -113 -> InteractionGuard.onRequestBlocked()
        }
    }

    override fun onSelectItem(value: String?, code: Int?) {
    }

}
