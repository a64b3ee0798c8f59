// Stand-in for the SDK base library's secure random helper (outside code, not served).
package com.tencent.base.util;

import java.security.SecureRandom;

public class SecureRandomUtils {
    public static SecureRandom createSecureRandom() {
        return new SecureRandom();
    }
}
