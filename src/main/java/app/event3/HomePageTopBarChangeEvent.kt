/*
 * Data class holding a nullable percent and a nullable selectTextColor, so either value may be
 * absent.
 */
package app.event3

data class HomePageTopBarChangeEvent(val percent: Float?, val selectTextColor: Int?)
