/*
 * Wraps a Java element obtained through Kotlin reflection as an ExtendedDescriptor that reports no
 * source file and returns that element as its container.
 */
package source

import app.descriptors.ExtendedDescriptor
import sources.SourceFactory
import descriptors.CallableMember
import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaElement

object RuntimeSourceFactory:SourceFactory{

    override fun createSource(javaElement:CallableMember):ExtendedDescriptor{
        // The cast throws ClassCastException when the given CallableMember is not a
        // ReflectJavaElement.
        return RuntimeSource(javaElement as ReflectJavaElement)
    }

    class RuntimeSource(private val javaElement:ReflectJavaElement):ExtendedDescriptor{

        override fun getSourceFile():SourceFile{
            return SourceFile.NO_SOURCE_FILE
        }

        override fun getContainer():ReflectJavaElement{
            return javaElement
        }

        override fun toString():String{
            return "${RuntimeSource::class.java.name}: ${getContainer()}"
        }

    }

}
