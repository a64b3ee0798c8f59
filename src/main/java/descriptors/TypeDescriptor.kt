/*
 * Describes a type reference: its declaration, class id, nullability, type arguments and default
 * flag.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.name.b_2

interface TypeDescriptor : CallableMember {
    val declaration: ClassDescriptor?
    val classId: b_2?
    val isNullable: Boolean
    val arguments: Collection<TypeProjection>
    val isDefault: Boolean

    val isExcluded: Boolean
        get() = false

    /**
     * The default implementation returns false, and implementers may override it.
     */
    fun hasNoExtraFlag():Boolean{
        return false
    }
}
