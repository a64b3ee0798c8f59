package app.listener;

/**
 * A change notice: the novel module calls call() when the observed value changes, and the page
 * overrides onChanged() to react to it.
 */
public interface Callback {
    default void call() {
        onChanged();
    }

    default void onChanged() {
    }
}
