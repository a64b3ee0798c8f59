/*
 * Declares twelve read-only accessors: eleven return Strings and one, isTestDevice, returns a
 * boolean. Five are marked @NotNull (app id, user id, token, brand, model), while the other six
 * are @Nullable, so callers must null-check those six before use.
 */
package app.knobs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract interface DeviceInfo2 {
  @NotNull
  public abstract String getAppId();

  @Nullable
  public abstract String getImei();

  @NotNull
  public abstract String getUserId();

  public abstract boolean isTestDevice();

  @NotNull
  public abstract String getToken();

  @Nullable
  public abstract String getImsi();

  @NotNull
  public abstract String getBrand();

  @NotNull
  public abstract String getModel();

  @Nullable
  public abstract String getAndroidId();

  @Nullable
  public abstract String getGuid();

  @Nullable
  public abstract String getQimei();

  @Nullable
  public abstract String getQimei36();
}
