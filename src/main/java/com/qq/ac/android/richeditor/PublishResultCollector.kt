/*
 * Collects Boolean publish results and ignores every emitted value.
 */
package com.qq.ac.android.richeditor

import kotlinx.coroutines.flow.FlowCollector

class PublishResultCollector : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {

    }
}
