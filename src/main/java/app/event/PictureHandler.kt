/*
 * Shows progress on a PictureFragment's progress bar from messages with what 1, where arg1 is the
 * amount done and arg2 the total. The fragment is held weakly, so messages that arrive after it is
 * collected do nothing.
 */
package app.event

import android.os.Handler
import android.os.Message
import android.view.View
import com.qq.ac.android.community.gallery.PictureFragment
import java.lang.ref.WeakReference

class PictureHandler(fragment: PictureFragment) : Handler() {

  private val fragmentRef: WeakReference<PictureFragment>

  init {
    fragmentRef = WeakReference(fragment)
  }

  override fun handleMessage(msg: Message) {
    super.handleMessage(msg)
    val fragment = fragmentRef.get()
    fragment?.let {
      val progressBar = it.progressBar
      if (msg.what == 1) {
        // For example, arg1 30 of arg2 120 shows 25 percent, and once arg1 reaches arg2 the bar is
        // hidden.
        if (msg.arg1 < msg.arg2) {
          progressBar.visibility = View.VISIBLE
          progressBar.progress = (1.0f * msg.arg1 / msg.arg2 * 100).toInt()
          progressBar.invalidate()
        } else {
          progressBar.visibility = View.GONE
        }
      }
    }
  }
}
