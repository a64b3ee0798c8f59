package app.jaldeto

import android.app.Activity
import android.util.Log

/**
 * Stand-in for the interactive novel reader's launcher (the reader itself is not here): opening a
 * book logs the book ids and opens nothing.
 */
class JaldeToLauncher {

    fun startJaldeTo(activity: Activity?, bookId: String?, ddcsBookId: String?) {
        openReader(activity, bookId, ddcsBookId)
    }

    companion object {
        @JvmStatic
        val instance = JaldeToLauncher()

        @JvmStatic
        fun openReader(activity: Activity?, bookId: String?, ddcsBookId: String?) {
            Log.i("JaldeToLauncher", "no interactive reader here: bookId=$bookId ddcsBookId=$ddcsBookId")
        }
    }
}
