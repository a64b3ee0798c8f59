/*
 * Text span that puts the given Typeface on the TextPaint both when text is measured and when it
 * is drawn, so layout widths match the drawn glyphs. Drawing skips a null paint, while measuring
 * rejects one through the Kotlin not-null check.
 */
package com.qq.ac.android.reader.comic.pay;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import kotlin.jvm.internal.Intrinsics;

public final class TypeFaceSpanCompat extends MetricAffectingSpan {
    public final Typeface typeface;

    public TypeFaceSpanCompat(Typeface typeface) {
        this.typeface = typeface;
    }

    public void updateDrawState(TextPaint textPaint) {
        if (textPaint != null) {
            textPaint.setTypeface(this.typeface);
        }
    }

    public void updateMeasureState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "textPaint");
        textPaint.setTypeface(this.typeface);
    }
}
