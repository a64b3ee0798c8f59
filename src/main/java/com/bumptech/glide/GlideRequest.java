package com.bumptech.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.load.ComicGlideException;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.qq.ac.glide.utils.GlideEventManager;
import com.qq.ac.glide.utils.GlideLoadContext;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Every option setter forwards to the inherited option of the same step and hands back this
 * request as a GlideRequest.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
   public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
      super(glide, requestManager, transcodeClass, context);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
      super.apply(requestOptions);
      return this;
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> centerInside() {
      return (GlideRequest<TranscodeType>) super.centerInside();
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> circleCrop() {
      return (GlideRequest<TranscodeType>) super.circleCrop();
   }

   @Override
   @CheckResult
   public GlideRequest<TranscodeType> clone() {
      return (GlideRequest<TranscodeType>) super.clone();
   }

   /**
    * Works before or after the model is set, because applyModelOptions adds a default context only when none is
    * present.
    */
   @CheckResult
   public GlideRequest<TranscodeType> loadContext(GlideLoadContext loadContext) {
      return this.set(ComicOptions.getGLIDE_LOAD_CONTEXT_OPTION(), loadContext);
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
      return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
   }

   @CheckResult
   public GlideRequest<TranscodeType> enableLog(Boolean enabled) {
      return this.set(ComicOptions.enableLogOption, enabled);
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
      return (GlideRequest<TranscodeType>) super.error(resourceId);
   }

   /**
    * The same holds for the exception: applyModelOptions creates one from the model only when none has been set.
    */
   @CheckResult
   public GlideRequest<TranscodeType> exception(ComicGlideException exception) {
      return this.set(ComicOptions.exceptionOption, exception);
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> format(@NonNull DecodeFormat decodeFormat) {
      return (GlideRequest<TranscodeType>) super.format(decodeFormat);
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
      return (GlideRequest<TranscodeType>) super.listener(requestListener);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> load(@Nullable File model) {
      super.load(model);
      return this;
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
      return (GlideRequest<TranscodeType>) super.load(resourceId);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> load(@Nullable Object model) {
      // Only String models get the model option, load context and exception from applyModelOptions. Models passed
      // through load(File), load(Integer), load(byte[]) or as other object types skip them.
      if (model instanceof String) {
         this.applyModelOptions((String)model);
      }

      super.load(model);
      return this;
   }

   @Override
   @SuppressLint({"CheckResult"})
   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> load(@Nullable String model) {
      // Runs before super.load, so the model option, load context and exception are in place when the
      // model reaches the superclass.
      this.applyModelOptions(model);
      super.load(model);
      return this;
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
      return (GlideRequest<TranscodeType>) super.load(model);
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
      return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> override(int width, int height) {
      return (GlideRequest<TranscodeType>) super.override(width, height);
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
      return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
      return (GlideRequest<TranscodeType>) super.priority(priority);
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> progressHandler(Handler handler) {
      // Held through a WeakReference, so this option does not keep the handler, or what it
      // references, from being collected.
      return this.set(ComicOptions.progressHandlerOption, new WeakReference<>(handler));
   }

   @CheckResult
   public GlideRequest<TranscodeType> requestType(GlideRequestType requestType) {
      return this.set(ComicOptions.getGLIDE_REQUEST_TYPE(), requestType);
   }

   @SuppressLint({"CheckResult"})
   public final void applyModelOptions(@Nullable String model) {
      // Null becomes an empty string because option values are non-null. The same string also
      // seeds the exception below.
      if (model == null) {
         model = "";
      }

      this.set(ComicOptions.modelIdOption, model);
      Options options = this.getOptions();
      GlideLoadContext context = (GlideLoadContext)options.get(ComicOptions.getGLIDE_LOAD_CONTEXT_OPTION());
      if (context == null) {
         this.set(ComicOptions.getGLIDE_LOAD_CONTEXT_OPTION(), new GlideLoadContext());
      }

      Option exceptionOption = ComicOptions.exceptionOption;
      ComicGlideException exception = (ComicGlideException)options.get(exceptionOption);
      if (exception == null) {
         this.set(exceptionOption, new ComicGlideException(model));
      }

   }

   @CheckResult
   @NonNull
   public <T> GlideRequest<TranscodeType> set(@NonNull Option<T> key, @NonNull T value) {
      return (GlideRequest<TranscodeType>) super.set(key, value);
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> skipMemoryCache(boolean skipCache) {
      return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipCache);
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> other) {
      // Returns this; the result of super.thumbnail is not used.
      super.thumbnail(other);
      return this;
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
      return (GlideRequest<TranscodeType>) super.transform(transformation);
   }

   @Override
   @NonNull
   public <Y extends Target<TranscodeType>> Y into(@NonNull Y target) {
      Options options = this.getOptions();
      Boolean eventEnabled = (Boolean)options.get(ComicOptions.enableLogOption);
      // Events fire only when ComicOptions.enableLogOption is explicitly true; an unset option counts as off.
      if (eventEnabled != null && eventEnabled) {
         GlideEventManager.forEachListener((listener) -> {
            // The model option can be null here when the model came in without applyModelOptions, for example
            // through load(File), load(Integer) or load(byte[]). Listeners run before the target is handed to super.into.
            listener.onTargetLoad((String)options.get(ComicOptions.modelIdOption), target);
            // Returns null because forEachListener takes a function that returns a value.
            return null;
         });
      }

      super.into(target);
      // Returns the caller's own target rather than the superclass result.
      return target;
   }

   @Override
   @NonNull
   public ViewTarget<ImageView, TranscodeType> into(@NonNull ImageView view) {
      Options options = this.getOptions();
      Boolean eventEnabled = (Boolean)options.get(ComicOptions.enableLogOption);
      if (eventEnabled != null && eventEnabled) {
         // Same event rule as into(target), except the listener receives the ImageView.
         GlideEventManager.forEachListener((listener) -> {
            listener.onImageViewLoad((String)options.get(ComicOptions.modelIdOption), view);
            return null;
         });
      }

      return super.into(view);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
      super.addListener(requestListener);
      return this;
   }
}
