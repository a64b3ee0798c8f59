/*
 * Pairs a nullable comicId with a collected flag. Equality needs both to match, and the hash mixes
 * them with a multiplier of 31.
 */
package com.qq.ac.android.eventbus.event;

import kotlin.jvm.internal.Intrinsics;

public final class ComicCollectEvent {
    public boolean collected;
    public String comicId;
    public ComicCollectEvent(String comicId, boolean collected) {
        this.comicId = comicId;
        this.collected = collected;
    }

    public final boolean getCollected() {
        return this.collected;
    }

    public final String getComicId() {
        return this.comicId;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ComicCollectEvent) {
                ComicCollectEvent comicCollectEvent = (ComicCollectEvent) obj;
                if (Intrinsics.areEqual(this.comicId, comicCollectEvent.comicId) && this.collected == comicCollectEvent.collected) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The hash is comicId's hash times 31, plus 1 when collected or 0 otherwise. For comicId "a"
     * (hash 97) and collected true this gives 97*31+1 = 3008, and a null id contributes 0.
     */
    public int hashCode() {
        String str = this.comicId;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        boolean value = this.collected;
        if (value) {
            value = true;
        }
        return hashCode + (value ? 1 : 0);
    }

    public String toString() {
        return "ComicCollectEvent(comicId=" + this.comicId + ", collected=" + this.collected + ")";
    }
}
