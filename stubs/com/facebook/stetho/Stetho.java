// Stand-in for Stetho, the debug-bridge library (outside code, not served): only the call the
// project makes. Initialising does nothing here.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}
