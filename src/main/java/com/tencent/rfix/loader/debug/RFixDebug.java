/*
 * Keeps debug switches in one process-wide Properties table that initRFixDebug loads from the
 * patch debug property file and savePropToFile writes back. Setters change only memory until a
 * save, and booleans are stored as the text "1" or "0".
 */
package com.tencent.rfix.loader.debug;

import android.content.Context;

import com.tencent.rfix.loader.log.RFixLog;
import com.tencent.rfix.loader.utils.PatchFileUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Properties;

public class RFixDebug {

    private static final String TAG               = "RFix.RFixDebug";

    private static final String BOOLEAN_TRUE      = "1";

    private static final String BOOLEAN_FALSE     = "0";

    private final static Properties properties    = new Properties();

    private static File debugPropFile;

    /**
     * Must run before savePropToFile, since it sets debugPropFile. A missing file leaves the table
     * empty, and load errors are logged and swallowed.
     */
    public static void initRFixDebug(Context context) {
        BufferedReader br = null;
        try {
            debugPropFile = PatchFileUtils.getPatchDebugPropFile(context);
            if (debugPropFile.exists()) {
                br = new BufferedReader(new FileReader(debugPropFile));
                properties.load(br);
            }
        } catch (Exception e) {
            RFixLog.e(TAG, "initRFixDebug fail!", e);
        } finally {
            PatchFileUtils.closeQuietly(br);
        }
    }

    /**
     * Rewrites the whole file from the current table, creating it first if absent. Errors are only
     * logged.
     */
    public static void savePropToFile() {
        BufferedWriter bw = null;
        try {
            if (!debugPropFile.exists()) {
                debugPropFile.createNewFile();
            }
            bw = new BufferedWriter(new FileWriter(debugPropFile));
            properties.store(bw, "");
        } catch (Exception e) {
            RFixLog.e(TAG, "readPropertiesFromFile fail!", e);
        } finally {
            PatchFileUtils.closeQuietly(bw);
        }
    }

    public static void setProp(String key, String value) {
        properties.setProperty(key, value);
    }

    public static String getProp(String key) {
        return properties.getProperty(key);
    }

    public static void setBooleanProp(String key, boolean value) {
        setProp(key, value ? BOOLEAN_TRUE : BOOLEAN_FALSE);
    }

    /**
     * True only for the exact value "1". An absent key or any other text gives false.
     */
    public static boolean getBooleanProp(String key) {
        return BOOLEAN_TRUE.equals(getProp(key));
    }

}
