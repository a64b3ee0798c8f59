/*
 * Wraps a login state as an event whose equality and hash depend only on that state, so two events
 * with the same state compare equal.
 */
package loginevent

import com.qq.ac.android.library.manager.login.event.LoginSate

class PlayerLoginEvent(val state: LoginSate) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerLoginEvent) return false
        return state == other.state
    }

    override fun hashCode(): Int {
        return state.hashCode()
    }

    override fun toString(): String {
        return "TVKPlayerLoginEvent(state=$state)"
    }
}
