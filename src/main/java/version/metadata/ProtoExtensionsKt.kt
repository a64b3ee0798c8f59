/*
 * Extension getters for extendable protobuf messages that return null instead of reading absent
 * data. A single extension yields null when it is not set, and a repeated one yields null when the
 * index is at or past its count.
 */
package version.metadata

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite

fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getExtensionOrNull(
    extension: GeneratedMessageLite.GeneratedExtension<M, T>
) =
    if (hasExtension(extension)) getExtension(extension) else null

/**
 * Only the upper bound is checked. A negative index goes straight to getExtension.
 */
fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getRepeatedExtensionOrNull(
    extension: GeneratedMessageLite.GeneratedExtension<M, List<T>>, index: Int
) =
    if (index < getExtensionCount(extension)) getExtension(extension, index) else null
