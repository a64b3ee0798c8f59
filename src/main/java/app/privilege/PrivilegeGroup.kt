/*
 * Holds a replaceable, initially empty list of PrivilegeItem values; in each item only desc can be
 * reassigned.
 */
package app.privilege

open class PrivilegeGroup {
    var items: List<PrivilegeItem> = listOf()

    data class PrivilegeItem(
            val title: String,
            val pic: String?,
            val originalDesc: String?,
            var desc: String?,
            val onClick: ((Int) -> Unit)?
    )
}
