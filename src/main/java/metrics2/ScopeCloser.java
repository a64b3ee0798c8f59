/*
 * Two empty close hooks, and the static type of the argument decides which overload runs.
 */
package metrics2;

public final class ScopeCloser {
    public static void close(CloseableScope instance) {
    }

    public static void close(Scope instance) {
    }
}
