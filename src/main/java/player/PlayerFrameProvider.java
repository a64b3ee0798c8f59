/*
 * Supplies the FrameLayout a player goes into and is told when the player hides or shows.
 */
package player;

import android.widget.FrameLayout;

import org.jetbrains.annotations.NotNull;

public interface PlayerFrameProvider {
    @NotNull
    FrameLayout getPlayerFrame();

    void onPlayerHide();

    void onPlayerShow();
}
