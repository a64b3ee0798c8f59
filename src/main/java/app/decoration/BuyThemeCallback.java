/*
 * Lets a theme purchase caller identify itself by a tag and pay-from source, then receive the
 * response and a success flag.
 */
package app.decoration;

import com.qq.ac.android.decoration.manager.bean.BuyThemeResponse;
import com.qq.ac.android.decoration.manager.bean.DecorationPayFrom;

import org.jetbrains.annotations.NotNull;

public interface BuyThemeCallback {

    @NotNull
    String getTag();

    @NotNull
    DecorationPayFrom getPayFrom();

    void onBuyResult(@NotNull BuyThemeResponse response, boolean success);
}
