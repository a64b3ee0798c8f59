/*
 * A connect step (type 0) carrying the host and port to open.
 */
package app.command

class ConnectCommand(val host: String, val port: Int) : SocketCommand(0)
