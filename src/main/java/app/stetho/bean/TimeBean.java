/*
 * Holds one required long time field for Stetho's annotation-driven JSON mapping.
 */
package app.stetho.bean;

import android.annotation.SuppressLint;

import com.facebook.stetho.json.annotation.JsonProperty;

@SuppressLint({"UsingDefaultJsonDeserializer", "EmptyJsonPropertyUse"})
public class TimeBean {
  @JsonProperty(required = true)
  public long time;
}
