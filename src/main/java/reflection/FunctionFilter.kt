/*
 * Decides whether each original function of a class is kept. AcceptAllFunctionFilter keeps every
 * function, while ExcludeAnnotatedFunctionFilter judges by the function's annotations.
 */
package reflection

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.n0_2

interface FunctionFilter {

    /**
     * 是否同意保留原始方法
     */
    fun accept(classDescriptor: ClassDescriptor, functionDescriptor: n0_2): Boolean;

    object AcceptAllFunctionFilter : FunctionFilter {

        override fun accept(
            classDescriptor: ClassDescriptor,
            functionDescriptor: n0_2
        ): Boolean {
            return true
        }

    }

    object ExcludeAnnotatedFunctionFilter : FunctionFilter {

        override fun accept(
            classDescriptor: ClassDescriptor,
            functionDescriptor: n0_2
        ): Boolean {
            // Rejects the function when the annotations' h check against
            // ExcludedFunctionAnnotation's name returns true, and keeps it otherwise.
            return !functionDescriptor.annotations.h(ExcludedFunctionAnnotation.getName())
        }
    }

}
