/*
 * Defines a sink that takes one record call per lookup, carrying file path, position, scope name,
 * scope kind and the looked-up name, and requiresPosition tells callers whether a position is
 * wanted.
 */
package app.lookup

import kotlin.reflect.jvm.internal.impl.incremental.components.Position
import kotlin.reflect.jvm.internal.impl.incremental.components.ScopeKind

/**
 * A sink for lookup information.
 */
public interface LookupTracker {
    public fun record(filePath: String, position: Position, scopeFqName: String, scopeKind: ScopeKind, name: String)

    public val requiresPosition: Boolean

    /**
     * Ignores every record and reports requiresPosition as false.
     */
    public object DO_NOTHING : LookupTracker {
        override fun record(filePath: String, position: Position, scopeFqName: String, scopeKind: ScopeKind, name: String) {
        }

        override val requiresPosition: Boolean
            get() = false
    }
}
