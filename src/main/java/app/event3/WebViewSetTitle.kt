/*
 * Data class carrying one non-null title string; equal titles make equal instances.
 */
package app.event3

data class WebViewSetTitle(
    val title: String,
)
