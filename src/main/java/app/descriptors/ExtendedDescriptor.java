/*
 * Declares a descriptor type, extending o0_2, that must supply a non-null CallableMember as its
 * container.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.o0_2;

import org.jetbrains.annotations.NotNull;

import descriptors.CallableMember;

public interface ExtendedDescriptor extends o0_2 {
    @NotNull
    CallableMember getContainer();
}
