package tracking

import android.app.Activity
import android.net.Uri
import java.lang.ref.WeakReference

/**
 * The pending jump from a scheme link: the uri that opened the app and the activity that the jump
 * opened (the first one resumed after the uri was recorded), kept in memory. While that activity is
 * the one leaving, the jump is pending, so leaving it goes back to where the link came from.
 */
object JumpTracker {
    private var uri: Uri? = null
    private var openedActivity: WeakReference<Activity>? = null
    private var tracking = false

    @JvmStatic
    fun recordUri(uri: Uri) {
        this.uri = uri
        openedActivity = null
        tracking = true
    }

    /** Takes the resumed activity as the one the recorded jump opened, once. */
    @JvmStatic
    fun track(activity: Activity) {
        if (tracking && uri != null && openedActivity == null) {
            openedActivity = WeakReference(activity)
        }
    }

    @JvmStatic
    fun startTracking() {
        tracking = uri != null
    }

    @JvmStatic
    fun stopTracking() {
        tracking = false
    }

    @JvmStatic
    fun isPending(activity: Activity): Boolean = uri != null && openedActivity?.get() === activity

    /** Hands out the pending jump's uri; the jump is no longer pending. */
    @JvmStatic
    fun consume(): Uri? {
        val pending = uri
        uri = null
        return pending
    }

    @JvmStatic
    fun reset() {
        uri = null
        openedActivity = null
        tracking = false
    }

    @JvmStatic
    fun clear() = reset()

    /** The back button went back to the link's source: the jump is used. */
    @JvmStatic
    fun onBackJump() {
        consume()
    }

    @JvmStatic
    fun afterBackJump() = reset()
}
