package h.b;

/**
 * Stand-in for an outside reactive library's observable, which the live SDK's pieces call only
 * under this shortened name: made from a source (b) that is handed its emitter once subscribed.
 */
public class l_2<T> {
    protected final n_2<T> source;

    protected l_2(n_2<T> source) {
        this.source = source;
    }

    public static <T> l_2<T> b(n_2<T> source) {
        return new l_2<>(source);
    }
}
