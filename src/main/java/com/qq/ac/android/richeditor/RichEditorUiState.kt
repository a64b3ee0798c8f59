package com.qq.ac.android.richeditor

/**
 * The upload state of the editor's cover images. A finished state is one where no upload is
 * running any more; the states that end with uploaded images ask for the draft to be saved.
 */
sealed class RichEditorUiState private constructor(
    private val message: String = "",
    private val finished: Boolean = false,
    private val autoSave: Boolean = false
) {

    fun getMessage(): String = message

    fun isFinished(): Boolean = finished

    fun shouldAutoSave(): Boolean = autoSave

    class InitialState : RichEditorUiState()

    class UploadingState(message: String) : RichEditorUiState(message)

    class PartialFailedState(message: String) : RichEditorUiState(message, finished = true, autoSave = true)

    class AllFailedState : RichEditorUiState(finished = true)

    class CompletedState : RichEditorUiState(finished = true, autoSave = true)

    override fun toString(): String = "[RichEditorUiState:${javaClass.simpleName}]-$message"
}
