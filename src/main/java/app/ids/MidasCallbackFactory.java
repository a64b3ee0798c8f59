/*
 * create returns a new MidasModel on every call; nothing is cached.
 */
package app.ids;

import com.qq.ac.android.midas.MidasModel;

public class MidasCallbackFactory {
    public static MidasModel create() {
        return new MidasModel();
    }
}
