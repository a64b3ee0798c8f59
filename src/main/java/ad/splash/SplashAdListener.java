/*
 * Callbacks a splash ad reports through: load success or failure tagged with the ad type, then ad
 * data, click, skip and dismissal.
 */
package ad.splash;

import com.qq.ac.android.ad.SplashAdTypeEnum;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SplashAdListener {

    void onAdLoaded(@NotNull SplashAdTypeEnum type);

    void onAdError(@NotNull SplashAdTypeEnum type, @NotNull String message);

    void onAdData(@Nullable SplashAdError ad);

    void onAdClick();

    void onADSkip();

    void onADDismissed();
}
