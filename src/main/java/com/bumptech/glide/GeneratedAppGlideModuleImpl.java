package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module as Glide looks it up by this name at its first use: it hands the options
 * and components to ComicGlideModule, the app's @GlideModule, and has Glide build GlideRequests,
 * the request managers that GlideApp hands out.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
   private final ComicGlideModule appGlideModule;

   public GeneratedAppGlideModuleImpl(Context context) {
      appGlideModule = new ComicGlideModule();
   }

   @Override
   public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
      appGlideModule.applyOptions(context, builder);
   }

   @Override
   public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
      appGlideModule.registerComponents(context, glide, registry);
   }

   @Override
   public boolean isManifestParsingEnabled() {
      return appGlideModule.isManifestParsingEnabled();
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
