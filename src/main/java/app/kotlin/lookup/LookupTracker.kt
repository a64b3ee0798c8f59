/*
 * Contract for recording name lookups made at a position in a file within a named scope, where
 * requiresPosition tells callers whether positions matter.
 */
package app.kotlin.lookup

import kotlin.reflect.jvm.internal.impl.incremental.components.Position
import kotlin.reflect.jvm.internal.impl.incremental.components.ScopeKind

interface LookupTracker {
    fun requiresPosition(): Boolean
    fun record(filePath: String, position: Position, scopeFqName: String, scopeKind: ScopeKind, name: String)

    /**
     * Tracker that asks for no positions and ignores every record call.
     */
    object DoNothing : LookupTracker {
        override fun requiresPosition(): Boolean = false

        override fun record(
            filePath: String,
            position: Position,
            scopeFqName: String,
            scopeKind: ScopeKind,
            name: String
        ) = Unit
    }
}
