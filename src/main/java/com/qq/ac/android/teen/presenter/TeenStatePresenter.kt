/*
 * Reads or changes the teen-mode state through TeenStateModel on the main dispatcher. On success,
 * the response data goes to onTeenStateChanged; onSwitchFailed is called when the response is null
 * or unsuccessful.
 */
package com.qq.ac.android.teen.presenter

import com.qq.ac.android.teen.model.TeenStateModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import teenview.TeenStateListener

class TeenStatePresenter(val iView: TeenStateListener) {

    private val model = TeenStateModel()

    fun getTeenMode() {
        GlobalScope.launch(Dispatchers.Main) {
            val response = model.teenModeStates("get")
            if (response != null && response.isSuccess) {
                iView.onTeenStateChanged(response.data)
            } else {
                iView.onSwitchFailed()
            }
        }
    }

    /**
     * Sends a patch with the password and the target state. The listener receives the data from
     * the response, not the state that was requested.
     */
    fun changeTeenMode(pwd: String, state: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            val response = model.teenModeStates("patch", pwd, state)
            if (response != null && response.isSuccess) {
                iView.onTeenStateChanged(response.data)
            } else {
                iView.onSwitchFailed()
            }
        }
    }

}
