/*
 * Supplies an immutable empty header map, ignoring the source it is given.
 */
package media.transfer;

import com.google.android.exoplayer2.upstream.e_2;

import java.util.Collections;
import java.util.Map;

public final class EmptyHeaders {
    public static Map emptyResponseHeaders(e_2 transferSource) {
        return Collections.emptyMap();
    }
}
