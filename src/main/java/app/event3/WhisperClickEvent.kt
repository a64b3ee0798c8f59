/*
 * Data class carrying one non-null message string; equal messages make equal instances.
 */
package app.event3

data class WhisperClickEvent(val msg: String)
