/*
 * Event callbacks for page turns, menu shown or hidden, font size, brightness as a float, and a
 * status flag per searchId.
 */
package app.novel.view;

import org.jetbrains.annotations.NotNull;

public interface DalmeRiaControls {
    void onPageTurned();

    void onMenuShown();

    void onMenuHidden();

    void onFontSizeChanged(int size);

    void onBrightnessChanged(float brightness);

    void onKeywordChanged(@NotNull String searchId, boolean status);
}
