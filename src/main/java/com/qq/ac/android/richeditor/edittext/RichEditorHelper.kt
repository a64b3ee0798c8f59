/*
 * Connects an Aztec text field from the fragment layout to the view model: it keeps the bold
 * button state and a line-start flag current as text, selection and focus change, and applies
 * toolbar actions back to the text. configure() installs plugins, a logger and the backspace
 * handler, while attachListeners() registers the text, focus and selection callbacks once. Each
 * selection or focus event reads the styles over the range, maps them to RichEditorAction values
 * and writes BOLD or UNBOLD into boldState. Losing focus writes DISABLED and clears toggleState.
 * Tabs are single "\t" chars carrying FixedTabStopSpan: handleTab steps over one and backspace
 * deletes one.
 */
package com.qq.ac.android.richeditor.edittext

import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import bs.e_2
import com.qq.ac.android.richeditor.ActionBoldState
import com.qq.ac.android.richeditor.RichEditorViewModel
import com.qq.ac.richeditor.databinding.FragmentRichEditorBinding
import kotlin.math.max
import app.log.LogsManager
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.AztecTextFormat
import org.wordpress.aztec.ITextFormat
import org.wordpress.aztec.toolbar.IToolbarAction
import org.wordpress.aztec.toolbar.ToolbarAction
import org.wordpress.aztec.toolbar.ToolbarActionType

/**
 * Reads the bound editor and the actionBold button and writes boldState and toggleState on
 * viewModel; besides listenersAttached it keeps no state of its own.
 */
