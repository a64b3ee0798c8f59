/*
 * Subclasses Glide's RequestManager so that the request builders it starts are GlideRequests. as()
 * is the one place those builders are made. The inherited asBitmap, downloadOnly and load methods
 * build theirs through as(), which is why the casts in the overrides below hold. The overrides
 * only narrow the return type, so chained calls keep GlideRequest's methods.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;

/**
 * The request manager that GlideApp hands out: each request it starts is a GlideRequest.
 */
public class GlideRequests extends RequestManager {
   public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
      super(glide, lifecycle, treeNode, context);
   }

   @Override
   @CheckResult
   @NonNull
   public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
      return new GlideRequest<>(glide, this, resourceClass, context);
   }

   @CheckResult
   @NonNull
   public GlideRequest<Bitmap> asBitmap() {
      // super.asBitmap calls as(Bitmap.class) and applies bitmap options to the result, so the
      // object is a GlideRequest.
      return (GlideRequest<Bitmap>) super.asBitmap();
   }

   @CheckResult
   @NonNull
   public GlideRequest<File> downloadOnly() {
      return (GlideRequest<File>) super.downloadOnly();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequest<Drawable> load(@Nullable String string) {
      // load goes through asDrawable, which calls as(Drawable.class), so the returned builder is a
      // GlideRequest.
      return (GlideRequest<Drawable>) super.load(string);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequest<Drawable> load(@Nullable File file) {
      return (GlideRequest<Drawable>) super.load(file);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequest<Drawable> load(@Nullable Integer resourceId) {
      return (GlideRequest<Drawable>) super.load(resourceId);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequest<Drawable> load(@Nullable Object model) {
      return (GlideRequest<Drawable>) super.load(model);
   }
}
