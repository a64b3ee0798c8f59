/*
 * Holds one TopicListView that is set once and read later from anywhere.
 */
package app.usercard

import kotlin.jvm.JvmStatic

object UserCardDependencyHolder {

    /**
     * Calling getDependence before setDependence throws UninitializedPropertyAccessException.
     */
    private lateinit var dependence: TopicListView

    @JvmStatic
    fun getDependence(): TopicListView = dependence

    fun setDependence(iUserCardDependence: TopicListView) {
        dependence = iUserCardDependence
    }
}
