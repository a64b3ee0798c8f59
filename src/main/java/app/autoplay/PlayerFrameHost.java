/*
 * Attach and detach hooks, plus the non-null FrameLayout that this host exposes for a player.
 */
package app.autoplay;

import android.widget.FrameLayout;

import org.jetbrains.annotations.NotNull;

public interface PlayerFrameHost {
    void attach();

    void detach();
    @NotNull
    FrameLayout getPlayerFrame();
}
