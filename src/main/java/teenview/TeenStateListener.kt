package teenview

import com.qq.ac.android.teen.bean.TeenStateData

/**
 * A teen page as TeenStatePresenter sees it: the server's teen state, read or changed, or the
 * request failing.
 */
interface TeenStateListener {
    fun onTeenStateChanged(data: TeenStateData?)

    fun onSwitchFailed()
}
