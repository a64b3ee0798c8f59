package app.socket

/**
 * Hears the socket's state: 1 connected, 2 error.
 */
interface SocketListener {
    fun onStateChanged(state: Int)
}
