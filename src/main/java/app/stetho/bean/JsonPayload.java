/*
 * Data holder for Stetho's annotation-driven JSON mapping: name is marked required, id and data
 * are not. The empty constructor leaves all three null, and the other constructor sets them
 * directly.
 */
package app.stetho.bean;

import android.annotation.SuppressLint;

import com.facebook.stetho.json.annotation.JsonProperty;

import org.json.JSONObject;

@SuppressLint({"UsingDefaultJsonDeserializer", "EmptyJsonPropertyUse"})
public class JsonPayload {
  @JsonProperty
  public Long id;
  @JsonProperty(required = true)
  public String name;
  @JsonProperty
  public JSONObject data;

  public JsonPayload() {
  }

  public JsonPayload(Long idIn, String nameIn, JSONObject dataIn) {
    this.id = idIn;
    this.name = nameIn;
    this.data = dataIn;
  }
}
