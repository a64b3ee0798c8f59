/*
 * Pairs a nullable comicId with an integer collectState, compared and hashed field by field. No
 * range is enforced on collectState.
 */
package com.qq.ac.android.eventbus.event;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ComicCollectStateChange {
    public int collectState;
    public String comicId;

    static {
        // Builds a Companion when the class initializes and then drops it. The nested Companion
        // declares no members, so nothing reads this instance.
        new Companion(null);
    }

    public ComicCollectStateChange(String comicId, int collectState) {
        this.comicId = comicId;
        this.collectState = collectState;
    }

    public final int getCollectState() {
        return this.collectState;
    }

    public final String getComicId() {
        return this.comicId;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ComicCollectStateChange) {
                ComicCollectStateChange comicCollectStateChange = (ComicCollectStateChange) obj;
                if (Intrinsics.areEqual(this.comicId, comicCollectStateChange.comicId) && this.collectState == comicCollectStateChange.collectState) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.comicId;
        // comicId's hash times 31 plus the raw state. A null id with state 2 hashes to 0*31+2 = 2,
        // so states that differ by one give hashes that differ by one.
        return ((str != null ? str.hashCode() : 0) * 31) + this.collectState;
    }

    public String toString() {
        return "ComicCollectStateChange(comicId=" + this.comicId + ", collectState=" + this.collectState + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
