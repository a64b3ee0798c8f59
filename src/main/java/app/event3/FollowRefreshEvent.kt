/*
 * Data class with nullable follow, uin and clickBtnHashCode; since all three are var, its hashCode
 * changes whenever one is reassigned.
 */
package app.event3

data class FollowRefreshEvent(
    var follow: Boolean?,
    var uin: String?,
    var clickBtnHashCode: Int?
)
