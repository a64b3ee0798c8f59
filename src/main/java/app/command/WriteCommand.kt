/*
 * A write step (type 1) carrying the text to send.
 */
package app.command

class WriteCommand(val message: String) : SocketCommand(1)
