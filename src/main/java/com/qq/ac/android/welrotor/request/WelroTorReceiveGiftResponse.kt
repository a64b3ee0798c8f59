/*
 * Typed response for receiving a gift: TeltaNixResponse is parameterised with the nested data
 * class, and the companion holds two negative result codes for the QQ-binding and club-membership
 * cases.
 */
package com.qq.ac.android.welrotor.request

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import com.qq.ac.android.view.dynamicview.bean.ViewAction

import java.io.Serializable

class WelroTorReceiveGiftResponse : TeltaNixResponse<WelroTorReceiveGiftResponse.WelroTorReceiveGiftData>() {
    companion object {
        /**
         * 未绑定qq
         */
        const val CODE_BIND_QQ = -1209

        /**
         * 需要开通V俱乐部
         */
        const val CODE_OPEN_WELROTOR = -1214
    }

    /**
     * Payload of the response; Serializable like the outer model.
     */
    data class WelroTorReceiveGiftData(var action: ViewAction?, var title: String?, var description: String?) :
        Serializable
}
