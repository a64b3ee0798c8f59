// Stand-in for an outside Glide add-on that the app calls only under this shortened name, handing
// it a stream it has just opened: a(stream) with a file stream about to be region-decoded,
// b(modelId, stream) with the file stream a download is written to. No caller shows what the
// add-on does with them, so this stand-in leaves the streams untouched.
package com.bumptech.glide.load.engine;

import java.io.FileOutputStream;
import java.io.InputStream;

public final class i_2 {
    private i_2() {
    }

    public static void a(InputStream stream) {
    }

    public static void b(Object modelId, FileOutputStream stream) {
    }
}
