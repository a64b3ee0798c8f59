/*
 * Callback told of a change by an int type and an e_2 object.
 */
package listener;

import com.lannefen.fileattr.observer.e_2;

import org.jetbrains.annotations.NotNull;

public interface ValueChangeListener {
    void onChange(int type, @NotNull e_2 processObserver);
}
