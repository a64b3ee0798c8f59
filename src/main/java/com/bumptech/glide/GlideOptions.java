/*
 * Subclasses RequestOptions so that chained option calls keep the GlideOptions type. Every method
 * calls the same step on the superclass and casts its result back, which relies on the superclass
 * returning this object or, for clone, a copy of the same runtime class. D0, r0 and y0 give
 * optionalTransform, centerInside and format new names instead of overriding them.
 */
package com.bumptech.glide;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {
   @Override
   @NonNull
   public GlideOptions lock() {
      // The inherited lock is called only for its effect, and this is returned directly rather
      // than a cast of its result.
      super.lock();
      return (GlideOptions)this;
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions optionalCenterCrop() {
      return (GlideOptions)super.optionalCenterCrop();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions optionalCenterInside() {
      return (GlideOptions)super.optionalCenterInside();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions optionalCircleCrop() {
      return (GlideOptions)super.optionalCircleCrop();
   }

   @CheckResult
   @NonNull
   public GlideOptions D0(@NonNull Transformation<Bitmap> transformation) {
      // Unlike transform, the optional form does not fail when the decoded resource type has no
      // way to apply a Bitmap transformation.
      return (GlideOptions)super.optionalTransform(transformation);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions override(int width, int height) {
      // Width and height are in pixels and replace the size measured from the target; for example
      // override(200, 100) asks for a 200 by 100 result.
      return (GlideOptions)super.override(width, height);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions placeholder(@DrawableRes int resourceId) {
      return (GlideOptions)super.placeholder(resourceId);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions priority(@NonNull Priority priority) {
      return (GlideOptions)super.priority(priority);
   }

   @Override
   @CheckResult
   @NonNull
   public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
      // Stores value under option; setting the same option again replaces the earlier value.
      return (GlideOptions)super.set(option, value);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions signature(@NonNull Key signature) {
      return (GlideOptions)super.signature(signature);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions sizeMultiplier(@FloatRange(from = 0.0D,to = 1.0D) float sizeMultiplier) {
      // The annotation limits the value to 0 through 1; for example 0.5 against a 400 by 300
      // target asks for 200 by 150.
      return (GlideOptions)super.sizeMultiplier(sizeMultiplier);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
      return (GlideOptions)super.skipMemoryCache(skipMemoryCache);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
      return (GlideOptions)super.transform(transformation);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
      return (GlideOptions)super.useUnlimitedSourceGeneratorsPool(flag);
   }

   @Override
   @CheckResult
   @NonNull
   public final GlideOptions apply(@NonNull BaseRequestOptions<?> o) {
      // Final, so no subclass can change how another options object is merged into this one.
      return (GlideOptions)super.apply(o);
   }

   @Override
   @NonNull
   public GlideOptions centerCrop() {
      return (GlideOptions)super.centerCrop();
   }

   /**
    * Forwards to the inherited centerInside under a different name.
    */
   @CheckResult
   @NonNull
   public GlideOptions r0() {
      return (GlideOptions)super.centerInside();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions circleCrop() {
      return (GlideOptions)super.circleCrop();
   }

   @Override
   @CheckResult
   public GlideOptions clone() {
      // Works on a copy, so later changes to the clone leave this instance as it was.
      return (GlideOptions)super.clone();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions decode(@NonNull Class<?> resourceClass) {
      return (GlideOptions)super.decode(resourceClass);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
      // The strategy decides which of the source and transformed data are written to the disk
      // cache.
      return (GlideOptions)super.diskCacheStrategy(strategy);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
      return (GlideOptions)super.downsample(strategy);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions error(@DrawableRes int resourceId) {
      return (GlideOptions)super.error(resourceId);
   }

   /**
    * Forwards to the inherited format under a different name.
    */
   @CheckResult
   @NonNull
   public GlideOptions y0(@NonNull DecodeFormat format) {
      return (GlideOptions)super.format(format);
   }
}
