/*
 * Holds the display data of one calendar date cell and gives it value equality over all five
 * fields, so two cells with the same text, flags and action compare equal and hash alike.
 */
package app.calendar.model

import com.qq.ac.android.view.dynamicview.bean.ViewAction

/**
 * 日期单元格数据
 */
class CustomDateData(
    val title: String,
    val description: String,
    val select: Boolean,
    val isCurrentDay: Boolean,
    val action: ViewAction?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CustomDateData) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (select != other.select) return false
        if (isCurrentDay != other.isCurrentDay) return false
        // A null action equals only another null action; non-null actions are compared with their
        // own equals.
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        // Booleans hash as 1 or 0, so hashCode agrees with equals.
        result = 31 * result + (if (select) 1 else 0)
        result = 31 * result + (if (isCurrentDay) 1 else 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CustomDateData(title=$title, description=$description, select=$select, isCurrentDay=$isCurrentDay, action=$action)"
    }


}
