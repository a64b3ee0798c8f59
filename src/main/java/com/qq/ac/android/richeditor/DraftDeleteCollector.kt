/*
 * Collects draft deletion results and logs each Boolean at debug level under the
 * RichEditorFragment tag.
 */
package com.qq.ac.android.richeditor

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

class DraftDeleteCollector : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        Logger.debug("RichEditorFragment", "saveDraft: delDraft result=$value")
    }
}
