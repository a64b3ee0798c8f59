package com.qq.ac.android.view.activity

import com.qq.ac.android.library.manager.PublishPermissionManager
import app.view.presenter.OptionView

class RequestResultListener : OptionView {
    override fun onSelectOption(value: String?, code: Int?) {
        // Only code -113 opens the publish permission dialog. Null and all other codes are ignored.
        when (code) {
            -113 -> PublishPermissionManager.showPermissionDialog()
        }
    }

    override fun onSelectItem(value: String?, code: Int?) {
    }

}
