/*
 * Base for the MID stores. getMid calls readMid, which checks the subclass's isSupported, takes
 * the encoded value from readFromStorage, decodes it and parses it into a MidRecord. Subclasses
 * supply only the availability check and the raw read. The file name and key name are fixed
 * encoded strings decoded through MidUtil.
 */
package com.tencent.mid.local;

import android.content.Context;

/**
 * 保存和读取MId信息的抽象类
 */
public abstract class LocalMidStore {

    protected Context context = null;

    public static String getFileName()
    {
        return MidUtil.decodeString("6X8Y4XdM2Vhvn0KfzcEatGnWaNU=");
    }


    protected LocalMidStore(Context context) {
        this.context = context;
    }


    /**
     * 如果当前存储可用，则从当前存储中读取已存在的MID。
     *
     * @return 如果成功，则返回MID；如果失败或MID不存在，则返回null；
     */
    private String readMid() {
        if (isSupported()) {
            String mid = readFromStorage();
            return decode(mid);
        } else {
            return null;
        }
    }

    /**
     * 从当前存储读到加密后的MID
     *
     * @return 加密后的MID
     */
    protected abstract String readFromStorage();

    /**
     * 解密MID
     */
    protected String decode(String encryptedMid) {
        return MidUtil.decodeString(encryptedMid);
    }

    /**
     * 当前存储是否可用
     */
    protected abstract boolean isSupported();


    /**
     * 从当前存储中读取MID信息
     *
     * @return MID信息的MidRecord对象
     */
    public MidRecord getMid() {
        MidRecord OutRecord = null;
        String mid = readMid();
        // Only non-null text is parsed. An unsupported store or a missing entry gives null rather
        // than an empty record.
        if (mid != null) {
            OutRecord = MidRecord.parse(mid);
        }
        return OutRecord;
    }

    protected String getKeyName() {
        return MidUtil.decodeString("4kU71lN96TJUomD1vOU9lgj9Tw==");
    }
}
