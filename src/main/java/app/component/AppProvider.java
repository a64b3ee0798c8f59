/*
 * Supplies AppHolder with the host application, the current activity if there is one, and a tagged
 * log output.
 */
package app.component;

import android.app.Activity;
import android.app.Application;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AppProvider {
     @NotNull Application getApplication();
     @Nullable Activity getCurrentActivity();
     void log(@NotNull String tag, @NotNull String message);
}
