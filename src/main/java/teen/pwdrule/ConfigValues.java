/*
 * Singleton that exposes constant level values through instance getters: getLevelTwo returns 4 and
 * getLevelThree returns 6.
 */
package teen.pwdrule;

import org.jetbrains.annotations.NotNull;

public final class ConfigValues {
   private static final int LEVEL_ONE = 1;
   private static final int LEVEL_TWO = 4;
   private static final int LEVEL_THREE = 6;
   @NotNull
   public static final ConfigValues INSTANCE = new ConfigValues();

   public final int getLevelThree() {
      return LEVEL_THREE;
   }

   public final int getLevelTwo() {
      return LEVEL_TWO;
   }

   private ConfigValues() {
   }
}
