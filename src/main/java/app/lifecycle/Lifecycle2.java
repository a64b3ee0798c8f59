package app.lifecycle;

/**
 * Nothing in this interface enforces any order between start and stop.
 */
public interface Lifecycle2 {
    boolean isActive();

    void start();

    void stop();
}
