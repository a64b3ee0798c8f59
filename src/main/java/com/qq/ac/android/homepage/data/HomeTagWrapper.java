/*
 * Holds a loading Status and a HomeTagResponse, along with a loaded flag that callers toggle.
 * equals and hashCode cover status and response but not loaded.
 */
package com.qq.ac.android.homepage.data;

import com.qq.ac.android.hometag.data.HomeTagResponse;
import com.qq.ac.android.jectpack.util.Status;
import com.qq.ac.android.reader.comic.data.CacheType;

import java.util.Objects;

public final class HomeTagWrapper {

    public final Status status;

    /**
     * Not final, yet part of equals and hashCode, so reassigning it changes the hash of a wrapper
     * already stored in a hash-based collection.
     */
    public HomeTagResponse response;

    /**
     * Starts false and changes only through setLoaded or direct field access. It never affects
     * equality.
     */
    public boolean loaded;

    public final HomeTagResponse getResponse() {
        return response;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public final Status getStatus() {
        return status;
    }

    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public final void setCacheType(CacheType cacheType) {
    }

    public HomeTagWrapper(Status status, HomeTagResponse response) {
        super();
        this.status = status;
        this.response = response;
        CacheType cacheType = CacheType.NONE;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof HomeTagWrapper) {
            return Objects.equals(status, ((HomeTagWrapper) other).status) && Objects.equals(response, ((HomeTagWrapper) other).response);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = status != null ? status.hashCode() : 0;
        result = result * 31 + (response != null ? response.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HomeTagWrapper(status=" + status + ", homeTagResponse=" + response + ")";
    }
}
