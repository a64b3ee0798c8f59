/*
 * Pairs a ClassifyType with a mutable list of ClassifyInfo and a position. Equality and hashing
 * use only the type, so two wrappers with different items or positions still compare equal.
 */
package com.qq.ac.android.classify.data;

import com.qq.ac.android.bean.ClassifyInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ClassifyListWrapper {

    public final List<ClassifyInfo> items;
    /**
     * Public and mutable, but left out of equals and hashCode, so changing it never moves a
     * wrapper to a different hash bucket.
     */
    public int position;
    public final ClassifyType type;

    public ClassifyListWrapper(ClassifyType type) {
        this.type = type;
        this.items = new ArrayList<>();
    }

    public final List<ClassifyInfo> getItems() {
        return this.items;
    }

    public final int getPosition() {
        return this.position;
    }

    public final ClassifyType getType() {
        return this.type;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ClassifyListWrapper) && Intrinsics.areEqual(this.type, ((ClassifyListWrapper) obj).type);
        }
        return true;
    }

    @Override
    public int hashCode() {
        ClassifyType classifyType = this.type;
        // A null type hashes to 0, which agrees with equals, since Intrinsics.areEqual treats two
        // null types as equal.
        if (classifyType != null) {
            return classifyType.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "ClassifyListWrapper(type=" + this.type + ")";
    }
}
