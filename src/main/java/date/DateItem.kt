package date

import com.qq.ac.android.view.dynamicview.bean.ViewAction

/**
 * One day of the week row on the home feed: its title, its second line, whether it is the
 * selected day and whether it is highlighted, and the action a tap runs.
 */
class DateItem(
    val title: String,
    val description: String,
    private val selected: Boolean,
    private val highlighted: Boolean,
    val action: ViewAction?
) {
    /** The two states as the feed's type gives them: 1 selected, 2 highlighted, 3 both. */
    val flag: Int
        get() = (if (selected) 1 else 0) or (if (highlighted) 2 else 0)

    fun weekTitle(): String = title

    fun weekEngTitle(): String = description

    fun isSelected(): Boolean = selected

    fun isHighlighted(): Boolean = highlighted
}
