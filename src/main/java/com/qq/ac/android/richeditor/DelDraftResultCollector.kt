/*
 * Logs each draft-deletion result it collects; a null or non-Boolean value makes the cast throw
 * instead.
 */
package com.qq.ac.android.richeditor

import app.log.LogsManager
import kotlinx.coroutines.flow.FlowCollector

class DelDraftResultCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        LogsManager.debug("RichEditorFragment", "saveDraft: delDraft result=${value as Boolean}")
    }
}
