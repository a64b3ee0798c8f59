package app.command

/**
 * A step of the socket client's command loop: type 0 connect, 1 write, 2 close.
 */
open class SocketCommand(val type: Int)
