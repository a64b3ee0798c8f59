package h.b;

/** Stand-in for the same reactive library's emitter (shortened name): the next value, or an error. */
public interface m_2<T> {
    void onNext(T value);

    void onError(Throwable error);
}
