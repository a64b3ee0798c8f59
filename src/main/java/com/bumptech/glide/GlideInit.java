/*
 * Holds one process-wide BaseGlideModule in a holder singleton; c must store the module before a
 * is called.
 */
package com.bumptech.glide;

import androidx.annotation.NonNull;

public class GlideInit {
   public BaseGlideModule a;

   public static GlideInit b() {
      return Holder.a();
   }

   public BaseGlideModule a() {
      if (this.a == null) {
         // Also reached when c stored null.
         throw new RuntimeException("GlideModule has not init");
      } else {
         return this.a;
      }
   }

   public void c(@NonNull BaseGlideModule module) {
      this.a = module;
   }

   private GlideInit() {
   }

   public static class Holder {
      public static GlideInit a = new GlideInit();

      private Holder() {
      }

      public static GlideInit a() {
         return a;
      }
   }
}
