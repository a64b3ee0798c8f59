/*
 * Declares UI operations that each take the Activity they act on. Callers pass the follow-up work
 * either as a Runnable or as a Kotlin Function0 returning Unit.
 */
package app.action;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface ActivityActions {
    void checkLogin(@NotNull Activity activity);

    void confirmThen(@NotNull Activity activity, @NotNull String description, @NotNull Runnable onClick);

    void finishWithResult(@NotNull Activity activity);

    void requestAction(@NotNull Activity activity, @NotNull Function0<Unit> onComplete);

    void showDialog(@NotNull Activity activity, @NotNull String msg, @NotNull String title);
}
