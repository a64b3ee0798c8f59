/*
 * Lets a CardDelegate read and replace the card background and push back shadow padding and
 * minimum size.
 */
package app.cardview;

import android.graphics.drawable.Drawable;

public interface CardViewHost {
    Drawable getCardBackground();

    boolean getPreventCornerOverlap();

    void setShadowPadding(int left, int top, int right, int bottom);

    void setCardBackground(Drawable bg);

    void setMinWidthHeightInternal(int width, int height);

}
