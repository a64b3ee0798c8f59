/*
 * Data class carrying a single message string, which may be null.
 */
package app.event3

data class NetMsgEvent(val msg: String?)
