/*
 * Implements CardDelegate by keeping all card state in a RoundRectDrawable that is set as the
 * host's background. initialize or initializeWithShadow builds that drawable, copies the host's
 * corner-overlap flag into it, installs it and calls updatePadding. Every getter and setter
 * afterwards casts the host background back to RoundRectDrawable, so the host must hold one first.
 * Setters for radius, elevation and corner overlap end with updatePadding, which pushes the
 * drawable's shadow padding and minimum size to the host. initStatic installs a draw callback that
 * paints rounded rectangles from arcs and rectangles.
 */
package app.cardview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RoundRectCardDelegate implements CardDelegate {


    /**
     * Builds the drawable with the context's Resources; the elevation arguments arrive as
     * shadowSize and maxShadowSize.
     */
    private RoundRectDrawable createRoundRectBackground(
            Context context,
            ColorStateList backgroundColor,
            float radius,
            float shadowSize,
            float maxShadowSize,
            float padding
    ) {
        return new RoundRectDrawable(
                context.getResources(),
                backgroundColor,
                radius,
                shadowSize,
                maxShadowSize,
                padding
        );
    }

    /**
     * Same as createRoundRectBackground, but it uses the RoundRectDrawable constructor that also
     * takes the integer shadowWidth and shadowHeight.
     */
    private RoundRectDrawable createRoundRectBackgroundWithShadow(
            Context context,
            ColorStateList backgroundColor,
            float radius,
            float shadowSize,
            float maxShadowSize,
            int shadowWidth,
            int shadowHeight,
            float padding
    ) {
        return new RoundRectDrawable(
                context.getResources(),
                backgroundColor,
                radius,
                shadowSize, maxShadowSize,
                shadowWidth,
                shadowHeight,
                padding
        );
    }


    /**
     * Scratch rectangle reused by the draw callback for each corner arc, so no RectF is allocated
     * per draw; every draw through this delegate's callback shares it.
     */
    private final RectF tempRect = new RectF();

    /**
     * Precondition: the host already carries a RoundRectDrawable from one of the initialize
     * methods. Any other drawable type throws ClassCastException at this cast.
     */
    private RoundRectDrawable getShadowBackground(CardViewHost cardView) {
        return (RoundRectDrawable) cardView.getCardBackground();
    }

    @Override
    public void setPadding(CardViewHost cardView, float padding) {
        getShadowBackground(cardView).setPadding(padding);
    }

    @Override
    public float getMinWidth(CardViewHost cardView) {
        return getShadowBackground(cardView).getMinWidth();
    }

    @Override
    public float getRadius(CardViewHost cardView) {
        return getShadowBackground(cardView).getCornerRadius();
    }

    @Override
    public void setRadius(CardViewHost cardView, float radius) {
        // The radius change is written to the drawable first, so that updatePadding then reads
        // padding and minimum size that reflect it.
        getShadowBackground(cardView).setCornerRadius(radius);
        updatePadding(cardView);
    }

    @Override
    public float getElevation(CardViewHost cardView) {
        // Elevation is stored as the drawable's shadow size; getMaxElevation reads the max shadow
        // size in the same way.
        return getShadowBackground(cardView).getShadowSize();
    }

    @Override
    public float getMinHeight(CardViewHost cardView) {
        return getShadowBackground(cardView).getMinHeight();
    }

    @Override
    public void initializeWithShadow(
            CardViewHost cardView,
            Context context,
            ColorStateList backgroundColor,
            float radius,
            float elevation,
            float maxElevation,
            int shadowWidth,
            int shadowHeight,
            float padding) {

        RoundRectDrawable roundRectDrawable = createRoundRectBackgroundWithShadow(context,
                backgroundColor,
                radius,
                elevation,
                maxElevation,
                shadowWidth,
                shadowHeight,
                padding
        );
        // The flag is copied into the drawable before setCardBackground and updatePadding, so the
        // drawable already holds the host's value when its padding is read.
        roundRectDrawable.setPreventCornerOverlap(
                cardView.getPreventCornerOverlap()
        );
        cardView.setCardBackground(roundRectDrawable);
        updatePadding(cardView);

    }

    @Override
    public float getMaxElevation(CardViewHost cardView) {
        return getShadowBackground(cardView).getMaxShadowSize();
    }

    @Override
    public void setElevation(CardViewHost cardView, float elevation) {
        getShadowBackground(cardView).setShadowSize(elevation);
        updatePadding(cardView);
    }

    @Override
    public void initStatic() {
        // Registers the callback through RoundRectDrawable.Companion rather than on any one
        // drawable; the callback captures this delegate's tempRect.
        RoundRectDrawable.Companion.setDrawCallback(
                new RoundRectDrawable.RoundRectDrawCallback() {
                    @Override
                    public void drawRoundRect(@NotNull Canvas canvas, @NotNull RectF bounds, float cornerRadius, @Nullable Paint paint) {
                        // Worked numbers for bounds 100x60 and radius 10: twoR is 20, innerWidth
                        // is 79 and innerHeight is 39. These are the distances between the centres
                        // of neighbouring corner arcs.
                        float twoR = 2f * cornerRadius;
                        float innerWidth = bounds.width() - twoR - 1;
                        float innerHeight = bounds.height() - twoR - 1;
                        // Below a radius of 1 no corners or bands are drawn; only the middle
                        // rectangle from top+r to bottom-r is painted.
                        if (cornerRadius >= 1f) {

                            // With radius 10 this is 10.5, so tempRect becomes a circle of radius
                            // 10.5 centred on the origin. Each corner pie is drawn around that
                            // origin.
                            float roundedCorners = cornerRadius + .5f;
                            tempRect.set(
                                    -roundedCorners, -roundedCorners,
                                    roundedCorners, roundedCorners
                            );


                            // The save count lets restoreToCount undo all four translations and
                            // rotations at once before the straight bands are drawn.
                            int saved = canvas.save();
                            // 依次旋转画布，分别绘制四个圆角
                            canvas.translate(bounds.left + roundedCorners, bounds.top + roundedCorners);
                            // Starting at 180 degrees and sweeping 90 with useCenter true fills
                            // the quarter pie on the upper-left of the current origin, here the
                            // top-left corner.
                            canvas.drawArc(tempRect, 180f, 90f, true, paint);
                            // Moving innerWidth along the rotated x axis reaches the next corner
                            // centre. With the numbers above: left+10.5+79 = right-10.5. Each 90
                            // degree turn then points the same arc at the next corner clockwise.
                            canvas.translate(innerWidth, 0);
                            canvas.rotate(90f);
                            canvas.drawArc(tempRect, 180f, 90f, true, paint);
                            canvas.translate(innerHeight, 0);
                            canvas.rotate(90f);
                            canvas.drawArc(tempRect, 180f, 90f, true, paint);
                            canvas.translate(innerWidth, 0);
                            canvas.rotate(90f);
                            canvas.drawArc(tempRect, 180f, 90f, true, paint);
                            canvas.restoreToCount(saved);
                            // Top band between the corner pies, with the ends moved 1 pixel into
                            // each corner so no gap shows. For 100 wide and radius 10 it spans
                            // left+9.5 to right-9.5 and top to top+10.5.
                            canvas.drawRect(
                                    bounds.left + roundedCorners - 1f, bounds.top,
                                    bounds.right - roundedCorners + 1f, bounds.top + roundedCorners,
                                    paint
                            );
                            // Bottom band, built the same way as the top band.
                            canvas.drawRect(
                                    bounds.left + roundedCorners - 1f, bounds.bottom - roundedCorners,
                                    bounds.right - roundedCorners + 1f, bounds.bottom,
                                    paint
                            );
                        }
                        // Full-width middle band, drawn for any radius. For height 60 and radius
                        // 10 it covers top+10 to top+50 and slightly overlaps both bands.
                        canvas.drawRect(bounds.left, bounds.top + cornerRadius, bounds.right, bounds.bottom - cornerRadius, paint);

                    }
                }
        );
    }

    @Override
    public void updatePadding(CardViewHost cardView) {


        // A fresh Rect on each call receives the drawable's shadow padding.
        Rect shadowPadding = new Rect();
        getShadowBackground(cardView).getShadowPadding(shadowPadding);
        // The float minimum size is rounded up, so 20.2 becomes 21, and the host never gets less
        // than the drawable reports. It is set before the shadow padding.
        cardView.setMinWidthHeightInternal(
                (int) Math.ceil(getMinWidth(cardView)),
                (int) Math.ceil(getMinHeight(cardView))
        );
        cardView.setShadowPadding(
                shadowPadding.left, shadowPadding.top, shadowPadding.right, shadowPadding.bottom
        );

    }

    @Override
    public void initialize(
            CardViewHost cardView,
            Context context,
            ColorStateList backgroundColor,
            float radius,
            float elevation,
            float maxElevation,
            float padding) {
        RoundRectDrawable roundRectDrawable = createRoundRectBackground(context,
                backgroundColor,
                radius,
                elevation,
                maxElevation,
                padding
        );
        roundRectDrawable.setPreventCornerOverlap(
                cardView.getPreventCornerOverlap()
        );
        cardView.setCardBackground(roundRectDrawable);
        updatePadding(cardView);
    }

    @Override
    public ColorStateList getBackgroundColor(CardViewHost cardView) {
        return getShadowBackground(cardView).getColor();
    }

    @Override
    public void onPreventCornerOverlapChanged(CardViewHost cardView) {
        getShadowBackground(cardView).setPreventCornerOverlap(cardView.getPreventCornerOverlap());
        updatePadding(cardView);
    }

    /**
     * Left empty, so host updates cause no padding recomputation here; size changes take effect
     * only through the setters that call updatePadding.
     */
    @Override
    public void onHostUpdated(CardViewHost cardView) {

    }


    @Override
    public void setBackgroundColor(CardViewHost cardView, @Nullable ColorStateList color) {
        // The color, which may be null, goes straight to the drawable; unlike the size setters,
        // this does not call updatePadding.
        getShadowBackground(cardView).setColor(color);
    }

}
