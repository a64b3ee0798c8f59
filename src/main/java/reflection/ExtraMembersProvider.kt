/*
 * Declares a hook that supplies extra members for a given class descriptor: functions looked up by
 * name, their names, constructors and supertypes. EmptyExtraMembersProvider is the implementation
 * that adds nothing.
 */
package reflection

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.c_2
import kotlin.reflect.jvm.internal.impl.descriptors.n0_2
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.a0_2

interface ExtraMembersProvider {

    /**
     * 获取对应类的额外新增的方法
     */
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<n0_2>;

    /**
     * 方法名称
     */
    fun getFunctionNames(classDescriptor: ClassDescriptor): Collection<Name>;

    /**
     * 构造方法列表
     */
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<c_2>;

    /**
     * 父类列表
     */
    fun getSupertypes(classDescriptor: ClassDescriptor): Collection<a0_2>;

    /**
     * Ignores its arguments and returns an empty list from every method, so using it adds no
     * functions, names, constructors or supertypes to any class.
     */
    object EmptyExtraMembersProvider : ExtraMembersProvider {

        override fun getFunctions(
            name: Name,
            classDescriptor: ClassDescriptor
        ): Collection<n0_2> {
            return emptyList();
        }

        override fun getFunctionNames(classDescriptor: ClassDescriptor): Collection<Name> {
            return emptyList();
        }

        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<c_2> {
            return emptyList();
        }

        override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<a0_2> {
            return emptyList();
        }
    }

}
