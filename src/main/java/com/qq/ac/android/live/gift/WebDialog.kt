package com.qq.ac.android.live.gift

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.google.gson.JsonObject
import com.qq.ac.android.live.BaseDialogFragment
import com.qq.ac.android.live.LiveManager

/**
 * The gift panel's web dialog: it shows the host's live web view (LiveManager.getLiveWebViewAction)
 * and asks it for the room's fan club, the noble rights or a page by its address; a request made
 * before the view is there is sent once the dialog makes it.
 */
class WebDialog : BaseDialogFragment() {
    private var webAction: LiveWebViewAction? = null
    private var pending: JsonObject? = null

    fun loadFansClub(roomId: String) {
        send(JsonObject().apply {
            addProperty("page", "fans_club")
            addProperty("room_id", roomId)
        })
    }

    fun loadNobleRights() {
        send(JsonObject().apply { addProperty("page", "noble_rights") })
    }

    fun loadUrl(url: String?) {
        send(JsonObject().apply { addProperty("url", url) })
    }

    private fun send(data: JsonObject) {
        val action = webAction
        if (action == null) {
            pending = data
        } else {
            action.sendData(data)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        val container = FrameLayout(requireActivity())
        val action = LiveManager.getLiveWebViewAction(requireActivity())
        if (action is View) {
            container.addView(action)
        }
        dialog.setContentView(container)
        webAction = action
        pending?.let { action?.sendData(it) }
        pending = null
        return dialog
    }
}
