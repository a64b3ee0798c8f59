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
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.qq.ac.glide.utils.GlideEventManager;
import com.qq.ac.glide.utils.GlideLoadContext;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Every option setter writes a GlideOptions back into g. If h() already is one, it is used
 * directly; otherwise a new GlideOptions is first seeded from g via a(...), so g always ends up
 * holding a GlideOptions.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
   public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
      super(glide, requestManager, transcodeClass, context);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> c(@NonNull RequestOptions requestOptions) {
      super.c(requestOptions);
      return this;
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> B() {
      if (this.h() instanceof GlideOptions) {
         this.g = ((GlideOptions)this.h()).r0();
      } else {
         this.g = (new GlideOptions()).a(this.g).r0();
      }

      return this;
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> C() {
      if (this.h() instanceof GlideOptions) {
         this.g = ((GlideOptions)this.h()).e();
      } else {
         this.g = (new GlideOptions()).a(this.g).e();
      }

      return this;
   }

   @Override
   @CheckResult
   public GlideRequest<TranscodeType> clone() {
      return (GlideRequest)super.clone();
   }

   /**
    * Works before or after the model is set, because Y adds a default context only when none is
    * present.
    */
   @CheckResult
   public GlideRequest<TranscodeType> E(GlideLoadContext loadContext) {
      return this.Z(ComicOptions.a(), loadContext);
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> F(@NonNull DiskCacheStrategy strategy) {
      if (this.h() instanceof GlideOptions) {
         this.g = ((GlideOptions)this.h()).i(strategy);
      } else {
         this.g = (new GlideOptions()).a(this.g).i(strategy);
      }

      return this;
   }

   @CheckResult
   public GlideRequest<TranscodeType> G(Boolean enabled) {
      return this.Z(ComicOptions.e, enabled);
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> H(@DrawableRes int resourceId) {
      if (this.h() instanceof GlideOptions) {
         this.g = ((GlideOptions)this.h()).l(resourceId);
      } else {
         this.g = (new GlideOptions()).a(this.g).l(resourceId);
      }

      return this;
   }

   /**
    * The same holds for the exception: Y creates one from the model only when none has been set.
    */
   @CheckResult
   public GlideRequest<TranscodeType> I(ComicGlideException exception) {
      return this.Z(ComicOptions.c, exception);
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> J(@NonNull DecodeFormat decodeFormat) {
      if (this.h() instanceof GlideOptions) {
         this.g = ((GlideOptions)this.h()).y0(decodeFormat);
      } else {
         this.g = (new GlideOptions()).a(this.g).y0(decodeFormat);
      }

      return this;
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> M(@Nullable RequestListener<TranscodeType> requestListener) {
      return (GlideRequest)super.o(requestListener);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> p(@Nullable File model) {
      super.p(model);
      return this;
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> q(@DrawableRes @Nullable @RawRes Integer resourceId) {
      return (GlideRequest)super.q(resourceId);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> r(@Nullable Object model) {
      // Only String models get the model option, load context and exception from Y. Models passed
      // through p, q, t or as other object types skip them.
      if (model instanceof String) {
         this.Y((String)model);
      }

      super.r(model);
      return this;
   }

   @Override
   @SuppressLint({"CheckResult"})
   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> s(@Nullable String model) {
      // Runs before super.s, so the model option, load context and exception are in place when the
      // model reaches the superclass.
      this.Y(model);
      super.s(model);
      return this;
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> t(@Nullable byte[] model) {
      return (GlideRequest)super.t(model);
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> S(@NonNull Transformation<Bitmap> transformation) {
      if (this.h() instanceof GlideOptions) {
         this.g = ((GlideOptions)this.h()).D0(transformation);
      } else {
         this.g = (new GlideOptions()).a(this.g).D0(transformation);
      }

      return this;
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> T(int width, int height) {
      if (this.h() instanceof GlideOptions) {
         this.g = ((GlideOptions)this.h()).Y(width, height);
      } else {
         this.g = (new GlideOptions()).a(this.g).Y(width, height);
      }

      return this;
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> U(@DrawableRes int resourceId) {
      if (this.h() instanceof GlideOptions) {
         this.g = ((GlideOptions)this.h()).Z(resourceId);
      } else {
         this.g = (new GlideOptions()).a(this.g).Z(resourceId);
      }

      return this;
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> V(@NonNull Priority priority) {
      if (this.h() instanceof GlideOptions) {
         this.g = ((GlideOptions)this.h()).a0(priority);
      } else {
         this.g = (new GlideOptions()).a(this.g).a0(priority);
      }

      return this;
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> W(Handler handler) {
      // Held through a WeakReference, so this option does not keep the handler, or what it
      // references, from being collected.
      return this.Z(ComicOptions.b, new WeakReference<>(handler));
   }

   @CheckResult
   public GlideRequest<TranscodeType> X(GlideRequestType requestType) {
      return this.Z(ComicOptions.b(), requestType);
   }

   @SuppressLint({"CheckResult"})
   public final void Y(@Nullable String model) {
      // Null becomes an empty string because option values are non-null. The same string also
      // seeds the exception below.
      if (model == null) {
         model = "";
      }

      this.Z(ComicOptions.a, model);
      Options options = this.h().t();
      GlideLoadContext context = (GlideLoadContext)options.c(ComicOptions.a());
      if (context == null) {
         this.Z(ComicOptions.a(), new GlideLoadContext());
      }

      Option exceptionOption = ComicOptions.c;
      ComicGlideException exception = (ComicGlideException)options.c(exceptionOption);
      if (exception == null) {
         this.Z(exceptionOption, new ComicGlideException(model));
      }

   }

   @CheckResult
   @NonNull
   public <T> GlideRequest<TranscodeType> Z(@NonNull Option<T> key, @NonNull T value) {
      if (this.h() instanceof GlideOptions) {
         this.g = ((GlideOptions)this.h()).e0(key, value);
      } else {
         this.g = (new GlideOptions()).a(this.g).e0(key, value);
      }

      return this;
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> a0(boolean skipCache) {
      if (this.h() instanceof GlideOptions) {
         this.g = ((GlideOptions)this.h()).i0(skipCache);
      } else {
         this.g = (new GlideOptions()).a(this.g).i0(skipCache);
      }

      return this;
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> b0(@Nullable RequestBuilder<TranscodeType> other) {
      // Returns this; the result of super.y is not used.
      super.y(other);
      return this;
   }

   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> c0(@NonNull Transformation<Bitmap> transformation) {
      if (this.h() instanceof GlideOptions) {
         this.g = ((GlideOptions)this.h()).k0(transformation);
      } else {
         this.g = (new GlideOptions()).a(this.g).k0(transformation);
      }

      return this;
   }

   @Override
   @NonNull
   public <Y extends Target<TranscodeType>> Y j(@NonNull Y target) {
      Options options = this.h().t();
      Boolean eventEnabled = (Boolean)options.c(ComicOptions.e);
      // Events fire only when ComicOptions.e is explicitly true; an unset option counts as off.
      if (eventEnabled != null && eventEnabled) {
         GlideEventManager.dispatch((listener) -> {
            // The model option can be null here when the model came in without Y, for example
            // through p, q or t. Dispatch is requested before the target is handed to super.j.
            listener.onLoadIntoTarget((String)options.c(ComicOptions.a), target);
            // Returns null because dispatch takes a function that returns a value.
            return null;
         });
      }

      super.j(target);
      // Returns the caller's own target rather than the superclass result.
      return target;
   }

   @Override
   @NonNull
   public ViewTarget<ImageView, TranscodeType> m(@NonNull ImageView view) {
      Options options = this.h().t();
      Boolean eventEnabled = (Boolean)options.c(ComicOptions.e);
      if (eventEnabled != null && eventEnabled) {
         // Same event rule as j, except the listener receives the ImageView.
         GlideEventManager.dispatch((listener) -> {
            listener.onLoadIntoView((String)options.c(ComicOptions.a), view);
            return null;
         });
      }

      return super.m(view);
   }

   @Override
   @CheckResult
   @NonNull
   public GlideRequest<TranscodeType> a(@Nullable RequestListener<TranscodeType> requestListener) {
      super.a(requestListener);
      return this;
   }
}
