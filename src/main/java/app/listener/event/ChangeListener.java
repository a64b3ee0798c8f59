package app.listener.event;

import com.lannefen.tds.fg.observer.StateObserver;

import org.jetbrains.annotations.NotNull;

public interface ChangeListener {
    /**
     * state is a plain int, and observer is never null.
     */
    void onChange(int state, @NotNull StateObserver observer);
}
