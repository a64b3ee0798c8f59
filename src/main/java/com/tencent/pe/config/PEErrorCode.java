/*
 * Gives each error message a small integer code and maps codes back to messages. Codes are
 * assigned during static initialisation in declaration order, so reordering or inserting a field
 * renumbers every later code.
 */
package com.tencent.pe.config;

import java.util.HashMap;

public class PEErrorCode {

    /**
     * Numbering runs from AV_OK = 0 through AV_CONFIG_EXCEPTION_EMPTY = 9.
     */
    public static int AV_OK = ADDErrCode("AV_OK");
    public static int AV_TIMEOUT = ADDErrCode("timeout");
    public static int AV_FILE_NOT_FOUND = ADDErrCode("File Not Found!Please check log!");
    public static int AV_CONTENT_EMPTY = ADDErrCode("content is empty!Please check log!");
    public static int AV_ROLE_CONTENT_EMPTY = ADDErrCode("role config str is empty!Please check log!");
    public static int AV_PE_CONTENT_EMPTY = ADDErrCode("PE config str is empty!Please check log!");
    public static int AV_PIPELINE_CONTENT_EMPTY = ADDErrCode("Pipe line  config str is empty!Please check log!");
    public static int AV_ROLE_STRATEGY_CONTENT_EMPTY = ADDErrCode(
        "role Strategy  config str is empty!Please check log!");
    public static int AV_APP_STATE_STRATEGY_CONTENT_EMPTY = ADDErrCode(
        "app state Strategy  config str is empty!Please check log!");

    public static int AV_CONFIG_EXCEPTION_EMPTY = ADDErrCode(" config Exception! Please check log! ");

    // No initializer: the codes above fill this map during static initialization
    private static HashMap<Integer, String> mErrMap;

    private static int ADDErrCode(String aCodeMsg) {
        int icode = 0;
        if (mErrMap == null) {
            mErrMap = new HashMap<Integer, String>();
            icode = 0;
        } else {
            // The next code is the current number of entries. After AV_OK (0) and AV_TIMEOUT (1)
            // the map holds two entries, so the third call returns 2; the first call creates the
            // map.
            icode = mErrMap.keySet().size();
        }
        mErrMap.put(icode, aCodeMsg);
        return icode;
    }

    public static String getCodeMsg(int err) {
        if (mErrMap == null) {
            mErrMap = new HashMap<Integer, String>();
        }
        String msg = "unkown";
        // Unregistered codes, including negative values, get the fixed fallback text instead of
        // null.
        if (mErrMap.containsKey(err)) {
            msg = mErrMap.get(err);
        }
        return msg;
    }

    @Override
    public String toString() {
        if (mErrMap == null) {
            mErrMap = new HashMap<Integer, String>();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("ErrorCode{\n");
        // Lists every registered code with its message; the output is the same for any instance,
        // since the map is static.
        for (Integer errcode : mErrMap.keySet()
            ) {
            sb.append(errcode + ":" + mErrMap.get(errcode) + "\n");
        }
        sb.append("}");
        return sb.toString();
    }
}
