/*
 * Wraps a ClassDescriptor so that two wrappers are equal, and hash alike, when their descriptors
 * are equal. The descriptor's default type is exposed as type, which toString also prints.
 */
package descriptor.wrap

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.f0_2

open class ClassDescriptorWrapper(private val classDescriptor: ClassDescriptor,
    original: ClassDescriptorWrapper?) : ClassDescriptorSource, TypedSource {
    private val classDescriptorAlias: ClassDescriptor

    override fun equals(o: Any?): Boolean {
        return classDescriptor == (if (o is ClassDescriptorWrapper) o.classDescriptor else null)
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    final override fun getClassDescriptor(): ClassDescriptor {
        return classDescriptor
    }

    override fun toString(): String {
        return "Class{" + type + "}"
    }

    /**
     * Read from the descriptor again on each access.
     */
    override val type: f0_2
        get() = classDescriptor.defaultType

    init {
        classDescriptorAlias = classDescriptor
    }
}
