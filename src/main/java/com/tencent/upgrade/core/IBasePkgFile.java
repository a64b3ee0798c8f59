/*
 * Contract for a base package file: generateBasePkgFile returns a Boolean and Integer pair, and
 * each file reports its path, MD5 and DiffType, whose values are 1 to 3.
 */
package com.tencent.upgrade.core;

import android.util.Pair;

public interface IBasePkgFile {
    Pair<Boolean, Integer> generateBasePkgFile();

    String getFilePath();

    String getFileMd5();

    DiffType getDiffType();

    enum DiffType {
        DIFF_FROM_ORIGIN(1),
        DIFF_FROM_ZIP_DATA(2),
        DIFF_FROM_APK_WITHOUT_CHANNEL_INI(3);

        private int value;

        DiffType(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }
    }
}
