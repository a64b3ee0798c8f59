/*
 * Writes each DraftEntity a flow emits into the fragment's draft, so the latest emission wins;
 * other values fail the cast.
 */
package com.qq.ac.android.richeditor

import com.qq.ac.android.community.draft.db.DraftEntity
import kotlinx.coroutines.flow.FlowCollector

class DraftSaveCollector(private val fragment: RichEditorFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        fragment.draft = value as DraftEntity
    }
}
