/*
 * Lets the type computed for a class id be swapped for another. IdentityTypeAdjuster returns the
 * computed type unchanged and ignores the class id.
 */
package reflection

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.types.f0_2

/**
 * 用来替换计算出的类型
 */
interface TypeAdjuster {

    fun adjustType(classId: ClassId, computedType: f0_2): f0_2;

    object IdentityTypeAdjuster : TypeAdjuster {

        override fun adjustType(
            classId: ClassId,
            computedType: f0_2
        ): f0_2 {
            return computedType
        }

    }

}
