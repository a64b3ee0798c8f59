/*
 * Stand-in for the rich-text editor library's toolbar action types (no registry serves the
 * library); d_2 is the shortened name of IToolbarAction.
 */
package org.wordpress.aztec.toolbar

import org.wordpress.aztec.ITextFormat

enum class ToolbarActionType {
    INLINE_STYLE,
    EXCLUSIVE_INLINE_STYLE,
    BLOCK_STYLE,
}

interface IToolbarAction {
    val buttonId: Int
    val actionType: ToolbarActionType
    val textFormats: Set<ITextFormat>

    /** Every action type here styles text. */
    fun isStylingAction(): Boolean = true

    fun isInlineAction(): Boolean =
        actionType == ToolbarActionType.INLINE_STYLE || actionType == ToolbarActionType.EXCLUSIVE_INLINE_STYLE
}

typealias d_2 = IToolbarAction

/** The library's own block actions; they carry no button and no format here. */
enum class ToolbarAction(
    override val buttonId: Int,
    override val actionType: ToolbarActionType,
    override val textFormats: Set<ITextFormat> = emptySet(),
) : IToolbarAction {
    HEADING(0, ToolbarActionType.BLOCK_STYLE),
    LIST(0, ToolbarActionType.BLOCK_STYLE),
}
