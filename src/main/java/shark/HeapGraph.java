/*
 * Queries a heap graph: findObjectById returns a non-null object and declares
 * IllegalArgumentException, findClassByName may return null, and instances and objects are exposed
 * as lazily iterated Kotlin sequences.
 */
package shark;

import java.util.List;

import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HeapGraph {
    boolean c(long objectId);

    @Nullable
    HeapObject.HeapClass findClassByName(@NotNull String name);

    @NotNull
    HeapObject findObjectById(long objectId) throws IllegalArgumentException;

    @Nullable
    HeapObject n(long objectId);

    @NotNull
    Sequence<HeapObject.HeapInstance> getInstances();

    @NotNull
    Sequence<HeapObject> getObjects();

    int f();

    @NotNull
    List<d_2> B();

    @NotNull
    e_2 getContext();

    int m();
}
