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
import com.bumptech.glide.request.RequestOptions;

/**
 * Narrows each chained option call to return GlideOptions, which GlideRequest relies on to keep
 * its options in this type. Each cast assumes the inherited call returns an instance of this class
 * and throws ClassCastException otherwise.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
   @Override
   @NonNull
   public GlideOptions R() {
      // Ignores the inherited result and returns this same object.
      super.R();
      return (GlideOptions)this;
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions S() {
      return (GlideOptions)super.S();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions T() {
      return (GlideOptions)super.T();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions U() {
      return (GlideOptions)super.U();
   }

   @CheckResult
   @NonNull
   public GlideOptions D0(@NonNull Transformation<Bitmap> transformation) {
      return (GlideOptions)super.W(transformation);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions Y(int width, int height) {
      return (GlideOptions)super.Y(width, height);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions Z(@DrawableRes int resourceId) {
      return (GlideOptions)super.Z(resourceId);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions a0(@NonNull Priority priority) {
      return (GlideOptions)super.a0(priority);
   }

   @Override
   @CheckResult
   @NonNull
   public <Y> GlideOptions e0(@NonNull Option<Y> option, @NonNull Y value) {
      return (GlideOptions)super.e0(option, value);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions f0(@NonNull Key signature) {
      return (GlideOptions)super.f0(signature);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions h0(@FloatRange(from = 0.0D,to = 1.0D) float sizeMultiplier) {
      return (GlideOptions)super.h0(sizeMultiplier);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions i0(boolean skipMemoryCache) {
      return (GlideOptions)super.i0(skipMemoryCache);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions k0(@NonNull Transformation<Bitmap> transformation) {
      return (GlideOptions)super.k0(transformation);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions o0(boolean isTransformationRequired) {
      return (GlideOptions)super.o0(isTransformationRequired);
   }

   @Override
   @CheckResult
   @NonNull
   public final GlideOptions a(@NonNull RequestOptions o) {
      return (GlideOptions)super.a(o);
   }

   @Override
   @NonNull
   public GlideOptions c() {
      return (GlideOptions)super.c();
   }

   /**
    * Forwards to the inherited d under a different name.
    */
   @CheckResult
   @NonNull
   public GlideOptions r0() {
      return (GlideOptions)super.d();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions e() {
      return (GlideOptions)super.e();
   }

   /**
    * The cast relies on super.clone producing an object of this runtime class.
    */
   @Override
   @CheckResult
   public GlideOptions clone() {
      return (GlideOptions)super.clone();
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions g(@NonNull Class<?> resourceClass) {
      return (GlideOptions)super.g(resourceClass);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions i(@NonNull DiskCacheStrategy strategy) {
      return (GlideOptions)super.i(strategy);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions k(@NonNull DownsampleStrategy strategy) {
      return (GlideOptions)super.k(strategy);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideOptions l(@DrawableRes int resourceId) {
      return (GlideOptions)super.l(resourceId);
   }

   /**
    * Forwards to the inherited m under a different name.
    */
   @CheckResult
   @NonNull
   public GlideOptions y0(@NonNull DecodeFormat format) {
      return (GlideOptions)super.m(format);
   }
}
