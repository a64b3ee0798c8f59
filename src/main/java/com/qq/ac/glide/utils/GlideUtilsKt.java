/*
 * Reads the app's custom options from a Glide Options object, and each helper returns a fallback
 * instead of null when its option is absent.
 */
package com.qq.ac.glide.utils;

import com.bumptech.glide.ComicOptions;
import com.bumptech.glide.load.ComicGlideException;
import com.bumptech.glide.load.Options;

import kotlin.jvm.internal.Intrinsics;

public final class GlideUtilsKt {
    public static final ComicGlideException getComicGlideException(Options $this$getComicGlideException) {
        Intrinsics.checkNotNullParameter($this$getComicGlideException, "$this$getComicGlideException");
        ComicGlideException exception = $this$getComicGlideException.get(ComicOptions.exceptionOption);
        // Without a stored exception, a new one is built from the model URL, or from the empty
        // string when that is absent too; it is not written back, so each call yields a fresh
        // object.
        return exception != null ? exception : new ComicGlideException(getUrl($this$getComicGlideException));
    }

    public static final GlideLoadContext getGlideLoadContext(Options $this$getGlideLoadContext) {
        Intrinsics.checkNotNullParameter($this$getGlideLoadContext, "$this$getGlideLoadContext");
        GlideLoadContext context = $this$getGlideLoadContext.get(ComicOptions.getGLIDE_LOAD_CONTEXT_OPTION());
        // A missing context yields a new default GlideLoadContext on each call.
        return context != null ? context : new GlideLoadContext();
    }

    public static final String getUrl(Options $this$getUrl) {
        Intrinsics.checkNotNullParameter($this$getUrl, "$this$getUrl");
        String url = $this$getUrl.get(ComicOptions.modelIdOption);
        return url != null ? url : "";
    }

    public static final boolean isEnableGlideLog(Options $this$isEnableGlideLog) {
        Intrinsics.checkNotNullParameter($this$isEnableGlideLog, "$this$isEnableGlideLog");
        Boolean enabled = $this$isEnableGlideLog.get(ComicOptions.enableLogOption);
        // Logging is off unless the option is present and true.
        return enabled != null ? enabled.booleanValue() : false;
    }
}
