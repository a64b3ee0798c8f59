/*
 * Stand-in for the Kotlin Android helper library (Anko), which no registry serves, under the
 * shortened name the project calls: a(params, view) places a RelativeLayout child below the given
 * view (the one form called: a cover laid under its title row, with a top margin from it).
 */
package org.jetbrains.anko;

import android.view.View;
import android.widget.RelativeLayout;

public final class d_2 {
    private d_2() {
    }

    public static void a(RelativeLayout.LayoutParams params, View view) {
        params.addRule(RelativeLayout.BELOW, view.getId());
    }
}
