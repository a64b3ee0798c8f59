/*
 * Returns the first annotation whose classId?.b() equals fqName, or null if none matches.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.name.c_2

/**
 * 带有 annotations 的节点
 */
interface AnnotatedDescriptor : AnnotatedElement {
    fun findAnnotation(fqName: c_2): TypeDescriptor? {
        return this.annotations.find { it.classId?.b() == fqName }
    }
}
