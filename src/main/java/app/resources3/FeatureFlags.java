/*
 * Holds one process-wide mutable boolean switch, false until code assigns it.
 */
package app.resources3;

import kotlin.jvm.JvmField;

public final class FeatureFlags {
   @JvmField
   public static boolean enabled;

   static {
      new FeatureFlags();
   }

   private FeatureFlags() {
   }
}
