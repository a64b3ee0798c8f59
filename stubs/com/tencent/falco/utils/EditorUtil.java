package com.tencent.falco.utils;

import android.text.InputFilter;
import android.text.Spanned;

/** Stand-in for the live SDK's text input helper (outside SDK, not served). */
public class EditorUtil {
    /** A filter that drops line breaks and keeps the text within a length. */
    public static class DisableEnterEditLengthFilter extends InputFilter.LengthFilter {
        public DisableEnterEditLengthFilter(int max) {
            super(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String text = source.subSequence(start, end).toString();
            String plain = text.replace("\n", "").replace("\r", "");
            CharSequence kept = super.filter(plain, 0, plain.length(), dest, dstart, dend);
            return kept != null ? kept : plain.equals(text) ? null : plain;
        }
    }
}
