/*
 * Declares a reporting contract that callers depend on without knowing the sender. It has four
 * report methods that differ in payload: a JSON object, three strings, boxed codes, or a
 * ReportTarget with a message. Alongside them are readiness, enabled and foreground flags, and
 * getters for channel, uuid, session key, version, app key and network type.
 */
package app.report2;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import app.ralratix.beacon.ReportTarget;

public abstract interface ReportClient {
  public abstract void reportJson(@NotNull String eventId, @Nullable String key, @Nullable String value, @Nullable JSONObject data);

  public abstract boolean isReady();

  public abstract boolean isEnabled();

  public abstract void reportMessage(@Nullable String tag, @Nullable String message, @Nullable String detail);

  @NotNull
  public abstract String getChannel();

  public abstract void setExtras(@NotNull Map<String, String> extras);

  /**
   * code and subCode are boxed Integers, so null means "no code", which an int parameter could not
   * express.
   */
  public abstract void reportEvent(@NotNull String eventId, @NotNull String name, @Nullable Integer code, @Nullable Integer subCode);

  public abstract boolean isInForeground();

  @NotNull
  public abstract String getUuid();

  @NotNull
  public abstract String getSessionKey();

  @NotNull
  public abstract String getVersionName();

  /**
   * This is the only report method that names a ReportTarget; detail, code and subCode may each be
   * null.
   */
  public abstract void reportError(@NotNull ReportTarget target, @NotNull String eventId, @NotNull String message, @Nullable String detail, @Nullable Integer code, @Nullable Integer subCode);

  @NotNull
  public abstract String getAppKey();

  public abstract int getNetworkType();
}
