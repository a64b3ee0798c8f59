/*
 * Shows a zero-padded integer as a row of ImageViews, each showing one slice of a digit-strip
 * image. The constructor builds the format for the digit count and shows zero; setDigitValue
 * clears the row, then for each character reuses or creates a cached ImageView and shifts the
 * strip with a translation matrix.
 */
package com.tencent.ads.view;

import android.content.Context;
import android.graphics.Matrix;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils;

import java.util.ArrayList;

public class LCDDigits extends LinearLayout {
    public static final float BITMAP_DIGIT_WIDTH = 10 * Utils.sDensity;
    public static final float BITMAT_DIGIT_HEIGHT = 15 * Utils.sDensity;
    public static final float EXTRA_PADDING_DIP = 1.5f;

    private final String formatPattern;
    private final ArrayList<ImageView> digitImageViewList = new ArrayList<ImageView>();

    public LCDDigits(Context context, int digitCounts) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // With digitCounts 2 this produces "%02d".
        formatPattern = String.format("%%0%dd", digitCounts);

        setDigitValue(0);
    }

    public void setDigitValue(int value) {
        // Detaching every view lets cached ones be re-added below in display order.
        removeAllViews();
        String digitValueStr = String.format(formatPattern, value);
        float digitDstItemHeight = Utils.sDensity / 2;

        for (int index = 0, displayCount = 0; index < digitValueStr.length(); ++index) {
            int digit = digitValueStr.charAt(index) - '0';

            // The cache only grows: a value wider than the pattern, such as 123, needs a third
            // view.
            if(displayCount >= digitImageViewList.size()) {
                ImageView digitImageView = new ImageView(getContext());
                LayoutParams params = new LayoutParams((int) BITMAP_DIGIT_WIDTH, (int) BITMAT_DIGIT_HEIGHT );
                digitImageView.setLayoutParams(params);
                digitImageView.setImageDrawable(Utils.drawableFromAssets("images/ad_digital.png",
                        digitDstItemHeight));
                digitImageView.setScaleType(ImageView.ScaleType.MATRIX);
                digitImageViewList.add(digitImageView);
            }

            // shift the digit strip so only the wanted digit is visible
            ImageView digitImageView = digitImageViewList.get(displayCount);
            Matrix matrix = new Matrix();
            // The strip moves left by digit times the cell width; digit 7 at density 2 gives -140
            // px.
            float offset = -BITMAP_DIGIT_WIDTH * digit;
            SLog.d("offset:" + offset);
            matrix.postTranslate(offset, 0);
            digitImageView.setImageMatrix(matrix);
            if(null == digitImageView.getParent()) {
                addView(digitImageView);
            }
            ++displayCount;
        }

    }
}
