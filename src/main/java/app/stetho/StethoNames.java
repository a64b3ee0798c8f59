/*
 * Builds a tag by joining "stetho_", ActionHelper.getIdentifier() and the suffix with no
 * separators; a null suffix appends the text "null".
 */
package app.stetho;

import util.ActionHelper;

public class StethoNames {
   public static String prefixTag(String suffix) {
      StringBuilder builder = new StringBuilder();
      builder.append("stetho_");
      builder.append(ActionHelper.getIdentifier());
      builder.append(suffix);
      return builder.toString();
   }
}
