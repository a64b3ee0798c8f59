/*
 * Text watcher on the debug password input that swaps the password container for the common debug
 * layout once the typed text matches a value derived from the current day.
 */
package com.qq.ac.android.view.activity.debug;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class DebugActivity$2 implements TextWatcher {
    public DebugActivity activity;
    
    // Unlocks the debug options when the input is today's date (yyyyMMdd) followed by its last digit plus one
    @Override
    public void afterTextChanged(final Editable editable) {
        final String string = editable.toString();
        try {
            if (!TextUtils.isEmpty(string)) {
                // The date is formatted in the device's default time zone, so the expected string
                // changes at local midnight.
                final String format = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
                // The suffix is the day's last digit plus one, so a last digit of 9 yields the
                // two-character suffix 10 and the whole match is one character longer.
                if (string.equalsIgnoreCase(format + (1L + Long.parseLong(format.substring(format.length() - 1))))) {
                    // 8 and 0 are View.GONE and View.VISIBLE. The password container is hidden and
                    // the debug options are revealed.
                    this.activity.mPasswordContainer.setVisibility(8);
                    this.activity.mCommonLayout.setVisibility(0);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
    
    @Override
    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
