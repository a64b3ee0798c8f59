/*
 * Process-wide singleton that collects message strings for the leak list screen and shows toasts
 * with a custom layout. A toast requested off the main thread is reposted to the main looper.
 */
package com.qq.ac.android.apm

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import app.monitor3.LayoutIds
import app.monitor3.ResourceIds
import java.util.ArrayList

object ToastHelper {
    /**
     * This list is not synchronized. getMessages hands out this same list, so a caller that keeps
     * it sees later adds and clears.
     */
    private var messages = ArrayList<String>()

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    fun addMessage(data: String) {
        messages.add(data)
    }

    fun clearMessages() {
        messages.clear()
    }

    fun getMessages() = messages

    fun showToast(context: Context, data: String?) {
        // Toasts must be shown from the main thread
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            // Reposts the same call with the same arguments and returns, so the toast is only
            // built once the post runs on the main thread.
            mainHandler.post { showToast(context, data) }
            return
        }
        val toast = Toast(context)
        toast.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, 0)
        val view = LayoutInflater.from(context).inflate(LayoutIds.toast, null)
        // With null data, the text from the inflated layout is left unchanged.
        data?.let {
            view.findViewById<TextView>(ResourceIds.msg).text = data
        }
        toast.view = view
        toast.show()
    }
}
