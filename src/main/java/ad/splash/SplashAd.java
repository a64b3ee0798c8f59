/*
 * Contract for a splash ad: it reports its readiness and kind, draws itself into a container of an
 * activity, and notifies one optional listener.
 */
package ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SplashAd {
    @NotNull
    String getTitle();
    boolean isInteractive();
    boolean isReady();
    boolean isVideoAd();
    void showAd(@NotNull Activity activity, @NotNull ViewGroup container);
    void setListener(@Nullable SplashAdListener listener);
}
