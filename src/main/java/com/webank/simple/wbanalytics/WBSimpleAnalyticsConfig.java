/*
 * Keeps analytics settings in static fields: an on/off switch that starts enabled, a log flag, a
 * base URL, two identifiers and twenty numbered string fields. Setters for the identifiers and the
 * numbered fields also hand the value to ConfigSink, so both places hold the same value, while the
 * URL and the log flag stay only here. Callers outside the class reach the numbered fields through
 * setFieldValue, which turns a field name into the matching private setter. The state is shared by
 * every caller in the process.
 */
package com.webank.simple.wbanalytics;

import android.text.TextUtils;

public class WBSimpleAnalyticsConfig {
    /**
     * Log tag for the warning that setEnableWBAService prints.
     */
    private static final String TAG = "WBSimpleAnalyticsConfig";

    /**
     * Starts true, so analytics runs until setEnableWBAService(false) is called.
     */
    private static boolean enableWBAService = true;
    /**
     * False by default; set through setLogEnable.
     */
    private static boolean logEnable;
    private static String baseUrl;
    private static String unionId;
    private static String ecifNo;
    /**
     * Numbered fields field_y_0 to field_y_19; each is written only through its private setter,
     * which also forwards the value to ConfigSink.
     */
    private static String field_y_0;
    private static String field_y_1;
    private static String field_y_2;
    private static String field_y_3;
    private static String field_y_4;
    private static String field_y_5;
    private static String field_y_6;
    private static String field_y_7;
    private static String field_y_8;
    private static String field_y_9;
    private static String field_y_10;
    private static String field_y_11;
    private static String field_y_12;
    private static String field_y_13;
    private static String field_y_14;
    private static String field_y_15;
    private static String field_y_16;
    private static String field_y_17;
    private static String field_y_18;
    private static String field_y_19;

    /**
     * Returns null until setBaseUrl is called, since the field has no initial value.
     */
    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The only numbered field with a public getter; the getters for the other numbered fields are
     * private.
     */
    public static String getField_y_0() {
        return field_y_0;
    }

    private static String getField_y_1() {
        return field_y_1;
    }

    private static String getField_y_10() {
        return field_y_10;
    }

    private static String getField_y_11() {
        return field_y_11;
    }

    private static String getField_y_12() {
        return field_y_12;
    }

    private static String getField_y_13() {
        return field_y_13;
    }

    private static String getField_y_14() {
        return field_y_14;
    }

    private static String getField_y_15() {
        return field_y_15;
    }

    private static String getField_y_16() {
        return field_y_16;
    }

    private static String getField_y_17() {
        return field_y_17;
    }

    private static String getField_y_18() {
        return field_y_18;
    }

    private static String getField_y_19() {
        return field_y_19;
    }

    private static String getField_y_2() {
        return field_y_2;
    }

    private static String getField_y_3() {
        return field_y_3;
    }

    private static String getField_y_4() {
        return field_y_4;
    }

    private static String getField_y_5() {
        return field_y_5;
    }

    private static String getField_y_6() {
        return field_y_6;
    }

    private static String getField_y_7() {
        return field_y_7;
    }

    private static String getField_y_8() {
        return field_y_8;
    }

    private static String getField_y_9() {
        return field_y_9;
    }

    /**
     * Reads the switch that setEnableWBAService sets; true unless it was turned off.
     */
    public static boolean isEnableWBAService() {
        return enableWBAService;
    }

    public static boolean isLogEnable() {
        return logEnable;
    }

    /**
     * Stored here only; unlike the identifier setters, it is not forwarded to ConfigSink.
     */
    public static void setBaseUrl(String baseUrl) {
        WBSimpleAnalyticsConfig.baseUrl = baseUrl;
    }

    /**
     * Keeps the value here and passes the same value to ConfigSink; a null is passed on as is.
     */
    public static void setEcifNo(String ecifNo) {
        WBSimpleAnalyticsConfig.ecifNo = ecifNo;
        ConfigSink.setEcifNo(ecifNo);
    }

    /**
     * Warns only when disabling; turning the service back on logs nothing.
     */
    public static void setEnableWBAService(boolean enableWBAService) {
        WBSimpleAnalyticsConfig.enableWBAService = enableWBAService;
        if (!enableWBAService) {
            WBSLogger.w(TAG, "!!!!!!WBAnalyticsService has been disabled!!!!!!");
        }
    }

