package h.b;

/** Stand-in for the same reactive library's observable source (shortened name): it emits to its emitter. */
public interface n_2<T> {
    void subscribe(m_2<T> emitter) throws Exception;
}
