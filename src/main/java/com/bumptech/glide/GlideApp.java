/*
 * Static entry points that pass an Activity, Context, View, Fragment or FragmentActivity to
 * Glide.with and cast the returned request manager to GlideRequests, so callers get that subtype.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class GlideApp {
   private GlideApp() {}

   @NonNull
   public static GlideRequests with(@NonNull Activity activity) {
      // If Glide.with hands back an object that is not a GlideRequests, this cast throws
      // ClassCastException.
      return (GlideRequests) Glide.with(activity);
   }

   @NonNull
   public static GlideRequests with(@NonNull Context context) {
      return (GlideRequests) Glide.with(context);
   }

   @NonNull
   public static GlideRequests with(@NonNull View view) {
      return (GlideRequests) Glide.with(view);
   }

   @NonNull
   public static GlideRequests with(@NonNull Fragment fragment) {
      return (GlideRequests) Glide.with(fragment);
   }

   @NonNull
   public static GlideRequests with(@NonNull FragmentActivity fragment) {
      return (GlideRequests) Glide.with(fragment);
   }
}
