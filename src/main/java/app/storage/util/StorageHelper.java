/*
 * Offers a prepare hook that takes an IRStorage and leaves it untouched.
 */
package app.storage.util;

import com.tencent.raft.standard.storage.IRStorage;

public final class StorageHelper {
    // No-op.
    public static void prepare(IRStorage storage) {
    }
}
