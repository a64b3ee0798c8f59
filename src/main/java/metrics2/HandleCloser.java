/*
 * Static close hook for an ObservableHandle whose body does nothing.
 */
package metrics2;

public final class HandleCloser {
    public static void close(ObservableHandle instance) {
    }
}
