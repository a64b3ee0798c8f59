/*
 * Declares one inspect method taking a non-null x_2; g0 holds a_2's only instance.
 */
package shark;

import org.jetbrains.annotations.NotNull;

public interface w_2 {
    @NotNull
    static final a_2 g0 = a_2.a;

    void inspect(@NotNull x_2 reporter);

    public static final class a_2 {
        static final a_2 a = new a_2();

        private a_2() {
        }
    }
}
