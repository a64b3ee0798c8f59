/*
 * Holds int identifiers as static final compile-time constants, which javac copies into every
 * class that reads them, so changed values take effect only after those classes are recompiled.
 */
package app.hms.resources;

public final class HmsStringIds {

  public static final int push_cat_body = 0x7f1205d7;

  public static final int push_cat_head = 0x7f1205d8;

  public static final int hms_apk_not_installed_hints = 0x7f1203b1;

  public static final int hms_bindfaildlg_message = 0x7f1203b2;

  public static final int hms_bindfaildlg_title = 0x7f1203b3;

  public static final int hms_confirm = 0x7f1203b4;

  public static final int hms_is_spoof = 0x7f1203b5;

  public static final int hms_spoof_hints = 0x7f1203b7;
}
