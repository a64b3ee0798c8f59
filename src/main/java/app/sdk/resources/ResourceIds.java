/*
 * Holds int identifiers as static final compile-time constants that javac inlines into reading
 * classes, so a change needs those classes rebuilt. The values are not consecutive, so none
 * follows from its neighbour.
 */
package app.sdk.resources;

public final class ResourceIds {
  public static final int ic_launcher_sdk = 0x7f0e0000;

  public static final int ic_story_bg_add = 0x7f0e0001;

  public static final int ic_story_bg_delete = 0x7f0e0002;

  public static final int ic_story_image_normal = 0x7f0e0003;

  public static final int ic_story_image_select = 0x7f0e0004;

  public static final int sdk_alert_bottom_bg = 0x7f0e0007;

  public static final int sdk_alert_left_bg = 0x7f0e0008;

  public static final int sdk_alert_middle_bg = 0x7f0e0009;

  public static final int sdk_alert_right_bg = 0x7f0e000a;

  public static final int sdk_alert_top_bg = 0x7f0e000b;
}
