/*
 * Data class wrapping a nullable Style, so its equality and hashCode depend on Style's own equals
 * and hashCode.
 */
package app.event3

import com.qq.ac.android.bean.Style

data class HomePageTopBarEvent(val style: Style?)
