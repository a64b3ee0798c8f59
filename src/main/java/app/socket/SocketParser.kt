package app.socket

/**
 * Handed each line the socket reads, in the order the parsers were added.
 */
interface SocketParser {
    fun parse(line: String)
}
