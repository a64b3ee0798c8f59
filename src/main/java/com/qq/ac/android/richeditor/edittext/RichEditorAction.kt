/*
 * Defines the editor's toolbar actions, pairing each button view ID and drawable with its action
 * type and the text formats it toggles.
 */
package com.qq.ac.android.richeditor.edittext

import app.ViewIds
import org.wordpress.aztec.AztecTextFormat
import org.wordpress.aztec.o_2
import org.wordpress.aztec.toolbar.ToolbarActionType
import org.wordpress.aztec.toolbar.d_2

/**
 * textFormats defaults to an empty set, so an action applying no inline format can omit it.
 */
enum class RichEditorAction(override val buttonId: Int,
                            val buttonDrawableRes: Int,
                            override val actionType: ToolbarActionType,
                            override val textFormats: Set<o_2> = emptySet())
    : d_2 {
    /**
     * Make selected text appear bold
     */
    BOLD(ViewIds.action_bold, -1, ToolbarActionType.INLINE_STYLE,
            setOf(AztecTextFormat.FORMAT_BOLD));
}