    /**
     * Maps a name such as "field_y_7" to its setter and returns true once the value is stored. An
     * empty or null name, a name without the exact lower-case prefix, or an unmatched name such as
     * "field_y_20" or "field_y_07" returns false and changes nothing. The value itself is not
     * checked, so null or empty values are stored.
     */
    public static boolean setFieldValue(String fieldName, String value) {
        // This check must stay before the switch: switching on a null String throws
        // NullPointerException, and TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(fieldName) || !fieldName.startsWith("field_y_")) {
            return false;
        }
        // Cases match exact strings, so their order does not matter; a new field needs its own
        // case here as well as a field and a setter.
        switch (fieldName) {
            case "field_y_10":
                setField_y_10(value);
                return true;
            case "field_y_11":
                setField_y_11(value);
                return true;
            case "field_y_12":
                setField_y_12(value);
                return true;
            case "field_y_13":
                setField_y_13(value);
                return true;
            case "field_y_14":
                setField_y_14(value);
                return true;
            case "field_y_15":
                setField_y_15(value);
                return true;
            case "field_y_16":
                setField_y_16(value);
                return true;
            case "field_y_17":
                setField_y_17(value);
                return true;
            case "field_y_18":
                setField_y_18(value);
                return true;
            case "field_y_19":
                setField_y_19(value);
                return true;
            case "field_y_0":
                setField_y_0(value);
                return true;
            case "field_y_1":
                setField_y_1(value);
                return true;
            case "field_y_2":
                setField_y_2(value);
                return true;
            case "field_y_3":
                setField_y_3(value);
                return true;
            case "field_y_4":
                setField_y_4(value);
                return true;
            case "field_y_5":
                setField_y_5(value);
                return true;
            case "field_y_6":
                setField_y_6(value);
                return true;
            case "field_y_7":
                setField_y_7(value);
                return true;
            case "field_y_8":
                setField_y_8(value);
                return true;
            case "field_y_9":
                setField_y_9(value);
                return true;
            // Names with the right prefix but no matching field fall through to the false return
            // below.
            default:
                break;
        }
        return false;
    }

    /**
     * Each numbered setter writes the static field first and then forwards the same value to
     * ConfigSink, keeping the two in step.
     */
    private static void setField_y_0(String field_y_0) {
        WBSimpleAnalyticsConfig.field_y_0 = field_y_0;
        ConfigSink.setField_y_0(field_y_0);
    }

    private static void setField_y_1(String field_y_1) {
        WBSimpleAnalyticsConfig.field_y_1 = field_y_1;
        ConfigSink.setField_y_1(field_y_1);
    }

    private static void setField_y_10(String field_y_10) {
        WBSimpleAnalyticsConfig.field_y_10 = field_y_10;
        ConfigSink.setField_y_10(field_y_10);
    }

    private static void setField_y_11(String field_y_11) {
        WBSimpleAnalyticsConfig.field_y_11 = field_y_11;
        ConfigSink.setField_y_11(field_y_11);
    }

    private static void setField_y_12(String field_y_12) {
        WBSimpleAnalyticsConfig.field_y_12 = field_y_12;
        ConfigSink.setField_y_12(field_y_12);
    }

    private static void setField_y_13(String field_y_13) {
        WBSimpleAnalyticsConfig.field_y_13 = field_y_13;
        ConfigSink.setField_y_13(field_y_13);
    }

    private static void setField_y_14(String field_y_14) {
        WBSimpleAnalyticsConfig.field_y_14 = field_y_14;
        ConfigSink.setField_y_14(field_y_14);
    }

    private static void setField_y_15(String field_y_15) {
        WBSimpleAnalyticsConfig.field_y_15 = field_y_15;
        ConfigSink.setField_y_15(field_y_15);
    }

    private static void setField_y_16(String field_y_16) {
        WBSimpleAnalyticsConfig.field_y_16 = field_y_16;
        ConfigSink.setField_y_16(field_y_16);
    }

    private static void setField_y_17(String field_y_17) {
        WBSimpleAnalyticsConfig.field_y_17 = field_y_17;
        ConfigSink.setField_y_17(field_y_17);
    }

    private static void setField_y_18(String field_y_18) {
        WBSimpleAnalyticsConfig.field_y_18 = field_y_18;
        ConfigSink.setField_y_18(field_y_18);
    }

    private static void setField_y_19(String field_y_19) {
        WBSimpleAnalyticsConfig.field_y_19 = field_y_19;
        ConfigSink.setField_y_19(field_y_19);
    }

    /**
     * Same pattern as the other numbered setters; field_y_2 through field_y_9 follow it unchanged.
     */
    private static void setField_y_2(String field_y_2) {
        WBSimpleAnalyticsConfig.field_y_2 = field_y_2;
        ConfigSink.setField_y_2(field_y_2);
    }

    private static void setField_y_3(String field_y_3) {
        WBSimpleAnalyticsConfig.field_y_3 = field_y_3;
        ConfigSink.setField_y_3(field_y_3);
    }

    private static void setField_y_4(String field_y_4) {
        WBSimpleAnalyticsConfig.field_y_4 = field_y_4;
        ConfigSink.setField_y_4(field_y_4);
    }

    private static void setField_y_5(String field_y_5) {
        WBSimpleAnalyticsConfig.field_y_5 = field_y_5;
        ConfigSink.setField_y_5(field_y_5);
    }

    private static void setField_y_6(String field_y_6) {
        WBSimpleAnalyticsConfig.field_y_6 = field_y_6;
        ConfigSink.setField_y_6(field_y_6);
    }

    private static void setField_y_7(String field_y_7) {
        WBSimpleAnalyticsConfig.field_y_7 = field_y_7;
        ConfigSink.setField_y_7(field_y_7);
    }

    private static void setField_y_8(String field_y_8) {
        WBSimpleAnalyticsConfig.field_y_8 = field_y_8;
        ConfigSink.setField_y_8(field_y_8);
    }

    /**
     * Last numbered setter; adding field_y_20 would need a field, a setter like this one and a
     * case in setFieldValue.
     */
    private static void setField_y_9(String field_y_9) {
        WBSimpleAnalyticsConfig.field_y_9 = field_y_9;
        ConfigSink.setField_y_9(field_y_9);
    }

    /**
     * Only stored here; isLogEnable reads it, and nothing is forwarded to ConfigSink.
     */
    public static void setLogEnable(boolean logEnable) {
        WBSimpleAnalyticsConfig.logEnable = logEnable;
    }

    /**
     * Like setEcifNo, stores the identifier and mirrors it into ConfigSink.
     */
    public static void setUnionId(String unionId) {
        WBSimpleAnalyticsConfig.unionId = unionId;
        ConfigSink.setUnionId(unionId);
    }
}
