/*
 * Names a classification by title and numeric id; equality needs both to match, and
 * TextUtils.equals treats two null titles as equal.
 */
package com.qq.ac.android.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class ClassifyInfo implements Serializable {
    public String title;
    public int id;

    public ClassifyInfo(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof ClassifyInfo) {
            return TextUtils.equals(title, ((ClassifyInfo) obj).title) && id == ((ClassifyInfo) obj).id;
        }
        return false;
    }
}
