/*
 * Stand-in for the Kotlin Android helper library (Anko), which no registry serves, under the
 * shortened name the project calls: a() makes a Bundle (here always empty, the only form called).
 */
package org.jetbrains.anko;

import android.os.Bundle;

public final class b_2 {
    private b_2() {
    }

    public static Bundle a() {
        return new Bundle();
    }
}
