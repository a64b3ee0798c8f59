package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module as Glide looks it up by this name at its first use: it has Glide build
 * GlideRequests, the request managers that GlideApp hands out. The app's @GlideModule,
 * ComicGlideModule, is still left out (left-out.txt says why), so no options or components of its
 * own are handed on yet: Glide keeps its defaults.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

   public GeneratedAppGlideModuleImpl(Context context) {
   }

   @Override
   public boolean isManifestParsingEnabled() {
      return false;
   }

   @NonNull
   @Override
   public Set<Class<?>> getExcludedModuleClasses() {
      return Collections.emptySet();
   }

   @NonNull
   @Override
   GeneratedRequestManagerFactory getRequestManagerFactory() {
      return new GeneratedRequestManagerFactory();
   }
}
