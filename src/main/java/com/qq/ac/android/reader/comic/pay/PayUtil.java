/*
 * Maps integer pay codes back to PayType constants through a HashMap that the static initializer
 * fills once from every enum value.
 */
package com.qq.ac.android.reader.comic.pay;

import java.util.HashMap;

public final class PayUtil {
    public static final PayUtil instance = new PayUtil();
    public static final HashMap<Integer, PayType> payTypesByCode = new HashMap<>();

    static {
        for (PayType payType : PayType.values()) {
            payTypesByCode.put(Integer.valueOf(payType.getPayCode()), payType);
        }
    }

    private PayUtil() {
    }

    public final PayType findByCode(int code) {
        return payTypesByCode.get(Integer.valueOf(code));
    }

    /**
     * Null and unknown codes both give false. For example, -119 gives true and -121 gives false.
     */
    public final boolean isValidCode(Integer code) {
        return code != null && findByCode(code.intValue()) != null;
    }
}
