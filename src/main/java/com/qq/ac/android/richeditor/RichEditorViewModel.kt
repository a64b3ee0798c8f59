/*
 * Keeps rich-editor UI state in LiveData that outlives configuration changes, starting as
 * disabled, false and an initial state until callers post new values.
 */
package com.qq.ac.android.richeditor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class RichEditorViewModel : ViewModel() {
    val boldState = MutableLiveData<ActionBoldState>(ActionBoldState.DISABLED)
    val toggleState = MutableLiveData<Boolean>(false)
    val editorState = MutableLiveData<RichEditorUiState>(RichEditorUiState.InitialState())
}
