package com.qq.ac.android.reader.comic.config

import com.obtenia.easyandroid.easy.PreferenceRename
import com.obtenia.easyandroid.easy.PreferenceSupport
import java.io.Serializable

class WelroTorDiscountConfig : PreferenceSupport(),Serializable{

    /**
     * Key names pin the saved preferences; renaming these properties keeps stored WelroTor discount
     * data.
     */
    @field:PreferenceRename("USER_ACCOUNT_WELROTOR_DISCOUNT_TITLE")
    var name: String? = ""

    @field:PreferenceRename("USER_ACCOUNT_WELROTOR_DISCOUNT_URL")
    var url: String? = ""

    @field:PreferenceRename("USER_ACCOUNT_WELROTOR_DISCOUNT_DESC")
    var desc: String? = ""
}
