/*
 * Holds the typed attribute keys for log records, a boolean sampled flag and a string line key,
 * plus the schema URL string.
 */
package com.tencent.galileo.sdk.semconv;

import go.TypedKey;
import go.TypedKeys;

public final class LogAttributes {

  public static final String SCHEMA_URL = "https://opentelemetry.io/schemas/1.9.0";
  public static final TypedKey<Boolean> SAMPLED = TypedKeys.booleanKey("sampled");
  public static final TypedKey<String> LINE = TypedKeys.stringKey("line");

  private LogAttributes() {
  }
}