class RichEditorHelper constructor(
    private val binding: FragmentRichEditorBinding,
    private val viewModel: RichEditorViewModel,
) {
    private val editText = binding.layoutRichEditor.editContent
    private val tag = "RichEditorHelper"

    /**
     * Set once attachListeners has run and never cleared, so later calls return before adding a
     * second text watcher.
     */
    private var listenersAttached: Boolean = false

    /**
     * Built from the bold button's selected state, not from the text, so the result holds BOLD or
     * nothing.
     */
    private fun getActiveActions(): ArrayList<IToolbarAction> {
        val enabledActions = arrayListOf<IToolbarAction>()
        if (binding.actionBold.isSelected) {
            enabledActions.add(RichEditorAction.BOLD)
        }
        return enabledActions
    }

    /**
     * Formats with no matching RichEditorAction are dropped, so the result can be shorter than the
     * input, and two formats mapping to one action add it twice.
     */
    private fun mapFormatsToActions(formats: ArrayList<ITextFormat>): ArrayList<IToolbarAction> {
        val actions = arrayListOf<IToolbarAction>()
        formats.forEach { format ->
            findActionForFormat(format)?.let { action ->
                actions.add(action)
            }
        }
        return actions
    }

    /**
     * Returns the first action in enum order whose textFormats contains the format, or null when
     * none does.
     */
    private fun findActionForFormat(format: ITextFormat): IToolbarAction? {
        RichEditorAction.values().forEach { action ->
            if (action.textFormats.contains(format)) {
                return action
            }
        }
        return null
    }

    /**
     * 光标是否位于行首
     */
    private fun updateAtLineStart() {
        // Example: for text "ab\ncd" with the cursor at 3, previousIndex is 2 and that char is
        // '\n', so toggleState becomes true; at position 0 the position test alone makes it true.
        val position = editText.selectionStart
        val previousIndex = max(0, position - 1)
        // An index outside the text, as in an empty field, falls back to a space, which never
        // counts as a line start.
        val previousChar =
            if (previousIndex >= 0 && previousIndex < editText.length()) {
                editText.text[previousIndex]
            } else {
                ' '
            }
        viewModel.toggleState.value = position == 0 || previousChar == '\n'
    }

    private fun onSelectionChanged(
        selStart: Int,
        selEnd: Int,
    ) {
        // Styles are read over the whole range, but only whether BOLD is among the mapped actions
        // reaches the view model.
        val enabledFormats = editText.getAppliedStyles(selStart, selEnd)
        val enabledActions = mapFormatsToActions(enabledFormats)

        highlightActionButtons(enabledActions)
        LogsManager.debug(tag, "onSelectionChanged: $selStart $selEnd $enabledFormats\n $enabledActions")
    }

    private fun highlightActionButtons(actions: List<IToolbarAction>) {
        val boldActive = actions.contains(RichEditorAction.BOLD)
        LogsManager.debug(tag, "highlightActionButtons: $boldActive")
        // Any list without BOLD gives UNBOLD; DISABLED comes only from onFocusChanged.
        viewModel.boldState.value = if (boldActive) {
            ActionBoldState.BOLD
        } else {
            ActionBoldState.UNBOLD
        }
    }

    /**
     * Called after a format toggle so the bold state matches the text at the current selection.
     */
    private fun highlightCurrentSelection() {
        val selStart: Int = editText.selectionStart
        val selEnd: Int = editText.selectionEnd
        highlightSelection(selStart, selEnd)
    }

    private fun highlightSelection(
        selStart: Int,
        selEnd: Int,
    ) {
        val enabledFormats = editText.getAppliedStyles(selStart, selEnd)
        val enabledActions = mapFormatsToActions(enabledFormats)
        highlightActionButtons(enabledActions)
    }

    private fun onFocusChanged(
        v: View,
        hasFocus: Boolean,
    ) {
        if (!hasFocus) {
            // Editor lost focus, so disable all
            viewModel.boldState.value = ActionBoldState.DISABLED
            viewModel.toggleState.value = false
        } else {
            // On regaining focus both flags are rebuilt from the current cursor and styles,
            // replacing the DISABLED state.
            updateAtLineStart()
            onSelectionChanged(editText.selectionStart, editText.selectionEnd)
        }
    }

    private fun handleTabDelete() {
        LogsManager.debug(tag, "handleTabDelete: ")
        val editable = editText.text
        val position = editText.selectionStart
        // Only the one character right after the cursor is checked, and it is deleted only when it
        // carries a FixedTabStopSpan and nothing is selected.
        if (position != editText.selectionEnd) {
            return
        }
        val tabSpans = editable.getSpans<FixedTabStopSpan>(position, position + 1, FixedTabStopSpan::class.java)
        if (tabSpans.isNotEmpty()) {
            // onBackspaceKey compares the length before and after, so this delete is what makes it
            // return true.
            editable.delete(position, position + 1)
        }
    }

    private fun toggleFormat(format: ITextFormat) {
        val editor = editText
        editor.history.a(editor)
        // Bold goes through the inline formatter with the single format of RichEditorAction.BOLD;
        // any other format is passed to each e_2 plugin whose textFormats contain it.
        if (format == AztecTextFormat.FORMAT_BOLD) {
            // 加粗
            editor.inlineFormatter.A(RichEditorAction.BOLD.textFormats.single())
        } else {
            editor.plugins.filterIsInstance(e_2::class.java)
                .filter { it.e().textFormats.contains(format) }
                .forEach { handler ->
                    handler.toggle()
                }
        }
    }

    @Suppress("ReturnCount")
    fun onToolbarAction(action: IToolbarAction) {
        val editor = editText
        // In this branch only styling actions other than HEADING and LIST change anything, and
        // single() throws unless the action has exactly one text format.
        if (editor.c0() || !action.isInlineAction()) {
            if (action.isStylingAction() &&
                action != ToolbarAction.HEADING &&
                action != ToolbarAction.LIST
            ) {
                toggleFormat(action.textFormats.single())
                highlightCurrentSelection()
            }
            return
        }
        val isExclusiveInlineAction = action.actionType == ToolbarActionType.EXCLUSIVE_INLINE_STYLE

        val activeActions = getActiveActions()
        // Another inline active action is dropped when it or the incoming action is exclusive;
        // e.g. with BOLD active and a different exclusive inline action arriving, BOLD is removed
        // if it is inline.
        val enabledActions =
            activeActions.filter {
                val isExclusive = it.actionType == ToolbarActionType.EXCLUSIVE_INLINE_STYLE
                if (it != action && it.isInlineAction() && (isExclusiveInlineAction || isExclusive)) {
                    false
                } else {
                    true
                }
            }

        // The bold state is rewritten only when filtering removed something.
        if (activeActions.size != enabledActions.size) {
            highlightActionButtons(enabledActions)
        }

        // The incoming action is never added here; it reaches the editor's selected styles only if
        // it was already active.
        editor.setSelectedStyles(
            enabledActions.filter { it.isStylingAction() }.map { it.textFormats.single() },
        )
    }

    fun configure() {
        // The plugins and key listener are installed only here, not in attachListeners.
        editText.setCalypsoMode(false)
        editText.plugins.addAll(RichEditorUtil.getPlugins())
        editText.setExternalLogger(RichEditorLogger())
        editText.setAztecKeyListener(
            object : AztecText.OnAztecKeyListener {
                override fun onBackspaceKey(): Boolean {
                    val lengthBefore = editText.length()
                    handleTabDelete()
                    // True only when handleTabDelete shortened the text.
                    return editText.length() != lengthBefore
                }

                override fun onEnterKey(
                    text: Spannable,
                    firedAfterTextChanged: Boolean,
                    selStart: Int,
                    selEnd: Int,
                ): Boolean {
                    // Enter is never intercepted.
                    return false
                }
            },
        )
    }

    /**
     * Only selectionStart is used, so a selected range is not replaced. Example: with the cursor
     * at 4 just before an existing tab, the cursor moves to 5 and nothing is inserted.
     */
    fun handleTab() {
        val tabInsertPosition: Int = editText.selectionStart
        val editable = editText.text
        val tabSpans =
            editable.getSpans<FixedTabStopSpan>(
                tabInsertPosition,
                tabInsertPosition + 1,
                FixedTabStopSpan::class.java,
            )
        if (tabSpans.isNotEmpty()) {
            editText.setSelection(tabInsertPosition + 1)
        } else {
            val newSpan =
                SpannableString("\t").apply {
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed beside the tab out of the span, so
                    // the span stays one char long.
                    setSpan(FixedTabStopSpan(), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            editText.text.insert(tabInsertPosition, newSpan)
        }
    }

    fun attachListeners() {
        LogsManager.debug(tag, "startHandleToolBarAction: $listenersAttached")
        if (listenersAttached) {
            // 防治重复回调
            return
        }
        editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) = Unit

                // Every edit refreshes toggleState; the other two callbacks do nothing.
                override fun afterTextChanged(s: Editable) {
                    updateAtLineStart()
                }
            },
        )

        editText.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(v, hasFocus)
        }
        editText.setOnSelectionChangedListener(
            object : AztecText.OnSelectionChangedListener {
                override fun onSelectionChanged(
                    selStart: Int,
                    selEnd: Int,
                ) {
                    // Selection changes update both the bold state and the line-start flag.
                    this@RichEditorHelper.onSelectionChanged(selStart, selEnd)
                    updateAtLineStart()
                }
            },
        )

        // Set only after all three listeners are registered.
        listenersAttached = true
    }
}
