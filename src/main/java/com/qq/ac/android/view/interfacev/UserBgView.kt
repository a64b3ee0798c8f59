package com.qq.ac.android.view.interfacev

import com.qq.ac.android.bean.httpresponse.UserBackgroundResponse

/**
 * What the user-card background pages hear from TopicPresenter: the background list and the result
 * of setting one. Each callback is empty by default.
 */
interface UserBgView {
    fun onBackgroundListLoaded(data: UserBackgroundResponse) {}

    fun onBackgroundListError() {}

    fun onSetBackgroundSuccess() {}

    fun onSetBackgroundFail() {}
}
